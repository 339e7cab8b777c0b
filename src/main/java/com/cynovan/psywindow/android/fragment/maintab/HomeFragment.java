/*
 * Shows the paged, pull-to-refresh article list. Each load POSTs page, size and, for a logged-in
 * user, that user's id to "article/getArticleList", then appends or replaces ArticleInfo rows and
 * caches the accumulated list in SharedPreferences for offline use. A refresh resets page to 0,
 * while an idle scroll near the bottom or a footer tap advances it; the HTTP callback sets the
 * footer state by comparing list.size() with the response total. Tapping a row opens
 * ArticleDetialActivityNew with the whole list and the tapped index. The listeners and the
 * callback share the inherited page, loadingNextPage and footerViewNow, and loadingNextPage stops
 * these triggers from starting a second request while one runs.
 */
package com.cynovan.psywindow.android.fragment.maintab;

import android.content.Intent;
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
import com.cynovan.psywindow.android.activity.detial.ArticleDetialActivityNew;
import com.cynovan.psywindow.android.adapter.HomeListAdapter;
import com.cynovan.psywindow.android.fragment.BaseTABAFragment;
import com.cynovan.psywindow.android.manage.UserInfoMannage;
import com.cynovan.psywindow.android.modle.ResponseCode;
import com.cynovan.psywindow.android.modle.article.ArticleInfo;
import com.cynovan.psywindow.android.modle.period.PeriodInfo;
import com.cynovan.psywindow.android.modle.topic.ArticleListRequest;
import com.cynovan.psywindow.android.util.Logger;
import com.cynovan.psywindow.android.util.SharedPreferencesUtil;
import com.cynovan.psywindow.android.util.ToolUtil;
import com.cynovan.psywindow.android.util.http.HttpCallback;
import com.cynovan.psywindow.android.util.http.HttpUtilNew;
import com.cynovan.psywindow.android.view.listview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseTABAFragment {

    /**
     * Shared with HomeListAdapter. It is also serialized whole into the detail Intent and into the
     * offline cache.
     */
    private List<ArticleInfo> list;
    private View footerView;
    private HomeListAdapter mAdapter;
    private View headView;
    private TextView periodTime;
    private TextView periodName;
    /**
     * Comes from the newInstance argument, or from the response's "journal" field when that
     * argument is absent or fails to parse.
     */
    private PeriodInfo period;


    /**
     * Stores the PeriodInfo as JSON under "info" in the arguments Bundle; onCreate parses it back.
     */
    public static HomeFragment newInstance(PeriodInfo info) {
        HomeFragment f = new HomeFragment();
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
            // A parse failure is ignored; period then stays null until a successful response
            // supplies it.
            try {
                period = JSON.parseObject(json, PeriodInfo.class);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the first inflated view when the view is recreated. mUseOld tells
        // onActivityCreated to skip setup, which would otherwise add a second footer and start
        // another load.
        if (fragmentBaseContainerView != null) {
            mUseOld = true;
            return fragmentBaseContainerView;
        }

        mUseOld = false;
        fragmentBaseContainerView = inflater.inflate(R.layout.fra_home_layout, null);
        return fragmentBaseContainerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only on first inflation. The listeners need the views built by initView, and
        // toRefreshing comes last so the refresh listener is already set.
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

        list = new ArrayList<ArticleInfo>();

        mListView = (PullToRefreshListView) findViewById(R.id.listview);

        headView = LayoutInflater.from(mContext).inflate(R.layout.today_list_head, null);

        // The footer is added before setAdapter, as older Android versions require. It starts
        // hidden until a response sets its state.
        mFooterViewLoading = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_list_view_loading, null);
        mListView.addFooterView(mFooterViewLoading);

        mAdapter = new HomeListAdapter(getActivity(), list);
        mListView.setAdapter(mAdapter);
        showFooterView(FooterView.HIDE_ALL);

        setUi();
    }

    private void initListener() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are one higher than list indexes. Position list.size()+1 is the
                // footer and is ignored, and position 0 is skipped. Example: with 10 articles,
                // tapping position 3 opens index 2, while position 11 does nothing.
                if(position-1 == list.size()){
                }else if(position>=1){
                    Intent intent = new Intent(getActivity(), ArticleDetialActivityNew.class);
                    intent.putExtra("index",position-1);
                    // The detail screen receives the entire list as JSON together with the index,
                    // not only the tapped article.
                    intent.putExtra("info", JSON.toJSONString(list));
                    startActivity(intent);
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull is ignored while a load is running. Otherwise page 0 is requested, and
                // its success clears the list first.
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
                        // Loads once the last visible position is near the end. Example: with 30
                        // rows, count becomes 25, so the load starts when position 26 or later is
                        // visible.
                        if (count > 5) {
                            count -= 5;
                        } else {
                            count -= 1;
                        }
                        if (view.getLastVisiblePosition() > count) {
                            // Loads only if the last response left more rows on the server (footer
                            // MORE) and nothing is loading. page is incremented before initData
                            // sends it.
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
                // Forwarded to mListView, because this listener takes its single scroll-listener
                // slot.
                mListView.onScroll(view,firstVisibleItem,visibleItemCount,totalItemCount);
            }
        });

        mFooterViewLoading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A footer tap loads the next page under the same conditions as the scroll
                // trigger.
                if (footerViewNow == FooterView.MORE && false == loadingNextPage) {
                    showFooterView(FooterView.LOADING);
                    page++;
                    initData();
                }
            }
        });
    }

    private void initData() {
        // With no network, only the cache is shown and the refresh indicator is stopped; no
        // request is made.
        if (ToolUtil.isConnectToNetwork(mActivity)) {
            // Blocks the refresh, scroll and footer triggers until onFinish clears it.
            loadingNextPage = true;

            ArticleListRequest request = new ArticleListRequest();
            request.page = page;
            request.size = pageSize;
            // memberId is set only for a logged-in user; otherwise the request leaves it at its
            // default.
            if (UserInfoMannage.getInstance().hasLogined()){
                request.memberId = UserInfoMannage.getInstance().getUser().id;
            }

            HttpUtilNew.getInstance().post("article/getArticleList", JSON.toJSONString(request), new HttpCallback() {
                @Override
                public void onSuccess(String responseContent) {
                    Logger.log("HttpUtilNew", responseContent);
                    try{
                        JSONObject json = JSON.parseObject(responseContent);
                        // A responseCode whose code equals "00000" means the rows are applied.
                        if ("00000".equals(JSON.parseObject(json.getString("responseCode"), ResponseCode.class).code)){
                            List<ArticleInfo> temp = JSON.parseArray(json.getString("data"), ArticleInfo.class);
                            if (page == 0){
                                list.clear();
                            }
                            if (period == null){
                                period = JSON.parseObject(json.getString("journal"), PeriodInfo.class);
                            }
                            list.addAll(temp);
                            totalCount = json.getIntValue("total");
                            mAdapter.notifyDataSetChanged();
                            setUi();

                            /**存储离线数据*/
                            saveLocationData(JSON.toJSONString(list));

                            // Example: with a total of 25 and 20 rows loaded, the footer stays
                            // MORE; at 25 rows it shows NO_MORE_DATA and the triggers stop.
                            if (list.size() < totalCount ) {
                                showFooterView(FooterView.MORE);
                            }else{
                                showFooterView(FooterView.NO_MORE_DATA);
                            }
                        } else if (page > 0) {
                            page--;
                            showFooterView(FooterView.MORE);
                        }

                    }catch (Exception e){
                        // Any exception while parsing or applying the response is reduced to a
                        // toast.
                        showToast("解析异常");
                    }
                }

                @Override
                public void onNetError(int statusCode, String errorMessage) {
                    // The error message is shown, then the cached list replaces the rows on screen
                    // if the cache parses.
                    showToast(errorMessage);

                    /*** 获取离线数据 */
                    getLocationData();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Stops the refresh indicator and clears loadingNextPage so the next trigger
                    // can load.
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
        // Reads the string stored under "ArticleInfoList", a key separate from the hollow list's.
        // A missing or malformed value throws, the exception is swallowed, and the footer stays
        // unchanged.
        String json = SharedPreferencesUtil.getInstance(mActivity).getString("ArticleInfoList");
        try {
            List<ArticleInfo> temp = JSON.parseArray(json, ArticleInfo.class);
            list.clear();
            list.addAll(temp);
            mAdapter.notifyDataSetChanged();

            // Cached data has no further pages, so the footer shows no more data.
            showFooterView(FooterView.NO_MORE_DATA);
        }catch (Exception e){}
    }

    private void saveLocationData(String json){
        SharedPreferencesUtil.getInstance(mActivity).saveString("ArticleInfoList", json);
    }

    @Override
    public void toRefresh() {

    }

    @Override
    public void loadMore() {

    }
}
