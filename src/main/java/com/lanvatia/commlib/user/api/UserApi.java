/*
 * Static wrappers for user requests: each builds a small form map and hands it to BaseApi.request
 * at a path under ApiUrls.host, and the answer goes to the caller's callback. Requests keyed only
 * by the user id share byUser, so they differ only in their path.
 */
package com.lanvatia.commlib.user.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 用户接口
 */
public class UserApi extends BaseApi {

    /**
     * Shared by every request that needs only the user id: it sends userid to host plus path, so
     * getActivityScore with id "42" sends userid=42 to ApiUrls.host + "user/score".
     */
    private static void byUser(String path, String userId, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        request(ApiUrls.host + path, params, callback);
    }

    /**
     * 登录，应答 result（用户，含 token）
     */
    public static void login(String account, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", account);
        request(ApiUrls.host + "user/login", params, callback);
    }

    /**
     * Sends userid to user/info through byUser.
     */
    public static void getUserInfo(String userId, StringCallback callback) {
        byUser("user/info", userId, callback);
    }

    /**
     * 活跃指数，应答 score
     */
    public static void getActivityScore(String userId, StringCallback callback) {
        byUser("user/score", userId, callback);
    }

    /**
     * 管理机构，应答 list
     */
    public static void getMechanisms(String userId, StringCallback callback) {
        byUser("user/mechanisms", userId, callback);
    }

    /**
     * 头条作者信息，应答 info（不是作者时没有）
     */
    public static void getTopNews(String userId, StringCallback callback) {
        byUser("user/topnews", userId, callback);
    }

    /**
     * 站长所在乡镇，应答 towncode（不是站长时为空）
     */
    public static void getWebMaster(String userId, StringCallback callback) {
        byUser("user/webmaster", userId, callback);
    }
}
