/*
 * Shows send_main_layout with the shared top bar, whose title means "beautiful sentences and
 * pictures". onCreate sets the content view before initView and initListener, so their view
 * lookups find this layout's views.
 */
package com.cynovan.psywindow.android.activity.send;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseCommenFragmentActivity;

public class SendMainActivity extends BaseCommenFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_main_layout);
		initView();
		initListener();
	}

	// 初始化试图
	private void initView() {
		initTopTile();
		setTopTitleText("美句美图");
		
	}

	// 初始監聽
	private void initListener() {
		findViewById(R.id.right_btn_text).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
	}
}
