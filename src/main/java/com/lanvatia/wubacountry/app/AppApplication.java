package com.lanvatia.wubacountry.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvatia.nflib.account.UserInfo;
import com.lanvatia.nflib.app.BaseApplication;
import com.lanvatia.nflib.config.ApiUrls;
import com.lanvatia.nflib.model.MechanismBean;
import com.lanvatia.wubacountry.R;

import java.util.List;

public class AppApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 接口地址：系统属性 api.host 优先，否则取资源里的设置
        ApiUrls.setHost(System.getProperty("api.host", getString(R.string.api_host)));
        ARouter.init(this);
    }

    /**
     * 当前用户的管理机构
     */
    public static List<MechanismBean> getMechanisms() {
        return UserInfo.getMechanisms();
    }

    /**
     * 退出登录后重置公共模块：清除用户和机构缓存。
     */
    public static void initCommonModules() {
        UserInfo.clear();
    }
}
