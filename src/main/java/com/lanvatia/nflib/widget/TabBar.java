/*
 * Builds a bottom tab bar into a caller-supplied LinearLayout and tracks the tabs and their unread
 * dots in two parallel lists. The order is: call init to create the tabs, then
 * setOnTabClickListener. Clicks only report the index, and the caller calls select to change the
 * highlight. refreshDot shows or hides one tab's dot according to the public showDot flag at that
 * moment.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatia.nflib.R;
import com.lanvatia.nflib.widget.msgtipsdropview.WaterDrop;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏：每个标签一个图标（按选中状态切换的 selector）和标题，平分容器的宽度。点击只通知监听，
 * 由调用方决定是否 select。每个标签带一个未读红点（可拖掉的 WaterDrop，类型 "type_msg_all"），
 * showDot 决定 refreshDot 时它是否显示。
 */
public class TabBar {
    /**
     * Read only inside refreshDot. Changing it does not update dots already shown until refreshDot
     * is called for each index.
     */
    public boolean showDot;

    private final Context context;
    private final List<View> tabs = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private OnTabClickListener tabClickListener;

    public TabBar(Context context) {
        this.context = context;
    }

    public void init(String[] titles, int[] icons, LinearLayout container) {
        float density = context.getResources().getDisplayMetrics().density;
        // ColorStateList takes the first state set that matches. The selected entry must come
        // before the empty set, which matches every state; otherwise the title would always be
        // gray.
        ColorStateList textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(context, R.color.nf_orange), ContextCompat.getColor(context, R.color.textgray)});
        // Clearing the container and both lists first lets init be called again without duplicate
        // tabs or stale indexes. Entries in icons must be at least as many as titles.
        container.removeAllViews();
        tabs.clear();
        dots.clear();
        for (int i = 0; i < titles.length; i++) {
            FrameLayout tab = new FrameLayout(context);
            // Lets the dot draw past the tab's bounds if its margins push it outside.
            tab.setClipChildren(false);
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(context);
            icon.setImageResource(icons[i]);
            column.addView(icon, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
            TextView title = new TextView(context);
            title.setText(titles[i]);
            title.setTextSize(11);
            // Color selection works because setSelected on the tab propagates selected state to
            // its children.
            title.setTextColor(textColors);
            column.addView(title);
            tab.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            View dot = new WaterDrop(context, "type_msg_all");
            dot.setVisibility(View.GONE);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams((int) (10 * density), (int) (10 * density),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // The dot is 10dp, centred at the top, then moved 16dp right and 4dp down, which
            // places it near the upper right of the 24dp icon.
            dotParams.leftMargin = (int) (16 * density);
            dotParams.topMargin = (int) (4 * density);
            tab.addView(dot, dotParams);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click only reports the index; the listener must be set before the first
                    // click, and the highlight changes only if the caller then calls select.
                    tabClickListener.onTabClick(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share; for example, four tabs in a
            // 360dp bar are 90dp each.
            container.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            dots.add(dot);
        }
        // The first tab starts selected. select marks exactly one tab, and an index outside the
        // range leaves none selected.
        select(0);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    public void select(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == index);
        }
    }

    public void refreshDot(int index) {
        // An index outside the range is ignored rather than throwing.
        if (index >= 0 && index < dots.size()) {
            dots.get(index).setVisibility(showDot ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
