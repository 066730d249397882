/*
 * Wraps the activity endpoints. Publish and report both flatten a DetailActivities bean into form
 * fields through form(), while detail, sign records and sign-up build small parameter maps by
 * hand. Every call goes through BaseApi.request, so results arrive on the caller's StringCallback.
 */
package com.lanvatia.commlib.activities.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvatia.commlib.activity.api.ActivityUrls;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.base.BaseApi;
import com.lanvatia.nflib.config.ApiUrls;
import com.lanvatia.nflib.model.DetailActivities;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动服务：发布（便民服务中心新建、改建工程）、详情、报名、完成报告
 */
public class ActivityService extends BaseApi {

    /**
     * 活动的字段作表单参数，列表以逗号连接
     */
    private static HashMap<String, String> form(DetailActivities activity) {
        HashMap<String, String> params = new HashMap<>();
        // fastjson turns the bean into a JSONObject, so its property names become the form keys
        // without being listed here.
        for (Map.Entry<String, Object> field : ((JSONObject) JSON.toJSON(activity)).entrySet()) {
            Object value = field.getValue();
            // Lists are joined with commas, so [3, 7] is sent as "3,7". Other values use
            // toString().
            if (value instanceof List) {
                value = TextUtils.join(",", (List<?>) value);
            }
            // Null fields are skipped, so unset properties send no key at all.
            if (value != null) {
                params.put(field.getKey(), value.toString());
            }
        }
        return params;
    }

    /**
     * 发布活动；有 id 时修改这个活动
     */
    public static void publish(DetailActivities activity, StringCallback callback) {
        request(ApiUrls.host + "member/activity/publish", form(activity), callback);
    }

    public static void getDetail(String activityId, StringCallback callback) {
        // The id travels in the path built by ActivityUrls, so the parameter map is empty.
        request(ActivityUrls.getDetailUrl(activityId), new HashMap<String, String>(), callback);
    }

    /**
     * 报名记录，应答 list
     */
    public static void getSignRecords(String activityId, String userId, String page, String pageSize, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", activityId);
        params.put("userid", userId);
        params.put("page", page);
        params.put("pagesize", pageSize);
        request(ApiUrls.host + "member/activity/signrecords", params, callback);
    }

    /**
     * 当前用户报名活动
     */
    public static void signUp(String activityId, StringCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", activityId);
        // The user id comes from the stored login, so sign-up always acts for the current user.
        params.put("userid", UserInfo.getUserId());
        request(ApiUrls.host + "member/activity/signup", params, callback);
    }

    /**
     * 提交完成报告（id、reportContent、reportAttachid），活动随之完成
     */
    public static void submitReport(DetailActivities activity, StringCallback callback) {
        // Sends every non-null field of the bean, not only the report fields, because form() is
        // shared with publish.
        request(ApiUrls.host + "member/activity/report", form(activity), callback);
    }
}
