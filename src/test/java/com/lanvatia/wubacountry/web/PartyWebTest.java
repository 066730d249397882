/*
 * Exercises PartyBuildMainWebActivity by calling its web view clients, its "native" JavaScript
 * bridge, its activity results and EventBus posts directly. It then checks the title, the header,
 * the started intents and the scripts sent to the page. JsLog shadows WebView so that every
 * evaluateJavascript script is appended to a static list instead of being run. open clears that
 * list, starts the page through ActivityNavigator and builds the activity from the intent this
 * queues. It also caches the web view, the view's shadow and the header. js() passes a type number
 * and a JSON string to the bridge and idles the main looper, so any work the handler posts is done
 * before the next assertion.
 */
package com.lanvatia.wubacountry.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lanvatia.commlib.knowall.model.event.RefreshEvent;
import com.lanvatia.commlib.party.model.PartyStatusEvent;
import com.lanvatia.commlib.party.model.eventbean.PartyTabActivityEvent;
import com.lanvatia.commlib.party.model.eventbean.RefreshStaticEvent;
import com.lanvatia.commlib.web.bridge.WebJsBridge;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.common.PageRouter;
import com.lanvatia.nflib.core.AppConfig;
import com.lanvatia.nflib.core.url.InfoUrls;
import com.lanvatia.nflib.model.MechanismBean;
import com.lanvatia.nflib.utils.EventBusUtils;
import com.lanvatia.nflib.utils.SpUtils;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;
import com.lanvatia.wubacountry.partymember.view.activity.PartyBuildMainWebActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The party web page opened with a stand-in server page; the web view's callbacks and the page's
 * bridge calls are driven as the engine would deliver them.
 */
@Config(shadows = PartyWebTest.JsLog.class)
public class PartyWebTest extends AppTest {
    /** Keeps every script the page is given. */
    @Implements(WebView.class)
    public static class JsLog extends ShadowWebView {
        /**
         * Static and shared across tests, so open must clear it. Tests read either the whole list
         * right after opening or only its last entry.
         */
        static final List<String> js = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Records the script and never invokes the callback, so nothing in the page receives a
            // JavaScript result.
            js.add(script);
        }
    }

    private String url;
    private PartyBuildMainWebActivity page;
    private WebView view;
    private ShadowWebView web;
    private HeaderView header;

    /**
     * A null account opens the page without signing in and skips the wait. Otherwise the page is
     * used only once the dangyuanrenzhen int preference holds a value other than -1.
     */
    private void open(String account) {
        if (account != null) {
            signIn(account);
        }
        JsLog.js.clear();
        url = AppConfig.webHost + "dangjian";
        ActivityNavigator.startPartyBuildWeb(PageRouter.appContext(), url, "党建");
        // ActivityNavigator only queues the start intent. Building the activity from that intent
        // with setup() runs create, start and resume, so the views exist afterwards.
        page = Robolectric.buildActivity(PartyBuildMainWebActivity.class, next(PartyBuildMainWebActivity.class)).setup().get();
        view = (WebView) ((ViewGroup) page.findViewById(R.id.web_container)).getChildAt(0);
        web = Shadow.extract(view);
        header = page.findViewById(R.id.header);
        if (account != null) {
            await(() -> SpUtils.getInstance().getInt("dangyuanrenzhen", -1) != -1);
        }
    }

    private static Intent next() {
        // Removes and returns the next intent started from the application, or null when none is
        // queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String title() {
        return text(page, R.id.txt_header_title);
    }

    private void js(int type, String json) {
        ((WebJsBridge) web.getJavascriptInterface("native")).call(type, json);
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        page.findViewById(id).performClick();
    }

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String shared() {
        // Unwraps a chooser intent, because the shared text sits in the inner intent stored under
        // EXTRA_INTENT.
        return next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static String lastJs() {
        // Throws when no script has been recorded.
        return JsLog.js.get(JsLog.js.size() - 1);
    }

    @Test
    public void pageLoadsShowsItsTitleAndGoesBack() {
        open(null);
        assertEquals(url, web.getLastLoadedUrl());
        // The two scripts sent while opening, in this order. Any other script sent during setup
        // makes this assertion fail.
        assertEquals(Arrays.asList("initComment()", "ajaxFriendInfo()"), JsLog.js);
        // The clients are called by hand. onPageStarted shows the loading title, onPageFinished
        // clears it, and onReceivedTitle sets the page's own title.
        web.getWebViewClient().onPageStarted(view, url, null);
        assertEquals("加载中", title());
        web.getWebViewClient().onPageFinished(view, url);
        assertEquals("", title());
        web.getWebChromeClient().onReceivedTitle(view, "dangjian");
        assertEquals("dangjian", title());
        // With two history entries, the first back press goes back inside the web view to url
        // instead of finishing. The second back press, with one entry left, finishes the activity.
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "/2");
        click(R.id.txt_header_left);
        assertEquals(url, view.getUrl());
        assertTrue(!page.isFinishing());
        click(R.id.txt_header_left);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageCallsReachTheirCases() {
        open("zhangsan");
        // 评论栏
        js(38, "{param:{infoId:'i1',commentTotal:'3',title:'清水村',subhead:'大会'}}");
        assertEquals(View.VISIBLE, page.findViewById(R.id.reply_menu).getVisibility());
        assertEquals("评论 3", text(page, R.id.iv_comment_index));
        click(R.id.tv_reply_share);
        // The shared text ends with the info url built from the infoId given in the comment bar
        // call.
        assertTrue(shared().endsWith(InfoUrls.getInfoUrl("i1")));
        // 别名和分享
        js(10, "{alias:'huodongDetailShare'}");
        js(29, "{title:'植树',content:'周六',imageurl:'',shareurl:'hd/1'}");
        assertEquals("分享", header.getRightSecondText());
        click(R.id.txt_header_right);
        // A relative shareurl is prefixed with AppConfig.shareHost.
        assertTrue(shared().endsWith(AppConfig.shareHost + "hd/1"));
        // 报名
        js(34, "{id:'a2'}");
        await(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful sign-up reloads the page once. Reload counts add up across this test, which
        // is why a later check expects 2.
        assertEquals(1, web.getReloadInvocations());
        // 链接
        js(52, "{url:'web:party/x'}");
        // A url starting with web: has that prefix replaced by AppConfig.webHost, so web:party/x
        // becomes webHost followed by party/x.
        assertEquals(AppConfig.webHost + "party/x", next().getStringExtra("url"));
        js(52, "{url:'/forum/list?id=1'}");
        // A url without that prefix opens InBuildingActivity, and so does call 16.
        next(InBuildingActivity.class);
        js(16, "{}");
        next(InBuildingActivity.class);
        // 党员功能
        js(23, "{}");
        // The script is built with u1, the user id the later scripts also carry for this account.
        assertEquals("myStatistic(u1)", lastJs());
        js(19, "{}");
        next(InBuildingActivity.class);
        // 编辑、删除
        js(10, "{alias:'editCommon'}");
        // The editCommon alias asks the page for its author id through getNewInfoUserId().
        assertEquals("getNewInfoUserId()", lastJs());
        // The reply's author id u1 matches the current user, so the right header button opens a
        // menu instead of a single action.
        js(15, "{adduserid:'u1',circleId:'i1',areaCode:'430621101201'}");
        click(R.id.txt_header_right);
        popup().findViewById(R.id.txt_menu1).performClick();
        // After menu1, the page's info id reply opens InBuildingActivity.
        js(13, "{id:'i1'}");
        next(InBuildingActivity.class);
        click(R.id.txt_header_right);
        popup().findViewById(R.id.txt_menu2).performClick();
        // menu2 asks for the info id again, and the reply then opens the delete dialog.
        assertEquals("getInfoId()", lastJs());
        // History is pushed so that the goBack after deleting has an entry to return to.
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "/i1");
        js(13, "{id:'i1'}");
        ((android.support.v4.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("deletefragment"))
                .getView().findViewById(R.id.btn_dialog_confirm).performClick();
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting goes back once and reloads, which brings the reload count to 2 together with
        // the sign-up reload.
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(2, web.getReloadInvocations());
        // 屏蔽
        UserInfo.setMechanisms(JSON.parseArray("[{groupcode:'bianminguanliyuan',areacode:'430621101201'}]", MechanismBean.class));
        js(15, "{adduserid:'u2',circleId:'i2',areaCode:'430621101201'}");
        assertEquals("屏蔽", header.getRightSecondText());
        click(R.id.txt_header_right);
        await(() -> "屏蔽成功".equals(ShadowToast.getTextOfLatestToast()));
        // Masking finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void memberInfoReplacesTheStoredOne() throws Exception {
        // Clears the parent party member in the server data before signing in. The stored member
        // id and party code must then be replaced, not kept from the old value.
        serverData("$.accounts[0].party.parentPartyMember", null);
        SpUtils.getInstance().putString("partyCode", "old");
        open("zhangsan");
        assertEquals("pm1 p4306001", SpUtils.getInstance().getString("partymemberid", "") + " " + SpUtils.getInstance().getString("partyCode", ""));
        // no member record at all
        open("lisi");
        settle();
        // For an account with no member record, both keys are stored as empty strings. If they
        // were removed instead, the default "-" would show.
        assertEquals(" ", SpUtils.getInstance().getString("partymemberid", "-") + " " + SpUtils.getInstance().getString("partyCode", "-"));
    }

    @Test
    public void yearPopupQueriesTheChosenYear() {
        open(null);
        js(10, "{alias:'partyHuodongStatistic'}");
        // The title opens a year popup once the page alias is partyHuodongStatistic.
        click(R.id.txt_header_title);
        ((ListView) popup()).performItemClick(null, 1, 1);
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals(year + "年度", title());
        assertEquals("queryAgain(" + year + ")", lastJs());
    }

    @Test
    public void eventsReachThePage() {
        open("lisi");
        RefreshEvent refresh = new RefreshEvent();
        // A RefreshEvent without argStr1 reloads the page. Once argStr1 is set, the same event
        // loads that url instead.
        EventBusUtils.post(refresh);
        assertEquals(1, web.getReloadInvocations());
        refresh.argStr1 = url + "/new";
        EventBusUtils.post(refresh);
        assertEquals(url + "/new", web.getLastLoadedUrl());
        RefreshStaticEvent stat = new RefreshStaticEvent();
        // argStr1 goes into the script as it is, quotes included, so '4306' gives
        // ajaxShowMessage('4306',1,2).
        stat.argStr1 = "'4306'";
        stat.arg1 = 1;
        stat.arg2 = 2;
        EventBusUtils.post(stat);
        assertEquals("ajaxShowMessage('4306',1,2)", lastJs());
        PartyTabActivityEvent tab = new PartyTabActivityEvent();
        tab.tab = 2;
        EventBusUtils.post(tab);
        assertEquals("ajaxTabInfo(2)", lastJs());
        PartyStatusEvent status = new PartyStatusEvent();
        status.activity = page;
        // The sticky status event is handled and then removed, so no sticky event of this type is
        // left.
        EventBusUtils.postSticky(status);
        next(InBuildingActivity.class);
        assertNull(org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(PartyStatusEvent.class));
    }

    @Test
    public void activityResultsActAsWritten() {
        open("zhangsan");
        js(25, "{societyId:'s1',societyName:'协会'}");
        // receiveResult finds the request code of this started intent and delivers each result
        // code in turn. 13 clears the session and reloads, and 2, 3 and 5 each call a page script
        // with the user id. 4 opens InBuildingActivity, and 26 goes back.
        Intent society = next();
        shadowOf(page).receiveResult(society, 13, null);
        assertEquals("clearSession()", lastJs());
        assertEquals(1, web.getReloadInvocations());
        shadowOf(page).receiveResult(society, 2, null);
        assertEquals("onlineEducationPage(u1)", lastJs());
        shadowOf(page).receiveResult(society, 3, null);
        assertEquals("partyOpenPage(u1)", lastJs());
        shadowOf(page).receiveResult(society, 5, null);
        assertEquals("noticePage(u1)", lastJs());
        shadowOf(page).receiveResult(society, 4, null);
        next(InBuildingActivity.class);
        // Three entries, so result 26 is seen to return to url, two steps back, and not just one
        // step.
        web.pushEntryToHistory(url);
        web.pushEntryToHistory(url + "/2");
        web.pushEntryToHistory(url + "/3");
        shadowOf(page).receiveResult(society, 26, null);
        assertEquals(url, view.getUrl());
        final Uri[][] picked = {null};
        // The page keeps this chooser callback. A later RESULT_OK carrying a data uri hands that
        // uri to it as a one-element array.
        web.getWebChromeClient().onShowFileChooser(view, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, new WebChromeClient.FileChooserParams() {
            public int getMode() { return 0; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        Uri file = Uri.parse("content://media/1");
        // next() here is the file chooser intent that onShowFileChooser started.
        shadowOf(page).receiveResult(next(), Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
    }
}
