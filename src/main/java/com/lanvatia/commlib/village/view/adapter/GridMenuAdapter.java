/*
 * BaseAdapter for a grid of icon-and-name cells over a caller-owned ItemBean list, showing at most
 * maxCount entries. getView reuses convertView when the grid passes one, and it rebinds the icon
 * and name every time.
 */
package com.lanvatia.commlib.village.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatia.commlib.R;
import com.lanvatia.nflib.model.ItemBean;

import java.util.List;

/**
 * 图标菜单：每项图标在上、名称在下，最多 maxCount 项。
 */
public class GridMenuAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<ItemBean> items;
    private final int maxCount;

    public GridMenuAdapter(Activity activity, List<ItemBean> items, int maxCount) {
        this.activity = activity;
        this.items = items;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        // Caps the visible count: 12 items with maxCount 8 shows 8, 3 items with maxCount 8 shows
        // 3, and maxCount 0 shows nothing.
        return Math.min(items.size(), maxCount);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled view is given; the steps below rebind every cell, so
            // no old icon or name stays.
            convertView = activity.getLayoutInflater().inflate(R.layout.item_icon_text, parent, false);
        }
        ItemBean item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(item.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        return convertView;
    }
}
