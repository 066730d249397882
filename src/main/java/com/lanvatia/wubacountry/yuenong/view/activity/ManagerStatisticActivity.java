/*
 * Shows statistics for the session's area code in two tabs, each a RankingFragment. onCreate binds
 * the views, sets the header and starts loadStatistics. Only a successful response calls
 * showStatistics, which packs the same bean into two argument bundles that differ by "type", after
 * which initData builds the fragments and wires the pager and tab layout. Without an area code, or
 * on an error code, no adapter is set and the pager stays empty.
 */
package com.lanvatia.wubacountry.yuenong.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import com.lanvatia.commlib.common.model.CunZhiStatisticsBean;
import com.lanvatia.nflib.api.CommonApi;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.net.ResponseCallback;
import com.lanvatia.nflib.net.UserSession;
import com.lanvatia.nflib.ui.adapter.TabFragmentAdapter;
import com.lanvatia.nflib.utils.StringUtils;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.stats.rank.RankingFragment;

import java.util.ArrayList;
import java.util.List;

public class ManagerStatisticActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both bundles are filled by showStatistics just before initData reads them, and stay null
     * until a successful response.
     */
    Bundle registerArgs, activeArgs;
    Context context;
    private HeaderView headerView;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    RankingFragment registerFragment, activeFragment;
    private DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.act_faburoad);
        displayMetrics = getResources().getDisplayMetrics();
        // initViews must run before initHeader, which uses the headerView found there.
        initViews();
        initHeader();
        loadStatistics();
    }

    private void initHeader() {
        headerView.setLeftIcon(R.mipmap.title_back);
        headerView.setTitle("数据统计");
        headerView.setHeaderClickListener(this);
    }

    private void initViews() {
        headerView = findViewById(R.id.head_faburoad);
        viewPager = findViewById(R.id.viewpager_fabu);
        tabLayout = findViewById(R.id.tab);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_header_left:
                finish();
                break;
        }
    }

    private void showStatistics(CunZhiStatisticsBean bean) {
        registerArgs = new Bundle();
        // Both bundles carry the same bean; only the "type" value, 1 or 3, tells the two fragments
        // apart.
        registerArgs.putInt("type", 1);
        registerArgs.putSerializable("bean", bean);

        activeArgs = new Bundle();
        activeArgs.putInt("type", 3);
        activeArgs.putSerializable("bean", bean);
        // initData reads the two bundles, so it may only run after they are built.
        initData();
    }

    private void initData() {
        // 初始化Fragment
        registerFragment = new RankingFragment();
        registerFragment.setArguments(registerArgs);
        activeFragment = new RankingFragment();
        activeFragment.setArguments(activeArgs);

        // Tablayout对应的Fragment集合
        List<Fragment> fragments = new ArrayList<>();
        // 标题集合
        List<String> stringList = new ArrayList<>();
        stringList.add("注册人数");
        stringList.add("活跃指数");

        fragments.add(registerFragment);
        fragments.add(activeFragment);

        // Titles match fragments by index: the registration title goes with registerFragment and
        // the activity-index title with activeFragment.
        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, stringList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
    }

    private void loadStatistics() {
        // The loading indicator is dismissed in the callback, or at once without an area code.
        this.showLoading();
        // The area code is read from the session field; the request is made only when it is
        // non-empty.
        String code = UserSession.areaCode;
        // 获取统计数
        if (!StringUtils.isEmpty(code)) {
            CommonApi.getCunZhiStatistics(code, new ResponseCallback<CunZhiStatisticsBean>() {
                @Override
                public void onResponse(int errCode, CunZhiStatisticsBean result, String msg, int totalPage) {
                    dismissLoading();
                    // A non-zero errCode shows no message and builds no tabs.
                    if (errCode == 0) {
                        showStatistics(result);
                    }
                }
            });
        } else {
            dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
}
