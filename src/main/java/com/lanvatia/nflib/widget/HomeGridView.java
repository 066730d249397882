/*
 * Home menu grid that keeps NoScrollGridView's full-height measuring unchanged.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页菜单网格，即 NoScrollGridView。
 */
public class HomeGridView extends NoScrollGridView {

    public HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
