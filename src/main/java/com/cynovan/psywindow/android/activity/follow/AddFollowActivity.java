/*
 * Screen where a logged-in user types a title and content and posts them to the server's
 * hole/addhole endpoint. The right top-bar button checks login and non-blank fields. addHole then
 * builds an AddHoleRequst from the trimmed text, the current user's id and status 1, and posts it
 * as JSON. The isAdd flag is set before the request and cleared on every callback path, so taps
 * while a post is in flight are ignored. A success code closes the screen.
 */
package com.cynovan.psywindow.android.activity.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseCommenFragmentActivity;
import com.cynovan.psywindow.android.activity.login.LoginActivity;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.ResponseCode;
import com.cynovan.psywindow.android.modle.hollow.AddHoleRequst;
import com.cynovan.psywindow.android.util.Logger;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.cynovan.psywindow.android.util.http.HttpCallback;
import com.cynovan.psywindow.android.util.http.HttpUtilNew;

/**
 * 跟踪的
 */
public class AddFollowActivity extends BaseCommenFragmentActivity {
	// 是否正在发布，防止重复提交
	private boolean isAdd = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_follow_layout);
		initview();
	}

	EditText inputTitle;
	EditText inputContent; 
	
	private void initview() {
		initTopTile();
		setTopTitleText("说出你的秘密");
		inputTitle=(EditText) findViewById(R.id.follow_title);
		inputContent=(EditText) findViewById(R.id.follow_content);
		findViewById(R.id.right_btn_text).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When not logged in this only opens LoginActivity; nothing is posted, and this
				// screen stays open with its text.
				if (!UserInfoMannage.getInstance().hasLogined()) {
					showToast("请登录！");
					startActivity(new Intent(AddFollowActivity.this, LoginActivity.class));
				}else if(ToolUtil.isEmpty(inputTitle.getText().toString().trim())){
					showToast("请保持队形，点击标签输入您的标题！");
				}else if(ToolUtil.isEmpty(inputContent.getText().toString().trim())){
					showToast("请保持队形，请输入您的内容！");
				}else{
					addHole();
				}
				
			}
		});
	}

	/**
	 * 新增漂流瓶
	 */
	private void addHole() {
		// Skipped while an earlier post has not yet reached one of its callbacks.
		if(!isAdd){
			AddHoleRequst requst=new AddHoleRequst();
			requst.content=inputContent.getText().toString().trim();
			requst.title=inputTitle.getText().toString().trim();
			requst.status=1;
			requst.memberId=UserInfoMannage.getInstance().getUser().id;
			// Set before posting, so a second tap during the request cannot send a duplicate.
			isAdd=true;
			HttpUtilNew.getInstance().post("hole/addhole", JSON.toJSONString(requst), new HttpCallback() {
				

				@Override
				public void onSuccess(String responseContent) {
					Logger.log("HttpUtilNew", responseContent);
					try{
						JSONObject object = JSON.parseObject(responseContent);
						// The responseCode field is read as a string and parsed a second time. A
						// malformed body lands in the catch below, which also clears isAdd.
						ResponseCode responseCode = JSON.parseObject(object.getString("responseCode"), ResponseCode.class);
						if ("00000".equals(responseCode.code)) {
							showToast("发布成功");
							isAdd=false;
							finish();
						} else {
							isAdd=false;
							showToast(responseCode.message);
						}
					}catch(Exception e){
						isAdd=false;
						showToast("解析异常");
					}
						
				}
				
				@Override
				public void onNetError(int statusCode, String errorMessage) {
					isAdd=false;
					showToast("网络异常");
				}
			});
		}
		
	}
}
