/*
 * Shows bg_selected_dialog on top of the common base activity and has no other behaviour.
 */
package com.cynovan.psywindow.android.activity.send;

import android.os.Bundle;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseCommenFragmentActivity;

public class BGSelectedActivity extends BaseCommenFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bg_selected_dialog);
	}
}
