/*
 * Wraps one member lookup: it puts the user id under userid in a form map and hands it to
 * BaseApi.request at party/member under ApiUrls.host, and the answer goes to the caller's
 * callback.
 */
package com.lanvatia.commlib.partybuild.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 党建接口
 */
public class PartyApi extends BaseApi {
    /**
     * 用户的党员记录，应答 partyMember、parentPartyMember（不是党员时没有）
     */
    public static void getPartyMember(String userId, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", userId);
        request(ApiUrls.host + "party/member", params, callback);
    }
}
