/*
 * Shows the ad image passed in the intent extras imgUrl and id, along with the app name and logo,
 * while the image fades from 30% to full opacity over three seconds. When the fade ends, or on
 * back or the skip button, jumpToMain opens the welcome page when no user id is stored and the
 * main page otherwise, then finishes. Tapping the image asks the server for the ad's details and
 * opens its url; the tap leaves the fade running.
 */
package com.lanvatia.wubacountry.yicun.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvatia.commlib.common.route.AdNavigator;
import com.lanvatia.nflib.api.CommonApi;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.common.JsonCallback;
import com.lanvatia.nflib.common.UserManager;
import com.lanvatia.nflib.core.AppInfo;
import com.lanvatia.nflib.core.AppResource;
import com.lanvatia.nflib.utils.ImageLoader;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 广告开屏
 */

public class AdSplashActivity extends BaseActivity {

    private String imgUrl;

    private String adId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ad_splash);
        initViews();
    }

    @Override
    public void onBackPressed() {
        jumpToMain();
    }

    /**
     * Back, skip and the end of the fade all leave through here, so the choice of next page, the
     * fade transition and finish stay the same on each path.
     */
    private void jumpToMain() {
        if (StringUtil.isEmpty(UserManager.getUserId())) {
            ActivityNavigator.startAppWelcome(mContext);
        } else {
            ActivityNavigator.startMain(mContext);
        }

        AdSplashActivity.this.overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
        finish();
    }


    private void initViews() {
        // The activity itself is the click listener, which requires BaseActivity to implement
        // View.OnClickListener.
        findViewById(R.id.tv_skip).setOnClickListener(this);
        findViewById(R.id.iv_ad_img).setOnClickListener(this);
        TextView mAppTV = findViewById(R.id.tv_app);
        mAppTV.setText(AppInfo.APP_NAME);
        ImageView mLogoImg = findViewById(R.id.iv_app);
        mLogoImg.setImageResource(AppResource.LOGO_ID);

        Intent intent = getIntent();
        // Both extras are put here by the launch screen when an ad image has loaded; adId is kept
        // for the detail request in onClick.
        imgUrl = intent.getStringExtra("imgUrl");
        adId = intent.getStringExtra("id");
        final ImageView adImg = findViewById(R.id.iv_ad_img);
        ImageLoader.loadImage(mContext, imgUrl, adImg);

        AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f);
        alpha.setDuration(3000);//设置动画持续时间
        adImg.startAnimation(alpha);
        //动画事件监听
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                jumpToMain();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                jumpToMain();
                break;
            case R.id.iv_ad_img:
                // Looks the ad up by the id from the intent; a non-zero code, or a result whose
                // fields cannot be read or opened, leaves the screen as it is.
                CommonApi.getAdDetail(adId, new JsonCallback() {
                    @Override
                    public void onResponse(int errorNo, JSONObject result, String msg, int resultnum) {
                        if (errorNo == 0) {
                            try {
                                String url = result.getString("url");
                                String id = result.getString("id");
                                AdNavigator.openAd(mContext, url, id);
                            } catch (Exception e) {

                            }
                        }
                    }
                });
                break;
        }
    }
}
