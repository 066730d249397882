/*
 * Callback for a tab click, given the tab's id and view.
 */
package com.lanvatia.nflib.utils;

import android.view.View;

/**
 * 标签被点中：id 是该标签的编号，tab 是它的视图。
 */
public interface TabActionListener {
    void onTabAction(int id, View tab);
}
