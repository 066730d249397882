/*
 * Turns an incoming URI into an ARouter navigation by its path, then finishes right away.
 */
package com.lanvatia.wubacountry.common;

import com.alibaba.android.arouter.launcher.ARouter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.utils.StringUtil;

/**
 * 描述：只用来路由控制 schame协议
 */

public class SchameFilterActivity extends BaseActivity {
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri uri = getIntent().getData();
    // An empty path skips navigation, but the screen still finishes.
    if (!StringUtil.isEmpty(uri.getPath())) {
        ARouter.getInstance().build(uri.getPath()).navigation();
    }
    finish();
  }
}
