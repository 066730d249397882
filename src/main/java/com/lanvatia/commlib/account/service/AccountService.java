/*
 * Sends the login token as the only form field to the user info endpoint through the shared
 * BaseApi request helper. The answer and any error reach the caller's StringCallback.
 */
package com.lanvatia.commlib.account.service;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 账号服务
 */
public class AccountService extends BaseApi {
    /**
     * 登录 token 对应的用户信息，应答 result；token 失效时报错。
     */
    public static void getUserInfo(String token, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        request(ApiUrls.host + "user/info", params, callback);
    }
}
