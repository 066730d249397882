/*
 * Runs the launch screen: it shows the cached start-up image, fades the layout in over three
 * seconds and then moves on to the guide, welcome or main page. When this is not the first launch
 * and the ad switch is on, it also asks for an ad list for the user's area; if the first ad's
 * image finishes loading before the screen closes, the ad splash opens instead. After the fade it
 * refreshes the start-up column in the background, and the cover it saves under start_up is what a
 * later launch reads.
 */
package com.lanvatia.wubacountry.yicun.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lanvatia.commlib.zone.model.ColumnBean;
import com.lanvatia.nflib.api.ColumnApi;
import com.lanvatia.nflib.api.CommonApi;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.base.BaseApplication;
import com.lanvatia.nflib.common.AppConfig;
import com.lanvatia.nflib.common.JsonCallback;
import com.lanvatia.nflib.common.UserManager;
import com.lanvatia.nflib.model.ColumnlistBean;
import com.lanvatia.nflib.utils.ConfigUtil;
import com.lanvatia.nflib.utils.ImageLoader;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;

import java.util.List;

public class AppStartActivity extends BaseActivity {

    /**
     * Searches the setting columns for the one whose alias is start_up and hands its id to
     * loadStartCover. Only the first match is used, and when none matches, the saved value is left
     * unchanged. A failed request or parse clears start_up to an empty string.
     */
    private void loadStartConfig() {
        ColumnApi.getColumnList(AppConfig.APP_CODE, "setting", new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject result, String msg, int flag) {
                if (code == 0) {
                    try {
                        String cols = result.getString("colomns");
                        List<ColumnlistBean> list = JSON.parseArray(cols, ColumnlistBean.class);
                        if (list == null){
                            return;
                        }
                        for (ColumnlistBean bean:list){
                            if ("start_up".equals(bean.getAlias())){
                                loadStartCover(bean.getId(),bean.getAlias());
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        PreferenceUtil.getInstance().putString("start_up", "");
                    }
                } else {
                    PreferenceUtil.getInstance().putString("start_up", "");
                }
            }
        });
    }


    /**
     * Saves the first content entry's cover image under alias, which is start_up when called from
     * loadStartConfig. An empty list makes get(0) throw, and the catch turns that into an empty
     * saved value, just as a non-zero code does. The city code is passed as both the first and the
     * fifth argument.
     */
    private void loadStartCover(String id, final String alias) {
        String cityCode = PreferenceUtil.getInstance().getString("citycode", UserManager.DEFAULT_CITY_CODE);
        ColumnApi.getColumnContents(cityCode, id, "setting", AppConfig.APP_CODE, cityCode, new JsonCallback() {
            @Override
            public void onResponse(int code, JSONObject result, String msg, int flag) {
                if (code == 0) {
                    try {
                        String list = result.getString("list");
                        List<ColumnBean> coverBean = JSON.parseArray(list, ColumnBean.class);
                        String imgUrl = coverBean.get(0).getCoverimg();
                        PreferenceUtil.getInstance().putString(alias, imgUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                        PreferenceUtil.getInstance().putString(alias, "");
                    }
                } else {
                    PreferenceUtil.getInstance().putString(alias, "");
                }
            }
        });
    }

    /**
     * Decides where launch continues: the first launch opens the guide, and later launches open
     * the welcome page when no user id is stored and the main page otherwise. Every path calls
     * finish, which is what the isFinishing checks in the ad callbacks look for.
     */
    private void goToNextPage() {
        try {
            //如果是第一次启动，则先进入功能引导页
            if (PreferenceUtil.isFirstOpen()) {
                try {
                    // Cleared before leaving, so any later launch takes the other branch.
                    PreferenceUtil.setFirstOpen(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //跳转到引导页
                ActivityNavigator.startGuide(this);
                AppStartActivity.this.overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
            } else {
                if (StringUtil.isEmpty(UserManager.getUserId())) {
                    ActivityNavigator.startAppWelcome(mContext);
                } else {
                    ActivityNavigator.startMain(mContext);
                }
                AppStartActivity.this.overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
            }
            finish();
        } catch (NullPointerException e) {

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean isOpen = true;
        super.onCreate(savedInstanceState);
        // When the task already has other activities and this one arrives again through the
        // launcher's main intent, it finishes at once and leaves the existing task in view. This
        // early return also skips the initialisation calls at the end of onCreate.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        View view = View.inflate(this, R.layout.start, null);
        setContentView(view);
        ImageView iv = view.findViewById(R.id.iv_start);
        // The cached value is parsed as a JSON array of URLs and only the first is shown; the
        // default "[]" gives an empty list, so no image is loaded.
        String imgStrs = PreferenceUtil.getInstance().getString("start_up", "[]");

        List<String> datas = JSON.parseArray(imgStrs, String.class);
        if (datas != null && datas.size() > 0) {
            String imgUrl = datas.get(0);
            ImageLoader.loadImage(this, imgUrl, iv);
        }

        //是否引导业面
        if (PreferenceUtil.isFirstOpen()) {
            isOpen = false;
        } else {
            isOpen = true;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        if (isOpen) {
            if (ConfigUtil.getAdSwitch() == 1) {
                // The normalized area code is preferred; when it is empty, the cached city code,
                // or the default, is used instead.
                String code = StringUtil.normalize(UserManager.getAreaCode());
                if (StringUtil.isEmpty(code)) {
                    code = PreferenceUtil.getInstance().getString("citycode", UserManager.DEFAULT_CITY_CODE);
                }
                if (!StringUtil.isEmpty(code)) {
                    CommonApi.getAdList("1", code, new JsonCallback() {
                        @Override
                        public void onResponse(int code, JSONObject result, String msg, int flag) {
                            // Only the first ad and its first cover image are used. An ad without
                            // an image opens nothing.
                            // Once the fade has opened the next page, a late ad opens nothing.
                            if (code == 0 && !isFinishing()) {
                                if (result.isEmpty()) {
                                    return;
                                }
                                JSONArray list = result.getJSONArray("list");
                                if (list.size() > 0) {
                                    JSONObject item = (JSONObject) list.get(0);
                                    JSONArray imgArray = item.getJSONArray("coverimg");
                                    String imgUrl = "";
                                    if (imgArray.size() > 0) {
                                        imgUrl = imgArray.getString(0);
                                    }
                                    final String columnId = item.getString("id");
                                    if (!StringUtil.isEmpty(imgUrl)) {
                                        final String url = imgUrl;
                                        // The ad screen opens only after Glide has delivered the
                                        // image, and the download can outlast the fade, hence the
                                        // repeated isFinishing check.
                                        Glide.with(mContext).load(imgUrl).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                if (isFinishing()) {
                                                    return;
                                                }
                                                //跳转到广告开屏
                                                ActivityNavigator.startAdSplash(mContext, url, columnId);
                                                AppStartActivity.this.overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
                                                finish();
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    });
                }
            }
        }

        // The fade from 0.7 to full opacity over 3000 ms is the screen's only timer, and any ad
        // has to load its image within it.
        AlphaAnimation alpha = new AlphaAnimation(0.7f, 1.0f);
        alpha.setDuration(3000);//设置动画持续时间
        view.startAnimation(alpha);
        //动画事件监听
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // goToNextPage runs first, so navigation does not wait for the network;
                // loadStartConfig only saves a cover for the next launch.
                goToNextPage();
                loadStartConfig();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Reached on every path except the early finish above, after the ad request and the
        // animation are set up.
        BaseApplication.initDelayed();
        BaseApplication.initServices();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return this newest intent instead of the one that
        // created the activity.
        super.onNewIntent(intent);
        setIntent(intent);
    }
}
