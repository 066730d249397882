/*
 * Shows either a text notice or an image ad in a dialog, and routes scan results to a web page or
 * a toast. For an ad, the "查看" button requests the ad's detail from CommonApi and then hands the
 * returned link to AdNavigator. The page opened is therefore the link the server returns at click
 * time, not the image address.
 */
package com.lanvatia.commlib.framework.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lanvatia.commlib.common.route.AdNavigator;
import com.lanvatia.nflib.api.CommonApi;
import com.lanvatia.nflib.common.JsonCallback;
import com.lanvatia.nflib.utils.ImageLoader;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.nflib.utils.ToastUtil;
import com.lanvatia.wubacountry.common.ActivityNavigator;

public class NavigationHelper {

    /**
     * 在页面上弹出提示：有图片时是广告（id 为广告 id，“查看”打开广告），没有图片时是文字提示（如月度排名）。
     */
    public static void showPopup(final Activity activity, String imageUrl, final String id, String text) {
        // The close button gets a null listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage(text)
                .setNegativeButton("关闭", null);
        // Without an image the dialog has no picture and no "查看" button, only the text and close.
        if (!StringUtil.isEmpty(imageUrl)) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            ImageLoader.loadImage(activity, imageUrl, image);
            builder.setView(image).setPositiveButton("查看", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The ad is fetched only when the button is clicked. Only code 0 opens it; any
                    // other answer is dropped without a message.
                    CommonApi.getAdDetail(id, new JsonCallback() {
                        @Override
                        public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                            if (code == 0) {
                                AdNavigator.openAd(activity, data.getString("url"), data.getString("id"));
                            }
                        }
                    });
                }
            });
        }
        builder.show();
    }

    /**
     * 扫码结果：网址在网页页面打开，其它文字直接提示。
     */
    public static void handleScanResult(Context context, String result) {
        if (result.startsWith("http://") || result.startsWith("https://")) {
            ActivityNavigator.startWebUrl(context, result, "");
        } else {
            ToastUtil.show(context, result);
        }
    }
}
