/*
 * Shows the app's version, a copyable text block and a header whose title comes from the title
 * extra or from a fixed default. The call button loads the service_center dictionary and dials the
 * number stored as the name of an entry whose code matches the cached city code. onCreate fills in
 * the version first, then runs initViews before initHeader, because initHeader uses the header
 * view that initViews looks up.
 */
package com.lanvatia.wubacountry.yicun.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lanvatia.nflib.api.CommonApi;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.common.CacheCallback;
import com.lanvatia.nflib.common.UserManager;
import com.lanvatia.nflib.model.ZiDian;
import com.lanvatia.nflib.utils.PreferenceUtil;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.nflib.utils.ToastUtil;
import com.lanvatia.nflib.widget.HeaderView;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;

/**
 * 关于
 */
@Route(path = "/user/about")
public class About extends BaseActivity {
    private HeaderView header;
    private ImageView logoView;
    private TextView contentText;

    private void initViews() {
        header = findViewById(R.id.header);
        logoView = findViewById(R.id.iv_logo);
        contentText = findViewById(R.id.tv_content);
        findViewById(R.id.txt_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                // The cache callback gets true and 7 * 24 * 60 * 60 = 604800, which is one week
                // when counted in seconds.
                CommonApi.getDictionary("service_center", new CacheCallback<ZiDian>(true, 7 * 24 * 60 * 60) {
                    @Override
                    public void onResult(int code, ZiDian dictionary, String msg, int flag) {
                        // The loading indicator is closed before the code is checked, so it closes
                        // on failure as well as on success.
                        dismissLoading();
                        if (code == 0) {
                            String localCityCode = PreferenceUtil.getInstance().getString("citycode", UserManager.DEFAULT_CITY_CODE);
                            // No entry with a matching code means nothing is dialled; the entry's
                            // name field is what dialPhone receives as the number.
                            if (dictionary != null && dictionary.result != null)
                                for (ZiDian.ResultBean bean : dictionary.result) {
                                    if (bean.code.equals(localCityCode)) {
                                        ActivityNavigator.dialPhone(mContext, bean.name);
                                    }
                                }
                        } else {
                            ToastUtil.show(msg);
                        }
                    }
                });
            }
        });
        contentText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Copies whatever the text view shows at the moment of the press.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(contentText.getText());
                ToastUtil.show("复制成功");
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view can still run.
                return false;
            }
        });
    }

    private void initHeader() {
        String title = getIntent().getStringExtra("title");
        if (StringUtil.isEmpty(title)) {
            header.setTitle("关于青禾");
        } else {
            header.setTitle(title);
        }
        header.setLeftIcon(R.mipmap.title_back);
        // Only the left header item finishes the page; other header clicks are ignored.
        header.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.txt_header_left:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        PackageManager pm = getPackageManager();// 获得PackageManager对象
        // If the package lookup fails, the version line keeps its layout text and only a stack
        // trace is printed.
        try {
            PackageInfo pinfo = pm.getPackageInfo(getPackageName(), 0);
            TextView txt_version = findViewById(R.id.about_version);
            txt_version.setText("版本：v" + pinfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        initViews();
        initHeader();
        initData();
    }

    private void initData() {
    }
}
