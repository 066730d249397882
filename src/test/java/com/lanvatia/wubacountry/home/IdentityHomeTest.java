/*
 * Tests IdentityHomeFragment, the first fragment of MainActivity. It has a floating menu of role
 * buttons whose visibility follows the user's mechanisms, a child container showing one page per
 * identity, and preferences recording the chosen identity and the granted area codes. start signs
 * in, runs MainActivity through setup and settles; the controller is kept so tests can pause and
 * resume. Mechanisms come either from the server or directly through onMechanismsLoaded.
 * RouterHostEvent posts trigger reloads: type 1 reloads the user and returns to the villager page,
 * and type 0 fetches the mechanisms again.
 */
package com.lanvatia.wubacountry.home;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.lanvatia.commlib.common.model.eventbean.MechanismEvent;
import com.lanvatia.commlib.common.view.fragment.ConvenientFragment;
import com.lanvatia.commlib.common.view.fragment.ManagerFragment;
import com.lanvatia.commlib.party.view.fragment.PartyFragment;
import com.lanvatia.commlib.publish.view.PublishActivity;
import com.lanvatia.commlib.topnews.view.fragment.TopNewsFragment;
import com.lanvatia.commlib.topnews.view.fragment.WebMasterFragment;
import com.lanvatia.commlib.user.view.activity.LoginActivity;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.core.GroupCodes;
import com.lanvatia.nflib.model.MechanismBean;
import com.lanvatia.nflib.model.eventbean.RouterHostEvent;
import com.lanvatia.nflib.utils.EventBusUtil;
import com.lanvatia.nflib.utils.PreferenceStore;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.home.identity.HomeFragment;
import com.lanvatia.wubacountry.home.identity.IdentityHomeFragment;
import com.lanvatia.wubacountry.villagedoctor.VillageDoctorFragment;
import com.lanvatia.wubacountry.yicun.view.activity.MainActivity;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IdentityHomeFragment on MainActivity's first tab. */
public class IdentityHomeTest extends AppTest {
    /**
     * The order matches the pages array below. Index i writes identity_status (i + 1) % 7, so the
     * villager button, listed last, writes 0.
     */
    private static final int[] ROLES = {R.id.menu_manager, R.id.menu_convenient, R.id.menu_doctor,
            R.id.menu_topnews, R.id.menu_party_manager, R.id.menu_web_master, R.id.menu_cunmin};
    private ActivityController<MainActivity> main;
    private IdentityHomeFragment home;
    private int events;

    @Subscribe
    public void onMechanisms(MechanismEvent event) {
        // Counts the MechanismEvent posts delivered while this test is registered on the EventBus.
        events++;
    }

    private void start(String account) {
        signIn(account);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        home = (IdentityHomeFragment) main.get().fragments[0];
        settle();
    }

    private boolean shown(int id) {
        // Any visibility other than GONE counts as shown, including INVISIBLE.
        return home.getView().findViewById(id).getVisibility() != View.GONE;
    }

    private Fragment identity() {
        return home.getChildFragmentManager().findFragmentById(R.id.fl_container);
    }

    @Test
    public void userWithoutAreaSeesNoMenuButMechanismEventIsPosted() throws Exception {
        EventBusUtil.register(this);
        start("zhaoliu");
        EventBusUtil.unregister(this);
        assertFalse(shown(R.id.menu));
        // One mechanism event is posted even though this user gets no menu.
        assertEquals(1, events);
        // a router event of type 1 reloads the user all the same
        serverData("$.accounts[3].nickname", "赵小六");
        EventBusUtil.post(new RouterHostEvent(1));
        settle();
        assertEquals("赵小六", pref("nickname"));
    }

    @Test
    public void mechanismsTopNewsAndWebMasterShowTheRoles() {
        for (String account : new String[]{"lisi", "zhangsan"}) {
            start(account);
            boolean roles = account.equals("zhangsan");
            assertEquals(roles, shown(R.id.menu));
            for (int id : ROLES) {
                // Only zhangsan gets the role buttons. The villager button shows for every
                // account.
                assertEquals(roles || id == R.id.menu_cunmin, shown(id));
            }
        }
        // These are the preferences left by zhangsan's mechanisms from the last start. Joining
        // them into one string shows every value when any one of them differs.
        assertEquals("5 430621101201 430621101201 430621101201 p4306001 4306 o3 430621101201", pref("manager_area_type")
                + " " + pref("manager_area_code") + " " + pref("convenient_area_code") + " " + pref("villagedoctor_area_code")
                + " " + pref("manager_party_code") + " " + pref("manager_party_area_code") + " " + pref("manager_party_id")
                + " " + pref("topnews_area_code"));
    }

    /**
     * Builds one mechanism for the group code at that index. The "n" and "c" prefixes show whether
     * the stored name came from areaname or cityname.
     */
    private static MechanismBean mechanism(int group, String area) {
        MechanismBean bean = new MechanismBean();
        bean.groupcode = GroupCodes.CODES[group];
        bean.areacode = area;
        bean.areaname = "n" + area;
        bean.cityname = "c" + area;
        return bean;
    }

    private void check(int button, int group, String area, boolean granted) {
        // Replaces the loaded mechanisms with a single one, then checks manager, convenient,
        // doctor and party-manager. Only the tested button may show, and only when the grant is
        // expected. The area code serves as the assertion message.
        home.onMechanismsLoaded(Arrays.asList(mechanism(group, area)));
        for (int i : new int[]{0, 1, 2, 4}) {
            assertEquals(area, granted && ROLES[i] == button, shown(ROLES[i]));
        }
    }

    @Test
    public void roleRulesOfTheMechanismList() {
        start("zhangsan");
        // Each row gives an area code, the expected area type and the name prefix. For example,
        // "4306" must store type 2 and name c4306, while "430621101201" stores type 5 and
        // n430621101201.
        for (String[] m : new String[][]{{"430621101201", "5", "n"}, {"430621101", "4", "n"}, {"430621", "3", "n"}, {"4306", "2", "c"}}) {
            check(R.id.menu_manager, 5, m[0], true);
            assertEquals(m[1] + m[0] + m[2] + m[0], pref("manager_area_type") + pref("manager_area_code") + pref("manager_area_name"));
        }
        // Same group with a different area: the manager button stays hidden, so a grant depends on
        // the area code and not only on the group.
        check(R.id.menu_manager, 5, "430621101202", false);
        check(R.id.menu_convenient, 4, "430621101", false);
        check(R.id.menu_doctor, 8, "430621101202", false);
        check(R.id.menu_party_manager, 7, "4307", false);
        check(R.id.menu_party_manager, 7, "430623101201", true);
        assertEquals("n430623101201", pref("manager_party_area_name"));
        // the top-news grant keeps the menu
        assertTrue(shown(R.id.menu));
    }

    @Test
    public void roleButtonsSwitchIdentityAndReopenRestoresIt() {
        start("zhangsan");
        assertTrue(identity() instanceof HomeFragment);
        FloatingActionMenu menu = (FloatingActionMenu) home.getView().findViewById(R.id.menu);
        Class<?>[] pages = {ManagerFragment.class, ConvenientFragment.class, VillageDoctorFragment.class,
                TopNewsFragment.class, PartyFragment.class, WebMasterFragment.class, HomeFragment.class};
        for (int i = 0; i < ROLES.length; i++) {
            // The menu opens without animation. Idling one second lets its icon change to the
            // cancel icon before the assertion.
            menu.open(false);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(R.mipmap.icon_floating_cancel, shadowOf(menu.getMenuIconView().getDrawable()).getCreatedFromResId());
            home.getView().findViewById(ROLES[i]).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(menu.isOpened());
            assertEquals(R.mipmap.icon_floating_identity, shadowOf(menu.getMenuIconView().getDrawable()).getCreatedFromResId());
            assertEquals(pages[i], identity().getClass());
            // Manager, at i = 0, stores "1"; villager, at i = 6, stores "0".
            assertEquals(String.valueOf((i + 1) % 7), pref("identity_status"));
        }
        // "3" is the value the doctor button stores at i = 2, so starting again restores
        // VillageDoctorFragment.
        PreferenceStore.getInstance().put("identity_status", "3");
        start("zhangsan");
        assertTrue(identity() instanceof VillageDoctorFragment);
    }

    @Test
    public void publishOpensForVerifiedUsersElseSignIn() {
        start("zhangsan");
        // The clickable publish control is the first child of the menu_put container.
        View put = ((ViewGroup) home.getView().findViewById(R.id.menu_put)).getChildAt(0);
        put.performClick();
        next(PublishActivity.class);
        // Once verified is "0", the same click leads to sign-in instead of publishing.
        PreferenceStore.getInstance().put("verified", "0");
        put.performClick();
        next(LoginActivity.class);
    }

    @Test
    public void routerEventReturnsToVillagerAndReloads() {
        start("zhangsan");
        home.getView().findViewById(R.id.menu_manager).performClick();
        // With the mechanisms cleared, the type-1 reload leaves the manager button hidden. The
        // type-0 event then refetches them and brings it back.
        UserInfo.setMechanisms(new ArrayList<MechanismBean>());
        EventBusUtil.post(new RouterHostEvent(1));
        settle();
        assertTrue(identity() instanceof HomeFragment);
        assertEquals("0", pref("identity_status"));
        assertFalse(shown(R.id.menu_manager));
        EventBusUtil.post(new RouterHostEvent(0));
        settle();
        assertTrue(shown(R.id.menu_manager));
    }

    @Test
    public void villagerButtonNamesVillagersOnResume() {
        start("lisi");
        FloatingActionButton villager = (FloatingActionButton) home.getView().findViewById(R.id.menu_cunmin);
        assertEquals("居民", villager.getLabelText());
        UserInfo.setAreaCode("430621101201");
        // The label is chosen again on resume, once the user has an area code.
        main.pause().resume();
        assertEquals("村民", villager.getLabelText());
    }
}
