/*
 * Pull-to-refresh, load-more list that adds only an XML constructor to XRecyclerView.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

/**
 * 下拉刷新、到底加载更多的列表。
 */
public class NFRcyclerView extends XRecyclerView {

    public NFRcyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
