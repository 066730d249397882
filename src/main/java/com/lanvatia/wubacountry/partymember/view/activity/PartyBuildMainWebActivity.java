/*
 * Hosts a web page for party-building features and links it to the native screen in both
 * directions. Header taps, the reply menu and popup menus call JavaScript functions in the loaded
 * page. The page calls back through onJsCall with a numeric type and a Bundle of values. The
 * current page's alias drives both the header's look (updateHeaderByAlias) and what a header tap
 * does. Shared state includes partyRole, which loadPartyMemberInfo fetches on every resume and
 * also saves in SpUtils, and pendingAction, which is set before asking the page for an info id and
 * read when the page answers with type 13. EventBus subscriptions run from registration in
 * onCreate until onDestroy.
 */
package com.lanvatia.wubacountry.partymember.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.tencent.smtt.sdk.WebView;
import com.lanvatia.commlib.column.router.ColumnRouter;
import com.lanvatia.commlib.huodong.api.ActivityService;
import com.lanvatia.commlib.knowall.model.event.RefreshEvent;
import com.lanvatia.commlib.party.model.PartyStatusEvent;
import com.lanvatia.commlib.party.model.eventbean.PartyTabActivityEvent;
import com.lanvatia.commlib.party.model.eventbean.RefreshStaticEvent;
import com.lanvatia.commlib.partybuild.api.PartyApi;
import com.lanvatia.commlib.partybuild.router.PartyRouter;
import com.lanvatia.commlib.web.bridge.WebJsBridge;
import com.lanvatia.commlib.widget.ReplayMenu;
import com.lanvatia.nflib.api.CircleApi;
import com.lanvatia.nflib.api.CmsApi;
import com.lanvatia.nflib.app.BaseApplication;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.common.GroupCodes;
import com.lanvatia.nflib.common.PageRouter;
import com.lanvatia.nflib.core.AppConfig;
import com.lanvatia.nflib.core.JsCallback;
import com.lanvatia.nflib.core.ResponseCallback;
import com.lanvatia.nflib.core.UserHelper;
import com.lanvatia.nflib.core.url.InfoUrls;
import com.lanvatia.nflib.core.url.PartyUrls;
import com.lanvatia.nflib.model.CommentBean;
import com.lanvatia.nflib.model.MechanismBean;
import com.lanvatia.nflib.utils.EventBusUtils;
import com.lanvatia.nflib.utils.RouteUrlUtils;
import com.lanvatia.nflib.utils.SpUtils;
import com.lanvatia.nflib.utils.StringUtils;
import com.lanvatia.nflib.utils.ToastUtils;
import com.lanvatia.nflib.utils.ViewUtils;
import com.lanvatia.nflib.widget.ConfirmDialog;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.nflib.widget.LoadingDialog;
import com.lanvatia.nflib.widget.ProgressWebView;
import com.lanvatia.nflib.widget.ShareDialog;
import com.lanvatia.nflib.widget.WebManager;
import com.lanvatia.nflib.widget.YearPopupWindow;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.app.AppApplication;
import com.lanvatia.wubacountry.common.ActivityNavigator;
import com.lanvatia.wubacountry.widget.MenuPopupWindow;

import org.greenrobot.eventbus.Subscribe;

/**
 * 党建相关网页页面
 */
@Route(path = "/party/openweb")
public class PartyBuildMainWebActivity extends BaseActivity implements ProgressWebView.WebListener,
        WebManager.PageListener, JsCallback {
    private HeaderView header;
    private FrameLayout webContainer;
    private Activity activity;
    private WebManager webManager;
    private String url;
    private ReplayMenu replyMenu;
    /**
     * Stays -1 until the first successful loadPartyMemberInfo response; openFunction acts only for
     * roles 0 to 3, so at -1 it does nothing.
     */
    private int partyRole = -1; // 党员身份
    private String extraText = "";
    private String shareUrl = "";
    /**
     * Holds the literal text "null" when nobody is logged in, so JavaScript calls built from it
     * still get an argument, e.g. noticePage(null) rather than noticePage().
     */
    private String userId = "";
    private String branchId = ""; // 支部id
    private String branchName = "";
    private String partyMemberName = "";
    private String idNumber = "";
    /**
     * Set from the circleId of the latest type 15 page callback; it is the post the header's
     * shield action sends to CircleApi.shieldInfo.
     */
    private String infoId = "";
    /**
     * Cleared only by checkPostPermission, which runs once in onCreate, so the value is fixed for
     * the life of this activity.
     */
    private boolean allowPublish = true;
    /**
     * One dialog instance is reused for every delete; its button listener is replaced each time a
     * delete is confirmed by the page.
     */
    ConfirmDialog deleteDialog;
    private static final int EDIT = 1; // 编辑
    private static final int DELETE = 2; // 删除
    /**
     * Set to EDIT or DELETE by the popup menu just before calling the page's getInfoId(); the page
     * answers through onJsCall type 13, which reads this value to decide what to do with the
     * returned id.
     */
    private int pendingAction = 0; // 等待网页返回信息id后的操作
    /**
     * Null until the page sends type 29 with share data; the header's share button does nothing
     * before then.
     */
    private ShareDialog shareDialog;
    /**
     * Kept across taps so a second tap on the title can dismiss the popup that is already showing.
     */
    YearPopupWindow yearPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView builds webManager, and every later step and callback relies
        // on it existing.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_link);
        // Sets a translucent pixel format on the window before the web content is drawn.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Registered before the page loads so posted events that arrive during loading reach the
        // @Subscribe methods below.
        EventBusUtils.register(this);
        initView();
        initBaseView();
        // Runs only once, after the views exist; a later change of selected area is not reflected
        // until the activity is recreated.
        checkPostPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the member info on every resume because the user may have logged in or been
        // verified on another screen; the response arrives later and updates partyRole.
        refreshBaseView();
        loadPartyMemberInfo();
        // Re-read on each resume because login state can change while this screen is in the
        // background.
        userId = UserHelper.getUserId();
        if (StringUtils.isEmpty(userId)) {
            userId = "null";
        }
        // Asks the page to rebuild its comment area and friend info, so changes made on screens
        // opened from here show up when the user returns.
        webManager.loadUrl("javascript:initComment()");
        webManager.loadUrl("javascript:ajaxFriendInfo()");
    }

    @Override
    public void onDestroy() {
        // Unregistering before destroying webManager stops any event delivered late from calling
        // into a destroyed web view.
        super.onDestroy();
        EventBusUtils.unregister(this);
        webManager.destroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the page has history, Back moves back in the page instead of closing the screen,
        // and hides the reply menu because it belongs to the page being left; true consumes the
        // key. With no history, the default handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webManager.canGoBack()) {
            webManager.goBack();
            replyMenu.hideInput();
            ViewUtils.gone(replyMenu);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The start URL and the title come from intent extras set by whoever opened this route.
        url = getIntent().getStringExtra("url");
        deleteDialog = ConfirmDialog.newInstance("确认删除？");
        userId = UserHelper.getUserId();
        activity = this;
        webContainer = findViewById(R.id.web_container);
        // The bridge is created first because WebManager takes it in its constructor; the next
        // setWebManager call then gives the bridge the manager once it exists, so its calls into
        // the page can work.
        WebJsBridge bridge = new WebJsBridge(mContext, this);
        bridge.setWebManager(webManager);
        webManager = new WebManager(activity, webContainer, bridge, "native", this);
        bridge.setWebManager(webManager);
        // This activity receives the manager's callbacks (shouldOverrideUrl, onTitleReceived,
        // onPageStart, onPageFinish) and, as JsCallback, the page's calls in onJsCall.
        webManager.setWebListener(this);
        webManager.loadUrl(url);

        header = findViewById(R.id.header);
        replyMenu = findViewById(R.id.reply_menu);
        // Only the comment-index button is handled here; it asks the page to show its comment
        // list.
        replyMenu.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_comment_index: // 进入评论列表
                        webManager.loadUrl("javascript:commentIndex()");
                        break;
                }
            }
        });
        String title = getIntent().getStringExtra("title");
        header.setTitle(title);
        header.setLeftIcon(R.mipmap.title_back);

        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alias is read at tap time, so it always matches the page currently shown; it
                // is set by the page through type 10 or by WebManager.
                String alias = webManager.getWebView().getAlias();
                switch (v.getId()) {
                    case R.id.txt_header_left:
                        // The header's back arrow behaves like the hardware Back key: step back in
                        // page history, or close the screen when there is none.
                        if (webManager.canGoBack()) {
                            replyMenu.hideInput();
                            ViewUtils.gone(replyMenu);
                            webManager.goBack();
                        } else {
                            finish();
                        }
                        break;
                    case R.id.txt_header_title:
                    case R.id.img_title_icon:
                        // The numbers 0 to 5 only tell the six activity pages apart from other
                        // aliases; any other alias leaves act at -1, e.g. "jfRecord" makes a title
                        // tap do nothing.
                        int act = -1;
                        if (StringUtils.isEmpty(alias)) {
                            return;
                        }
                        switch (alias) {
                            case "partyHuodongActor":
                                act = 0;
                                break;
                            case "volunteerHuodongActor":
                                act = 1;
                                break;
                            case "partyHuodongAdmin":
                                act = 3;
                                break;
                            case "volunteerHuodongAdmin":
                                act = 2;
                                break;
                            case "volunteerHuodongStatistic":
                                act = 4;
                                break;
                            case "partyHuodongStatistic":
                                act = 5;
                                break;
                            default:
                                break;
                        }
                        if (act == 0 || act == 1 || act == 2 || act == 3 || act == 4 || act == 5) {
                            // Tapping the title again while the popup is open dismisses it;
                            // otherwise a new year popup drops down under the header.
                            if (yearPopup != null && yearPopup.isShowing()) {
                                yearPopup.dismiss();
                            } else {
                                yearPopup = new YearPopupWindow(mContext);
                                yearPopup.showAsDropDown(header);
                            }
                            // A chosen year Y becomes the title Y plus the year suffix, and the
                            // page reruns its query with queryAgain(Y).
                            yearPopup.setOnYearSelectedListener(new YearPopupWindow.OnYearSelectedListener() {
                                @Override
                                public void onYearSelected(int year) {
                                    header.setTitle(year + "年度");
                                    webManager.loadUrl("javascript:queryAgain(" + year + ")");
                                }
                            });
                        }
                        break;
                    case R.id.txt_header_right:
                        // The shield label is set by checkShield; when it is showing, it takes
                        // precedence over the alias-based dispatch and the handler returns after
                        // sending the request.
                        if (header.getRightSecondText().equals("屏蔽")) {
                            CircleApi.shieldInfo(infoId, new ResponseCallback() {
                                @Override
                                public void onResponse(int what, JSONObject result, String msg, int pagecount) {
                                    if (what == 0) {
                                        ToastUtils.show("屏蔽成功");
                                        // After a successful shield, the post is removed from view
                                        // by stepping back and refreshing, or by closing the
                                        // screen when there is no page to go back to.
                                        if (webManager.canGoBack()) {
                                            webManager.stepBack();
                                            webManager.refresh();
                                        } else {
                                            finish();
                                        }
                                    } else {
                                        ToastUtils.show(msg);
                                    }
                                }
                            });
                            return;
                        }
                        // The alias picks an index, and the second switch acts on it; an alias not
                        // listed leaves index at -1, and nothing happens.
                        int index = -1;
                        switch (alias) {
                            case "editCommon":
                                index = 4;
                                break;
                            case "createDwgk":
                                index = 3;
                                break;
                            case "createLxyz":
                                index = 5;
                                break;
                            case "xianXiaJfExplain":
                                index = 2;
                                break;
                            case "jfExplain":
                                index = 1;
                                break;
                            case "jfRecord":
                                index = 0;
                                break;
                            case "volunteerHuodongAdmin":
                                index = 8;
                                break;
                            case "partyHuodongAdmin":
                                index = 9;
                                break;
                            case "huodongDetailShare":
                                index = 6;
                                break;
                            case "societyManager":
                                index = 7;
                                break;
                            default:
                                break;
                        }
                        switch (index) {
                            case 0:
                                // 查看历史活跃度
                                webManager.loadUrl(PartyUrls.getJfRecordUrl());
                                break;
                            case 1:
                                // 跳转至活跃度说明页
                                webManager.loadUrl(PartyUrls.getJfExplainUrl());
                                break;
                            case 2:
                                // The area code was saved by loadPartyMemberInfo under
                                // "partyAreacode"; before any response it is the empty default,
                                // and it is formatted before being put into the URL.
                                String areaCode = StringUtils.formatAreaCode(SpUtils.getInstance().getString("partyAreacode", ""));
                                webManager.loadUrl(PartyUrls.getXianXiaJfExplainUrl(areaCode));
                                break;
                            case 3:
                                // A guest is sent to log in and this screen is closed; a logged-in
                                // user picks a column, with the site code swapped for
                                // AppConfig.parentWebsite when the current website equals
                                // "cunlifx".
                                if (!UserHelper.isLogin()) {
                                    PageRouter.toLogin();
                                    finish();
                                } else {
                                    ColumnRouter.toColumnSelect(activity, "获取栏目", AppConfig.website.equals("cunlifx") ? AppConfig.parentWebsite : AppConfig.website, "dangwugongkai");
                                }
                                break;
                            case 4:
                                // Opens the two-item edit/delete menu; the actual edit or delete
                                // waits for the page to return the info id.
                                showMenu("编辑", "删除", R.mipmap.put_vote_icon, R.mipmap.icon_question_shanchu);
                                break;
                            case 5:
                                ColumnRouter.toColumnSelect(activity, "获取栏目", AppConfig.website.equals("cunlifx") ? AppConfig.parentWebsite : AppConfig.website, "liangxueyizuo");
                                break;
                            case 6:
                                // 活动分享
                                if (shareDialog != null) {
                                    shareDialog.show();
                                }
                                break;
                            case 7:
                                // 管理人员信息列表
                                webManager.loadUrl("javascript:managerList()");
                                break;
                            case 8:
                                webManager.loadUrl("javascript:adminVolunteerPage()");
                                break;
                            case 9:
                                webManager.loadUrl("javascript:adminPartyPage()");
                                break;
                        }
                        break;
                }

            }
        });

    }

    /**
     * Unlike several inline checks, this sends the user to login but keeps the activity open; it
     * returns whether the caller may continue.
     */
    private boolean checkLogin() {
        if (!UserHelper.isLogin()) {
            PageRouter.toLogin();
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断地区，身份，需要屏蔽的，显示屏蔽按钮
     */
    private void checkShield(String level) {
        // 游客,不做判断
        if (StringUtils.isEmpty(UserHelper.getUserId())) {
            return;
        }
        // The first mechanism whose area code equals the page's area code and whose group code is
        // GroupCodes.CODES[4] shows the shield label and ends the loop; every non-matching entry
        // before it clears the right icon. An empty mechanism list changes nothing.
        for (MechanismBean bean : AppApplication.getMechanisms()) {
            // 判断是否需要屏蔽
            if (level.equals(bean.getAreacode()) && GroupCodes.CODES[4].equals(bean.getGroupcode())) {
                header.setRightSecondText("屏蔽");
                break;
            } else {
                header.setRightIcon(0);
            }
        }
    }

    /**
     * Shows a two-item menu pinned to the top of the web view; both items pick their action from
     * the current page alias, and the menu is dismissed after any tap, even when the login check
     * fails.
     */
    private void showMenu(String word1, String word2, int res1, int res2) {
        MenuPopupWindow menu = new MenuPopupWindow(mContext, word1, word2, res1, res2);
        menu.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectId = view.getId();
                int act = -1;
                switch (selectId) {
                    // First item: for "createDwgk" and "createLxyz" it opens column selection
                    // directly; for "editCommon" it records EDIT and asks the page for the info
                    // id, which comes back as onJsCall type 13.
                    case R.id.txt_menu1:
                        if (checkLogin()) {
                            String alias = webManager.getWebView().getAlias();
                            switch (alias) {
                                case "createDwgk":
                                    act = 0;
                                    break;
                                case "editCommon":
                                    act = 1;
                                    break;
                                case "createLxyz":
                                    act = 2;
                                    break;
                                default:
                                    break;
                            }
                            switch (act) {
                                case 0:
                                    if (!UserHelper.isLogin()) {
                                        PageRouter.toLogin();
                                        finish();
                                        return;
                                    } else {
                                        ColumnRouter.toColumnSelect(activity, "获取栏目", AppConfig.website.equals("cunlifx") ? AppConfig.parentWebsite : AppConfig.website, "dangwugongkai");
                                    }
                                    break;
                                case 1:
                                    pendingAction = EDIT;
                                    webManager.loadUrl("javascript:getInfoId()");
                                    break;
                                case 2:
                                    ColumnRouter.toColumnSelect(activity, "获取栏目", AppConfig.website.equals("cunlifx") ? AppConfig.parentWebsite : AppConfig.website, "liangxueyizuo");
                                    break;
                            }
                        }
                        break;
                    // Second item: the create pages open their record page, while "editCommon"
                    // records DELETE and asks for the info id, so the confirm dialog is shown only
                    // once the id arrives.
                    case R.id.txt_menu2:
                        if (checkLogin()) {
                            String alias = webManager.getWebView().getAlias();
                            switch (alias) {
                                case "createDwgk":
                                    act = 0;
                                    break;
                                case "editCommon":
                                    act = 1;
                                    break;
                                case "createLxyz":
                                    act = 2;
                                    break;
                                default:
                                    break;
                            }
                            switch (act) {
                                case 0:
                                    webManager.loadUrl("javascript:toRecordPage()");
                                    break;
                                case 1:
                                    pendingAction = DELETE;
                                    webManager.loadUrl("javascript:getInfoId()");
                                    break;
                                case 2:
                                    webManager.loadUrl("javascript:toRecordPage()");
                                    break;
                            }
                        }
                        break;
                }
                menu.dismiss();
            }
        });
        menu.showAtLocation(webManager.getWebView(), Gravity.TOP, 0, 0);
    }

    /**
     * 存储全局的党员信息
     */
    private void loadPartyMemberInfo() {
        // Guests have no member record, so nothing is fetched and partyRole keeps its previous
        // value.
        if (StringUtils.isEmpty(UserHelper.getUserId())) { // 没有登录
            return;
        }
        PartyApi.getPartyMember(UserHelper.getUserId(), new ResponseCallback() {

            @Override
            public void onResponse(int what, JSONObject result, String msg, int pagecount) {

                // what == 0 means success; any other value is ignored, leaving the previously
                // stored values in place.
                if (what == 0) {
                    try {
                        // The role parsed here is also saved under "dangyuanrenzhen", which
                        // getPageinfo and page callback type 36 read later with a default of 3.
                        String role = BaseApplication.getPartyStatus(result.getJSONObject("partyMember"));
                        partyRole = Integer.parseInt(role);
                        SpUtils.getInstance().putInt("dangyuanrenzhen", partyRole);

                        JSONObject partyJson = result.getJSONObject("partyMember");
                        JSONObject parentPartyJson = result.getJSONObject("parentPartyMember");
                        // A missing object is replaced by an empty one so the getString lookups
                        // below run on an object instead of null.
                        if (partyJson == null) {
                            partyJson = new JSONObject();
                        }
                        if (parentPartyJson == null) {
                            parentPartyJson = new JSONObject();
                        }
                        // Area code, branch name and branch id are written only when present, so
                        // an earlier saved value survives a response that lacks them.
                        if (!StringUtils.isEmpty(partyJson.getString("areacode"))) {
                            SpUtils.getInstance().putString("partyAreacode", partyJson.getString("areacode"));
                        }
                        if (!StringUtils.isEmpty(partyJson.getString("name"))) {
                            partyMemberName = partyJson.getString("name");
                            SpUtils.getInstance().putString("verifyname", partyMemberName);
                        }
                        // 存储 管理身份：类型
                        if (!StringUtils.isEmpty(partyJson.getString("partyType"))) {
                            // partyType is always written, as an empty string when absent, so a
                            // value saved for an earlier user or response does not linger.
                            SpUtils.getInstance().putString("partyType", partyJson.getString("partyType"));
                        } else {
                            SpUtils.getInstance().putString("partyType", "");
                        }
                        if (!StringUtils.isEmpty(partyJson.getString("partyBranchname"))) {
                            SpUtils.getInstance().putString("partyBranchname", partyJson.getString("partyBranchname"));
                        }
                        if (!StringUtils.isEmpty(partyJson.getString("partyBranchid"))) {
                            SpUtils.getInstance().putString("partyBranchid", partyJson.getString("partyBranchid"));
                        }
                        if (!StringUtils.isEmpty(partyJson.getString("idNumber"))) {
                            idNumber = partyJson.getString("idNumber");
                        }
                        // Values from parentPartyMember are read after partyMember, so when both
                        // carry a name, the parent's name wins: it overwrites both partyMemberName
                        // and the saved "verifyname".
                        if (!StringUtils.isEmpty(parentPartyJson.getString("partyBranchid"))) {
                            branchId = parentPartyJson.getString("partyBranchid");
                        }
                        if (!StringUtils.isEmpty(parentPartyJson.getString("partyBranchname"))) {
                            branchName = parentPartyJson.getString("partyBranchname");
                        }
                        if (!StringUtils.isEmpty(parentPartyJson.getString("name"))) {
                            partyMemberName = parentPartyJson.getString("name");
                            SpUtils.getInstance().putString("verifyname", partyMemberName);
                        }
                        // 存储党员ID
                        if (StringUtils.isEmpty(partyJson.getString("partyMemberId"))) {
                            SpUtils.getInstance().putString("partymemberid", "");
                        } else {
                            SpUtils.getInstance().putString("partymemberid", partyJson.getString("partyMemberId"));
                        }
                        if (StringUtils.isEmpty(partyJson.getString("partyCode"))) {
                            SpUtils.getInstance().putString("partyCode", "");
                        } else {
                            SpUtils.getInstance().putString("partyCode", partyJson.getString("partyCode"));
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 判断是否有发布权限
     */
    private void checkPostPermission() {
        // Publishing is marked as not allowed once a mechanism matches the selected area code and
        // has group code GroupCodes.CODES[0]; the first match ends the search. updateHeaderByAlias
        // shows the publish label on "createDwgk" only in that case.
        for (MechanismBean bean : AppApplication.getMechanisms()) {
            if (SpUtils.getSelectedAreaCode().equals(bean.getAreacode())) {
                if (GroupCodes.CODES[0].equals(bean.getGroupcode())) {
                    allowPublish = false;
                    return;
                }
            }
        }
    }


    @Override
    public boolean shouldOverrideUrl(WebView webView, String s) {
        ViewUtils.gone(replyMenu);
        webManager.loadUrl(s);
        return true;
    }

    @Override
    public void onTitleReceived(String title, String url) {
        // An empty title clears the header rather than keeping the previous page's title.
        if (!StringUtils.isEmpty(title)) {
            header.setTitle(title);
        } else {
            header.setTitle("");
        }
    }

    @Override
    public void onPageStart(String url) {
        // Resets the header to a loading state; the right-side button and title icon stay hidden
        // until onPageFinish applies the new page's alias.
        ViewUtils.gone(replyMenu);
        header.setTitle("加载中");
        header.setTitleRightIcon(0);
        header.hideRight();
    }

    @Override
    public void onPageFinish(String msg, String url) {
        // The comment area is rebuilt after every page load, not only after a resume.
        webManager.loadUrl("javascript:initComment()");
        // An empty message clears the title and returns before updateHeaderByAlias, so such a page
        // keeps the cleared header right side.
        if (StringUtils.isEmpty(msg)) {
            header.setTitle("");
            return;
        }
        if (!StringUtils.isEmpty(msg) && !msg.startsWith("http") && !msg.contains(":") && !msg.contains("/")) {
            header.setTitle(msg);
        } else {
            header.setTitle("");
        }
        updateHeaderByAlias(webManager.getWebView().getAlias());
    }

    /**
     * 按党员身份打开对应功能
     */
    public void openFunction(final int item, Activity act) {
        String id;
        // The item matters only for role 1: 12 opens the member card, 13 the points page, 24 the
        // personal statistics and 4 the study page. Any other item, such as 999 or 100, does
        // nothing for this role.
        if (partyRole == 1) {
            if (item != 4 && item != 24) {
                switch (item) {
                    case 12:
                        PartyRouter.toMemberCard(act);
                        break;
                    case 13:
                        userId = UserHelper.getUserId();
                        // The user id goes into the JavaScript call unquoted, and "null" is used
                        // for guests so the call still has an argument.
                        id = StringUtils.isEmpty(userId) ? "null" : userId;
                        webManager.loadUrl("javascript:itegralPage(" + id + ")");
                        break;
                }
            } else {
                if (item == 24) {
                    userId = UserHelper.getUserId();
                    id = StringUtils.isEmpty(userId) ? "null" : userId;
                    webManager.loadUrl("javascript:myStatistic(" + id + ")");
                } else {
                    webManager.loadUrl(PartyUrls.getStudyUrl(SpUtils.getSelectedAreaName()));
                }
            }
        } else if (partyRole == 0) {
            PartyRouter.toMemberVerify(act,
                    partyMemberName, idNumber, SpUtils.getInstance().getString("partyBranchname", ""), "1");
        } else if (partyRole == 2) {
            PartyRouter.toMemberVerify(act,
                    partyMemberName, idNumber, SpUtils.getInstance().getString("partyBranchname", ""), "2");
        } else if (partyRole == 3) {
            PartyRouter.toJoinParty(act);
        }
    }

    /**
     * 根据别名刷新头部文字
     */
    public void updateHeaderByAlias(String alias) {
        // The right-side text and the title arrow are cleared first so buttons from the previous
        // page never carry over; an empty alias leaves the header bare.
        header.hideRight();
        header.setTitleRightIcon(0);
        if (StringUtils.isEmpty(alias)) {
            return;
        }
        switch (alias) {
            case "jfRecord":
                // The points-history button appears only for logged-in users.
                if (!UserHelper.isLogin()) {
                    return;
                } else {
                    header.setRightSecondText("活跃度");
                }
                break;
            case "volunteerHuodongActor":
            case "partyHuodongActor":
            case "volunteerHuodongStatistic":
            case "partyHuodongStatistic":
                header.setTitleRightIcon(R.mipmap.jiantou_xia_icon);
                break;
            case "jfExplain":
                header.setRightSecondText("活跃度说明");
                break;
            case "huodongDetailShare":
                header.setRightSecondText("分享");
                break;
            case "xianXiaJfExplain":
                header.setRightSecondText("积分说明");
                break;
            case "editCommon":
                // This alias sets nothing on the header here; it calls the page's
                // getNewInfoUserId() instead.
                webManager.loadUrl("javascript:getNewInfoUserId()");
                break;
            case "createLxyz":
                // Depends on partyRole, which is loaded asynchronously, so before the first member
                // response this page shows no publish button.
                if (partyRole == 1) {
                    header.setRightSecondText("发布");
                } else {
                    header.setRightIcon(0);
                }
                break;
            case "createDwgk":
                // The publish label appears only when checkPostPermission found a matching
                // mechanism and cleared allowPublish.
                if (allowPublish) {
                    header.setRightIcon(0);
                } else {
                    header.setRightSecondText("发布");
                }
                break;
            case "volunteerHuodongAdmin":
                header.setRightSecondText("统计");
                header.setTitleRightIcon(R.mipmap.jiantou_xia_icon);
                break;
            case "partyHuodongAdmin":
                header.setRightSecondText("统计");
                header.setTitleRightIcon(R.mipmap.jiantou_xia_icon);
                break;
            case "societyManager":
                // The manager label appears when a mechanism with the user's area code has group
                // code GroupCodes.CODES[6]; the inner break only ends the loop.
                for (MechanismBean bean : AppApplication.getMechanisms()) {
                    if (StringUtils.isSame(UserHelper.getAreaCode(), bean.getAreacode())) {
                        if (GroupCodes.CODES[6].equals(bean.getGroupcode())) {
                            header.setRightSecondText("管理者");
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 按链接类型跳转
     */
    public void openLink(String circleId, String userId, String url) {
        // When the page passes the literal link type "url", the target URL travels in the userId
        // argument and is opened as is. A web path is joined to AppConfig.webHost and opened in a
        // web screen; anything else is split into a route path and parameters and handed to
        // PageRouter.
        if (url.equals("url")) {
            PageRouter.openUrl(userId);
        } else if (RouteUrlUtils.isWebPath(url)) {
            String webUrl = AppConfig.webHost + RouteUrlUtils.getWebPath(url);
            ActivityNavigator.startWebUrl(mContext, webUrl, "");
        } else {
            String params = RouteUrlUtils.getParams(url);
            String path = RouteUrlUtils.getPath(url);
            new LoadingDialog(mContext);
            PageRouter.navigate(path, params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code returned by the child screen, not on the request code.
        // Codes not listed are passed on to webManager.onActivityResult.
        switch (resultCode) {
            // Result 13 clears the page session and reloads, so the page starts again without its
            // earlier session state.
            case 13:// 清空缓存
                webManager.loadUrl("javascript:clearSession()");
                webManager.reload();
                break;
            case 2:
                webManager.loadUrl("javascript:onlineEducationPage(" + userId + ")");
                break;
            case 3:
                webManager.loadUrl("javascript:partyOpenPage(" + userId + ")");
                break;
            case 4:
                PartyRouter.toPartyHome(mContext);
                break;
            case 5:
                webManager.loadUrl("javascript:noticePage(" + userId + ")");
                break;
            case 26:
                // Result 26 steps back two pages in the web history.
                webManager.stepBack();
                webManager.stepBack();
                break;
            default:
                webManager.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    /**
     * 刷新页面
     */
    @Subscribe
    public void refreshPage(RefreshEvent event) {
        // An event carrying a URL loads that URL; an event without one reloads the current page.
        if (!StringUtils.isEmpty(event.argStr1)) {
            webManager.loadUrl(event.argStr1);
        } else {
            webManager.reload();
        }
    }

    @Subscribe
    public void ajaxShowMessage(RefreshStaticEvent event) {
        // The three event fields are spliced into the call unquoted, so argStr1 must already be a
        // valid JavaScript expression; e.g. argStr1 "'a'", arg1 1 and arg2 2 produce
        // ajaxShowMessage('a',1,2).
        String js = "javascript:ajaxShowMessage(" + event.argStr1 + "," + event.arg1 + "," + event.arg2 + ")";
        webManager.loadUrl(js);
    }

    @Subscribe
    public void getPageinfo(PartyStatusEvent event) {
        // The sticky copy is removed first so the same event is not delivered again to later
        // registrations.
        EventBusUtils.removeSticky(PartyStatusEvent.class);
        if (event != null && event.activity != null) {
            // The saved role value, defaulting to 3, is passed as the item; openFunction then
            // chooses its action from the partyRole field.
            openFunction(SpUtils.getInstance().getInt("dangyuanrenzhen", 3), event.activity);
        }
    }

    /**
     * 切换活动tab
     */
    @Subscribe
    public void changeActivityTab(PartyTabActivityEvent event) {
        if (event != null) {
            // Only tabs 0 to 2 are forwarded to the page; any other tab value is ignored.
            switch (event.tab) {
                case 0:
                    webManager.loadUrl("javascript:ajaxTabInfo(0)");
                    break;
                case 1:
                    webManager.loadUrl("javascript:ajaxTabInfo(1)");
                    break;
                case 2:
                    webManager.loadUrl("javascript:ajaxTabInfo(2)");
                    break;
            }
        }
    }

    /**
     * 活动报名
     */
    private void signUp(String orderId) {
        ActivityService.signUp(orderId, new ResponseCallback() {
            @Override
            public void onResponse(int what, JSONObject result, String msg, int pagecount) {
                // On success the page is reloaded so it shows the new sign-up state; on failure
                // the server message is shown.
                if (what == 0) {
                    ToastUtils.show("报名成功");
                    webManager.reload();
                } else {
                    ToastUtils.show(msg);
                }
            }
        });
    }


    @Override
    public void onJsCall(final Bundle data, final int type) {
        // The work is posted to the UI thread because every branch touches views or starts
        // screens, and the callback may arrive on another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (type) {
                    // Type 21 has no break: it opens the topic screen and then falls through to
                    // the comment handling of type 14.
                    case 21:
                        PartyRouter.toTopic(mContext);
                        // 之后同样进入发表评论
                    case 14:
                        // 发表评论
                        try {
                            String infoid = data.getString("infoid");
                            String replyid = data.getString("replyid");
                            String userNick = data.getString("userNick");
                            CommentBean comment = new CommentBean();
                            comment.circleId = infoid;
                            comment.replyId = replyid;
                            comment.conmentName = userNick;
                            comment.remarktype = "2";
                            comment.webside = AppConfig.website;
                            comment.circleType = "cms";
                            // The comment target is posted on the event bus before the reply
                            // screen starts; the remark and circle types are fixed for comments
                            // made from this page.
                            EventBusUtils.post(comment);
                            ActivityNavigator.startReplyNews(mContext);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 52:
                        String linkUserId = data.getString("userid");
                        String linkCircleId = data.getString("circleId");
                        String linkUrl = data.getString("url");
                        openLink(linkCircleId, linkUserId, linkUrl);
                        break;
                    case 20:
                        if (!UserHelper.isLogin()) {
                            userId = UserHelper.getUserId();
                            String id = StringUtils.isEmpty(userId) ? "null" : userId;
                            webManager.loadUrl("javascript:itegralPage(" + id + ")");
                        } else {
                            openFunction(13, mContext);
                        }
                        break;
                    case 15: //菜单点击
                        String adduserId = data.getString("adduserid");
                        String circleId = data.getString("circleId");
                        // The circleId is kept for the shield action. The author of the post gets
                        // the "more" icon, and anyone else goes through checkShield with the
                        // post's area code.
                        infoId = circleId; // 屏蔽的是这条帖子
                        String areaCode = data.getString("areaCode");
                        if (adduserId.equals(UserHelper.getUserId())) {
                            header.setRightIcon(R.mipmap.icon_more);
                        } else {
                            checkShield(areaCode);
                        }
                        break;
                    case 16:
                        PartyRouter.toPartyHome(mContext);
                        break;
                    // The page returns the id asked for by getInfoId(); pendingAction decides
                    // whether it is edited or deleted, and with no pending action the id is
                    // ignored.
                    case 13: {
                        // 网页返回信息id后执行编辑或删除
                        final String targetId = data.getString("id");
                        if (pendingAction == EDIT) {
                            // EDIT is reset before leaving, so a later id from the page does not
                            // start a second edit.
                            pendingAction = 0;
                            PageRouter.toEditInfo(activity, targetId, "dangwugongkai", "dangwugongkai");
                        } else if (pendingAction == DELETE) {
                            deleteDialog.show(getSupportFragmentManager(), "deletefragment");
                            // On a successful delete the page goes back and refreshes; on failure
                            // it goes back and rebuilds the comment area. Cancelling also rebuilds
                            // the comment area, so the page looks as it did before.
                            deleteDialog.setOnButtonClickListener(new ConfirmDialog.OnButtonClickListener() {
                                @Override
                                public void onConfirm(View view) {
                                    CmsApi.deleteInfo(targetId, new ResponseCallback() {
                                        @Override
                                        public void onResponse(int what, JSONObject result, String msg, int pagecount) {
                                            if (what == 0) {
                                                ToastUtils.showWith(activity, "删除成功");
                                                deleteDialog.dismiss();
                                                ViewUtils.gone(replyMenu);
                                                webManager.backAndRefresh();
                                            } else {
                                                deleteDialog.dismiss();
                                                webManager.goBack();
                                                webManager.loadUrl("javascript:initComment()");
                                                ToastUtils.showWith(activity, msg);
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCancel(View view) {
                                    deleteDialog.dismiss();
                                    webManager.loadUrl("javascript:initComment()");
                                }
                            });
                        }
                        break;
                    }
                    // Types 17 and 19 require a logged-in user before opening the study page (item
                    // 4) or the member card (item 12) through openFunction.
                    case 17:
                        if (!UserHelper.isLogin()) {
                            PageRouter.toLogin();
                            return;
                        }
                        openFunction(4, mContext);
                        break;
                    case 19:
                        // The early return leaves the runnable without running anything else.
                        if (!UserHelper.isLogin()) {
                            PageRouter.toLogin();
                            return;
                        }
                        openFunction(12, mContext);
                        break;
                    case 22:
                        // Item 999 matches nothing for role 1, so only users of other roles are
                        // routed by role here.
                        openFunction(999, mContext);
                        break;
                    case 23:
                        // This check tests for an empty user id instead of UserHelper.isLogin.
                        if (StringUtils.isEmpty(UserHelper.getUserId())) {
                            PageRouter.toLogin();
                            return;
                        }
                        openFunction(24, mContext);
                        break;
                    case 24:
                        PartyRouter.toMyActivities(mContext);
                        break;
                    case 25:
                        String organizerId = data.getString("societyId");
                        String organizerName = data.getString("societyName");
                        // The society screen is started with request code 26.
                        PartyRouter.toSocietyActivity(mContext, organizerId, organizerName, 26);
                        break;
                    case 26:
                        PageRouter.toActivityList(5);
                        break;
                    case 27:
                        if (!UserHelper.isLogin()) {
                            PageRouter.toLogin();
                            return;
                        }
                        openFunction(100, mContext);
                        break;
                    case 28:
                        // 志愿者相关
                        String volunteerHuoDongId = data.getString("huoDongId");
                        String volunteerHuoDongName = data.getString("huoDongName");
                        PageRouter.toHuodong("zhiyuanzhe", volunteerHuoDongId, volunteerHuoDongName);
                        break;
                    case 29:
                        // 活动分享
                        String title = data.getString("title");
                        String content = data.getString("content");
                        String imageUrl = data.getString("imageurl");
                        String url = data.getString("shareurl");
                        // Only builds the dialog; it is shown later when the header's share button
                        // is tapped on a "huodongDetailShare" page. The share URL from the page is
                        // joined to AppConfig.shareHost.
                        shareDialog = new ShareDialog(mContext, imageUrl, AppConfig.shareHost + url, title, content);
                        break;
                    case 30:
                        String subjectid = data.getString("subjectid");
                        String theme = data.getString("theme");
                        String themeContent = data.getString("themeContent");
                        String orgType = data.getString("orgType");
                        PartyRouter.toFillTheme(mContext, subjectid, theme, themeContent, orgType);
                        break;
                    case 31:
                        String orgType1 = data.getString("orgType");
                        PartyRouter.toOrganization(mContext, "", orgType1);
                        break;
                    case 32:
                        // 活动签到
                        String signInId = data.getString("id");
                        String signInIndex = data.getString("index");
                        int signNum = data.getInt("signNum");
                        String signInType = data.getString("type");
                        PartyRouter.toSignIn(mContext, signInId, signInIndex, signNum, signInType);
                        break;
                    case 33:
                        String organizationId = data.getString("id");
                        String organizationType = data.getString("type");
                        if (StringUtils.isEmpty(organizationType)) {
                            // When the page sends no organization type, "xiehui" is used.
                            organizationType = "xiehui";
                        }
                        PartyRouter.toOrganization(mContext, organizationId, organizationType);
                        break;
                    case 34:
                        // 报名
                        String orderId = data.getString("id");
                        signUp(orderId);
                        break;
                    case 35:
                        // 支部详情
                        String branchId = data.getString("partyBranchId");
                        String branchName = data.getString("partyBranchName");
                        ActivityNavigator.startAllPersons(mContext, branchName, branchId);
                       break;
                    case 36:
                        // Only a stored role of exactly 1 may enter; with nothing stored, the
                        // default 3 also sends the user to verification.
                        if (SpUtils.getInstance().getInt("dangyuanrenzhen", 3) != 1) { // 党员认证状态判断
                            PageRouter.toPartyVerify();
                            return;
                        }
                        String huoDongId = data.getString("huoDongId");
                        String huoDongName = data.getString("huoDongName");
                        PageRouter.toHuodong("xianfengluntan", huoDongId, huoDongName);
                        break;
                    case 8:
                        if (!UserHelper.isLogin()) {
                            PageRouter.toLogin();
                            finish();
                        } else {
                            ColumnRouter.toColumnSelect(activity, "获取栏目", AppConfig.website.equals("cunlifx") ? AppConfig.parentWebsite : AppConfig.website, "dangwugongkai");
                        }
                        break;
                    case 10:
                        // The alias is stored on the web view so later header taps read the same
                        // value, and the header is updated at once without waiting for the next
                        // page load.
                        String alias = data.getString("alias");
                        webManager.getWebView().setAlias(alias);
                        updateHeaderByAlias(alias);
                        break;
                    case 38:
                        // toPage接口参数
                        try {
                            String param = data.getString("param");
                            // The page sends its data as a JSON string: commentTotal and infoId
                            // feed the comment count, infoId also builds the share link, and "img"
                            // is optional with an empty default.
                            JSONObject json = JSON.parseObject(param);
                            String infoId = json.getString("infoId");
                            replyMenu.setCommentInfo(json.getString("commentTotal"),infoId);

                            String infoUrl = InfoUrls.getInfoUrl(infoId);
                            String shareTitle = json.getString("title");
                            String desc = json.getString("subhead");
                            String imgurl = "";
                            if(json.containsKey("img")){
                                imgurl = json.getString("img");
                            }
                            replyMenu.setShareInfo(shareTitle,desc,infoUrl,imgurl,shareUrl,activity);

                            // The reply menu is shown only after both comment and share info are
                            // set; if parsing fails, the exception is logged and the menu keeps
                            // its current visibility.
                            ViewUtils.visible(replyMenu);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }
}
