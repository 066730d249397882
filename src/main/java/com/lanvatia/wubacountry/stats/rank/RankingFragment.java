/*
 * Shows one ranking list from a CunZhiStatisticsBean passed in the arguments, sorted in descending
 * order by the field that the type argument selects. The view is inflated once and cached. On
 * every resume readArguments reads type and bean again, and when the bean is present refreshList
 * sorts the chosen list in place and sets a new adapter, showing the empty view when the list has
 * no items.
 */
package com.lanvatia.wubacountry.stats.rank;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvatia.commlib.common.model.CunZhiStatisticsBean;
import com.lanvatia.nflib.base.BaseFragment;
import com.lanvatia.nflib.widget.LinearLayoutForListView;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.adapter.MembersStatisticsAdapter;
import com.lanvatia.wubacountry.adapter.StatisticsAdapter;

import java.util.Collections;
import java.util.Comparator;

public class RankingFragment extends BaseFragment {
    private View rootView;
    private LinearLayoutForListView listView;
    /**
     * Replaced by getInt in readArguments; a missing "type" key gives 0, which matches no case in
     * refreshList.
     */
    private int type = 1;//1：按成员数，2：按党员数，3：按统计数
    private CunZhiStatisticsBean statisticsBean;
    private TextView emptyView;

    private void readArguments() {
        type = getArguments().getInt("type");
        statisticsBean = (CunZhiStatisticsBean) getArguments().getSerializable("bean");
        // Without a bean the list and empty view keep whatever they showed before.
        if (statisticsBean == null) {
            return;
        }
        refreshList();
    }

    private void bindViews() {
        listView = rootView.findViewById(R.id.lv_rank);
        emptyView = rootView.findViewById(R.id.tv_nodata);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with no parent, so the layout is not attached to the container until the
            // framework adds the returned view.
            rootView = View.inflate(getContext(), R.layout.frag_manager_statics, null);
            mActivity = getActivity();
            bindViews();
        }
        // A cached root may still sit in the old container and is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because reading happens here, every resume sorts the list again and builds a new
        // adapter.
        readArguments();
    }

    /**
     * Requires a non-null statisticsBean and views bound by onCreateView; the sort changes the
     * bean's own list.
     */
    public void refreshList() {
        switch (type) {
            case 1:
                Collections.sort(statisticsBean.getMembers(), new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        if (o1 instanceof CunZhiStatisticsBean.Members && o2 instanceof CunZhiStatisticsBean.Members) {
                            CunZhiStatisticsBean.Members m1 = (CunZhiStatisticsBean.Members) o1;
                            CunZhiStatisticsBean.Members m2 = (CunZhiStatisticsBean.Members) o2;
                            // Descending order: for totals 3 and 7, compare(3, 7) returns 7 - 3 =
                            // 4, which is positive, so 7 comes first.
                            return m2.getMembertotal() - m1.getMembertotal();
                        }
                        throw new ClassCastException("Members");
                    }
                });
                MembersStatisticsAdapter adapter1 = new MembersStatisticsAdapter(getActivity(), statisticsBean.getMembers());
                // The adapter is set even for an empty list; only the empty view's visibility
                // depends on the size.
                if (statisticsBean.getMembers().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                listView.setAdapter(adapter1);
                break;
            case 2:
                // Type 2 sorts the same members list and uses the same adapter as type 1, but by
                // party member count.
                Collections.sort(statisticsBean.getMembers(), new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        if (o1 instanceof CunZhiStatisticsBean.Members && o2 instanceof CunZhiStatisticsBean.Members) {
                            CunZhiStatisticsBean.Members m1 = (CunZhiStatisticsBean.Members) o1;
                            CunZhiStatisticsBean.Members m2 = (CunZhiStatisticsBean.Members) o2;
                            return m2.getPartymembertoal() - m1.getPartymembertoal();
                        }
                        throw new ClassCastException("Members");
                    }
                });
                MembersStatisticsAdapter adapter2 = new MembersStatisticsAdapter(getActivity(), statisticsBean.getMembers());
                if (statisticsBean.getMembers().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                listView.setAdapter(adapter2);
                break;
            case 3:
                // Type 3 sorts the statistics list by count and shows it with StatisticsAdapter.
                Collections.sort(statisticsBean.getStatistics(), new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        if (o1 instanceof CunZhiStatisticsBean.Statistics && o2 instanceof CunZhiStatisticsBean.Statistics) {
                            CunZhiStatisticsBean.Statistics m1 = (CunZhiStatisticsBean.Statistics) o1;
                            CunZhiStatisticsBean.Statistics m2 = (CunZhiStatisticsBean.Statistics) o2;
                            return m2.getCount() - m1.getCount();
                        }
                        throw new ClassCastException("Statistics");
                    }
                });
                StatisticsAdapter adapter3 = new StatisticsAdapter(getActivity(), statisticsBean.getStatistics());
                if (statisticsBean.getStatistics().size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                listView.setAdapter(adapter3);
                break;
        }
    }
}
