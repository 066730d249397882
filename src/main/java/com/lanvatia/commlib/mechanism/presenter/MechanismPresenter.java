/*
 * Starts one request per user role and passes each answer to the view. The requests are
 * independent, so their callbacks can return in any order. Mechanisms are also stored in UserInfo,
 * while fresh user info goes to the app's user store instead of the view. Callbacks hold the view
 * reference, so the view must still accept calls when a late answer arrives.
 */
package com.lanvatia.commlib.mechanism.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.lanvatia.commlib.mechanism.contract.MechanismContract;
import com.lanvatia.commlib.news.model.TopNews;
import com.lanvatia.commlib.user.api.UserApi;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.base.BaseApplication;
import com.lanvatia.nflib.model.MechanismBean;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.net.ObjectCallback;

import java.util.List;

/**
 * 用户的身份：管理机构、头条作者、站长，以及刷新用户信息。
 */
public class MechanismPresenter {

    private MechanismContract.MechanismView view;

    public MechanismPresenter(MechanismContract.MechanismView view) {
        this.view = view;
    }

    /**
     * The list is kept in UserInfo before the view is told, so the view's cache update saves it.
     * A failed request leaves the roles shown as they are.
     */
    public void loadMechanisms(String userId) {
        UserApi.getMechanisms(userId, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                if (code == 0) {
                    // The mechanisms come as a JSON string under "list" and are parsed into beans.
                    // A missing list gives null, which is stored and passed on as is.
                    List<MechanismBean> mechanisms = JSON.parseArray(data.getString("list"), MechanismBean.class);
                    UserInfo.setMechanisms(mechanisms);
                    view.onMechanismsLoaded(mechanisms);
                }
            }
        });
    }

    public void loadTopNews() {
        UserApi.getTopNews(UserInfo.getUserId(), new ObjectCallback<TopNews>() {
            @Override
            public void onResult(int code, TopNews topNews, String msg, int totalPage) {
                // Called whatever the code, so on failure the view gets the null result the
                // contract describes.
                view.onTopNewsLoaded(topNews);
            }
        });
    }

    public void loadWebMaster() {
        UserApi.getWebMaster(UserInfo.getUserId(), new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                // Any non-zero code becomes an empty string, so the view cannot tell a failed
                // request from a user without a town.
                view.onWebMasterLoaded(code == 0 ? data.getString("towncode") : "");
            }
        });
    }

    /**
     * The fresh user info goes to the user store; no view callback takes it.
     */
    public void loadUserInfo(final String userId) {
        UserApi.getUserInfo(userId, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject data, String msg, int totalPage) {
                // A user signed out meanwhile is not signed in again by a late answer.
                if (code == 0 && userId.equals(UserInfo.getUserId())) {
                    // Only the "result" object of the answer is saved, and only while the same
                    // user is still signed in.
                    BaseApplication.saveUserInfo(data.getJSONObject("result"), false);
                }
            }
        });
    }
}
