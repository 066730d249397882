/*
 * Subclass of InBuildingActivity with a static starter; it adds no behavior of its own, so it
 * looks exactly like the in-building page.
 */
package com.lanvatia.commlib.publish.view;

import android.app.Activity;
import android.content.Intent;

import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

/**
 * 发布：本程序里还没有这个页面，显示“栏目建设中”。
 */
public class PublishActivity extends InBuildingActivity {

    /**
     * Plain startActivity, so nothing comes back to the caller.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PublishActivity.class));
    }
}
