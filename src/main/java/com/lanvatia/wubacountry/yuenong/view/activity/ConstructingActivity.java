/*
 * Shows construction progress per region as a paged list with pull-to-refresh and load-more.
 * onCreate builds the views, reads the city code from preferences and requests page 1, and each
 * loadPage call asks ZoneApi for the "build" statistics of the current areaCode and regionType. A
 * response for page 1 replaces the accumulated rows and later pages append to them, and each
 * successful response also records the page count that load-more checks. Tapping a row below level
 * 4 swaps areaCode and regionType for that row's values and reloads from page 1, so the same list
 * drills down one region at a time.
 */
package com.lanvatia.wubacountry.yuenong.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.common.DataCallback;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.nflib.utils.ToastUtil;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;
import com.lanvatia.wubacountry.yuenong.model.ConstructionBeans;
import com.lanvatia.wubacountry.zone.api.ZoneApi;
import com.lanvatia.wubacountry.adapter.ConstructingAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 简述：建设进度
 */
public class ConstructingActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TwinklingRefreshLayout refreshLayout;
    private int pageIndex = 1;//起始页
    private int pageSize = 20;
    /**
     * Zero until the first successful response, so a load-more attempted before then reports that
     * there is nothing more.
     */
    private int totalPages;//总页数
    private View emptyLayout;
    private ConstructingAdapter adapter;
    /**
     * Rows from every page loaded since the last page-1 response; the adapter is handed this same
     * list after each success.
     */
    private List<ConstructionBeans.ConstructionBean> constructions = new ArrayList<>();
    private int regionType = 2;
    /**
     * Overwritten from preferences in initViews before the first request, becoming the empty
     * string when no "citycode" is stored.
     */
    private String areaCode = "4306";

    private void hideEmpty() {
        emptyLayout.setVisibility(View.GONE);
    }

    private void showEmpty() {
        emptyLayout.setVisibility(View.VISIBLE);
    }

    private void initHeader() {
        HeaderView headerView = findViewById(R.id.headview);
        headerView.setLeftIcon(R.mipmap.title_back);
        headerView.setTitle("建设进度");
        headerView.setClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        initHeader();
        refreshLayout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.list);
        emptyLayout = findViewById(R.id.empty_layout);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeResources(R.color.nf_orange);
        refreshLayout.setHeaderView(headerView);
        adapter = new ConstructingAdapter(this);
        listView.setAdapter(adapter);
        initRefresh();
        // Must run before loadPage, because the request reads areaCode at call time.
        areaCode = PreferenceUtil.getInstance().getString("citycode", "");
        loadPage(pageIndex);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConstructionBeans.ConstructionBean constructionBean = (ConstructionBeans.ConstructionBean) adapter.getItem(position);
                // For example, tapping a level-2 row makes the next request use that row's code
                // with level 2; resetting pageIndex to 1 makes its response replace the list
                // instead of appending.
                if (constructionBean.regiontype != 4) {
                    pageIndex = 1;
                    areaCode = constructionBean.areacode;
                    regionType = constructionBean.regiontype;
                    loadPage(pageIndex);
                } else {
                    ActivityNavigator.startCountryConstruction(mContext, constructionBean.areaname, constructionBean.areacode);
                }
            }
        });
    }

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageIndex = 1;
                loadPage(pageIndex);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // pageIndex is the last page requested, so with totalpage 3, a fourth request is
                // refused once pages 1, 2 and 3 have been asked for, and only the load-more
                // animation is ended.
                if (pageIndex >= totalPages) {
                    ToastUtil.show(mContext, "没有更多了");
                    refreshLayout.finishLoadmore();
                } else {
                    pageIndex++;
                    loadPage(pageIndex);
                }
            }
        });
    }

    /**
     * 载入更多页
     *
     * @param page
     */
    public void loadPage(final int page) {
        try {
            showLoading();
            ZoneApi.getStatistics(areaCode, String.valueOf(regionType), "build", "", String.valueOf(page), String.valueOf(pageSize), new DataCallback<ConstructionBeans>() {
                @Override
                public void onResult(int state, ConstructionBeans constructions, String errormsg, int errcode) {
                    dismissLoading();
                    // Uses the page captured for this request rather than pageIndex, so each
                    // response ends the animation that started it; the clear happens before the
                    // state is checked.
                    if (page == 1) {
                        ConstructingActivity.this.constructions.clear();
                        refreshLayout.finishRefreshing();
                    } else {
                        refreshLayout.finishLoadmore();
                    }
                    if (state == 0) {
                        // An empty later page also shows the empty view while rows from earlier
                        // pages stay in the list.
                        if (constructions.list == null || constructions.list.size() == 0) {
                            showEmpty();
                        } else {
                            ConstructingActivity.this.constructions.addAll(constructions.list);
                            hideEmpty();
                        }
                        // Taken from every successful response, so drilling into another region
                        // updates the limit used by onLoadMore.
                        totalPages = constructions.totalpage;
                        adapter.setItems(ConstructingActivity.this.constructions);
                        adapter.notifyDataSetChanged();
                    } else {
                        // On failure the rows and totalPages keep their previous values apart from
                        // the page-1 clear above.
                        ToastUtil.toast(errormsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Starts the refresh layout's refresh, which goes through the listener set in initRefresh
        // and reloads page 1.
        refreshLayout.startRefresh();
    }

    @Override
    public void onClick(View view) {
        // The header's left view is the back icon set in initHeader; tapping it closes the screen.
        if (view.getId() == R.id.txt_header_left) {
            hideKeyboard();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_constructing);
        initViews();
        initRefresh();
    }
}
