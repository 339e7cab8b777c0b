/*
 * Shows a paged, pull-to-refresh list of HollowInfo rows. Each load POSTs page and size to
 * "hole/getHoleList", and the accumulated list is cached in SharedPreferences; that cache is shown
 * instead when there is no network or a network error occurs. onActivityCreated builds the list,
 * loading footer and adapter, wires the listeners, then starts a refresh. A refresh resets page to
 * 0, while an idle scroll near the bottom or a footer tap advances it. The listeners and the HTTP
 * callback share the inherited page, loadingNextPage, footerViewNow and totalCount:
 * loadingNextPage is set before each request and cleared in onFinish, so these triggers never
 * start a second request while one runs.
 */
package com.cynovan.psywindow.android.fragment.maintab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynovan.psywindow.android.R;
import com.cynovan.psywindow.android.adapter.HollowListAdapter;
import com.cynovan.psywindow.android.fragment.BaseTABAFragment;
import com.cynovan.psywindow.android.modle.ResponseCode;
import com.cynovan.psywindow.android.modle.hollow.HollowInfo;
import com.cynovan.psywindow.android.modle.hollow.HollowListRequst;
import com.cynovan.psywindow.android.modle.period.PeriodInfo;
import com.cynovan.psywindow.android.util.Logger;
import com.cynovan.psywindow.android.util.SharedPreferencesUtil;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.cynovan.psywindow.android.util.http.HttpCallback;
import com.cynovan.psywindow.android.util.http.HttpUtilNew;
import com.cynovan.psywindow.android.view.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HollowFragment extends BaseTABAFragment {

    /**
     * Backing list for mAdapter. Page 0 results replace its contents and later pages are appended,
     * so it holds every row loaded since the last refresh.
     */
    private List<HollowInfo> list;
    private View footerView;
    private HollowListAdapter mAdapter;
    private View headView;
    private TextView periodTime;
    private TextView periodName;
    /**
     * Comes from the newInstance argument. If that is absent or unparsable, it is filled from the
     * "journal" field of the first successful response.
     */
    private PeriodInfo period;


    /**
     * The PeriodInfo travels through the arguments Bundle as a JSON string under "info", so it is
     * restored with the fragment; onCreate parses it back.
     */
    public static HollowFragment newInstance(PeriodInfo info) {
        HollowFragment f = new HollowFragment();
        Bundle args = new Bundle();
        args.putString("info", JSON.toJSONString(info));
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String json = getArguments().getString("info");
            // A missing or malformed argument is ignored, leaving period null for initData to fill
            // from the response.
            try {
                period = JSON.parseObject(json, PeriodInfo.class);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in fragmentBaseContainerView and returned again when the view
        // is recreated. mUseOld records that reuse so onActivityCreated does not rebuild the list
        // or add a second footer.
        if (fragmentBaseContainerView != null) {
            mUseOld = true;
            return fragmentBaseContainerView;
        }

        mUseOld = false;
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_hollow_layout, null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only on first inflation. initView must come before initListener because the
        // listeners attach to mListView and mFooterViewLoading created there, and toRefreshing is
        // called last, after the refresh listener exists.
        if (!mUseOld) {

            initView();
            initListener();
            mListView.toRefreshing();

        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    private void initView() {

        list = new ArrayList<HollowInfo>();

        mListView = (PullToRefreshListView) findViewById(R.id.listview);

        headView = LayoutInflater.from(mContext).inflate(R.layout.today_list_head, null);
        periodTime = (TextView) headView.findViewById(R.id.period_time);
        periodName = (TextView) headView.findViewById(R.id.period_name);

        // The footer is added before setAdapter, which older Android versions require for list
        // footers. It starts hidden, and showFooterView later switches it between the more,
        // loading and no-more states.
        mFooterViewLoading = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_list_view_loading, null);
        mListView.addFooterView(mFooterViewLoading);

        mAdapter = new HollowListAdapter(getActivity(), list);
        mListView.setAdapter(mAdapter);
        showFooterView(FooterView.HIDE_ALL);

        setUi();
    }

    private void initListener() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull made while a page is loading is ignored. Otherwise page 0 is requested,
                // and its success clears the list before adding the new rows.
                if (false == loadingNextPage) {
                    page = 0;
                    initData();
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 停止滚动且接近列表底部时加载下一页
                        int count = view.getCount();
                        // Fires when the last visible position is within the final few rows.
                        // Example: with 20 rows, count becomes 15, so the next page loads once
                        // position 16 or later is visible.
                        if (count > 5) {
                            count -= 5;
                        } else {
                            count -= 1;
                        }
                        if (view.getLastVisiblePosition() > count) {
                            // Loads only when the footer shows MORE, meaning the last success left
                            // list.size() below totalCount. page is advanced before initData reads
                            // it.
                            if (footerViewNow == FooterView.MORE) {
                                if (false == loadingNextPage) {
                                    showFooterView(FooterView.LOADING);
                                    page++;
                                    initData();
                                }
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Forwarded to mListView, because this listener takes the list's single
                // scroll-listener slot.
                mListView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });

        // A footer tap is the manual form of the scroll trigger and uses the same MORE and
        // not-loading checks.
        mFooterViewLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerViewNow == FooterView.MORE && false == loadingNextPage) {
                    showFooterView(FooterView.LOADING);
                    page++;
                    initData();
                }
            }
        });
    }

    private void initData() {
        // With no network, no request is made: the cached list is shown and the refresh indicator
        // is stopped, and loadingNextPage is left unchanged.
        if (ToolUtil.isConnectToNetwork(mActivity)) {
            // Set before posting so the refresh, scroll and footer triggers ignore new requests
            // until onFinish clears it.
            loadingNextPage = true;

            HollowListRequst request = new HollowListRequst();
            request.page = page;
            request.size = pageSize;


            HttpUtilNew.getInstance().post("hole/getHoleList", JSON.toJSONString(request), new HttpCallback() {
                @Override
                public void onSuccess(String responseContent) {
                    Logger.log("HttpUtilNew", responseContent);
                    try {
                        JSONObject json = JSON.parseObject(responseContent);
                        // Only a responseCode whose code equals "00000" updates the list. Any
                        // other code changes nothing here, and any exception while parsing ends in
                        // a toast.
                        if ("00000".equals(JSON.parseObject(json.getString("responseCode"), ResponseCode.class).code)) {
                            List<HollowInfo> temp = JSON.parseArray(json.getString("data"), HollowInfo.class);
                            if (page == 0) {
                                list.clear();
                            }
                            if (period == null) {
                                period = JSON.parseObject(json.getString("journal"), PeriodInfo.class);
                            }
                            list.addAll(temp);
                            totalCount = json.getIntValue("total");
                            mAdapter.notifyDataSetChanged();

                            // The whole accumulated list overwrites the previous cache, so the
                            // offline copy matches what was last on screen.
                            saveLocationData(JSON.toJSONString(list));

                            // Example: with a total of 25 and 20 rows loaded, the footer offers
                            // more; once 25 rows are loaded it shows no more data.
                            if (list.size() < totalCount) {
                                showFooterView(FooterView.MORE);
                            } else {
                                showFooterView(FooterView.NO_MORE_DATA);
                            }
                        }

                    } catch (Exception e) {
                        showToast("解析异常");
                    }
                }

                @Override
                public void onNetError(int statusCode, String errorMessage) {
                    // After a network error, the cached list replaces the rows shown, provided the
                    // cache parses.
                    showToast(errorMessage);
                    /*** 获取离线数据 */
                    getLocationData();
                }

                @Override
                public void onFinish() {
                    // Stops the refresh indicator and clears loadingNextPage so the refresh,
                    // scroll and footer triggers can request again.
                    super.onFinish();
                    mListView.onRefreshComplete();
                    loadingNextPage = false;
                }
            });
        } else {
            getLocationData();
            mListView.onRefreshComplete();
        }
    }


    private void setUi() {

    }
    /**
     * 获取本地离线数据
     */
    private void getLocationData() {
        // Reads the string stored by saveLocationData under "HollowInfoList". A missing or
        // unparsable value throws, the exception is swallowed, and the footer stays as it was.
        String json = SharedPreferencesUtil.getInstance(mActivity).getString("HollowInfoList");
        try {
            List<HollowInfo> temp = JSON.parseArray(json, HollowInfo.class);
            list.clear();
            list.addAll(temp);
            mAdapter.notifyDataSetChanged();

            // NO_MORE_DATA is set because cached data cannot be paged further.
            showFooterView(FooterView.NO_MORE_DATA);
        }catch (Exception e){}
    }

    private void saveLocationData(String json){
        SharedPreferencesUtil.getInstance(mActivity).saveString("HollowInfoList", json);
    }
    @Override
    public void toRefresh() {

    }

    @Override
    public void loadMore() {

    }
}
