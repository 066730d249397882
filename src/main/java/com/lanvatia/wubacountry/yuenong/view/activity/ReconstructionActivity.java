/*
 * Lists villages for a new-build or rebuild activity type, given by the "activetype" extra, within
 * a chosen city, with totals above the list. cityCode starts from the saved "citycode" preference,
 * falling back to the session area code, and the area popup can replace it, after which a refresh
 * reloads from page 1. Paging follows the refresh layout: refresh resets pageNum to 1, and
 * load-more moves forward until totalPage. loadPage's callback clears dataList for page 1, appends
 * other pages, and on error steps pageNum back.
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
import com.lanvatia.nflib.net.UserSession;
import com.lanvatia.nflib.utils.PreferenceUtils;
import com.lanvatia.nflib.utils.ToastUtils;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.nflib.widget.AreaSelectPopup;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.zone.api.ZoneApi;
import com.lanvatia.wubacountry.adapter.ReconstructionAdapter;
import com.lanvatia.wubacountry.yuenong.model.ConstructionBeans;

import java.util.ArrayList;
import java.util.List;

public class ReconstructionActivity extends BaseActivity implements View.OnClickListener {
    // 地区选择控件
    AreaSelectPopup filterPopup;
    private TwinklingRefreshLayout refreshLayout;
    private ListView listView;
    private TextView nameView;
    private View emptyLayout;
    private TextView staticsView;
    private ReconstructionAdapter adapter;
    private int pageNum = 1;
    private int pageSize = 20;
    private int totalPage;
    /**
     * "expandbuild" and "newbuild" set the header title, and any other value leaves it unset; the
     * same value goes to the adapter and to every list request.
     */
    private String activeType;
    /**
     * The city filter for every request; a popup selection replaces it, and this class does not
     * write it back to preferences.
     */
    private String cityCode;

    private List<ConstructionBeans.ConstructionBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initViews, because initHeader and the adapter both depend on it.
        activeType = getIntent().getStringExtra("activetype");

        setContentView(R.layout.act_reconstruction);
        initViews();

        initRefresh();
    }

    private void initViews() {
        // Uses the saved city code, or UserSession.areaCode when none is saved.
        cityCode = PreferenceUtils.getInstance().getString("citycode", UserSession.areaCode);
        initHeader();

        nameView = findViewById(R.id.tv_name);
        staticsView = findViewById(R.id.tv_statics);
        filterPopup = new AreaSelectPopup(mContext);
        refreshLayout = findViewById(R.id.refresh_layout);
        listView = findViewById(R.id.list);
        emptyLayout = findViewById(R.id.empty_layout);
        findViewById(R.id.ll_select).setOnClickListener(this);

        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeResources(R.color.nf_orange);
        refreshLayout.setHeaderView(headerView);

        adapter = new ReconstructionAdapter(this, activeType);
        listView.setAdapter(adapter);

        initRefresh();
        // The first page loads at creation with the city code from preferences.
        loadPage(pageNum);
    }

    private void initHeader() {
        HeaderView headerView = findViewById(R.id.headview);
        headerView.setLeftIcon(R.mipmap.title_back);
        if ("expandbuild".equals(activeType)) {
            headerView.setTitle("改建");
        } else if ("newbuild".equals(activeType)) {
            headerView.setTitle("新建");
        }
        headerView.setHeaderClickListener(this);
    }


    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Example: with totalPage 2, a load-more at pageNum 2 only shows "no more", and at
                // pageNum 1 it requests page 2.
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
            // 加载数据
            showLoading();
            ZoneApi.getVillageList(cityCode, activeType, String.valueOf(page),
                    String.valueOf(pageSize), new ResponseCallback<ConstructionBeans>() {
                        @Override
                        public void onResponse(int errCode, ConstructionBeans result, String msg, int totalPage) {
                            dismissLoading();
                            // page is captured at call time; page 1 clears dataList and ends the
                            // refresh even when the request fails.
                            if (page == 1) {
                                dataList.clear();
                                refreshLayout.finishRefreshing();
                            } else {
                                refreshLayout.finishLoadmore();
                            }
                            if (errCode == 0) {
                                // The callback parameter totalPage hides the field, so the outer
                                // instance is named; the value comes from result.totalpage.
                                ReconstructionActivity.this.totalPage = result.totalpage;
                                // An empty page shows the empty view and zero totals even when
                                // rows from earlier pages are still in dataList.
                                if (result.list == null || result.list.size() <= 0) {
                                    showEmpty();
                                    staticsView.setText("总计改建：0 已完成：0");
                                } else {
                                    dataList.addAll(result.list);
                                    hideEmpty();
                                    staticsView.setText("总计改建：" + result.amountcount + " 已完成：" + result.finishcount);
                                }
                                adapter.setItems(dataList);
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
            case R.id.ll_select:
                showLoading();
                // An earlier choice is cleared so the popup opens with no selection.
                if (filterPopup.hasSelection()) {
                    filterPopup.setSelection(null, null, null);
                }
                filterPopup.setLevel(1);
                filterPopup.show(view);
                dismissLoading();
                // The listener is set again on every tap, each time replacing the previous one.
                filterPopup.setOnSelectListener(new AreaSelectPopup.OnSelectListener() {
                    @Override
                    public void onSelect(String pName, String pCode) {
                        filterPopup.dismiss();
                        cityCode = pCode;
                        nameView.setText(pName);
                        // startRefresh leads to onRefresh, which reloads from page 1 with the new
                        // cityCode and clears the rows of the old city.
                        refreshLayout.startRefresh();
                    }
                });
                break;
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
