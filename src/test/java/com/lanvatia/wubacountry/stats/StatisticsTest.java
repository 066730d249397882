/*
 * Drives the manager statistics screen, the ranking fragment and the statistics presenter under
 * Robolectric, and checks what each one renders or delivers. Two helpers read back a ranking page:
 * page takes the list view of one pager tab's fragment, and row flattens one of that list's rows
 * into name, total and progress/max, so a whole row is compared as a single string. The ranking
 * fragment is also hosted on its own in a bare FragmentActivity with hand-made arguments. The
 * presenter is driven through an anonymous view that records each callback into a map.
 */
package com.lanvatia.wubacountry.stats;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvatia.commlib.common.model.*;
import com.lanvatia.commlib.zone.model.ColumnBean;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.model.DetailActivities;
import com.lanvatia.nflib.ui.adapter.TabPagerAdapter;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.chat.activity.ConversationListActivity;
import com.lanvatia.wubacountry.contract2.StatisticsContract;
import com.lanvatia.wubacountry.presenter2.StatisticsPresenterImpl;
import com.lanvatia.wubacountry.stats.rank.RankingFragment;
import com.lanvatia.wubacountry.yuenong.view.activity.ManagerStatisticActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

import static org.junit.Assert.*;

public class StatisticsTest extends AppTest {

    /**
     * Joins the name text, the total text and the bar's progress and max. For example, a row named
     * 杨林村 with total 95 and a bar at 95 of 120 gives "杨林村 95 95/120". The child at index i must be
     * a row that holds all three ids, or this throws.
     */
    private static String row(ViewGroup rows, int i) {
        View row = rows.getChildAt(i);
        ProgressBar bar = row.findViewById(R.id.progressBar);
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_totalCount)).getText() + " " + bar.getProgress() + "/" + bar.getMax();
    }

    private static ViewGroup page(ViewPager pager, int i) {
        // Reaches the fragment through the adapter's getItem rather than through the pager's
        // children. The fragment must therefore already have a view, because getView() is null
        // before it is created.
        return ((TabPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.lv_rank);
    }

    @Test
    public void managerStatisticsBuildsTheRankingTabs() {
        signIn("lisi");
        ManagerStatisticActivity activity = open(ManagerStatisticActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tab);
        // The tab count reaching two marks that the statistics load has finished; every assertion
        // below reads views that this load fills.
        await(() -> tabs.getTabCount() == 2);
        assertEquals("数据统计", ((TextView) activity.findViewById(R.id.txt_header_title)).getText());
        assertEquals("注册人数 活跃指数", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        ViewPager pager = activity.findViewById(R.id.viewpager_fabu);
        assertEquals("杨林村 95 95/120", row(page(pager, 0), 1));
        assertEquals("麻塘村 20 20/66", row(page(pager, 1), 2));

        // Clicking the third row of the second tab is expected to start a conversation whose
        // targetId is area_ followed by an area code.
        page(pager, 1).getChildAt(2).performClick();
        assertEquals("area_430621101203", next(ConversationListActivity.class).getStringExtra("targetId"));
        // The header's left view finishes the activity.
        activity.findViewById(R.id.txt_header_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAreaNoRequestAndAnErrorBuildsNoTabs() {
        signIn("zhaoliu");
        ManagerStatisticActivity noArea = open(ManagerStatisticActivity.class);
        // Read before the area code is set, so this is the latest dialog from the activity opened
        // without an area.
        Dialog noAreaLoading = ShadowDialog.getLatestDialog();
        // The second activity opens with this area code set, and the test expects its request to
        // end in an error.
        UserInfo.setAreaCode("439999");
        ManagerStatisticActivity unknown = open(ManagerStatisticActivity.class);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waiting for the second loading dialog to close lets the failed request finish before the
        // adapters are checked. Neither the no-area path nor the error path may set a pager
        // adapter.
        await(() -> !loading.isShowing());
        assertFalse(noAreaLoading.isShowing());
        assertNull(((ViewPager) noArea.findViewById(R.id.viewpager_fabu)).getAdapter());
        assertNull(((ViewPager) unknown.findViewById(R.id.viewpager_fabu)).getAdapter());
    }

    /**
     * Hosts a RankingFragment with the given type and bean in a new FragmentActivity. commitNow
     * makes the fragment's view exist on return, so no waiting is needed.
     */
    private static ViewGroup rank(int type, CunZhiStatisticsBean bean) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putSerializable("bean", bean);
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(args);
        open(FragmentActivity.class).getSupportFragmentManager()
                .beginTransaction().add(android.R.id.content, fragment).commitNow();
        return (ViewGroup) fragment.getView();
    }

    @Test
    public void rankingSortsHighestFirstByTypeAndShowsNoDataWhenEmpty() {
        // Three member rows and three statistics rows, chosen so that each ranking type gives a
        // different order.
        CunZhiStatisticsBean bean = JSON.parseObject("{members:[{regionname:'A',membertotal:1,partymembertoal:9},"
                + "{regionname:'B',membertotal:5,partymembertoal:1},{regionname:'C',membertotal:3,partymembertoal:5}],"
                + "statistics:[{regionname:'X',count:2},{regionname:'Y',count:7},{regionname:'Z',count:4}]}", CunZhiStatisticsBean.class);
        // Type 1 orders by membertotal (B 5, C 3, A 1). Type 2 orders by partymembertoal (A 9, C
        // 5, B 1). Type 3 orders by the statistics count (Y 7, Z 4, X 2). Each type ranks highest
        // first.
        String[] expected = {"BCA", "ACB", "YZX"};
        for (int type = 1; type <= 3; type++) {
            ViewGroup root = rank(type, bean);
            ViewGroup list = root.findViewById(R.id.lv_rank);
            String order = "";
            for (int i = 0; i < 3; i++) {
                order += ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText();
            }
            assertEquals(expected[type - 1], order);
            assertEquals(View.GONE, root.findViewById(R.id.tv_nodata).getVisibility());
        }
        // An empty bean shows the no-data text instead of hiding it.
        assertEquals(View.VISIBLE, rank(1, new CunZhiStatisticsBean()).findViewById(R.id.tv_nodata).getVisibility());
    }

    @Test
    public void statisticsPresenterDeliversEachLoad() {
        // Each callback stores one entry under its own key, so the map's size counts distinct
        // deliveries. Six loads give six keys because the two loadStatistics calls report under
        // result0 and result1.
        final Map<String, Object> shown = new HashMap<>();
        StatisticsContract.StatisticsPresenter presenter = new StatisticsPresenterImpl(new StatisticsContract.StatisticsView() {
            public void showColumns(List<ColumnBean> columns) {
                shown.put("columns", columns.get(0).getTitle());
            }

            public void showResult(int code, JSONObject object) {
                // Code 0 is treated as success and reads total; any other code reads errormsg.
                shown.put("result" + code, object.getString(code == 0 ? "total" : "errormsg"));
            }

            public void showModuleStatistics(ModuleStatisticsBean detail) {
                shown.put("module", detail.publishlist.get(0).count);
            }

            public void showActivities(DetailActivities activities, boolean isonline) {
                shown.put("activities", isonline);
            }

            public void showCunZhiStatistics(CunZhiStatisticsBean bean) {
                shown.put("cunzhi", bean.getMembers().size());
            }
        });
        presenter.loadColumns();
        presenter.loadStatistics("4306", "cunyi", "u2");
        presenter.loadStatistics("4306", "nokey", "u2");
        presenter.loadCunZhiStatistics("430621");
        presenter.loadModuleStatistics("4306", "cms");
        presenter.loadActivities("4306", "");
        // A TreeMap sorts the keys, so the expected string does not depend on HashMap order.
        await(() -> shown.size() == 6);
        assertEquals("{activities=true, columns=代缴水电, cunzhi=2, module=12, result0=2, result1=没有这组任务 nokey}",
                new java.util.TreeMap<>(shown).toString());
    }
}
