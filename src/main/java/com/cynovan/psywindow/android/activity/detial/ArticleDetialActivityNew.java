/*
 * Shows one article chosen from a JSON list in the intent, loading its body items from the server
 * into a ListView under a title header. onCreate runs getData, initView, initListener and initData
 * in that order. getData picks info, which the later steps need. initView assigns the buttons and
 * progress view that initListener and the request callback use. Like posts to action/like and
 * redraws its icon, share opens ShareDialog, and the menu button opens MenuDialog, whose choices
 * come back through onItemClick once this activity has registered itself with MenuMange on resume.
 */
package com.cynovan.psywindow.android.activity.detial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseCommenFragmentActivity;
import com.cynovan.psywindow.android.activity.dialog.MenuDialog;
import com.cynovan.psywindow.android.activity.dialog.ShareDialog;
import com.cynovan.psywindow.android.activity.login.LoginActivity;
import com.cynovan.psywindow.android.adapter.ArticleDetialAdapter;
import com.cynovan.psywindow.android.manage.MenuMange;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.ResponseCode;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;
import com.cynovan.psywindow.android.modle.article.ArticleItem;
import com.cynovan.psywindow.android.modle.share.ShareInfo;
import com.cynovan.psywindow.android.modle.topic.AddCommentRequest;
import com.cynovan.psywindow.android.modle.topic.ArticleDetialRequest;
import com.cynovan.psywindow.android.util.Logger;
import com.cynovan.psywindow.android.util.http.HttpCallback;
import com.cynovan.psywindow.android.util.http.HttpUtilNew;

import java.util.ArrayList;
import java.util.List;

import org.quanqi.circularprogress.CircularProgressView;

@SuppressLint("UseSparseArrays")
public class ArticleDetialActivityNew extends BaseCommenFragmentActivity implements View.OnClickListener,
		MenuMange.MenuMangeItemOnClickListioner {
	
	private TextView topicTtitle;
	
	private TextView topicAuthor;

	private boolean isTextTopic = true;

	private int totalCount = 0;
	/**
	 * page is never changed here, so the detail callback always clears the list before adding, and
	 * each response replaces earlier content.
	 */
	private int page = 0;
	private int pageSize = 10;
	/**
	 * Set true when the detail request starts and reset in onFinish.
	 */
	private boolean loadingNextPage = false;
	private ListView mListView;
	private ArticleDetialAdapter mAdapter;
	private ArticleInfo info;
	/**
	 * Backing list shared by reference with mAdapter; the request callback mutates it in place and
	 * then calls notifyDataSetChanged.
	 */
	private List<ArticleItem> list;
	/**
	 * The whole list parsed from the "info" extra; index selects which entry becomes info.
	 */
	private List<ArticleInfo> pList;
	private int index = 0;
	private ImageButton like_btn;
	private ImageButton share_btn;
	private ImageButton reply_btn;
	private TextView  like_lable;
    private TextView share_lable;
    private TextView  reply_lable;
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_detial_layout_new);
		getData();
		initView();
		initListener();
		initData();
	};
	private CircularProgressView mCircularProgressView;
	private void getData(){
		// index defaults to 0 when the extra is absent.
		index = getIntent().getIntExtra("index", 0);
		String str = getIntent().getStringExtra("info");
		// A parse failure is swallowed and leaves pList null, so info stays null.
		try{
			pList = JSON.parseArray(str,ArticleInfo.class);
		}catch (Exception e) {
		}
		// The size check keeps index in range: with 3 items, index 3 leaves info null instead of
		// throwing.
		if(pList != null && pList.size() > index ){
			info = pList.get(index);
		}
	}
	
	private void initView() {
		
		initTopTile();
		TextView menuBtn = (TextView) findViewById(R.id.right_btn_text);
		menuBtn.setText(R.string.menu);
		menuBtn.setOnClickListener(this);
		list = new ArrayList<ArticleItem>();
		
		mListView = (ListView) findViewById(R.id.listview);
		View headView = LayoutInflater.from(mContext).inflate(R.layout.article_detial_title, null);
		topicTtitle = (TextView) headView.findViewById(R.id.article_title);
		topicAuthor = (TextView) headView.findViewById(R.id.article_author);
		// The header is added before setAdapter, which ListView required on older Android
		// versions.
		mListView.addHeaderView(headView);
		mAdapter = new ArticleDetialAdapter(this,list);
		mListView.setAdapter(mAdapter);
		// With no info, the header text, the button and progress-view lookups, setUi, the
		// button listeners and the detail request are all skipped.
		if(info != null){
			topicTtitle.setText(info.title);
			topicAuthor.setText(info.sourceAuthor +" @来源:"+info.sourceName);
		
			like_btn = (ImageButton) findViewById(R.id.like_btn);
			share_btn = (ImageButton) findViewById(R.id.share_btn);
			mCircularProgressView = (CircularProgressView) findViewById(R.id.mCircularProgressView);
			// setUi reads like_btn, so it can only run after the button lookup above.
			setUi();
		}
		
	}
	private void initListener(){
		if(info != null){
			// Both buttons were found in initView, so this must run after it.
			like_btn.setOnClickListener(this);
			share_btn.setOnClickListener(this);
		}
	}
	private void initData(){
		if(info != null){
			loadingNextPage = true;
			ArticleDetialRequest request = new ArticleDetialRequest();
			// Only the article id is sent; the server returns the body items for it.
			request.articleId = info.id;
			HttpUtilNew.getInstance().post("article/getArticleDetail", JSON.toJSONString(request),
					new HttpCallback() {
						
						public void onSuccess(String responseContent) {
							Logger.log("HttpUtilNew", responseContent);
							try {
								JSONObject json = JSON.parseObject(responseContent);
								ResponseCode code = JSON.parseObject(json.getString("responseCode"), ResponseCode.class);
								// The list and adapter are touched only when the response code
								// equals "00000"; any other code leaves the list as it was without
								// a message.
								if("00000".equals(code.code)){
									 List<ArticleItem> temp = JSON.parseArray(json.getString("articleDetailList"), ArticleItem.class);
									 if (page == 0) {
											list.clear();
										}
									 list.addAll(temp);
									 mAdapter.notifyDataSetChanged();
								}
							} catch (Exception e) {
								// Any exception here, including a missing responseCode that leaves
								// code null, ends up in this toast.
								Toast.makeText(mContext, "解析异常", Toast.LENGTH_LONG).show();
							}
						}

						public void onNetError(int statusCode, String errorMessage) {
							
							Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show();
						}
						public void onFinish() {
							super.onFinish();
							loadingNextPage = false;
							// The progress view is hidden in onFinish, so it disappears whether
							// the request succeeded or hit a network error.
							mCircularProgressView.setVisibility(View.GONE);
						};
					});
		}
	}
	
	private void setUi(){
		// Picks the like icon from info.isLike; called at setup and again after each successful
		// like toggle.
		if(info.isLike){
			like_btn.setImageResource(R.drawable.bular_like_on);
		}else{
			like_btn.setImageResource(R.drawable.like_off);
		}
	}
	private void getCommnet(){
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.like_btn:
		    caiAction(0);
			break;
		case R.id.share_btn:
		    shareAction();
			break;
		case R.id.reply_btn:
		    addComment();
			break;
		case R.id.right_btn_text:
			Intent intent = new Intent(this, MenuDialog.class);
			// The flag is the inverse of nightMode: true tells MenuDialog the page is in day mode,
			// so it offers night mode.
			intent.putExtra("lookMode", !mAdapter.nightMode);
			startActivity(intent);
			break;
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on every resume makes this activity the MenuMange listener again after
		// MenuDialog closes and returns here.
		MenuMange.getInstance().setMangeItemOnClickListioner(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the listener only if it is still this activity, so an instance that registered
		// later keeps its registration.
		if (MenuMange.getInstance().getMangeItemOnClickListioner() == this) {
			MenuMange.getInstance().setMangeItemOnClickListioner(null);
		}
		super.onDestroy();
	}

	/**
	 * 阅读菜单：1 日间/夜间，2 收藏，3 字号变小，4 字号变大
	 */
	@Override
	public void onItemClick(int menuType) {
		switch (menuType) {
		case 1:
			// Only the list background and header colours change here; row colours follow from the
			// notifyDataSetChanged at the end.
			mAdapter.nightMode = !mAdapter.nightMode;
			int textColor = getResources().getColor(mAdapter.nightMode ? R.color.night_text : R.color.day_text);
			mListView.setBackgroundColor(getResources().getColor(mAdapter.nightMode ? R.color.night_bg : R.color.day_bg));
			topicTtitle.setTextColor(textColor);
			topicAuthor.setTextColor(textColor);
			break;
		case 2:
			UserInfoMannage.getInstance().saveArticle(info, this);
			showToast("收藏成功");
			break;
		case 3:
			// Steps of 2 clamped to 12..28: at 13 the new size is max(12, 11) = 12; at 27, case 4
			// gives min(28, 29) = 28.
			mAdapter.textSize = Math.max(12, mAdapter.textSize - 2);
			break;
		case 4:
			mAdapter.textSize = Math.min(28, mAdapter.textSize + 2);
			break;
		}
		// Runs for every menu number, including unknown ones, so rows always redraw with the
		// current mode and size.
		mAdapter.notifyDataSetChanged();
	}
	private void caiAction(final int type){
        // Without a login the request is skipped and the login screen opens instead.
        if(!UserInfoMannage.getInstance().hasLogined()){
            Toast.makeText(mContext, "请登录", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent); 
        }else{
            AddCommentRequest request = new AddCommentRequest();
            request.objectId = info.id;
            if(UserInfoMannage.getInstance().hasLogined()){
                request.memberId = UserInfoMannage.getInstance().getUser().id;
            }
            
            HttpUtilNew.getInstance().post("action/like", JSON.toJSONString(request), new HttpCallback() {
            
                public void onSuccess(String responseContent) {
                    try {
                        JSONObject json = JSON.parseObject(responseContent);
                        ResponseCode code = JSON.parseObject(json.getString("responseCode"), ResponseCode.class);
                        if ("00000".equals(code.code)) {
                            // The toast is chosen from the state before the toggle, then isLike
                            // flips and the icon is redrawn.
                            if(info.isLike){
                                Toast.makeText(mContext, "取消喜欢成功", Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(mContext, "喜欢成功", Toast.LENGTH_LONG).show();
                            }
                            info.isLike = !info.isLike;
                            setUi();
                        } else {
                            Toast.makeText(mContext, code.message, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, "解析异常", Toast.LENGTH_LONG).show();
                    }
                    
                    
                }
            
                public void onNetError(int statusCode, String errorMessage) {
                    Toast.makeText(mContext, "网络异常", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
	private void  addComment(){}
	
	private void shareAction(){
		// Copies the article fields into a ShareInfo and passes it to ShareDialog as a JSON extra.
		ShareInfo shareInfo = new ShareInfo();
		shareInfo.shareText = info.content;
		shareInfo.imageUrl = info.mainImg;
		shareInfo.shareTitle = info.title;
		shareInfo.shareUrl = info.shareUrl;
		shareInfo.id = info.id;
		Intent intent = new Intent(this, ShareDialog.class);
		// SINGLE_TOP stops a second ShareDialog opening on top of one that is already at the top.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("shareInfo", JSON.toJSONString(shareInfo));
		startActivity(intent);
		
	}

	private  void hideSystemKeyBoard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	public boolean isMainImg(String img){
		return true;
	}
}
