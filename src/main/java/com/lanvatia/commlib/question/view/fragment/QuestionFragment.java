package com.lanvatia.commlib.question.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatia.commlib.R;
import com.lanvatia.nflib.base.BaseFragment;

/**
 * 问答（底部第 4 个标签）：本程序里还没有这一栏，显示“栏目建设中”。
 */
public class QuestionFragment extends BaseFragment {

    /**
     * @param mainTab 是否作为首页底部的标签页
     */
    public static QuestionFragment newInstance(boolean mainTab) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putBoolean("mainTab", mainTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_in_building, container, false);
    }
}
