package com.lanvatia.wubacountry.yicun.view.activity;

import android.os.Bundle;
import android.view.View;

import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.common.UserManager;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 功能引导页（第一次启动时打开）：按钮和以后的启动一样进入应用，没有登录去欢迎页，否则去首页。
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_guide);
        findViewById(R.id.bt_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isEmpty(UserManager.getUserId())) {
            ActivityNavigator.startAppWelcome(this);
        } else {
            ActivityNavigator.startMain(this);
        }
        overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
        finish();
    }
}
