package com.cynovan.psywindow.android.view.listview;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynovan.psywindow.android.R;

/**
 * The footer states of the paged lists, shared by the screens and the tabs that page.
 */
public interface ListFooter {
	enum FooterView {
		HIDE_ALL, MORE, LOADING, NO_MORE_DATA
	}

	/** 在列表底部显示状态：无、加载更多、加载中、没有更多 */
	static void show(RelativeLayout footer, FooterView state) {
		footer.findViewById(R.id.footer_progress).setVisibility(state == FooterView.LOADING ? View.VISIBLE : View.GONE);
		TextView text = (TextView) footer.findViewById(R.id.footer_text);
		text.setVisibility(state == FooterView.HIDE_ALL ? View.GONE : View.VISIBLE);
		text.setText(state == FooterView.MORE ? R.string.footer_more
				: state == FooterView.LOADING ? R.string.footer_loading : R.string.footer_no_more);
	}
}
