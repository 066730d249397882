/*
 * Opens a URL in the in-app web page through ActivityNavigator.startWebUrl, passing PageRouter's
 * context so callers need no Context of their own.
 */
package com.lanvatia.nflib.route;

import com.lanvatia.nflib.common.PageRouter;
import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 在本程序的网页页面打开网址
 */
public class WebRouter {

    public static void openWeb(String url, String title) {
        ActivityNavigator.startWebUrl(PageRouter.appContext(), url, title);
    }
}
