/*
 * Covers small screens and helpers, each opened alone with open() or hosted in a bare
 * FragmentActivity from host(). next(Activity) waits until the given activity has started
 * something and returns that intent, so navigation checks read whatever the code under test
 * launched. titledAndClosing checks a header title, then checks that the header's left button
 * finishes the page. heard collects listener callbacks in order, so the update dialog and tab
 * container tests can compare the whole sequence at the end.
 */
package com.lanvatia.wubacountry.misc;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

import com.lanvatia.commlib.dowork.view.activity.SeeApplyActivity;
import com.lanvatia.nflib.config.ApiUrls;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.stub.StubServer;
import com.lanvatia.wubacountry.AppTest;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.chat.activity.ConversationListActivity;
import com.lanvatia.wubacountry.common.ActivityNavigator;
import com.lanvatia.wubacountry.common.CascadeOptions;
import com.lanvatia.wubacountry.widget.TabContainer;
import com.lanvatia.wubacountry.widget.UpdateDialog;
import com.lanvatia.wubacountry.yicun.view.activity.About;
import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MiscTest extends AppTest {
    private final List<String> heard = new ArrayList<>();

    private static Activity host() {
        return open(FragmentActivity.class);
    }

    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    private static Intent next(Activity a) {
        Intent[] next = {null};
        // The intent is kept inside the condition because getNextStartedActivity removes it from
        // the queue, so a second call after the wait would miss it.
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void titledAndClosing(Activity page, String title) {
        assertEquals(title, text(page.findViewById(R.id.txt_header_title)));
        page.findViewById(R.id.txt_header_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTitleAndVersionCopiesAndCloses() {
        About about = open(About.class);
        assertEquals("版本：v1.0.0", text(about.findViewById(R.id.about_version)));
        // A long press copies the content text to the clipboard and confirms with a toast.
        about.findViewById(R.id.tv_content).performLongClick();
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Activity.CLIPBOARD_SERVICE);
        assertEquals(text(about.findViewById(R.id.tv_content)), clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        titledAndClosing(about, "关于青禾");
        // A title extra replaces the default header title.
        titledAndClosing(open(About.class, "title", "关于我们"), "关于我们");
    }

    @Test
    public void aboutCallDialsTheCityServiceCentreFromAWeekLongCache() {
        About about = open(About.class);
        // With a host path that StubServer has no route for, the dictionary request fails and its
        // message is shown as a toast instead of dialling.
        ApiUrls.setHost(StubServer.start() + "x/");
        about.findViewById(R.id.txt_call).performClick();
        await(() -> "没有这个接口 x/dictionary".equals(ShadowToast.getTextOfLatestToast()));
        ApiUrls.setHost(StubServer.start());
        about.findViewById(R.id.txt_call).performClick();
        // The dial comes from an async dictionary request, so the wait in next() is needed here.
        Intent dial = next(about);
        assertEquals(Intent.ACTION_DIAL + " tel:0730-8888123", dial.getAction() + " " + dial.getDataString());
        // A different citycode yields another number, so the dialled number depends on the saved
        // city. Here idling the main looper is enough before reading the launch.
        PreferenceUtil.getInstance().putString("citycode", "4307");
        about.findViewById(R.id.txt_call).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("tel:0736-7777123", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void inBuildingPageOpensForAbsentPagesAndGoesBack() {
        Activity host = host();
        ActivityNavigator.startInBuilding(host);
        // The in-building page is rebuilt from the intent startInBuilding issued. SeeApplyActivity
        // opens with the same title.
        titledAndClosing(Robolectric.buildActivity(InBuildingActivity.class, next(host)).setup().get(), "栏目建设中");
        titledAndClosing(open(SeeApplyActivity.class), "栏目建设中");
    }

    @Test
    public void conversationListClosesByIconAndBackKey() {
        titledAndClosing(open(ConversationListActivity.class), "私信");
        ConversationListActivity list = open(ConversationListActivity.class);
        // Back is also handled in onKeyUp, not only through the header icon.
        list.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(list.isFinishing());
    }

    @Test
    public void updateDialogDrivesItsProgressButtonAndClosesByMode() {
        Activity host = host();
        // With false the dialog has a close button, and that button dismisses it without finishing
        // the host.
        UpdateDialog dialog = new UpdateDialog(host, false);
        dialog.setStartListener(() -> heard.add("start"));
        dialog.setCompleteListener(() -> heard.add("complete"));
        dialog.setCloseListener(() -> heard.add("close"));
        dialog.show();
        dialog.setVersionText("v2");
        dialog.setTipText("tip");
        dialog.setContentText("new");
        assertEquals("v2 tip new", text(dialog.findViewById(R.id.tv_version)) + " "
                + text(dialog.findViewById(R.id.tv_update_mis)) + " " + text(dialog.findViewById(R.id.tv_content)));
        // Clicking the progress button at 0 reports start and at 100 reports complete. At 50
        // nothing is heard, as the final list shows.
        for (int progress : new int[]{0, 50, 100}) {
            dialog.setProgress(progress);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            dialog.findViewById(R.id.abt_progress).performClick();
        }
        // At progress 100, back leaves the dialog open; after progress returns to 0, back
        // dismisses it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.setProgress(0);
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        dialog.show();
        dialog.findViewById(R.id.bt_close).performClick();
        assertFalse(dialog.isShowing() || host.isFinishing());
        // A forced dialog hides its close button and ignores back. performClick still runs the
        // hidden button's listener, which finishes the host and reports forced.
        UpdateDialog forced = new UpdateDialog(host, true);
        forced.setCloseListener(() -> heard.add("forced"));
        forced.show();
        assertEquals(View.GONE, forced.findViewById(R.id.bt_close).getVisibility());
        forced.onBackPressed();
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.bt_close).performClick();
        assertTrue(host.isFinishing());
        assertEquals(Arrays.asList("start", "complete", "close", "forced"), heard);
    }

    @Test
    public void tabContainerSharesWidthHighlightsAndReports() {
        TabContainer tabs = new TabContainer(host());
        tabs.setActionListener((id, tab) -> heard.add(id + ""));
        // Every tab gets weight 1, so the tabs share the width. The first tab starts selected, and
        // selected() reads selection from the nf_orange text colour as a string of 1s and 0s.
        tabs.addTabs(Arrays.asList("甲", "乙", "丙"), Arrays.asList(7, 8, 9));
        assertEquals(1f, ((LinearLayout.LayoutParams) tabs.getChildAt(2).getLayoutParams()).weight, 0);
        assertEquals("100", selected(tabs));
        tabs.getChildAt(1).performClick();
        assertEquals("[8] 010", heard + " " + selected(tabs));
        // Selecting index 3 leaves tab 2 selected, and setting text at index 5 changes nothing
        // that is checked and throws nothing.
        tabs.selectTab(2);
        tabs.selectTab(3);
        tabs.setTabText(0, "丁");
        tabs.setTabText(5, "戊");
        // The icon goes to each tab's right-hand image; tab 1's image is checked.
        tabs.setTabIcon(R.mipmap.title_back);
        assertEquals("001 丁", selected(tabs) + " " + text(tabs.getChildAt(0).findViewById(R.id.tab_tv)));
        assertNotNull(((ImageView) tabs.getChildAt(1).findViewById(R.id.txt_right_icon)).getDrawable());
    }

    private static String selected(TabContainer tabs) {
        String s = "";
        for (int i = 0; i < tabs.getChildCount(); i++) {
            s += ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_tv)).getCurrentTextColor() == tabs.getResources().getColor(R.color.nf_orange) ? 1 : 0;
        }
        return s;
    }

    private static String opened(Activity from, String... keys) {
        Intent i = next(from);
        // Drops the package so only the simple class name remains. Each requested extra is then
        // appended, and a missing one shows as null.
        String s = i.getComponent().getClassName().replaceAll(".*\\.", "");
        for (String key : keys) {
            s += " " + i.getStringExtra(key);
        }
        return s;
    }

    @Test
    public void navigatorCallsOpenTheirScreens() {
        Activity from = host();
        ActivityNavigator.startSeeApply(from, "申请", "9");
        assertEquals("SeeApplyActivity 申请 9", opened(from, "bookingItemsname", "id"));
        ActivityNavigator.startAllPersons(from, "成员", "t1");
        assertEquals("AllPersonNewActivity 成员 t1", opened(from, "title", "targetId"));
        ActivityNavigator.startWebUrl(from, "http://x/", "网页");
        assertEquals("WebUrlActivity http://x/ 网页", opened(from, "url", "title"));
        ActivityNavigator.startReplyNews(from);
        assertEquals(15, shadowOf(from).getNextStartedActivityForResult().requestCode);
        ActivityNavigator.showAlertDialog(from, "消息");
        Dialog tip = ShadowDialog.getLatestDialog();
        View confirm = tip.findViewById(com.lanvatia.nflib.R.id.btn_dialog_confirm);
        assertEquals("确定", text(confirm));
        confirm.performClick();
        assertFalse(tip.isShowing());
    }

    @Test
    public void cascadeOptionsListsByFlag() {
        String sizes = "";
        // Option counts per flag. areacode gives one option.
        for (String flag : new String[]{"education", "workyear", "salary", "jobs", "areacode", "school", "specialities"}) {
            sizes += new CascadeOptions(flag).options.size() + " ";
        }
        assertEquals("8 7 10 15 1 4 5 ", sizes);
        CascadeOptions area = new CascadeOptions("area");
        // The area flag fills areaNameMap but leaves options null. areacode's map is null, as is
        // an unknown flag's option list.
        assertEquals("岳阳 null null null", area.areaNameMap.get("430600000000") + " " + area.options + " "
                + new CascadeOptions("areacode").areaNameMap + " " + new CascadeOptions("x").options);
    }
}
