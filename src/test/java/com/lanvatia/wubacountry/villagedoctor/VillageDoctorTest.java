/*
 * Checks the village doctor page that the main screen's home fragment shows once its doctor menu
 * is chosen. The tests cover the header, the menu grid, the ranking tabs, the question list, the
 * operations row, the score and a failing request. openDoctorPage sets the shared fields main,
 * page and doctor that every test reads. It also drains the queue of started activities, so later
 * startedPage calls see only what the test itself started. startedPage reduces the last started
 * intent to its short class name plus the part of the url after /web/, so each click is checked
 * against one string.
 */
package com.lanvatia.wubacountry.villagedoctor;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lanvatia.commlib.common.model.ModuleStatisticsBean;
import com.lanvatia.nflib.ui.adapter.TabPagerAdapter;
import com.lanvatia.nflib.utils.PreferenceStore;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.yicun.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class VillageDoctorTest extends AppTest {
    /**
     * Set by openDoctorPage, or directly by the last test, and read by the helpers. A test must
     * open the page before any helper uses these fields.
     */
    private MainActivity main;
    private View page;
    private VillageDoctorFragment doctor;

    /** Signs in as zhangsan, starts the main screen and chooses the doctor identity on the home page. */
    private void openDoctorPage() {
        signIn("zhangsan");
        main = open(MainActivity.class);
        Fragment home = main.fragments[0];
        await(() -> !pref("villagedoctor_area_code").isEmpty());
        home.getView().findViewById(R.id.menu_doctor).performClick();
        // Runs the posted fragment transaction, so the child fragment tagged "3" exists and has a
        // view.
        ShadowLooper.idleMainLooper();
        doctor = (VillageDoctorFragment) home.getChildFragmentManager().findFragmentByTag("3");
        page = doctor.getView();
        // Throws away the intents started while opening, so the next started() returns only
        // intents caused by the test.
        started();
    }

    /** The last activity started since the previous call. */
    private Intent started() {
        // getNextStartedActivity removes each intent it returns, so the loop empties the queue and
        // keeps the last one. The result is null when nothing was started.
        Intent last = null;
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            last = next;
        }
        return last;
    }

    private String startedPage() {
        Intent intent = started();
        String url = intent.getStringExtra("url");
        // Drops the class name up to its last dot and the url up to /web/. For example,
        // WebUrlActivity with a url ending in /web/task/new.html gives "WebUrlActivity
        // task/new.html", and an intent without a url gives the class name alone. If started()
        // found no intent, this throws.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + (url == null ? "" : " " + url.replaceAll(".*/web/", ""));
    }

    @Test
    public void headerShowsAvatarAndClinicNameAndFadesWhenCollapsed() {
        openDoctorPage();
        assertEquals("湖南省岳阳市岳阳县荣家湾镇清水村卫生室", text(page, R.id.tv_title));
        ImageView head = (ImageView) page.findViewById(R.id.iv_head);
        // The avatar loads asynchronously, so the test waits for a drawable before collapsing the
        // app bar.
        await(() -> head.getDrawable() != null);
        ((AppBarLayout) page.findViewById(R.id.app_bar)).setExpanded(false, false);
        ShadowLooper.idleMainLooper();
        assertEquals(0f, page.findViewById(R.id.ll_head).getAlpha(), 0f);
    }

    @Test
    public void menuItemsOpenTheirPagesByCode() {
        openDoctorPage();
        GridView grid = (GridView) page.findViewById(R.id.gv_party);
        // Four entries in this order. The loop below clicks them by position, so expected[i] must
        // follow the grid order.
        assertEquals("[健康信息, 工作汇报, 卫生室首页, 卫计论坛]", texts(grid).toString());
        String[] expected = {"WebUrlActivity villagedoctor/health.html?appcode=wubacountry&account=zhangsan",
                "WebUrlActivity villagedoctor/report.html?appcode=wubacountry&account=zhangsan",
                "WebUrlActivity villagedoctor/clinic.html?account=zhangsan", "InBuildingActivity"};
        for (int i = 0; i < 4; i++) {
            // Drives the grid's item click listener with both position and id set to i.
            grid.performItemClick(grid.getChildAt(i), i, i);
            assertEquals(expected[i], startedPage());
        }
    }

    @Test
    public void rankTabsShowMergedModuleStatisticsInThreePages() throws Exception {
        ViewPager pager = awaitRanks();
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tab_rank);
        assertEquals("发布 评论 点赞", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // The three pages are read together. Publish shows 12, 4 and 3, comments show 9 and 6, and
        // likes show 15. Each page is numbered from 1 and ranked by descending count.
        assertEquals("[1. 张三, 发布12, 2. 张三, 发布4, 3. 李四, 发布3, 1. 张三, 评论9, 2. 李四, 评论6, 1. 王五, 点赞15]",
                texts(pager).toString());
        // The statistics change; after the villager page the doctor page shows the new lists.
        serverData("$.modulestats[0].count", 2);
        serverData("$.modulestats[2].name", "赵六");
        View home = main.fragments[0].getView();
        home.findViewById(R.id.menu_cunmin).performClick();
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.menu_doctor).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager again = (ViewPager) doctor.getView().findViewById(R.id.vp_tab);
        // Twelve texts means all three pages have been rebuilt with six rows of two texts each.
        // The changed count 2 now falls to third place on the publish page.
        await(() -> texts(again).contains("发布2") && texts(again).size() == 12);
        assertEquals("[1. 张三, 发布4, 2. 李四, 发布3, 3. 张三, 发布2, 1. 张三, 评论9, 2. 赵六, 评论6, 1. 王五, 点赞15]",
                texts(again).toString());
    }

    @Test
    public void mergeKeepsOnlyDoctorTypesAndSortsHighestFirst() {
        ViewPager pager = awaitRanks();
        // Builds rows typed cunwugongkai, null and question with counts 20, 21 and 22. Each count
        // is 20 plus the number of rows already added.
        ModuleStatisticsBean more = new ModuleStatisticsBean();
        for (String type : new String[]{"cunwugongkai", null, "question"}) {
            ModuleStatisticsBean.Statistics row = new ModuleStatisticsBean.Statistics();
            row.type = type;
            row.count = 20 + more.publishlist.size();
            more.publishlist.add(row);
        }
        try {
            // Called on the fragment directly, without going through the presenter.
            doctor.showModuleStatistics(more);
        } catch (IllegalStateException e) {
            // TabLayout refuses a later pager adapter after the first; the presenter catches this too.
        }
        List<ModuleStatisticsBean.Statistics> publish = ((TabPagerAdapter) pager.getAdapter()).getItem(0)
                .getArguments().getParcelableArrayList("bean");
        String counts = "";
        for (ModuleStatisticsBean.Statistics row : publish) {
            counts += row.count + " ";
        }
        // Only the question row (22) joins the earlier publish counts 12, 4 and 3. The
        // cunwugongkai row and the null-typed row are dropped, and the list stays sorted highest
        // first.
        assertEquals("22 12 4 3 ", counts);
    }

    private ViewPager awaitRanks() {
        openDoctorPage();
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_tab);
        // Waits for both a publish count and a comment count, so the tab pages are filled before
        // the caller reads them.
        await(() -> texts(pager).containsAll(Arrays.asList("发布12", "评论9")));
        return pager;
    }

    @Test
    public void questionsShowFiveOfTheLabelAndOpenDetailAndList() {
        openDoctorPage();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_list);
        // The question list fills after the page opens, so the test waits for a first child before
        // reading it.
        await(() -> list.getChildCount() > 0);
        // Five questions, each shown as a title and then the asker with an answer count, ordered
        // here from 9 answers down to 3.
        assertEquals("[春季怎么预防流感？, 王五  9个回答, 血糖高能吃水果吗？, 王五  6个回答, 高血压平时要注意什么？, 李四  5个回答, "
                + "老人腿脚发麻怎么办？, 张三  4个回答, 失眠有什么好办法？, 赵六  3个回答]", texts(list).toString());
        // Both a question row and the show-all link open InBuildingActivity.
        list.getChildAt(0).performClick();
        assertEquals("InBuildingActivity", startedPage());
        page.findViewById(R.id.ll_all).performClick();
        assertEquals("InBuildingActivity", startedPage());
    }

    @Test
    public void operationsRowShowsColumnItemsInAlternatingColoursAndOpensTheirUrl() {
        openDoctorPage();
        RecyclerView row = (RecyclerView) page.findViewById(R.id.rv_opration);
        await(() -> row.getChildCount() == 2);
        assertEquals("[健康档案, 预约随访]", texts(row).toString());
        // getCreatedFromResId tells which drawable resource built each background, so the
        // orange-then-blue alternation is checked by resource id.
        assertEquals(R.drawable.corner20_orange_bg, shadowOf(row.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.corner20_blue_bg, shadowOf(row.getChildAt(1).getBackground()).getCreatedFromResId());
        row.getChildAt(1).performClick();
        assertEquals("PartyBuildMainWebActivity doctor/visit.html", startedPage());
    }

    @Test
    public void scoreAndFansShownAndNewTaskOpensTaskPage() {
        openDoctorPage();
        // The score and the fan count are awaited together, since the test does not rely on which
        // arrives first.
        await(() -> text(page, R.id.tv_activity_index).equals("活跃指数：86") && text(page, R.id.tv_fans).equals("粉丝：3"));
        page.findViewById(R.id.llayout_new_task).performClick();
        assertEquals("WebUrlActivity task/new.html?account=zhangsan", startedPage());
    }

    @Test
    public void failedQuestionRequestToastsServerMessageAndKeepsList() {
        // The doctor identity restored from an earlier session before the roles are known.
        PreferenceStore.getInstance().put("identity_status", "3");
        signIn("zhangsan");
        main = open(MainActivity.class);
        // The toast carries the server's error text. The page is looked up only after the toast,
        // so the list is checked after the failure.
        await(() -> ShadowToast.showedToast("缺少参数 areacode"));
        page = main.fragments[0].getChildFragmentManager().findFragmentByTag("3").getView();
        // No rows: a failed request leaves the list empty.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_list)).getChildCount());
    }
}
