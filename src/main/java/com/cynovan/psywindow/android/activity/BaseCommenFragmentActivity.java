/*
 * Base for fragment screens: it stores the screen as mContext, wires the shared top bar's back
 * button to close the screen, and holds paging state for screens with a pull-to-refresh list.
 * Subclasses must call setContentView before initTopTile, and initTopTile before setTopTitleText,
 * because the bar's views are looked up from the content view.
 */
package com.cynovan.psywindow.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.view.listview.ListFooter;
import com.cynovan.psywindow.android.view.listview.PullToRefreshListView;

public class BaseCommenFragmentActivity extends FragmentActivity implements ListFooter {
	protected Context mContext;
	protected View leftBtn;
	protected TextView topTitle;

	protected PullToRefreshListView mListView;
	protected RelativeLayout mFooterViewLoading;
	protected FooterView footerViewNow;
	protected boolean loadingNextPage = false;
	protected int page = 0;
	protected int pageSize = 10;
	protected int totalCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	/** 顶部栏：返回按钮关闭页面 */
	protected void initTopTile() {
		leftBtn = findViewById(R.id.left_btn);
		topTitle = (TextView) findViewById(R.id.top_title);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// the top bar's right button shows only on the screens that use it
		View rightBtn = findViewById(R.id.right_btn_text);
		// onPostCreate runs after onCreate, so a listener a subclass attached there already
		// counts. The null check covers layouts that lack the button.
		if (rightBtn != null && !rightBtn.hasOnClickListeners()) {
			rightBtn.setVisibility(View.GONE);
		}
	}

	protected void setTopTitleText(String title) {
		topTitle.setText(title);
	}

	protected void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Records the state in footerViewNow and redraws the footer through ListFooter.show.
	 * mFooterViewLoading must be set by the subclass first.
	 */
	protected void showFooterView(FooterView footerView) {
		footerViewNow = footerView;
		ListFooter.show(mFooterViewLoading, footerView);
	}
}
