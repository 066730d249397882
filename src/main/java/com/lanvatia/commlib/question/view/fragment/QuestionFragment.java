/*
 * Fragment that shows only frag_in_building; a static factory is offered for callers that create
 * it with a mainTab flag.
 */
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
     * Returns a fresh fragment with no arguments set, whatever mainTab is.
     */
    public static QuestionFragment newInstance(boolean mainTab) {
        return new QuestionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_in_building, container, false);
    }
}
