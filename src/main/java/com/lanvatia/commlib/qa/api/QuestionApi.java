/*
 * Wraps the question-list request: every argument becomes a text form field, and BaseApi.request
 * sends the map to question/list under ApiUrls.host, with the answer going to the callback.
 */
package com.lanvatia.commlib.qa.api;

import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

/**
 * 问答接口
 */
public class QuestionApi extends BaseApi {
    /**
     * 地区内某标签的问题，按 sort 字段从大到小排，分页
     */
    public static void getQuestionList(String cityCode, String page, String pagesize, String sort, String label, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        // The cityCode argument is sent under the key areacode, not citycode.
        params.put("areacode", cityCode);
        params.put("page", page);
        params.put("pagesize", pagesize);
        params.put("sort", sort);
        params.put("label", label);
        request(ApiUrls.host + "question/list", params, callback);
    }
}
