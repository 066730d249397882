/*
 * Static helpers that each build an explicit intent for one screen, attach string extras under
 * fixed keys and start it, plus a simple alert dialog and a phone dialer launcher. Extra keys are
 * plain literals, so they must stay in step with whatever reads them. Except for dialPhone, no
 * intent gets FLAG_ACTIVITY_NEW_TASK, so ctx is expected to be an Activity.
 */
package com.lanvatia.wubacountry.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvatia.commlib.common.view.activity.WebUrlActivity;
import com.lanvatia.commlib.dowork.view.activity.SeeApplyActivity;
import com.lanvatia.commlib.user.view.activity.ModifyRealNameActivity;
import com.lanvatia.nflib.helper.ChatRouter;
import com.lanvatia.nflib.utils.ToastUtil;
import com.lanvatia.nflib.widget.TipDialog;
import com.lanvatia.wubacountry.partymember.view.activity.AllPersonNewActivity;
import com.lanvatia.wubacountry.partymember.view.activity.PartyBuildMainWebActivity;
import com.lanvatia.wubacountry.yicun.view.activity.AdSplashActivity;
import com.lanvatia.wubacountry.yicun.view.activity.AppWelcomeActivity;
import com.lanvatia.wubacountry.yicun.view.activity.GuideActivity;
import com.lanvatia.wubacountry.yicun.view.activity.MainActivity;
import com.lanvatia.wubacountry.yicun.view.activity.ReplyNewsActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.CountryConstructionActivity;
import com.lanvatia.wubacountry.yuenong.view.activity.InBuildingActivity;

/**
 * 描述：界面跳转
 */

public class ActivityNavigator {
    public static void startAdSplash(Context ctx, String url, String id){
        Intent intent = new Intent(ctx, AdSplashActivity.class);
        intent.putExtra("imgUrl", url);
        intent.putExtra("id", id);
        ctx.startActivity(intent);
    }

    public static void startCountryConstruction(Context ctx, String areaname, String areaCode){
        Intent intent1 = new Intent(ctx, CountryConstructionActivity.class);
        // The key is lower-case areacode even though the parameter is named areaCode.
        intent1.putExtra("areaname", areaname);
        intent1.putExtra("areacode", areaCode);
        ctx.startActivity(intent1);
    }

    public static void showAlertDialog(Context ctx, String msg){
        // Only a title, a message and a confirm button with an empty callback are set before
        // showing, and ctx must be able to host a dialog window.
        TipDialog dialog=new TipDialog(ctx, 2);
        dialog.setTitleText("提示");
        dialog.setMessageText(msg);

        dialog.setConfirmButton("确定", new TipDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
        dialog.show();
    }

    public static void startGuide(Context ctx) {
        Intent intent = new Intent(ctx, GuideActivity.class);
        ctx.startActivity(intent);
    }

    public static void startInBuilding(Context ctx) {
        Intent intent = new Intent(ctx, InBuildingActivity.class);
        ctx.startActivity(intent);
    }

    public static void startMain(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        ctx.startActivity(intent);
    }

    public static void startModifyRealName(Context ctx) {
        Intent intent = new Intent(ctx, ModifyRealNameActivity.class);
        ctx.startActivity(intent);
    }

    public static void startAllPersons(Context ctx, String title, String targetId) {
        Intent intent = new Intent(ctx, AllPersonNewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("targetId", targetId);
        ctx.startActivity(intent);
    }

    /**
     * Uses the same url and title keys as startWebUrl, but opens a different target screen.
     */
    public static  void startPartyBuildWeb(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, PartyBuildMainWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    public static void dialPhone(Context ctx, String phoneNumber) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call; the
            // new-task flag lets a non-activity context start it.
            Intent intentDial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
            intentDial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ctx.startActivity(intentDial);

        } catch (Exception e) {
            // Reached when starting fails, for example when no app handles the tel: URI; the user
            // sees a toast and the stack trace is printed.
            ToastUtil.show("电话号码错误");
            e.printStackTrace();
        }
    }

    public static void startReplyNews(Activity activity) {
        // A null activity is ignored silently.
        if(activity == null){
            return;
        }
        Intent intent = new Intent(activity, ReplyNewsActivity.class);
        // Request code 15 is how the caller's onActivityResult tells this result apart from
        // others.
        activity.startActivityForResult(intent, 15);
    }

    public static void startSeeApply(Activity activity, String title, String id){
        // activity must be non-null here; there is no guard like the one in startReplyNews.
        Intent toInfoIntent = new Intent(activity, SeeApplyActivity.class);
        toInfoIntent.putExtra("bookingItemsname", title);
        toInfoIntent.putExtra("id", id);
        activity.startActivity(toInfoIntent);
    }

    public static void openConversation(Context ctx, String conversationId, String title){
        // Goes through ChatRouter with the conversation id and an empty string as the second
        // argument.
        ChatRouter.openConversation(conversationId, "");
    }

    public static void startWebUrl(Context ctx, String url, String title) {
        Intent intent = new Intent(ctx, WebUrlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        ctx.startActivity(intent);
    }

    public static void startAppWelcome(Context ctx){
        Intent intent = new Intent(ctx, AppWelcomeActivity.class);
        ctx.startActivity(intent);
    }
}
