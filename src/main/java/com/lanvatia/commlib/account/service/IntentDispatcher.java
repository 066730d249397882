/*
 * Turns launch or notification extras into one in-app route and its query string, then hands both
 * to PageRouter.
 */
package com.lanvatia.commlib.account.service;

import android.net.Uri;

import com.lanvatia.nflib.common.PageRouter;
import com.lanvatia.nflib.utils.StringUtil;

/**
 * 按启动页面或通知带来的附加数据打开页面：
 * "type" 是应用内路由路径（如 "/party/openweb"），"params" 是它的参数（"名=值&名=值"），
 * "id" 作为参数 "id" 一并带上。没有 type 是普通启动，什么也不打开。
 */
public class IntentDispatcher {

    public static void dispatch(String type, String id, String params) {
        if (StringUtil.isEmpty(type)) {
            return;
        }
        String all = params == null ? "" : params;
        if (!StringUtil.isEmpty(id)) {
            // The id is URL-encoded and joined with & only when params is non-empty. For example,
            // params "a=1" with id "x y" gives "a=1&id=x%20y", and no params with id "7" gives
            // "id=7".
            all = (all.isEmpty() ? "" : all + "&") + "id=" + Uri.encode(id);
        }
        PageRouter.navigate(type, all);
    }
}
