/*
 * Shows the first-run welcome screen with register, login and skip buttons over the cached
 * start-up image. Each button starts the main page with a slide transition; register and login
 * then start their own page after main, so it opens on top of it. The activity does not finish
 * itself. Outside the first launch, it sets the force-not-fullscreen window flag, as the launch
 * screen does.
 */
package com.lanvatia.wubacountry.yicun.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.lanvatia.commlib.user.route.UserNavigator;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.core.PageRouter;
import com.lanvatia.nflib.utils.ImageLoader;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;

import java.util.List;

@Route(path = "/commapp/welcome")
public class AppWelcomeActivity extends BaseActivity implements View.OnClickListener {

    private TextView toMainView;//跳转到主页面

    private Button registButton;//注册

    private Button loginButton;//登录

    private void initViews() {
        toMainView = findViewById(R.id.tv_toMain);
        registButton = findViewById(R.id.bt_toRegist);
        loginButton = findViewById(R.id.bt_tologin);
        registButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        toMainView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Register and login share the main-first order; tv_toMain stops after opening main.
        switch (v.getId()) {
            case R.id.bt_toRegist:
                ActivityNavigator.startMain(this);
                AppWelcomeActivity.this.overridePendingTransition(R.anim.activity_trans_right_in, R.anim.activity_trans_left_out);
                UserNavigator.startRegister(this);
                break;
            case R.id.bt_tologin:
                ActivityNavigator.startMain(this);
                AppWelcomeActivity.this.overridePendingTransition(R.anim.activity_trans_right_in, R.anim.activity_trans_left_out);
                PageRouter.toLogin();
                break;
            case R.id.tv_toMain:
                ActivityNavigator.startMain(this);
                AppWelcomeActivity.this.overridePendingTransition(R.anim.activity_trans_right_in, R.anim.activity_trans_left_out);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.first_start, null);
        setContentView(view);
        initViews();

        ImageView iv = view.findViewById(R.id.iv_start);
        // Reads the same start_up cache as the launch screen: a JSON array whose first URL is
        // loaded, while the default "[]" loads nothing.
        String imgStrs = PreferenceUtil.getInstance().getString("start_up", "[]");
        List<String> datas = JSON.parseArray(imgStrs, String.class);
        if (datas != null && datas.size() > 0) {
            String imgUrl = datas.get(0);
            ImageLoader.loadImage(this, imgUrl, iv);
        }

        //是否引导业面
        if (!PreferenceUtil.isFirstOpen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }
}
