/*
 * Vertical list layout manager that adds only a context constructor to the support library's
 * LinearLayoutManager.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 内容高度的列表布局（支持库的 LinearLayoutManager 已按 wrap_content 自行测量）。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }
}
