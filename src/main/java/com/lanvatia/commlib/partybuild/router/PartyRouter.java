/*
 * Static entry points for party pages, all opening the same in-building screen. Every method
 * except toSocietyActivity goes through ActivityNavigator.startInBuilding with only the activity.
 * toSocietyActivity starts InBuildingActivity itself so it can pass a request code. The page
 * opened does not depend on any argument besides the activity, and the request code for
 * toSocietyActivity.
 */
package com.lanvatia.commlib.partybuild.router;

import android.app.Activity;
import android.content.Intent;

import com.lanvatia.wubacountry.common.ActivityNavigator;
import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

/**
 * 党建页面：本程序里没有这些页面，都打开“栏目建设中”。
 */
public class PartyRouter {

    public static void toMemberCard(Activity activity) {
        ActivityNavigator.startInBuilding(activity);
    }

    public static void toMemberVerify(Activity activity, String name, String idNumber, String branchName, String status) {
        ActivityNavigator.startInBuilding(activity);
    }

    public static void toJoinParty(Activity activity) {
        ActivityNavigator.startInBuilding(activity);
    }

    public static void toPartyHome(Activity activity) {
        ActivityNavigator.startInBuilding(activity);
    }

    public static void toTopic(Activity activity) {
        ActivityNavigator.startInBuilding(activity);
    }

    public static void toMyActivities(Activity activity) {
        ActivityNavigator.startInBuilding(activity);
    }

    /**
     * 社团的活动，结果带 requestCode 回到调用的页面
     */
    public static void toSocietyActivity(Activity activity, String societyId, String societyName, int requestCode) {
        // Started for a result, so the caller's onActivityResult runs with this requestCode when
        // the page closes; the intent is built here rather than through ActivityNavigator so the
        // request code can be supplied.
        activity.startActivityForResult(new Intent(activity, InBuildingActivity.class), requestCode);
    }

    public static void toFillTheme(Activity activity, String subjectId, String theme, String themeContent, String orgType) {
        ActivityNavigator.startInBuilding(activity);
    }

    public static void toOrganization(Activity activity, String id, String type) {
        ActivityNavigator.startInBuilding(activity);
    }

    public static void toSignIn(Activity activity, String id, String index, int signNum, String type) {
        ActivityNavigator.startInBuilding(activity);
    }
}
