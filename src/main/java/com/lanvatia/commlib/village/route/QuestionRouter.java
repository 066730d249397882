/*
 * Static question routes; both open the same in-building page through ActivityNavigator, whatever
 * questionId or label is passed.
 */
package com.lanvatia.commlib.village.route;

import android.app.Activity;

import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 问答：本程序里没有问答页面，打开“栏目建设中”。
 */
public class QuestionRouter {

    public static void openQuestionDetail(Activity activity, String questionId) {
        ActivityNavigator.startInBuilding(activity);
    }

    public static void openQuestionList(Activity activity, String label) {
        ActivityNavigator.startInBuilding(activity);
    }
}
