/*
 * Opens an ad link in the app's web page with an empty title. An empty URL opens nothing.
 */
package com.lanvatia.commlib.common.route;

import android.content.Context;

import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 广告
 */
public class AdNavigator {

    /**
     * 在本程序的网页页面打开广告的链接
     */
    public static void openAd(Context context, String url, String id) {
        if (StringUtil.isEmpty(url)) {
            return;
        }
        ActivityNavigator.startWebUrl(context, url, "");
    }
}
