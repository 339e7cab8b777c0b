/*
 * Splash screen that first records whether the app has run before. After five seconds it restores
 * any saved login from the "loginInfo" preference into UserInfoMannage, then opens MainActivityNew
 * and closes itself.
 */
package com.cynovan.psywindow.android.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.cynovan.psywindow.android.MyApplication;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseActivity;
import com.cynovan.psywindow.android.activity.MainActivityNew;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.login.LoginInfoModel;
import com.cynovan.psywindow.android.util.SharedPreferencesUtil;

/**
 * 欢迎页
 */
public class WelcomeActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(mContext);
		// 判断 是否是第一次启动程序
		MyApplication myApplication = (MyApplication) MyApplication
				.getMyApplication();
		// isFirst is true only while the "isFirst" key has never been stored; nothing in this
		// screen writes that key.
		if (myApplication != null) {
			// Only the presence of "isFirst" matters, not its value.
			if (sp.contains("isFirst")) {
				myApplication.isFirst = false;
			} else {
				myApplication.isFirst = true;
			}

		}
		// The 5000 ms delay is posted through main_view, so it starts counting once onCreate
		// reaches this line.
		findViewById(R.id.main_view).postDelayed(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// If the saved JSON fails to parse, the exception is swallowed and the
						// main screen still opens.
						try {
							String json = SharedPreferencesUtil.getInstance(
									WelcomeActivity.this).getString(
									"loginInfo");
							LoginInfoModel loginInfo = JSON.parseObject(json,
									LoginInfoModel.class);
							UserInfoMannage.getInstance().setUser(loginInfo);
						} catch (Exception e) {
						}
						Intent intent = new Intent(WelcomeActivity.this,
								MainActivityNew.class);
						startActivity(intent);
						finish();
					}
				});
			}
		}, 5000);
	}
}
