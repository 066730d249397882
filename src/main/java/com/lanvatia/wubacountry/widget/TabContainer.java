/*
 * Lays out text tabs side by side in equal widths and keeps one of them styled as selected.
 * addTabs inflates one tab per label, stores it in tabViews and wires its click first to
 * highlightTab and then to the listener with the matching id. selectTab and setTabText reach tabs
 * by their position in that same list. The four style fields are read each time highlightTab
 * restyles every tab, so changing them affects only later highlights.
 */
package com.lanvatia.wubacountry.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatia.nflib.utils.TabActionListener;
import com.lanvatia.wubacountry.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签的横向排布
 */
public class TabContainer extends LinearLayout {

    /**
     * Optional; when it is null a tab click still moves the highlight but reports nothing.
     */
    private TabActionListener actionListener;

    /**
     * Tabs in the order addTabs added them, which is also their order on screen; positions in this
     * list are the indexes used by selectTab and setTabText.
     */
    List<View> tabViews = new ArrayList<>();

    //普通的文字颜色
    private int normalTextColor;
    //选中的状态的字体颜色
    private int selectedTextColor;
    //选中后的背景
    private int selectedBackground;
    //没有选中的背景
    private int normalBackground;

    public TabContainer(Context context) {
        this(context, null);
    }

    public TabContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDefaults();
    }

    /**
     * Text colors are resolved to color ints here, while the two background values stay resource
     * ids because highlightTab passes them to setBackgroundResource.
     */
    private void initDefaults() {
        normalTextColor = ContextCompat.getColor(getContext(), R.color.textgray);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.nf_orange);
        selectedBackground = R.drawable.tab_line;
        normalBackground = R.color.ef5gray;
    }

    /**
     * Appends one tab per label; ids must hold at least as many entries as data, since the tab at
     * position i reports ids.get(i). At least one label is needed because the first tab is
     * highlighted at the end.
     */
    public void addTabs(List<String> data, final List<Integer> ids) {
        for (int i = 0; i < data.size(); i++) {
            // Width 0 with weight 1 makes the tabs share the row equally; for example, three tabs
            // each get a third.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            param.weight = 1;
            // Inflated without a parent, so the tab's size comes only from param when it is added.
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
            TextView tv = tab.findViewById(R.id.tab_tv);
            tv.setText(data.get(i));
            addView(tab, param);
            // A final copy of i lets the click handler report the id of its own tab rather than
            // the loop's last value.
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    highlightTab(v);
                    if (actionListener != null) {
                        actionListener.onTabAction(ids.get(index), tab);
                    }
                }
            });
            tabViews.add(tab);
        }
        // Marks the first tab as selected without calling the listener.
        highlightTab(tabViews.get(0));
    }

    /**
     * An index at or past the number of tabs is ignored.
     */
    public void setTabText(int index, String text) {
        if (tabViews == null) {
            return;
        }
        if (index >= tabViews.size()) {
            return;
        }
        TextView tv = tabViews.get(index).findViewById(R.id.tab_tv);
        tv.setText(text);
    }

    public void selectTab(int index) {
        if (tabViews == null) {
            return;
        }
        if (index >= tabViews.size()) {
            return;
        }
        highlightTab(tabViews.get(index));
    }

    /**
     * Compares views by identity, so only the exact tab instance turns selected; a view that is
     * not in tabViews leaves every tab in the normal style.
     */
    public void highlightTab(View selectedTab) {
        for (View tab : tabViews) {
            if (selectedTab == tab) {
                tab.setBackgroundResource(selectedBackground);
                TextView tv = tab.findViewById(R.id.tab_tv);
                tv.setTextColor(selectedTextColor);
            } else {
                tab.setBackgroundResource(normalBackground);
                TextView tv = tab.findViewById(R.id.tab_tv);
                tv.setTextColor(normalTextColor);
            }
        }
    }

    public void setActionListener(TabActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Like the other three style setters, this changes nothing on screen until the next
     * highlightTab; both background setters take a resource id, not a color value.
     */
    public void setNormalBackColor(int color) {
        this.normalBackground = color;
    }

    public void setNormalTextColor(int color) {
        this.normalTextColor = color;
    }

    public void setSelectBackColor(int color) {
        this.selectedBackground = color;
    }

    public void setSelectorTxtColor(int color) {
        this.selectedTextColor = color;
    }

    /**
     * Puts the same image resource into the right-hand icon of every tab that already exists.
     */
    public void setTabIcon(int ids) {
        for (int i = 0; i < tabViews.size(); i++) {
            ImageView imgView = tabViews.get(i).findViewById(R.id.txt_right_icon);
            imgView.setImageResource(ids);
        }
    }
}
