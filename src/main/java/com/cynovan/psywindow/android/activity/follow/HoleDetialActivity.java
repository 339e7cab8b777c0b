/*
 * Shows hole_detial_layout on top of the common base activity and has no behaviour of its own.
 */
package com.cynovan.psywindow.android.activity.follow;

import android.os.Bundle;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseCommenFragmentActivity;

/**
 * 漂流详情
 */
public class HoleDetialActivity extends BaseCommenFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hole_detial_layout);
	}
}
