/*
 * Pager adapter backed by two parallel lists: page count comes from fragments, titles from the
 * same index in titles.
 */
package com.lanvatia.nflib.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 标签页：第 i 页是 fragments 的第 i 个，标题是 titles 的第 i 个；新的适配器用它自己的页，不取回旧页。
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Both lists are held by reference, not copied; later changes show after notifyDataSetChanged.
     */
    private final List<Fragment> fragments;
    private final List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance, so each position always maps to the same Fragment object.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, otherwise this throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
