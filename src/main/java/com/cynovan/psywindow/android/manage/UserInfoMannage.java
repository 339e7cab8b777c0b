/*
 * Keeps the logged-in user in memory on a singleton. It also stores a list of ArticleInfo in
 * SharedPreferences as one JSON array under the key "ArticleInfos". The user is lost when the
 * process ends, while the article list persists in the preferences.
 */
package com.cynovan.psywindow.android.manage;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;
import com.cynovan.psywindow.android.modle.login.LoginInfoModel;
import com.cynovan.psywindow.android.util.SharedPreferencesUtil;
import com.cynovan.psywindow.android.util.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class UserInfoMannage {
	
	private static UserInfoMannage userInfoManager = null;
	private LoginInfoModel	user;
	
	private UserInfoMannage(){}
	
	public static UserInfoMannage getInstance(){
		if (userInfoManager == null){
			synchronized (UserInfoMannage.class) {
				userInfoManager = new UserInfoMannage();
			}
		}
		return userInfoManager;
	}
	

	public LoginInfoModel getUser() {
		return user;
	}

	public void setUser(LoginInfoModel user) {
		this.user = user;
	}

	
	/**
	 * Logged in means the user is non-null, so setUser(null) makes this return false.
	 */
	public boolean hasLogined(){
		return UserInfoMannage.getInstance().getUser()!= null;
	}


	/**
	 * Reads the stored JSON array, appends info at the end and writes the whole array back. If the
	 * stored text fails to parse, set stays null and nothing is written, so the old text is left
	 * unchanged. Duplicates are not filtered, so saving the same article twice stores it twice.
	 */
	public void saveArticle(ArticleInfo info,Context context){
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
		String article = sp.getString("ArticleInfos");
		List<ArticleInfo> set = null;
		if (ToolUtil.isEmpty(article)){
			set = new ArrayList<ArticleInfo>();
		}else{
			try{
				set = JSON.parseArray(article,ArticleInfo.class);
			}catch (Exception e){}
		}
		if (set != null){
			set.add(info);
			sp.saveString("ArticleInfos",JSON.toJSONString(set));
		}
	}
	
	/**
	 * Returns an empty list when nothing is stored and the parsed list otherwise. It returns null
	 * if the stored text cannot be parsed, so callers must check for null.
	 */
	public List<ArticleInfo> getArticle(Context context){
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
		String article = sp.getString("ArticleInfos");
		List<ArticleInfo> set = null;
		if (ToolUtil.isEmpty(article)){
			set = new ArrayList<ArticleInfo>();
		}else{
			try{
				set = JSON.parseArray(article,ArticleInfo.class);
			}catch (Exception e){}
		}
		return set;
	}
}
