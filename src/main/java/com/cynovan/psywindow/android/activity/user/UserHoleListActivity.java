/*
 * Shows the logged-in user's tree-hole posts, paged from the server endpoint "hole/getHoleList".
 * toRefreshing runs in onCreate and again in onResume, so the list reloads each time the screen
 * returns. A refresh sets page to 0, while a scroll near the end or a footer tap calls page++.
 * Both paths go through initData, which posts a JSON request. On a "00000" response code, initData
 * replaces the rows for page 0 or appends them for later pages, then sets the footer from the
 * server's total. The inherited loadingNextPage flag is set before a request and cleared in
 * onFinish, and every trigger checks it, so requests never overlap.
 */
package com.cynovan.psywindow.android.activity.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.activity.BaseCommenFragmentActivity;
import com.cynovan.psywindow.android.adapter.HollowListAdapter;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.ResponseCode;
import com.cynovan.psywindow.android.modle.hollow.HollowInfo;
import com.cynovan.psywindow.android.modle.hollow.HollowListRequst;
import com.cynovan.psywindow.android.util.Logger;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.cynovan.psywindow.android.util.http.HttpCallback;
import com.cynovan.psywindow.android.util.http.HttpUtilNew;
import com.cynovan.psywindow.android.view.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户树洞
 */
public class UserHoleListActivity extends BaseCommenFragmentActivity {

	private List<HollowInfo> list;
	private HollowListAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_hollow_layout);
		initView();
		initListener();
		mListView.toRefreshing();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every return to the screen, so posts added elsewhere show up without a manual
		// pull.
		mListView.toRefreshing();
	}

	private void initView() {

		initTopTile();
		setTopTitleText("我的树洞");
		
		list = new ArrayList<HollowInfo>();
		mListView = (PullToRefreshListView) findViewById(R.id.listview);
		mFooterViewLoading = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.view_list_view_loading, null);
		
		mListView.addFooterView(mFooterViewLoading);
		mAdapter = new HollowListAdapter(this, list);
		mListView.setAdapter(mAdapter);
		showFooterView(FooterView.HIDE_ALL);

	}

	private void initListener() {

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
			}
		});

		mListView
				.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {

						if (!loadingNextPage) {
							// Page numbering starts at 0 here, and initData clears the old rows
							// only when page is 0.
							page = 0;
							initData();
						}
					}
				});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == SCROLL_STATE_IDLE) {
					int count = view.getCount();
					if (count > 5)
						count = count - 5;
					else
						count = count - 1;

					// Same threshold as a plain list scroll: with 21 items, a last visible
					// position above 16 loads the next page.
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
				mListView.onScroll(view, firstVisibleItem, visibleItemCount,
						totalItemCount);
			}
		});

		mFooterViewLoading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A footer tap loads the next page under the same conditions as scrolling to the
				// end.
				if (footerViewNow == FooterView.MORE && !loadingNextPage) {
					showFooterView(FooterView.LOADING);
					page++;
					initData();
				}
			}
		});
	}

	/**
	 * Requests one page of the logged-in user's posts. Offline, or when not logged in, no request
	 * is sent and it only ends the refresh animation.
	 */
	private void initData() {
		if (ToolUtil.isConnectToNetwork(mContext)) {
			if (UserInfoMannage.getInstance().hasLogined()) {
				// Set before posting so refresh, scroll and footer taps are ignored until onFinish
				// clears it.
				loadingNextPage = true;
				HollowListRequst request = new HollowListRequst();
				request.page = page;
				request.size = pageSize;
				// Built only after hasLogined returned true, so getUser is expected to be non-null
				// here.
				request.memberId = UserInfoMannage.getInstance().getUser().id;

				HttpUtilNew.getInstance().post("hole/getHoleList", JSON.toJSONString(request), new HttpCallback() {

							@Override
							public void onSuccess(String responseContent) {
								Logger.log("HttpUtilNew", responseContent);
								try {
									JSONObject json = JSON.parseObject(responseContent);

									ResponseCode code = JSON
											.parseObject(
													json.getString("responseCode"),
													ResponseCode.class);

									// Any other response code leaves the list and the footer
									// unchanged.
									if ("00000".equals(code.code)) {

										List<HollowInfo> temp = JSON.parseArray(
												json.getString("data"),
												HollowInfo.class);
										if (page == 0)
											list.clear();
										list.addAll(temp);
										// total counts every post on the server, not just this
										// page. For example, with 45 in total, 40 loaded rows
										// leave the footer on MORE; once 45 rows are loaded it
										// switches to NO_MORE_DATA.
										totalCount = json.getIntValue("total");
										mAdapter.notifyDataSetChanged();
										if (list.size() < totalCount) {
											showFooterView(FooterView.MORE);
										} else {
											showFooterView(FooterView.NO_MORE_DATA);
										}

										// A long toast is shown when the server reports zero
										// posts.
										if (totalCount == 0) {
											Toast.makeText(
													mContext,
													"\u4F60\u8FD8\u6CA1\u53D1\u8868\u6811\u6D1E",
													Toast.LENGTH_LONG).show();
										}

									}
								} catch (Exception e) {
									// Any exception thrown while parsing or applying the response
									// ends up here, including a missing responseCode.
									showToast("\u89E3\u6790\u5F02\u5E38");
								}

							}

							@Override
							public void onNetError(int statusCode,
									String errorMessage) {
								// loadingNextPage is not reset here; onFinish does that.
								showToast(errorMessage);
							}

							@Override
							public void onFinish() {
								super.onFinish();
								// Ends the refresh state and clears the flag so the next refresh
								// or page load is accepted.
								mListView.onRefreshComplete();
								loadingNextPage = false;
							}
						});
			} else {
				// When not logged in, only the refresh state is ended; loadingNextPage was never
				// set.
				mListView.onRefreshComplete();
			}

		} else {
			mListView.onRefreshComplete();
		}

	}
}
