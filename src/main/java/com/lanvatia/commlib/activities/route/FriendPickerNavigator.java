/*
 * Opens the friend picker for a result and passes the current selection in the "tempSelect" extra,
 * which currently leads to the under-construction page.
 */
package com.lanvatia.commlib.activities.route;

import android.app.Activity;
import android.content.Intent;

import com.lanvatia.commlib.zone.model.VillageFriend;
import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

/**
 * 选择村民
 */
public class FriendPickerNavigator {

    /**
     * 打开选择页面，已选的村民放在 "tempSelect" 里，选好后以 RESULT_OK 和 "tempSelect" 返回。
     * 本程序里没有这个页面，打开“栏目建设中”，返回时没有结果。
     */
    public static void selectFriends(Activity activity, int requestCode, VillageFriend selected) {
        Intent intent = new Intent(activity, InBuildingActivity.class);
        // This putExtra call compiles only because VillageFriend is Serializable or Parcelable.
        intent.putExtra("tempSelect", selected);
        activity.startActivityForResult(intent, requestCode);
    }
}
