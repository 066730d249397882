/*
 * Fragment that shows frag_in_building and puts an author name in its tv_name text. The name can
 * be given before or after the view exists, and it ends up shown either way.
 */
package com.lanvatia.commlib.topnews.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatia.commlib.R;
import com.lanvatia.nflib.base.BaseFragment;

/**
 * 头条作者身份的首页：本程序里还没有这一栏，显示“栏目建设中”和作者名。
 */
public class TopNewsFragment extends BaseFragment {
    private String authorName;
    private TextView nameText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_in_building, container, false);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        // Applies a name set before the view was created; if none was set, authorName is null and
        // TextView shows empty text.
        nameText.setText(authorName);
        return view;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
        // The name is always kept in authorName; the text is updated directly only once
        // onCreateView has found nameText.
        if (nameText != null) {
            nameText.setText(authorName);
        }
    }
}
