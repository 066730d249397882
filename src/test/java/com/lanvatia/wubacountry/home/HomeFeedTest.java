/*
 * Checks the home feed RecyclerView on MainActivity. The first eight positions are fixed sections,
 * with view types in TYPES and bound text starting with SECTIONS; feed items of type 1009 follow.
 * start signs in, opens MainActivity and settles all requests. texts binds a fresh holder, so any
 * position can be read without scrolling. Tests that need empty sections start against the "none/"
 * host, then restore the normal host so that a later pull, load-more or router event can fill
 * them.
 */
package com.lanvatia.wubacountry.home;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.lanvatia.nflib.config.ApiUrls;
import com.lanvatia.nflib.model.eventbean.RouterHostEvent;
import com.lanvatia.nflib.utils.EventBusUtil;
import com.lanvatia.stub.StubServer;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.yicun.view.activity.MainActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** HomeFragment, the villager identity on MainActivity's first tab. */
public class HomeFeedTest extends AppTest {
    /**
     * These values are in adapter position order, which is why 1008 comes before 1007.
     */
    private static final int[] TYPES = {1001, 1002, 1003, 1004, 1005, 1006, 1008, 1007};
    private static final String[] SECTIONS = {"轮播 美丽乡村", "投票 村道硬化投票", "功能 村务公开", "党建中心 党员活动室",
            "便民服务中心 便民服务中心", "美图 洞庭晨光", "身边榜样 身边好人", "集体资产 集体资产"};
    private MainActivity main;
    private RecyclerView list;

    /** Waits until every request is answered and delivered. */
    private void start() {
        signIn("zhangsan");
        main = open(MainActivity.class);
        list = (RecyclerView) main.findViewById(R.id.recycler_view);
        settle();
    }

    private String texts(int position) {
        // Creating and binding a detached holder reads a position's text whether or not that row
        // is laid out on screen.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return String.join(" ", texts(holder.itemView));
    }

    private void sections(boolean filled) {
        for (int i = 0; i < TYPES.length; i++) {
            assertEquals(TYPES[i], list.getAdapter().getItemViewType(i));
            // With filled false, every section's text must not begin with its title. This is how
            // an unloaded section is detected.
            assertEquals(filled, texts(i).startsWith(SECTIONS[i]));
        }
    }

    private void scrollTo(int position) {
        list.scrollToPosition(position);
        // Advancing one second runs the layout and scroll callbacks that scrollToPosition posts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private void loadMore() {
        scrollTo(list.getAdapter().getItemCount() - 1);
        // Reporting an idle scroll state while the last row is in view is what asks the list for
        // its next page.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        settle();
    }

    private void pull() {
        scrollTo(0);
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A drag from y 10 down to y 400 at the top of the list acts as a pull to refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 400, 0));
        settle();
    }

    @Test
    public void listShowsTheEightSectionsAndTheFeed() {
        start();
        sections(true);
        // Eight sections plus ten feed items give 18; each further page adds one item, giving 19.
        assertEquals(18, list.getAdapter().getItemCount());
        assertEquals(1009, list.getAdapter().getItemViewType(8));
        assertEquals("清水村召开村民大会 讨论村道修建", texts(8));
    }

    @Test
    public void pullRefreshesEverySectionAndTheEndAsksForTheNextPage() {
        ApiUrls.setHost(StubServer.start() + "none/");
        start();
        ApiUrls.setHost(StubServer.start());
        sections(false);
        // the second round runs only if onRefreshComplete ended both list states
        for (int i = 0; i < 2; i++) {
            pull();
            sections(true);
            assertEquals(18, list.getAdapter().getItemCount());
            loadMore();
            assertEquals(19, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void routerEventRefreshesTheList() {
        ApiUrls.setHost(StubServer.start() + "none/");
        start();
        ApiUrls.setHost(StubServer.start());
        // A RouterHostEvent of type 0 makes the list reload every section.
        EventBusUtil.post(new RouterHostEvent(0));
        settle();
        sections(true);
    }

    @Test
    public void searchRecordsTheEventAndOpensSearch() {
        start();
        main.findViewById(R.id.tv_search).performClick();
        // The search click is checked through the analytics log tag before the search page opens.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").toString().contains("yiyang_home_search"));
        next(InBuildingActivity.class);
    }
}
