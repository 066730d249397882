/*
 * Empty-bodied subclass forwarding its constructor to TabPagerAdapter, so both names behave
 * identically.
 */
package com.lanvatia.nflib.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * TabPagerAdapter 的另一个名字。
 */
public class TabFragmentAdapter extends TabPagerAdapter {

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
