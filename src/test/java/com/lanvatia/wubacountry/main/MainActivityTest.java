/*
 * Exercises MainActivity under Robolectric, with a Geocoder shadow that answers any coordinates
 * with one fixed city and district. Each test calls start(). It sets up the activity, subscribes
 * this test to the event bus, runs pending main-thread work and clears launches made during setup.
 * After that, opened() only reports intents caused by the test's own clicks or messages. put()
 * writes the userid, areacode and areaid preferences whose presence the activity checks. send()
 * dispatches a message code, runs delayed work and draws one frame before a fragment or the drawer
 * is checked. stop() unsubscribes after each test.
 */
package com.lanvatia.wubacountry.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatia.commlib.common.model.eventbean.MessageDotEvent;
import com.lanvatia.commlib.common.model.eventbean.RefreshToTopEvent;
import com.lanvatia.commlib.common.view.activity.WebUrlActivity;
import com.lanvatia.commlib.common.view.fragment.VillageFragment;
import com.lanvatia.commlib.question.view.fragment.QuestionFragment;
import com.lanvatia.commlib.user.view.activity.LoginActivity;
import com.lanvatia.commlib.user.view.activity.ModifyRealNameActivity;
import com.lanvatia.nflib.core.AppData;
import com.lanvatia.nflib.message.MessageDispatcher;
import com.lanvatia.nflib.model.NfAddress;
import com.lanvatia.nflib.model.eventbean.LocationGetInfo;
import com.lanvatia.nflib.model.eventbean.RouterHostEvent;
import com.lanvatia.nflib.net.UserSession;
import com.lanvatia.nflib.utils.EventBusUtil;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.home.identity.IdentityHomeFragment;
import com.lanvatia.wubacountry.yicun.model.eventbean.IndexAddressEvent;
import com.lanvatia.wubacountry.yicun.view.activity.About;
import com.lanvatia.wubacountry.yicun.view.activity.MainActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;


import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@Config(shadows = MainActivityTest.Geo.class)
public class MainActivityTest extends AppTest {
    /**
     * Every bus event received since the last clear, searched by type in posted().
     */
    private final List<Object> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Reports Geocoder as present and returns one address with a fixed locality and sub-locality,
     * so the location lookup gives the same result every run.
     */
    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("岳阳市");
            address.setSubLocality("岳阳县");
            return Collections.singletonList(address);
        }
    }

    /**
     * Subscribing to Object records every event type posted while this test is registered.
     */
    @Subscribe
    public void on(Object event) {
        events.add(event);
    }

    @After
    public void stop() {
        EventBusUtil.unregister(this);
    }

    private void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Registration follows setup, so events posted while the activity starts are not recorded.
        EventBusUtil.register(this);
        ShadowLooper.idleMainLooper();
        // Clearing launches queued during setup keeps opened() from reporting a screen the test
        // did not open.
        shadowOf(app()).clearNextStartedActivities();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void put(String key, String value) {
        PreferenceUtil.getInstance().putString(key, value);
    }

    private static String opened() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        // Gives the class name for explicit intents and the action for implicit ones such as the
        // settings screen. Returns null when nothing was started.
        return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
    }

    private String click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
        return opened();
    }

    /**
     * Children of tabbar_container in bar order. Index 0 shows the home fragment, 1 is discover, 2
     * is the village tab, 3 is question, and 4 carries an unread dot.
     */
    private View tab(int index) {
        return ((ViewGroup) main.findViewById(R.id.tabbar_container)).getChildAt(index);
    }

    private void shows(Class<?> type) {
        assertTrue(type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fl_container)));
    }

    private void send(int code) {
        MessageDispatcher.getInstance().send(code);
        // One simulated second runs handlers that the message schedules with a delay.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // a frame lets the drawer settle
        main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    private boolean posted(Class<?> type) {
        return events.stream().anyMatch(type::isInstance);
    }

    @Test
    public void tabsShowTheirFragmentsAndTheCurrentTabScrollsToTop() {
        start();
        assertEquals(5, ((ViewGroup) tab(0).getParent()).getChildCount());
        shows(IdentityHomeFragment.class);
        click(tab(2));
        shows(VillageFragment.class);
        assertTrue(tab(2).isSelected() && !tab(0).isSelected());
        // Clicking the tab that is already selected keeps its page and asks it to scroll to the
        // top through a RefreshToTopEvent.
        click(tab(2));
        assertTrue(posted(RefreshToTopEvent.class));
    }

    @Test
    public void questionTabAsksForWhatIsMissingAndDiscoverIsRecorded() {
        start();
        // The question tab checks userid, then areacode, then areaid, and each missing one opens
        // its own screen while the home fragment stays. Once all three are present nothing is
        // launched (null) and the question page shows.
        assertEquals(LoginActivity.class.getName(), click(tab(3)));
        put("userid", "u4");
        assertEquals(InBuildingActivity.class.getName(), click(tab(3)));
        put("areacode", "430621101");
        assertEquals(ModifyRealNameActivity.class.getName(), click(tab(3)));
        shows(IdentityHomeFragment.class);
        put("areaid", "430621101");
        assertNull(click(tab(3)));
        shows(QuestionFragment.class);
        click(tab(1));
        // Opening discover is detected only through the analytics log line under the MobclickAgent
        // tag.
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> "event faxian".equals(l.msg)));
    }

    private int centre() {
        // Samples one pixel of the centre icon's bitmap so the test can tell its normal and
        // highlighted images apart.
        return ((RoundedDrawable) ((RoundedImageView) main.findViewById(R.id.ic_center)).getDrawable()).getSourceBitmap().getPixel(20, 20);
    }

    @Test
    public void centreButtonOpensTheVillageTabOnceAnAreaIsSaved() {
        start();
        int normal = centre();
        // Without an areaid, the centre button opens the in-building page instead of switching
        // tabs.
        assertEquals(InBuildingActivity.class.getName(), click(main.findViewById(R.id.ic_center)));
        put("areaid", "430621101201");
        click(main.findViewById(R.id.ic_center));
        shows(VillageFragment.class);
        // The icon changes while the village tab shows and returns to normal once another tab is
        // picked.
        assertNotEquals(normal, centre());
        click(tab(0));
        assertEquals(normal, centre());
    }

    @Test
    public void backTwiceWithinASecondExits() throws Exception {
        start();
        // The first press only shows the exit toast and starts a one-second window.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        // Sleeping 1.1 s of real time lets that window lapse, so the next press counts as a first
        // press again and does not finish.
        Thread.sleep(1100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // Elsewhere 10038 switches to VillageFragment. Once finishing, the activity keeps the home
        // fragment.
        send(10038);
        shows(IdentityHomeFragment.class);
    }

    private String popup() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown since the last reset.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void rankPopupShowsOnceAMonthThenTheAdOnce() throws Exception {
        // Three starts in a row: the first shows the monthly rank message, the second shows the ad
        // and saves its id, and the third shows nothing. Resetting ShadowAlertDialog between
        // starts keeps popup() from returning the previous run's dialog.
        signIn("zhangsan");
        start();
        await(() -> popup() != null);
        assertTrue(popup(), popup().matches("张三获得\\d+年\\d+月平台活跃指数全市第\\d+名"));
        ShadowAlertDialog.reset();
        start();
        await(() -> popup() != null);
        assertEquals("弹窗：便民服务", popup());
        assertEquals("ad2", pref("ad_record_id"));
        ShadowAlertDialog.reset();
        start();
        settle();
        assertNull(popup());
    }

    @Test
    public void grantedLocationLooksUpTheCityAndDistrict() {
        LocationManager manager = app().getSystemService(LocationManager.class);
        String network = LocationManager.NETWORK_PROVIDER;
        // An enabled network provider with a last known location lets the activity get a position
        // once permission is granted.
        shadowOf(manager).setProviderEnabled(network, true);
        shadowOf(manager).setLastKnownLocation(network, new Location(network));
        start();
        // Grants whatever the activity last asked for, then replays the result with all zeros,
        // which equal PERMISSION_GRANTED.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        shadowOf(app()).grantPermissions(asked);
        main.onRequestPermissionsResult(0, asked, new int[asked.length]);
        await(() -> posted(LocationGetInfo.class));
        // the city lookup runs beside the district's
        settle();
        // The shadow's fixed locality and sub-locality map to district 430621 and city 4306, and
        // the city code is saved under two keys.
        assertEquals("430621", AppData.position.districtCode);
        assertEquals("4306", pref("cityid"));
        assertEquals("4306", pref("location_city_code"));
        // a destroyed page lets go of the locator and of its messages
        put("userid", "u1");
        controller.pause().stop().destroy();
        assertTrue(shadowOf(manager).getRequestLocationUpdateListeners().isEmpty());
        MessageDispatcher.getInstance().send(10043);
        ShadowLooper.idleMainLooper();
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT));
    }

    @Test
    public void notificationsOffOfferTheSettings() {
        // With notifications off, startup shows a dialog whose confirm button launches the app
        // notification settings by action.
        shadowOf(app().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        start();
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm);
        assertEquals("去修改", confirm.getText().toString());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, click(confirm));
    }

    @Test
    public void userInfoIsSavedAndAFrozenUserSignedOut() {
        signIn("zhangsan");
        // The cleared nickname is expected to be filled from the user info fetched at start,
        // together with the home-town name.
        put("nickname", "");
        start();
        settle();
        assertEquals("张三", AppData.getUserName());
        assertEquals("湖南省岳阳市岳阳县荣家湾镇清水村", pref("home_town_name"));
        // This account is answered as frozen, so start signs the user out and leaves the
        // frozen-user toast.
        signIn("wangwu");
        start();
        await(() -> !AppData.isLogin());
        assertEquals("该用户已被冻结", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messageCodesSwitchTabsPostDotsAndToggleTheDrawer() {
        start();
        send(10038);
        shows(VillageFragment.class);
        send(10006);
        shows(IdentityHomeFragment.class);
        send(10038);
        send(10039);
        shows(IdentityHomeFragment.class);
        // events is cleared for each code so that a leftover MessageDotEvent cannot satisfy the
        // check.
        for (int code : new int[]{10000, 10002, 10007, 10008, 10009, 10010, 10012, 10017, 10022, 10036, 10037}) {
            events.clear();
            send(code);
            assertTrue(posted(MessageDotEvent.class));
        }
        // Without a userid, 10043 opens LoginActivity; with one, each send toggles the left
        // drawer.
        send(10043);
        assertEquals(LoginActivity.class.getName(), opened());
        put("userid", "u1");
        send(10043);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        send(10043);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        put("areacode", "430621101201");
        // 10020 reloads the area code from preferences into UserSession and posts a
        // RouterHostEvent.
        send(10020);
        assertEquals("430621101201", UserSession.areaCode);
        assertTrue(posted(RouterHostEvent.class));
    }

    @Test
    public void signOutMessagesClearTheUserAndReturnToTheFirstTab() {
        start();
        // Each round signs in again and moves to the village tab, so the return to the home
        // fragment can be seen. 10015 and 10021 sign out at once. 10023 first shows a dialog and
        // signs out only when it is confirmed.
        for (int code : new int[]{10015, 10021, 10023}) {
            put("userid", "u1");
            send(10038);
            events.clear();
            send(code);
            if (code == 10023) {
                assertTrue(AppData.isLogin());
                click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
            }
            assertFalse(AppData.isLogin());
            shows(IdentityHomeFragment.class);
            assertTrue(posted(MessageDotEvent.class));
        }
        assertEquals("该用户已被冻结", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultsAndNewIntentsAreHandedOn() {
        start();
        // Request 1 with result type 1 opens the returned string in WebUrlActivity. Request 1001
        // with an address posts IndexAddressEvent, and a new intent carrying a type path opens the
        // page for that path.
        shadowOf(main).callOnActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result_type", 1).putExtra("result_string", "http://a/b"));
        assertEquals(WebUrlActivity.class.getName(), opened());
        shadowOf(main).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("address", new NfAddress.Address()));
        assertTrue(posted(IndexAddressEvent.class));
        controller.newIntent(new Intent().putExtra("type", "/user/about").putExtra("id", "1"));
        assertEquals(About.class.getName(), opened());
    }

    @Test
    public void drawerFollowsSignInAndDotsFollowUnreadState() {
        start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer stays locked closed without a userid. Pause and resume make the activity
        // check again and unlock it.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
        put("userid", "u1");
        controller.pause().resume();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));
        main.onMessageDotChanged(true, 4);
        // Child 1 of the last tab is its unread dot, made visible by onMessageDotChanged(true, 4).
        View dot = ((ViewGroup) tab(4)).getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // A down event and an up event 200 ms later at the same point make a tap on the dot, which
        // hides it and posts a MessageDotEvent.
        dot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        dot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 0, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, dot.getVisibility());
        assertTrue(posted(MessageDotEvent.class));
    }
}
