/*
 * Draws one ranking page from its arguments. The type picks the word shown before each count, and
 * the parcelled list becomes numbered rows with a progress bar each. Each bar is scaled to the
 * first row's count, so the list must already be sorted highest first. An empty list shows the
 * no-data text instead of rows.
 */
package com.lanvatia.commlib.common.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvatia.commlib.R;
import com.lanvatia.commlib.common.model.ModuleStatisticsBean;
import com.lanvatia.nflib.base.BaseFragment;
import com.lanvatia.nflib.widget.LinearLayoutForListView;

import java.util.List;

/**
 * 一页排行：参数 "type"（1 发布、2 评论、3 点赞）和 "bean"（已按数量从多到少排好的列表）。
 */
public class StatisticsRankFragment extends BaseFragment {
    /**
     * Indexed directly by type 1 to 3. Index 0 is blank, so a missing type shows bare counts, and
     * a type above 3 would index past the end.
     */
    private static final String[] UNITS = {"", "发布", "评论", "点赞"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_manager_statics, container, false);
        // Arguments must be set when the fragment is created. A missing type reads as 0.
        final int type = getArguments().getInt("type");
        // Read once and captured by the adapter below, so later argument changes do not reach the
        // rows.
        final List<ModuleStatisticsBean.Statistics> ranks = getArguments().getParcelableArrayList("bean");
        rootView.findViewById(R.id.tv_nodata).setVisibility(ranks.isEmpty() ? View.VISIBLE : View.GONE);
        ((LinearLayoutForListView) rootView.findViewById(R.id.lv_rank)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return ranks.size();
            }

            @Override
            public Object getItem(int position) {
                return ranks.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are inflated from the parent's context and reused through convertView,
                    // so every field is set again on each call.
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistic_dowork, parent, false);
                }
                ModuleStatisticsBean.Statistics rank = ranks.get(position);
                ((TextView) convertView.findViewById(R.id.tv_name)).setText((position + 1) + ". " + rank.name);
                ((TextView) convertView.findViewById(R.id.tv_totalCount)).setText(UNITS[type] + rank.count);
                // The first row has the highest count and fills the bar.
                ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                // With counts 10, 6 and 3 the bars fill 100%, 60% and 30%. If the top count is 0,
                // every bar stays empty.
                bar.setMax(ranks.get(0).count);
                bar.setProgress(rank.count);
                return convertView;
            }
        });
        return rootView;
    }
}
