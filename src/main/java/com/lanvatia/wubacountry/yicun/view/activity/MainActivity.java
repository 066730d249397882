/*
 * Hosts the app's five-tab home screen: a TabBar and a round center icon switch which of five
 * fragments fills the container, and each fragment is tagged with its tab index. At start it
 * builds the views and fragments, registers with MessageDispatcher for a set of message ids, and
 * starts location once permission is granted. handleMessage turns those ids into red-dot
 * refreshes, tab switches, drawer toggles or a forced logout. A location fix is resolved to city
 * and district records, which are saved in SpUtil and AppData.position. After launch it shows at
 * most one popup, either last month's activity rank or the first advertisement, and remembers each
 * so it is not shown twice.
 */
package com.lanvatia.wubacountry.yicun.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lanvatia.commlib.account.service.AccountService;
import com.lanvatia.commlib.account.service.IntentDispatcher;
import com.lanvatia.commlib.common.model.eventbean.MessageDotEvent;
import com.lanvatia.commlib.common.model.eventbean.RefreshToTopEvent;
import com.lanvatia.commlib.common.view.fragment.VillageFragment;
import com.lanvatia.commlib.discover.view.fragment.DiscoverFragment;
import com.lanvatia.commlib.framework.helper.NavigationHelper;
import com.lanvatia.commlib.framework.helper.SessionHelper;
import com.lanvatia.commlib.framework.helper.UserStateHelper;
import com.lanvatia.commlib.question.view.fragment.QuestionFragment;
import com.lanvatia.commlib.user.view.fragment.MineFragment;
import com.lanvatia.nflib.api.AreaApi;
import com.lanvatia.nflib.api.CommonApi;
import com.lanvatia.nflib.app.BaseApplication;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.core.AppData;
import com.lanvatia.nflib.core.AppManager;
import com.lanvatia.nflib.core.JsonCallback;
import com.lanvatia.nflib.listener.MessageDotListener;
import com.lanvatia.nflib.location.LocationHelper;
import com.lanvatia.nflib.location.OnLocationListener;
import com.lanvatia.nflib.message.MessageDispatcher;
import com.lanvatia.nflib.model.NfAddress;
import com.lanvatia.nflib.model.PositionEntity;
import com.lanvatia.nflib.model.eventbean.LocationGetInfo;
import com.lanvatia.nflib.model.eventbean.RouterHostEvent;
import com.lanvatia.nflib.router.AppRouter;
import com.lanvatia.nflib.router.UnreadMessageHelper;
import com.lanvatia.nflib.utils.EventBusUtil;
import com.lanvatia.nflib.utils.NetworkUtil;
import com.lanvatia.nflib.utils.NotificationUtil;
import com.lanvatia.nflib.utils.SpUtil;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.nflib.utils.ToastUtil;
import com.lanvatia.nflib.widget.CommonDialog;
import com.lanvatia.nflib.widget.DialogFactory;
import com.lanvatia.nflib.widget.TabBar;
import com.lanvatia.nflib.widget.msgtipsdropview.DropManager;
import com.lanvatia.nflib.widget.msgtipsdropview.WaterDrop;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.app.AppApplication;
import com.lanvatia.wubacountry.common.ActivityNavigator;
import com.lanvatia.wubacountry.common.location.LocationPermissionHelper;
import com.lanvatia.wubacountry.common.model.Constants;
import com.lanvatia.wubacountry.home.identity.IdentityHomeFragment;
import com.lanvatia.wubacountry.yicun.model.eventbean.IndexAddressEvent;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import java.util.Calendar;
import java.util.Map;

@RuntimePermissions
@Route(path = "/commapp/main")
public class MainActivity extends BaseActivity implements Handler.Callback, WaterDrop.OnDropListener, MessageDotListener {
    /**
     * Titles in tab-index order; tabIcons, the fragments array and createFragment all use the same
     * indices 0 to 4.
     */
    public static String[] tabTitles = {"首页", "好看", "村里", "问答", "我的"};
    private LocationHelper locator;
    private TabBar tabBar;
    private RoundedImageView centerIcon;
    private RelativeLayout rightContainer;
    private DrawerLayout drawerLayout;
    LinearLayout tabBarContainer;
    private Activity activity;
    private int[] tabIcons = new int[]{R.drawable.tab_index_btn, R.drawable.tab_country_btn, R.drawable.tab_put_btn, R.drawable.tab_discover_btn, R.drawable.tab_home_btn};
    /**
     * Index of the tab whose fragment should fill R.id.fl_container; selectTab changes it before
     * calling showCurrentFragment.
     */
    private int currentTab = 0;
    /**
     * Tab last put on screen, or -1 before the first showCurrentFragment call; it decides whether
     * a missing fragment slot is rebuilt lazily.
     */
    private int shownTab = -1;
    /**
     * One fragment per tab, filled by initFragments before any tab is shown; handleMessage reads
     * slot 1 as a DiscoverFragment.
     */
    public Fragment[] fragments;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    int initialTab = 1;

    boolean active = true;
    /**
     * Time of the last back press that showed the exit toast; a second press within 1000 ms of it
     * exits the app.
     */
    private long lastBackPressTime = 0L;

    /**
     * Swaps the current tab's fragment into the container, using the tab index as both the
     * fragment tag and the back-stack name.
     */
    private void showCurrentFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // Looks for a fragment already attached under this tab's tag; only when none is found and
        // a tab has been shown is an empty slot rebuilt.
        Fragment fragment = fragmentManager.findFragmentByTag(Integer.toString(currentTab));

        if (fragment == null) {
            if (shownTab >= 0) {
                if (fragments[currentTab] == null) {
                    fragments[currentTab] = createFragment(currentTab);
                }
            }
        } else {
            if (shownTab == -1) {
                shownTab = 0;
            }
        }
        fragmentTransaction.replace(R.id.fl_container, fragments[currentTab], Integer.toString(currentTab));
        fragmentTransaction.addToBackStack(Integer.toString(currentTab));
        // commitAllowingStateLoss lets the swap go through even if it runs after the activity
        // state has been saved, for example from a message callback.
        fragmentTransaction.commitAllowingStateLoss();
        shownTab = currentTab;


    }

    /**
     * Fetches the advertisement list for the user's city and shows the first ad's cover image as a
     * popup, at most once per ad id.
     */
    private void loadAdvertisement() {
        // The city code is cut from the home area path; with no home area it falls back to the
        // saved "citycode", whose default is AppData.defaultCityCode, and it gives up if both are
        // empty.
        String code = StringUtil.getCityCode(AppData.getAreaPathCode());
        if (StringUtil.isEmpty(code)) {
            code = SpUtil.getInstance().getString("citycode", AppData.defaultCityCode);
        }

        if (StringUtil.isEmpty(code)) {
            return;
        }
        CommonApi.getAdList("2", code, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject json, String msg, int requestId) {
                if (code != 0) {
                    return;
                }
                if (json.isEmpty()) {
                    return;
                }

                JSONArray list = json.getJSONArray("list");
                // Only the first list item is used; an empty list shows nothing.
                if (list.size() > 0) {

                    JSONObject item = (JSONObject) list.get(0);
                    JSONArray coverImgs = item.getJSONArray("coverimg");

                    String url = "";
                    if (coverImgs.size() > 0) {
                        url = coverImgs.getString(0);
                    }

                    final String imageUrl = url;
                    String title = item.getString("title");
                    final String id = item.getString("id");

                    String recordId = SpUtil.getInstance().getString("ad_record_id", "");
                    // Skips the popup when there is no cover image, or when this ad id matches the
                    // one stored after the last popup, so each ad pops up once.
                    if (StringUtil.isEmpty(imageUrl) || id.equals(recordId)) {
                        return;
                    }

                    // The popup opens only after Glide has loaded the image, so a failed load
                    // stores no id and the same ad can be tried on a later launch.
                    Glide.with(mContext).load(imageUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                            // The id is saved before the popup opens, so the id check above stops
                            // it on the next launch.
                            SpUtil.getInstance().putString("ad_record_id", id);
                            NavigationHelper.showPopup(MainActivity.this, imageUrl, id, title);
                            overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
                        }
                    });
                }

            }
        });
    }

    /**
     * Switches to a tab or, if it is already the current tab, posts a RefreshToTopEvent so the
     * shown fragment can scroll back to its top.
     */
    private void selectTab(int toTab) {

        // The center icon stands for tab 2, so it shows its pressed image only while tab 2 is
        // selected.
        if (toTab == 2) {
            centerIcon.setImageResource(R.mipmap.app_tab_center_village_press);
        } else {
            centerIcon.setImageResource(R.mipmap.app_tab_center_village_normal);
        }

        if (toTab != currentTab) {
            currentTab = toTab;
            tabBar.select(toTab);
            showCurrentFragment();
        } else {
            EventBusUtil.post(new RefreshToTopEvent());
        }
    }

    /**
     * Forwards the intent's "type", "id" and "params" extras to IntentDispatcher; an empty
     * "params" string is passed as null.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) return;
        IntentDispatcher.dispatch(intent.getStringExtra("type"), intent.getStringExtra("id"), !TextUtils.isEmpty(intent.getStringExtra("params")) ? intent.getStringExtra("params") : null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only when the called screen returned RESULT_OK; other result codes
        // are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.SCANNIN_GREQUEST_CODE:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            return;
                        }
                        // The scan screen returns its result here; only result_type 1 carries a string
                        // to handle.
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_string");
                            NavigationHelper.handleScanResult(mContext, result);
                        } else {
                            bundle.getInt("result_type");
                        }
                    }
                    break;
                // The address picker result is read inside try, so a null data intent or a wrong
                // extra type is printed and no IndexAddressEvent is posted.
                case 1001:// 修改地址
                    try {
                        NfAddress.Address address = (NfAddress.Address) data
                                .getSerializableExtra("address");
                        EventBusUtil.post(new IndexAddressEvent(address));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
    }

    /**
     * Exit needs two presses within one second: a press at 5000 ms shows the toast, and a press at
     * 5600 ms (600 ms later) unregisters, stops location and exits.
     */
    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastBackPressTime > 1000) {
            ToastUtil.showToast("再按一次退出应用");
            lastBackPressTime = nowTime;
            return;
        } else {
            // Unregisters from MessageDispatcher and stops the locator before exiting, the same
            // cleanup that onDestroy runs.
            MessageDispatcher.getInstance().unregister(this);
            if (locator != null) {
                locator.stop();
            }
            AppManager.getInstance().exitApp(activity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // FLAG_FORCE_NOT_FULLSCREEN keeps the status bar visible on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        }
        // Views, fragments and location come first; the rank or ad popup and the notification
        // prompt follow once the screen is built.
        initData();
        loadMonthRank();
        checkNotificationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so no more message ids reach handleMessage after
        // the activity is destroyed.
        MessageDispatcher.getInstance().unregister(this);
        if (locator != null) {
            locator.stop();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to MainActivityPermissionsDispatcher, which the
        // PermissionsDispatcher library builds from this class's annotations and which calls
        // requestLocation or the denied and never-ask handlers below.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login state is checked on every resume, so the drawer unlocks after a login and
        // stays locked shut while logged out.
        if (drawerLayout != null) {
            if (AppData.isLogin()) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }
    }

    /**
     * The order of these steps matters: activity must be set before initLocationService uses it,
     * and the views and fragments must exist before the intent is dispatched at the end.
     */
    private void initData() {
        this.activity = this;
        // Sets an empty position first so code that reads AppData.position before the first fix
        // does not meet null.
        AppData.position = new PositionEntity();
        initViews();
        initLocationService();
        UserStateHelper.refresh();
        checkNetworkType();
        MainActivityPermissionsDispatcher.requestLocationWithPermissionCheck(this);
        MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_NORMAL);
        checkUserState();
        handleIntent(getIntent());
    }

    /**
     * All five fragments are created up front, then the current tab's fragment is shown.
     */
    private void initFragments() {
        fragments = new Fragment[5];
        for (int i = 0; i < 5; i++) {
            fragments[i] = createFragment(i);
        }
        showCurrentFragment();
    }

    /**
     * Builds the tab bar and routes clicks through the checks below before any tab is selected.
     */
    private void initTabBar() {
        tabBar = new TabBar(this);
        tabBar.init(tabTitles, tabIcons, tabBarContainer);
        tabBar.setOnTabClickListener(new TabBar.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                // Tab 3 opens only when a member id, a home area path and an area id are all
                // present; the first one missing sends the user to login, area selection or
                // real-name editing instead.
                if (index == 3) {
                    String memberID = AppData.getMemberId();
                    String citycode = AppData.getAreaPathCode();
                    String areaID = AppData.getAreaId();
                    if(memberID.equals("")) {
                        AppRouter.toLogin();
                        return;
                    }

                    if (StringUtil.isEmpty(citycode)) {
                        AppRouter.openPage(mContext, "SelectArea", "选择地区");
                        return;
                    }

                    if (StringUtil.isEmpty(areaID)) {
                        ActivityNavigator.startModifyRealName(MainActivity.this);
                        return;
                    }
                }else if (index == 1) {
                    // Tab 1 also records the "faxian" analytics event before it is selected.
                    MobclickAgent.onEvent(mContext, "faxian");
                }
                selectTab(index);
            }
        });
    }

    private void initViews() {
        centerIcon = findViewById(R.id.ic_center);
        rightContainer = findViewById(R.id.rl_right);
        tabBarContainer = findViewById(R.id.tabbar_container);
        // The drop manager backs the draggable unread bubbles; drags of up to 150 are allowed, and
        // a drop at 150 or more counts as a dismissal that reaches onDrop.
        DropManager.getInstance().init(this);
        DropManager.getInstance().setMaxDragDistance(150);
        DropManager.getInstance().setDismissDistance(150);
        // Subscribes to the message ids that handleMessage answers; an id left out here never
        // reaches it.
        MessageDispatcher.getInstance().register(this, 10000, 10043, 10006, 10008, 10007, 10009, 10012, 10037, 10015, 10023, 10010,
                BaseApplication.MSG_USER_CHANGED, 10021, 10026, 10017, 10022, 10036, 10002, 10039, 10038, 10045);

        drawerLayout = findViewById(R.id.drawer_layout);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The right content moves by the drawer's open width: with a drawer 800 px wide at
                // offset 0.5 it shifts 400 px, and the left padding becomes 800 * 0.382 * 0.5,
                // about 152 px.
                float moveDistance = drawerView.getWidth() * slideOffset;
                rightContainer.setTranslationX(moveDistance);
                drawerView.setPadding((int) (drawerView.getWidth() * 0.382 * (1 - slideOffset)), 0, 0, 0);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Making the open drawer clickable keeps taps on it from passing through to the
                // views underneath.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        initTabBar();
        initFragments();

        // The center icon is a square 14% of the screen width, for example 151 px on a screen 1080
        // px wide.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(centerIcon.getLayoutParams());

        params.height = params.width = (int) (ScreenUtils.getScreenWidth(mContext) * 0.14);
        centerIcon.setLayoutParams(params);

        centerIcon.setVisibility(View.VISIBLE);
        centerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The center tab needs a saved "areaid"; without one the area selection page opens
                // and the tab does not change.
                String areaId = SpUtil.getInstance().getString("areaid", "");

                if (StringUtil.isEmpty(areaId)) {
                    AppRouter.openPage(MainActivity.this, "SelectArea", "选择地区");
                    return;
                }

                selectTab(2);
            }
        });

    }

    /**
     * Maps a tab index to a new fragment; any index outside 0 to 4 returns null.
     */
    private Fragment createFragment(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new IdentityHomeFragment();
                break;
            case 1:
                fragment = new DiscoverFragment();
                break;
            case 2:
                fragment = new VillageFragment();
                break;
            case 3:
                fragment = QuestionFragment.newInstance(true);
                break;
            case 4:
                fragment = new MineFragment();
                break;
        }
        return fragment;
    }

    /**
     * Checks location permission and registers a listener that starts location as soon as
     * LocationPermissionHelper reports a grant.
     */
    private void initLocationService() {
        LocationPermissionHelper.getInstance().checkPermission(activity, false);
        LocationPermissionHelper.getInstance().setOnGrantedListener(new LocationPermissionHelper.OnGrantedListener() {
            @Override
            public void onGranted() {
                startLocation();
            }
        });
    }

    @Override
    public void onDrop(String messageType) {
        if (StringUtil.isBlank(messageType)) {
            return;
        }
        if ("type_msg_all".equals(messageType)) {
            UnreadMessageHelper.clearAll();
        }
    }

    @Override
    public void onMessageDotChanged(boolean showMsgDot, int tab) {
        // The tab bar holds one showDot flag, so the dot is redrawn only when that flag changes,
        // whatever tab is passed.
        if (tabBar.showDot == showMsgDot) {
            return;
        }

        tabBar.showDot = showMsgDot;
        tabBar.refreshDot(tab);
    }

    // 启动定位
    public void startLocation() {
        // Each call creates a new locator and replaces the one onBackPressed and onDestroy stop.
        locator = LocationHelper.create(getApplicationContext(), false);
        locator.start(new OnLocationListener() {
            @Override
            public void onLocated(PositionEntity positionEntity) {
                // The new fix replaces AppData.position, which checkLocationArea later fills in
                // with district code and id.
                AppData.position = positionEntity;
                // Resolves the located city name at level "2" and saves the result's id and
                // "orgAreacode"; a non-zero code saves nothing.
                AreaApi.getAreaByName(positionEntity.city, "2", new JsonCallback() {
                    @Override
                    public void onResponse(int code, JSONObject json, String msg, int requestId) {
                        if (code == 0) {
                            String cityId = json.getString("id");
                            SpUtil.getInstance().setCityId(cityId);


                            String locationPathCode = json.getString("orgAreacode");
                            SpUtil.getInstance().putString("location_city_code", locationPathCode);
                        }
                    }
                });
                // Runs without waiting for the city lookup above, so the two requests can finish
                // in either order.
                checkLocationArea(AppData.position);
            }

            @Override
            public void onLocateFailed(PositionEntity positionEntity) {

            }
        });
    }

    private void promptAreaSwitch(Context context, PositionEntity positionEntity) {
    }

    /**
     * Type 0 shows a no-connection toast and type 1 returns silently; any other type shows the
     * mobile-data toast.
     */
    private void checkNetworkType() {
        int netType = NetworkUtil.getNetworkType();
        if (netType == 0) {
            ToastUtil.showToast("没有网络连接");
            return;
        } else if (netType == 1) {
            return;
        }
        ToastUtil.showToast("正在使用3G/4G网络");
    }

    /**
     * When notifications are disabled, a dialog offers to open the app's notification settings;
     * cancelling just closes it.
     */
    private void checkNotificationPermission() {
        if (NotificationUtil.isEnabled(this)) {
        } else {
            DialogFactory.createConfirmDialog(this, "您尚未打开应用的通知权限，请前往设置打开，以免影响您的消息接收", "去修改", "取消", new CommonDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    NotificationUtil.openSettings(mContext);
                }
            }).show();
        }

    }

    /**
     * Needs both a member id and a token; without either the user-info check is skipped.
     */
    private void checkUserState() {
        if (StringUtil.isEmpty(AppData.getMemberId())) {
            return;
        }
        String token = AppData.getToken();
        if (StringUtil.isEmpty(token)) {
            return;
        }
        AccountService.getUserInfo(token, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject json, String
                    msg, int requestId) {
                if (code == 0) {
                    try {
                        JSONObject content = json.getJSONObject("result");
                        String state = content.getString("state");

                        String areaCode = content.getString("areacode");

                        // The returned area code is adopted only when its level-2 prefix equals
                        // AppData.defaultCityCode, along with the area name stored as
                        // "home_town_name".
                        if (!StringUtil.isEmpty(areaCode) && StringUtil.getLevelCode(areaCode, 2).equals(AppData.defaultCityCode)) {
                            AppData.setAreaCode(areaCode);
                            String areaName = content.getString("areaname");
                            SpUtil.getInstance().putString("home_town_name", areaName);

                        }


                        // 用户已被冻结，强制退出
                        if ("2".equals(state)) {
                            ToastUtil.showToast("该用户已被冻结");
                            logout();
                        } else {
                            // Only a user whose state is not "2" has their info saved; state "2"
                            // is logged out instead.
                            BaseApplication.saveUserInfo(content, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The cleanup is posted to a Handler bound to the looper of the calling thread, so it runs on
     * a later pass of that loop rather than inline.
     */
    private void logout() {
        try {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    UnreadMessageHelper.clearAll();
                    AppApplication.initCommonModules();
                    UserStateHelper.clear();
                    // Broadcasting 10006 reaches this activity's handleMessage as well, which
                    // selects tab 0, so a logout always returns to the home tab.
                    MessageDispatcher.getInstance().send(10006);
                    EventBusUtil.post(new RouterHostEvent(0));
                    // Removes the WeChat and QQ authorizations; authListener receives the results.
                    UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, authListener);
                    UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.QQ, authListener);
                }
            }.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };


    /**
     * Calendar.MONTH is 0-based, so the raw value already names last month in 1-based form: in
     * March it is 2, February. In January it is 0, which becomes 12 of the year before.
     */
    private void loadMonthRank() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        if (month == 0) {
            month = 12;
            year--;
        }

        final String monthstr = String.valueOf(month);
        final String yearstr = String.valueOf(year);

        final String areacode = AppData.getAreaCode();

        // Each area, year and month pair shows its rank popup only once; once it has been shown,
        // the advertisement check runs instead.
        if (SpUtil.getInstance().isRankShown(areacode, yearstr, monthstr)) {
            loadAdvertisement();
            return;
        }

        CommonApi.getMonthRank("2", areacode, yearstr, monthstr, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject jsonObject, String msg, int requestId) {
                if (code == 0) {
                    JSONArray rankList = jsonObject.getJSONArray("list");
                    int count = rankList.size();
                    String todayrankStr = "";
                    // If several entries share the user's area code, the last one's "todayrank"
                    // wins.
                    for (int index = 0; index < count; index++) {
                        JSONObject listitem = (JSONObject) rankList.get(index);
                        String areaCode = listitem.getString("areacode");
                        if (areaCode.equals(areacode)) {
                            todayrankStr = listitem.getString("todayrank");
                        }
                    }
                    // With no rank for this area the advertisement check runs, so a launch shows
                    // either the rank popup or the ad popup, never both from here.
                    if (StringUtil.isEmpty(todayrankStr)) {
                        loadAdvertisement();
                        return;
                    }
                    String username = AppData.getUserName();
                    NavigationHelper.showPopup(MainActivity.this, "", "rongyushi", username + "获得" + yearstr + "年" + monthstr + "月平台活跃指数全市第" + todayrankStr + "名");
                    overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
                    // Marks the rank as shown only after the popup has been opened.
                    SpUtil.getInstance().setRankShown(areacode, yearstr, monthstr, true);
                }
            }
        });
    }

    /**
     * Resolves the located district at level "3" and records its code and id on AppData.position;
     * a fix with no district stops here.
     */
    private void checkLocationArea(final PositionEntity positionEntity) {
        if (StringUtil.isEmpty(positionEntity.district)) {
            return;
        }
        AreaApi.getAreaByName(positionEntity.district, "3", new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject json, String msg, int requestId) {
                if (code != 0) {
                    return;
                }
                // The sticky post lets subscribers that register later still receive the
                // located-info event.
                EventBusUtil.postSticky(new LocationGetInfo(true));
                String areacode = json.getString("orgAreacode");
                String areaid = json.getString("id");
                PositionEntity position = AppData.position;
                position.districtCode = areacode;
                position.districtID = areaid;
                //定位到相同区县以外，所在城市和APP内所选城市不一致时，弹框提示
                if (StringUtil.getLevelCode(AppData.getAreaPathCode(), 3).equals(areacode) || SpUtil.getInstance().getBoolean("guide_index_new", true)) {
                    return;
                }
                String homePathCode = AppData.getAreaPathCode();//是否绑定了家乡
                // The area-switch prompt runs only on the first such mismatch and only when a home
                // area is set; clearing "isfristlocation" stops it from running again.
                if (SpUtil.getInstance().getBoolean("isfristlocation", true) && !StringUtil.isEmpty(homePathCode)) {
                    SpUtil.getInstance().putBoolean("isfristlocation", false);
                    promptAreaSwitch(mContext, positionEntity);
                }
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                EventBusUtil.post(new MessageDotEvent());
                return true;
            case 10002:
                EventBusUtil.post(new MessageDotEvent());
                return true;
            case 10017:
                EventBusUtil.post(new MessageDotEvent());
                return true;
            // 10021 means the account is frozen: the user sees a toast and is logged out, as
            // checkUserState does for state "2".
            case 10021:
                ToastUtil.showToast("该用户已被冻结");
                logout();
                return true;
            case 10023:
                // 10023 shows a dialog saying the account is signed in on another phone; the user
                // is logged out only after confirming it.
                CommonDialog dialog = new CommonDialog(mContext, 2);
                dialog.setPositiveButton("确认", new CommonDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        logout();
                    }
                });
                dialog.setMessage("你的用户当前在其他手机上登录，若不是本人请及时修改密码。");
                dialog.show();
                return true;
            case 10015:
                logout();
                return true;
            // 10043 toggles the left drawer, or opens login first when no user is signed in.
            case 10043:
                if (!AppData.isLogin()) {
                    AppRouter.toLogin();
                    return true;
                }
                if (drawerLayout != null) {
                    if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        drawerLayout.closeDrawers();
                    } else {
                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                }

                return true;
            case 10045:
                // 10045 passes the "status" value from the message bundle to the discover fragment
                // in slot 1.
                if (fragments[1] != null) {
                    int tab = msg.getData().getInt("status");
                    ((DiscoverFragment) fragments[1]).setStatus(tab);

                }
                return true;
            case 10039:
                selectTab(0);
                return true;
            case 10012:
            case 10037:
                EventBusUtil.post(new MessageDotEvent());
                return true;
            // After a user change, refreshes user state, posts RouterHostEvent(0) and reloads the
            // session.
            case BaseApplication.MSG_USER_CHANGED:
                UserStateHelper.refresh();
                EventBusUtil.post(new RouterHostEvent(0));
                SessionHelper.getInstance().reload();
                return true;
            case 10006:
                selectTab(0);
                return true;
            case 10038:
                selectTab(2);
                return true;
            // 10026 compares the located district with the home area's level-3 code and calls
            // promptAreaSwitch on a mismatch, at most once, guarded by the same "isfristlocation"
            // flag as checkLocationArea.
            case 10026:
                String areaId = StringUtil.getLevelCode(AppData.getAreaPathCode(), 3);
                if (SpUtil.getInstance().getBoolean("isfristlocation", true)) {
                    if (AppData.position != null && AppData.position.districtCode != null) {
                        if (!AppData.position.districtCode.equals(areaId)) {
                            SpUtil.getInstance().putBoolean("isfristlocation", false);
                            promptAreaSwitch(mContext, AppData.position);
                            return true;
                        }
                    }
                }

                return true;
            case 10007:
            case 10008:
            case 10009:
            case 10010:
            case 10022:
            case 10036:
                EventBusUtil.post(new MessageDotEvent());
                return true;
        }
        return false;
    }


    /**
     * Denied storage and never-ask-again storage both show the same file-permission toast.
     */
    @OnPermissionDenied({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    })
    public void onStorageDenied() {
        ToastUtil.showMessage(this, getString(R.string.permission_denied_file));
    }

    @OnNeverAskAgain({
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    })
    public void onStorageRationale() {
        ToastUtil.showMessage(this, getString(R.string.permission_denied_file));
    }

    /**
     * Runs once the listed permissions are granted, and hands the location check on to
     * LocationPermissionHelper, whose grant listener starts location.
     */
    @NeedsPermission({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE
    })
    public void requestLocation() {
        LocationPermissionHelper.getInstance().checkPermission(this, false);
    }

    /**
     * With location permission set to never ask again, the user gets the location-denied toast and
     * location is not started from here.
     */
    @OnNeverAskAgain({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    public void onLocationRationale() {
        ToastUtil.showMessage(this, getString(R.string.permission_denied_location));
    }

    /**
     * A plain denial of location permission shows the same toast as never-ask-again.
     */
    @OnPermissionDenied({
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    })
    public void onLocationDenied() {
        ToastUtil.showMessage(this, getString(R.string.permission_denied_location));
    }
}
