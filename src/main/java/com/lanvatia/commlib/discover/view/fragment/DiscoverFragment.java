/*
 * Shows the shared under-construction layout as the whole tab. setStatus accepts a category from
 * callers but has nowhere to apply it yet, so calling it changes nothing.
 */
package com.lanvatia.commlib.discover.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatia.commlib.R;
import com.lanvatia.nflib.base.BaseFragment;

/**
 * 好看（底部第 2 个标签）：本程序里还没有这一栏，显示“栏目建设中”。
 */
public class DiscoverFragment extends BaseFragment {
    /**
     * 选中的分类（消息 10045 带来的 "status"）：这一页还没有分类。
     */
    public void setStatus(int status) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_in_building, container, false);
    }
}
