/*
 * Base for tab pages with a paged pull-to-refresh list: it holds the page number from 0, a page
 * size of 10, the total count and a busy flag, and makes subclasses supply refresh and next-page
 * loading.
 */
package com.cynovan.psywindow.android.fragment;

import android.widget.RelativeLayout;

import com.cynovan.psywindow.android.view.listview.ListFooter;
import com.cynovan.psywindow.android.view.listview.PullToRefreshListView;

public abstract class BaseTABAFragment extends BaseFragment implements ListFooter {
	protected PullToRefreshListView mListView;
	protected RelativeLayout mFooterViewLoading;
	protected FooterView footerViewNow;
	protected boolean loadingNextPage = false;
	protected int page = 0;
	protected int pageSize = 10;
	protected int totalCount = 0;

	/**
	 * mFooterViewLoading must be set by the subclass before this is called.
	 */
	protected void showFooterView(FooterView footerView) {
		footerViewNow = footerView;
		ListFooter.show(mFooterViewLoading, footerView);
	}

	public abstract void toRefresh();

	public abstract void loadMore();
}
