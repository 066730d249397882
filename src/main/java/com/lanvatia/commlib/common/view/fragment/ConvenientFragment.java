/*
 * Shows only the shared under-construction layout. The layout is inflated without attaching to the
 * container, because the fragment manager adds it itself.
 */
package com.lanvatia.commlib.common.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatia.commlib.R;
import com.lanvatia.nflib.base.BaseFragment;

/**
 * 便民员身份的首页：本程序里还没有这一栏，显示“栏目建设中”。
 */
public class ConvenientFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_in_building, container, false);
    }
}
