/*
 * onCreate only runs the BaseActivity creation; no layout or data is set up.
 */
package com.cynovan.psywindow.android.activity.user;

import android.os.Bundle;

import com.cynovan.psywindow.android.activity.BaseActivity;

/**
 * 用户信息详情
 */
public class UserInfoActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

}
