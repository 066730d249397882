/*
 * Opens pages from anywhere in the app. navigate looks a path up in a fixed route table and starts
 * that activity, with string extras parsed from a query-like string. The other helpers open the
 * login page, a web URL or the in-building page through ActivityNavigator. The context-free ones
 * start pages through the appContext wrapper.
 */
package com.lanvatia.nflib.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;

import com.lanvatia.commlib.user.view.activity.LoginActivity;
import com.lanvatia.nflib.base.BaseApplication;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.chat.activity.ConversationListActivity;
import com.lanvatia.wubacountry.common.ActivityNavigator;
import com.lanvatia.wubacountry.partymember.view.activity.PartyBuildMainWebActivity;
import com.lanvatia.wubacountry.yicun.view.activity.About;
import com.lanvatia.wubacountry.yicun.view.activity.AppWelcomeActivity;
import com.lanvatia.wubacountry.yicun.view.activity.MainActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面跳转（core.PageRouter、core.AppRouter、router.AppRouter 是它的另外几个名字）。
 * 网址在本程序的网页页面打开；本程序里没有的页面打开“栏目建设中”。
 * 不带 Context 的方法用应用的 Context，在新任务里打开页面。
 */
public class PageRouter {
    /**
     * 本程序的路由路径（与各页面的 @Route 相同）
     */
    private static final Map<String, Class<?>> ROUTES = new HashMap<>();

    static {
        // Any path missing from this table falls back to InBuildingActivity; /commapp/grid_service
        // also maps there explicitly.
        ROUTES.put("/party/openweb", PartyBuildMainWebActivity.class);
        ROUTES.put("/commapp/main", MainActivity.class);
        ROUTES.put("/commapp/welcome", AppWelcomeActivity.class);
        ROUTES.put("/user/about", About.class);
        ROUTES.put("/commapp/grid_service", InBuildingActivity.class);
        ROUTES.put("/im/list", ConversationListActivity.class);
    }

    /**
     * 应用的 Context：用它打开的页面都加上 FLAG_ACTIVITY_NEW_TASK。
     */
    public static Context appContext() {
        // A new wrapper is made on every call; it holds nothing beyond the application context.
        return new ContextWrapper(BaseApplication.getContext()) {
            @Override
            public void startActivity(Intent intent) {
                // Android requires this flag when an activity is started from a non-activity
                // context, so the override adds it here instead of at every caller.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                super.startActivity(intent);
            }
        };
    }

    public static void toLogin() {
        Context context = appContext();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void openUrl(String url) {
        ActivityNavigator.startWebUrl(appContext(), url, "");
    }

    /**
     * 按路由路径打开页面，参数 "名=值&名=值" 作为 Intent 的附加数据；路径不是本程序的页面时打开“栏目建设中”。
     */
    public static void navigate(String path, String params) {
        Context context = appContext();
        Class<?> target = ROUTES.get(path);
        Intent intent = new Intent(context, target == null ? InBuildingActivity.class : target);
        if (!StringUtil.isEmpty(params)) {
            // Each pair is split at its first '=' and both sides are URI-decoded, e.g.
            // "id=7&name=a%20b" gives extras id="7" and name="a b", and "a=b=c" gives a="b=c". A
            // pair with no '=' or a leading '=', such as "x" or "=y", is skipped.
            for (String pair : params.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    intent.putExtra(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
                }
            }
        }
        context.startActivity(intent);
    }

    public static void toEditInfo(Activity activity, String infoId, String column, String alias) {
        ActivityNavigator.startInBuilding(activity);
    }

    public static void toActivityList(int type) {
        ActivityNavigator.startInBuilding(appContext());
    }

    public static void toHuodong(String kind, String huodongId, String huodongName) {
        ActivityNavigator.startInBuilding(appContext());
    }

    public static void toPartyVerify() {
        ActivityNavigator.startInBuilding(appContext());
    }

    public static void openMechanism(String areaCode) {
        ActivityNavigator.startInBuilding(appContext());
    }

    /**
     * 按名称打开页面，如 ("SelectArea", "选择地区")
     */
    public static void openPage(Context context, String name, String title) {
        ActivityNavigator.startInBuilding(context);
    }
}
