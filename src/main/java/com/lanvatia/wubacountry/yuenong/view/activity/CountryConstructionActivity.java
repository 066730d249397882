/*
 * Shows a paged list of construction progress for the area given by the "areacode" and "areaname"
 * extras, with uploaded and finished counts above it. The pull-to-refresh layout drives paging:
 * refresh resets to page 1, and load-more moves pageNum forward until it reaches totalPage from
 * the last response. loadPage's callback clears the shared beanList for page 1, appends later
 * pages, and hands the list to the adapter; on error it steps pageNum back.
 */
package com.lanvatia.wubacountry.yuenong.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.net.ResponseCallback;
import com.lanvatia.nflib.utils.ToastUtils;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.zone.api.ZoneApi;
import com.lanvatia.wubacountry.adapter.CityConstructionAdapter;
import com.lanvatia.wubacountry.yuenong.model.ConstructionBeans;

import java.util.ArrayList;
import java.util.List;

public class CountryConstructionActivity extends BaseActivity implements View.OnClickListener {
    private TwinklingRefreshLayout refreshLayout;
    private ListView listView;
    private View emptyLayout;
    private TextView staticsView;
    private CityConstructionAdapter adapter;
    /**
     * Last page asked for, counted from 1: load-more increments it, refresh resets it to 1, and a
     * failed load steps it back.
     */
    private int pageNum = 1;
    private int pageSize = 20;
    /**
     * Set from each successful response; it starts at 0, so a load-more before the first response
     * finds pageNum 1 >= 0 and only shows "no more".
     */
    private int totalPage;
    private String areaCode;

    /**
     * Rows from every loaded page, cleared only when page 1 answers; the adapter is given this
     * list.
     */
    private List<ConstructionBeans.ConstructionBean> beanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_country_construction);
        areaCode = getIntent().getStringExtra("areacode");
        initViews();
        initRefresh();
    }

    private void initViews() {
        initHeader();
        staticsView = findViewById(R.id.tv_statics);
        refreshLayout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.list);

        emptyLayout = findViewById(R.id.empty_layout);

        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeResources(R.color.nf_orange);
        refreshLayout.setHeaderView(headerView);

        adapter = new CityConstructionAdapter(this);
        listView.setAdapter(adapter);

        initRefresh();
        // The first page is requested directly at creation, not through the refresh gesture.
        loadPage(pageNum);
    }

    private void initHeader() {
        String areaname = getIntent().getStringExtra("areaname");

        HeaderView headerView = findViewById(R.id.headview);
        headerView.setLeftIcon(R.mipmap.title_back);
        headerView.setTitle(areaname+"建设进度");
        headerView.setHeaderClickListener(this);
    }


    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Example: with totalPage 3, a load-more at pageNum 3 stops here, while at pageNum
                // 2 it requests page 3.
                if (pageNum >= totalPage) {
                    ToastUtils.showContextToast(mContext, "没有更多了");
                    refreshLayout.finishLoadmore();
                } else {
                    pageNum = pageNum + 1;
                    loadPage(pageNum);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNum = 1;
                loadPage(pageNum);
            }
        });
    }

    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    public void loadPage(int page) {
        try {
            showLoading();
            // Page number and page size are sent as strings.
            ZoneApi.getStatistics(areaCode, "4", "build", "", String.valueOf(page), String.valueOf(pageSize), new ResponseCallback<ConstructionBeans>() {
                @Override
                public void onResponse(int errCode, ConstructionBeans result, String msg, int totalPage) {
                    dismissLoading();
                    // page is the value captured at call time, so the callback knows whether it
                    // answers a refresh or a load-more; page 1 clears the list and ends the
                    // refresh even when errCode is not 0.
                    if (page == 1) {
                        beanList.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }

                    if (errCode == 0) {
                        // The callback parameter totalPage hides the field, so the field is named
                        // through the outer instance and filled from result.totalpage.
                        CountryConstructionActivity.this.totalPage = result.totalpage;
                        // An empty page shows the empty view and zero counts even when earlier
                        // pages are already in beanList.
                        if (result.list == null || result.list.size() == 0) {
                            showEmpty();
                            staticsView.setText("已上传：0 已完成：0");
                        } else {
                            staticsView.setText("已上传：" + result.amountcount + " 已完成：" + result.finishcount);
                            beanList.addAll(result.list);
                            hideEmpty();
                        }
                        adapter.setItems(beanList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The failed page is asked for again by the next load-more.
                        pageNum = Math.max(1, page - 1);
                        ToastUtils.showToast(msg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.txt_header_left:
                hideKeyboard();
                finish();
                break;
        }
    }

    /**
     * Starts the refresh animation, which calls onRefresh and so reloads from page 1.
     */
    public void refresh() {
        refreshLayout.startRefresh();
    }
}
