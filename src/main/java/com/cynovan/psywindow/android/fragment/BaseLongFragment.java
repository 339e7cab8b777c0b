/*
 * Base fragment whose subclasses draw in setUi, which runs on every resume after the user is
 * reloaded; loginQQ opens the login screen from the attached activity.
 */
package com.cynovan.psywindow.android.fragment;

import android.content.Intent;

import com.cynovan.psywindow.android.activity.login.LoginActivity;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.login.LoginInfoModel;
import com.cynovan.psywindow.android.util.image.ImageManager2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public abstract class BaseLongFragment extends BaseFragment {
	protected LoginInfoModel loginInfo;
	protected DisplayImageOptions options;

	/**
	 * Builds the options with one picture for loading, empty addresses and failures. options is
	 * null until this is called.
	 */
	protected void initOptions(int defaultRes) {
		options = ImageManager2.options(defaultRes);
	}

	/** 回到页面时重新读取登录用户 */
	@Override
	public void onResume() {
		super.onResume();
		loginInfo = UserInfoMannage.getInstance().getUser();
		setUi();
	}

	public abstract void setUi();

	protected void loginQQ() {
		startActivity(new Intent(mActivity, LoginActivity.class));
	}
}
