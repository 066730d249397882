/*
 * Horizontal header bar built in code: it sets orientation, gravity and background, inflates
 * logo_headr_view into itself, and keeps the tv_search view so callers can attach a search click.
 */
package com.lanvatia.commlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvatia.commlib.R;

/**
 * 首页标题栏：标志和搜索入口。
 */
public class LogoHeadrView extends LinearLayout {
    private final View searchView;

    public LogoHeadrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.header_bg);
        // Inflated with this view as root, so the layout's children become this bar's children.
        LayoutInflater.from(context).inflate(R.layout.logo_headr_view, this);
        searchView = findViewById(R.id.tv_search);
    }

    public void setSearchOnClickListener(View.OnClickListener listener) {
        searchView.setOnClickListener(listener);
    }
}
