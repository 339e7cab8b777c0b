/*
 * Logs the user in through QQ, then with the app's own server. Tapping the QQ button starts the QQ
 * SDK login when no valid session exists. BaseUiListener takes the access token and openid from
 * the SDK result and calls loginTo, which posts them to oauth/oauth. On a success code the whole
 * response is parsed into LoginInfoModel and set as the current user. It is also saved under the
 * "loginInfo" preference key, which WelcomeActivity reads on later launches, and the screen
 * closes.
 */
package com.cynovan.psywindow.android.activity.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseActivity;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.ResponseCode;
import com.cynovan.psywindow.android.modle.login.LoginInfoModel;
import com.cynovan.psywindow.android.modle.login.QQLoginRequest;
import com.cynovan.psywindow.android.util.SharedPreferencesUtil;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.cynovan.psywindow.android.util.http.HttpCallback;
import com.cynovan.psywindow.android.util.http.HttpUtilNew;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnClickListener {
	/**
	 * Created in onCreate, created again on demand in loginQQ, and set to null in onDestroy.
	 */
	private Tencent mTencent;
	private ProgressDialog mProgressDialog;
	/**
	 * Filled by BaseUiListener.onComplete; loginTo posts nothing while this is still null.
	 */
	private QQLoginRequest request;
	private final static int REQUEST_UPLOAD_PIC = 1000;
	private final static int REQUEST_SET_AVATAR = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		// mAppid是应用在腾讯申请的appid
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
		initView();

	}

	private void initView() {
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.calBtn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calBtn:
			finish();
			break;
		case R.id.share_qq:
			loginQQ();

			break;

		default:
			break;
		}
	}

	private void loginQQ() {
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					getApplicationContext());
		}
		// With a valid session a tap only logs out, so a second tap is needed to start a new
		// login.
		if (!mTencent.isSessionValid()) {
			Toast.makeText(mContext, "请稍后...，QQ启动中", Toast.LENGTH_LONG).show();
			mTencent.login(LoginActivity.this, "all", new BaseUiListener());
		} else {
			mTencent.logout(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mTencent != null) {
			// Passes activity results on to the QQ SDK so it can report the login outcome to the
			// listener given to login.
			mTencent.onActivityResult(requestCode, resultCode, data);
		}

	}

	private class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {

		}

		@Override
		public void onError(UiError e) {
			Toast.makeText(mContext, e.errorMessage, Toast.LENGTH_LONG).show();
		}

		@Override
		public void onComplete(Object response) {
			// The SDK result is cast to org.json's JSONObject, not fastjson's. A missing
			// access_token or openid key throws and is only printed, so loginTo is not called.
			JSONObject json = (JSONObject) response;
			request = new QQLoginRequest();
			try {
				request.accessToken = json.getString("access_token");
				request.oauthType = "qq";
				request.openid = json.getString("openid");
				loginTo();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	// 登录自己的平台
	private void loginTo() {
		if (request != null) {
			// Shown for the length of the server request, then cancelled and cleared in onFinish
			// below.
			mProgressDialog = ToolUtil.createProgressDialog(mContext,
					"登陆中，请稍后...");
			mProgressDialog.show();
			HttpUtilNew.getInstance().post("oauth/oauth",
					JSON.toJSONString(request), new HttpCallback() {

						@Override
						public void onSuccess(String responseContent) {
							try {
								com.alibaba.fastjson.JSONObject object = JSON
										.parseObject(responseContent);
								ResponseCode responseCode = JSON.parseObject(
										object.getString("responseCode"),
										ResponseCode.class);
								if ("00000".equals(responseCode.code)) {
									// The whole response body is parsed into LoginInfoModel, and
									// the same raw string is what saveLoginInfo stores.
									LoginInfoModel loginInfo = JSON.parseObject(
											responseContent,
											LoginInfoModel.class);
									UserInfoMannage.getInstance().setUser(
											loginInfo);
									saveLoginInfo(responseContent);
									Toast.makeText(LoginActivity.this, "登陆成功",
											Toast.LENGTH_LONG).show();
									finish();
								} else {
									Toast.makeText(LoginActivity.this,
											responseCode.message,
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								Toast.makeText(LoginActivity.this, "解析异常",
										Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onNetError(int statusCode,
								String errorMessage) {
							Toast.makeText(LoginActivity.this, "登陆异常",
									Toast.LENGTH_LONG).show();
						}

						@Override
						public void onFinish() {
							super.onFinish();
							if (mProgressDialog != null) {
								if (mProgressDialog.isShowing()) {
									mProgressDialog.cancel();
								}
								mProgressDialog = null;
							}
						}
					});
		}
	}

	private void saveLoginInfo(String loginInfo) {
		SharedPreferencesUtil.getInstance(this).saveString("loginInfo",
				loginInfo);
	}

	@Override
	protected void onDestroy() {
		mTencent = null;
		super.onDestroy();
	}

}
