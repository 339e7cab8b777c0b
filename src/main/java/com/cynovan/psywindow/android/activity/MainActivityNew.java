/*
 * Builds the home screen: the top bar shows the app name with no back button, and the right button
 * opens the follow-adding screen. Because that button gets a listener in onCreate, the base class
 * leaves it visible.
 */
package com.cynovan.psywindow.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.follow.AddFollowActivity;
import com.cynovan.psywindow.android.adapter.TabAFragmentAdapter;
import com.viewpagerindicator.TabPageIndicator;

/**
 * 主页：首页、树洞、我的
 */
public class MainActivityNew extends BaseCommenFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		initTopTile();
		setTopTitleText(getString(R.string.app_name));
		leftBtn.setVisibility(View.GONE);
		findViewById(R.id.right_btn_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, AddFollowActivity.class));
			}
		});
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// The adapter is set first, because the indicator builds its tabs from the adapter's page
		// titles when it is bound.
		pager.setAdapter(new TabAFragmentAdapter(getSupportFragmentManager(), this,
				getResources().getStringArray(R.array.main_tabs)));
		((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
	}
}
