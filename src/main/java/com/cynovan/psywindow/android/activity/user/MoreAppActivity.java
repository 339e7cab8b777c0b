/*
 * Fills a pull-to-refresh list with locally built MoreAppInfo rows. onCreate builds the views,
 * then registers the listeners, then calls toRefreshing. initView has to run before initListener,
 * because the listeners are attached to mListView and mFooterViewLoading, which initView creates.
 * A refresh resets page and calls initData. Scrolling near the end calls page++ and initData, but
 * only while the inherited footerViewNow is MORE and loadingNextPage is false. initData writes
 * into the same list the adapter was given.
 */
package com.cynovan.psywindow.android.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseCommenFragmentActivity;
import com.cynovan.psywindow.android.adapter.MoreAppAdapter;
import com.cynovan.psywindow.android.modle.user.MoreAppInfo;
import com.cynovan.psywindow.android.view.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows recommended apps. Each load adds twenty empty MoreAppInfo entries built locally; no
 * request is made. A refresh (page 1) replaces the list.
 */
public class MoreAppActivity extends BaseCommenFragmentActivity {

	/**
	 * Backing list handed to MoreAppAdapter; initData mutates it in place and then notifies the
	 * adapter.
	 */
	private List<MoreAppInfo> list;
	private MoreAppAdapter mAdapter;
	/**
	 * Page counter, where 1 is the first page; refresh resets it to 1, and each scroll-triggered
	 * load adds one.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.more_app_layout);

		initTopTile();

		setTopTitleText("更多应用推荐");

		leftBtn.setVisibility(View.VISIBLE);

		initView();

		initListener();

		// Called after initListener so the refresh listener is already registered when the list
		// enters its refreshing state.
		mListView.toRefreshing();
	}

	private void initView() {

		list = new ArrayList<MoreAppInfo>();
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);

		mListView.addFooterView(mFooterViewLoading);
		mAdapter = new MoreAppAdapter(this, list);
		mListView.setAdapter(mAdapter);

		showFooterView(FooterView.HIDE_ALL);

	}

	private void initListener() {
		mListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {

						// Skipped while loadingNextPage is set, so a refresh cannot start during a
						// page load.
						if (!loadingNextPage) {
							page = 1;
							initData();
						}

					}
				});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == SCROLL_STATE_IDLE) {
					// Load threshold: when there are more than five items, loading starts once the
					// last visible position passes count - 5. For example, 21 items give 16, so
					// position 17 triggers a load. With five or fewer items the threshold is count
					// - 1, which the last visible position, at most count - 1, cannot exceed.
					int count = view.getCount();
					if (count > 5)
						count = count - 5;
					else
						count = count - 1;

					if (view.getLastVisiblePosition() > count) {

						if (footerViewNow == FooterView.MORE && !loadingNextPage) {

							showFooterView(FooterView.LOADING);

							page++;
							initData();
						}
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Each scroll callback is handed on to mListView.onScroll.
				mListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});

		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only switches the footer to LOADING; it does not change page or call initData.
				if (!loadingNextPage)
					showFooterView(FooterView.LOADING);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	/**
	 * Clears the list on page 1, then adds twenty rows.
	 */
	private void initData() {
		if (page == 1)
			list.clear();
		for (int i = 0; i < 20; i++) {
			MoreAppInfo info = new MoreAppInfo();
			list.add(info);
		}

		// Must follow the list changes, since the adapter renders this same list;
		// onRefreshComplete then ends the refresh state that toRefreshing or a pull started.
		mAdapter.notifyDataSetChanged();
		mListView.onRefreshComplete();

	}

}
