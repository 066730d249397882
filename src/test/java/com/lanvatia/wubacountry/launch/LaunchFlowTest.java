/*
 * Covers launches after the first one, the welcome and sign-in pages, the account authenticator
 * and provider, and scheme links. @Before clears the first-open flag so AppStartActivity takes the
 * later-launch path. launcher builds that activity from a launcher intent. width detects a loaded
 * image by its bitmap, frames steps a paused frame clock, and started peeks at the next start
 * without removing it. Opened pages are checked with next from AppTest.
 */
package com.lanvatia.wubacountry.launch;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvatia.commlib.common.view.activity.WebUrlActivity;
import com.lanvatia.commlib.user.view.activity.LoginActivity;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.common.UserManager;
import com.lanvatia.nflib.config.ApiUrls;
import com.lanvatia.nflib.core.AppData;
import com.lanvatia.nflib.net.UserSession;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.stub.StubServer;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.SchameFilterActivity;
import com.lanvatia.wubacountry.common.service.AccountProvider;
import com.lanvatia.wubacountry.common.service.AuthenticationService;
import com.lanvatia.wubacountry.yicun.view.activity.AdSplashActivity;
import com.lanvatia.wubacountry.yicun.view.activity.AppStartActivity;
import com.lanvatia.wubacountry.yicun.view.activity.AppWelcomeActivity;
import com.lanvatia.wubacountry.yicun.view.activity.GuideActivity;
import com.lanvatia.wubacountry.yicun.view.activity.MainActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Later launches (StartAppTest follows the first), sign-in, the account components, scheme links.
public class LaunchFlowTest extends AppTest {

    @Before
    public void laterLaunch() {
        PreferenceUtil.setFirstOpen(false);
    }

    static ActivityController<AppStartActivity> launcher() {
        return Robolectric.buildActivity(AppStartActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    static int width(Activity activity, int id) {
        Drawable image = ((ImageView) activity.findViewById(id)).getDrawable();
        // A drawable that is not a bitmap, or none at all, counts as 0. Awaiting a positive width
        // therefore waits for the image to finish loading.
        return image instanceof BitmapDrawable ? ((BitmapDrawable) image).getBitmap().getWidth() : 0;
    }

    // Runs the paused frame clock a frame at a time, leaving the answers time to arrive.
    static void frames(Callable<Boolean> until) throws Exception {
        for (int i = 0; !until.call(); i++) {
            // The limit is 400 frames of 16 ms each, about 6.4 s of frame time. The 10 ms real
            // sleep gives background responses time to be delivered.
            assertTrue(i < 400);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    static boolean started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    @Test
    public void adOffShowsCachedImageOpensWelcomeAndRefreshesIt() {
        // With ads turned off, the cached start_up list supplies the image shown right away. After
        // that, the stored list is replaced by the server's.
        PreferenceUtil.getInstance().putInt("ad_switch", 0);
        PreferenceUtil.getInstance().putString("start_up", "[\"" + ApiUrls.host + "files/old.png\"]");
        AppStartActivity start = launcher().setup().get();
        next(AppWelcomeActivity.class);
        assertTrue(start.isFinishing());
        // The cached image decodes 16 pixels wide, which shows the old URL was loaded before the
        // list was refreshed.
        await(() -> width(start, R.id.iv_start) == 16);
        await(() -> pref("start_up").equals("[\"" + ApiUrls.host + "files/start.png\"]"));
    }

    @Test
    public void signedInUserGoesToMainFromStartGuideAndSplash() {
        PreferenceUtil.getInstance().putInt("ad_switch", 0);
        signIn("zhangsan");
        // For a signed-in user, the start page, the guide button and the splash's skip all lead to
        // MainActivity.
        launcher().setup();
        next(MainActivity.class);
        Activity guide = open(GuideActivity.class);
        guide.findViewById(R.id.bt_start).performClick();
        next(MainActivity.class);
        Activity splash = Robolectric.buildActivity(AdSplashActivity.class).create().get();
        splash.findViewById(R.id.tv_skip).performClick();
        next(MainActivity.class);
    }

    @Test
    public void launcherCopyOverARunningTaskFinishesAtOnce() {
        ActivityController<AppStartActivity> copy = launcher();
        // A launcher copy that is not the task root finishes during onCreate.
        shadowOf(copy.get()).setIsTaskRoot(false);
        assertTrue(copy.create().get().isFinishing());
    }

    @Test
    public void adOpensSplashWhichOpensAdOnTapAndWelcomeAfterFade() throws Exception {
        // With the choreographer paused, the fade and other animations move forward only when
        // frames runs the clock.
        ShadowChoreographer.setPaused(true);
        AppStartActivity start = launcher().setup().get();
        frames(() -> started(start));
        Intent ad = next(AdSplashActivity.class);
        assertEquals(ApiUrls.host + "files/ad1.png", ad.getStringExtra("imgUrl"));
        assertEquals("ad1", ad.getStringExtra("id"));
        Activity splash = Robolectric.buildActivity(AdSplashActivity.class, ad).setup().get();
        assertEquals("青禾", ((TextView) splash.findViewById(R.id.tv_app)).getText().toString());
        assertTrue(width(splash, R.id.iv_app) > 0);
        // The ad image must be loaded before tapping it opens the ad's web page.
        frames(() -> width(splash, R.id.iv_ad_img) > 0);
        splash.findViewById(R.id.iv_ad_img).performClick();
        frames(() -> started(splash));
        assertEquals(ApiUrls.host + "web/ad/1.html", next(WebUrlActivity.class).getStringExtra("url"));
        // After the tap, the fade still completes and opens the welcome page.
        frames(() -> started(splash));
        next(AppWelcomeActivity.class);
    }

    @Test
    public void adAnsweredAfterTheFadeOpensNothing() {
        // the stand-in server answers only once the fade has opened the next page and the page is gone
        synchronized (StubServer.class) {
            // Holding StubServer's class lock keeps its answers back until this page has gone
            // through destroy.
            ActivityController<AppStartActivity> start = launcher().setup();
            next(AppWelcomeActivity.class);
            start.pause().stop().destroy();
        }
        settle();
        // Nothing has started by the time the late answer is delivered.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void welcomeOpensMainThenRegisterOrSignIn() {
        Activity welcome = open(AppWelcomeActivity.class);
        // The latest started comes first.
        welcome.findViewById(R.id.bt_toRegist).performClick();
        // Register and sign-in each start MainActivity and then their own page on top. Reading the
        // newest first gives the page, then MainActivity.
        next(InBuildingActivity.class);
        next(MainActivity.class);
        welcome.findViewById(R.id.bt_tologin).performClick();
        next(LoginActivity.class);
        next(MainActivity.class);
        welcome.findViewById(R.id.tv_toMain).performClick();
        next(MainActivity.class);
    }

    static void login(Activity page, String account) {
        ((EditText) page.findViewById(R.id.et_account)).setText(account);
        page.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void signInRefusesEmptyAndUnknownThenKeepsUserEverywhere() {
        Activity page = open(LoginActivity.class);
        // A blank account is refused with the same toast as an empty one.
        login(page, " ");
        await(() -> "请输入账号".equals(ShadowToast.getTextOfLatestToast()));
        login(page, "nobody");
        await(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        login(page, "zhangsan");
        await(page::isFinishing);
        // A successful sign-in stores the user id, account and area code in every holder that
        // other screens read.
        assertEquals(Arrays.asList("u1", "zhangsan", "430621101201", "430621101201"), Arrays.asList(
                UserManager.getUserId(), UserInfo.getAccount(), AppData.getAreaPathCode(), UserSession.areaCode));
    }

    @Test
    public void addAccountOpensSignInWhichAnswersTheAccountManager() throws Exception {
        // Held by the account manager, the authenticator's caller.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // Timing service creation shows that onCreate returns quickly instead of blocking.
        long begun = System.nanoTime();
        ServiceController<AuthenticationService> service = Robolectric.buildService(AuthenticationService.class,
                new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)).create();
        // creating the service doesn't hold up the main thread
        assertTrue(System.nanoTime() - begun < TimeUnit.SECONDS.toNanos(4));
        Bundle[] answers = new Bundle[2];
        // The binder from onBind is wrapped as an IAccountAuthenticator and called with the app's
        // account type.
        IAccountAuthenticator.Stub.asInterface(service.get().onBind(service.getIntent())).addAccount(
                new IAccountAuthenticatorResponse.Stub() {
                    public void onResult(Bundle value) {
                        // The first result goes in slot 0 and the second in slot 1: first the
                        // sign-in intent, then the account chosen there.
                        answers[answers[0] == null ? 0 : 1] = value;
                    }

                    public void onRequestContinued() {
                    }

                    public void onError(int code, String message) {
                    }
                }, "com.lanvatia.wubacountry", null, null, new Bundle());
        Intent signIn = answers[0].getParcelable(AccountManager.KEY_INTENT);
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        // Signing in on the page opened from the returned intent answers the pending authenticator
        // response.
        login(Robolectric.buildActivity(LoginActivity.class, signIn).setup().get(), "lisi");
        await(() -> answers[1] != null);
        assertEquals("lisi", answers[1].getString(AccountManager.KEY_ACCOUNT_NAME));

        ContentProviderClient provider = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(AccountProvider.DATA_URI);
        // The provider returns no cursor for a query and reports zero deleted rows.
        assertNull(provider.query(AccountProvider.DATA_URI, null, null, null, null));
        assertEquals(0, provider.delete(AccountProvider.DATA_URI, null, null));
        provider.close();
    }

    static Activity openLink(String link) {
        return Robolectric.buildActivity(SchameFilterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    @Test
    public void schemeLinkHandsItsPathToARouterAndFinishes() {
        ARouter.openLog();
        assertTrue(openLink("wubacountry://app/user/about").isFinishing());
        // ARouter's log shows which path the scheme link handed it.
        assertTrue(ShadowLog.getLogsForTag("ARouter::").stream().anyMatch(log -> log.msg.contains("[/user/about]")));
        // A link with no path also finishes the filter activity.
        assertTrue(openLink("wubacountry://app").isFinishing());
    }
}
