/*
 * Base fragment that keeps the host activity as both mActivity and mContext once attached, and
 * looks up views inside its own root view.
 */
package com.cynovan.psywindow.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

public class BaseFragment extends Fragment {
	protected Context mContext;
	protected Activity mActivity;
	/** 复用的根视图：已存在时 onCreateView 直接返回它 */
	protected View fragmentBaseContainerView;
	protected boolean mUseOld = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
		mContext = activity;
	}

	/**
	 * Needs fragmentBaseContainerView set by a subclass first; until then the field is null.
	 */
	protected View findViewById(int id) {
		return fragmentBaseContainerView.findViewById(id);
	}

	protected void showToast(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}
}
