/*
 * Vertical LinearLayout that builds one child view per adapter item, so a list can sit inside a
 * scrolling page without nested scrolling.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 用 LinearLayout 排列适配器的每一行，放在可滚动的页面里。
 */
public class LinearLayoutForListView extends LinearLayout {

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * 每项一行，替换之前的行。
     */
    public void setAdapter(BaseAdapter adapter) {
        // Each row is built by passing null as convertView, so nothing is reused. No data observer
        // is registered, so call setAdapter again after the data changes.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
