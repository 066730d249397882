/*
 * Shows statistics as rows with a region name, a count and a progress bar, and opens a
 * conversation built from the area code when a row is tapped. The list is given at construction
 * and must not be null. The bar scale is the first entry's count, read once. Rows are recycled
 * through a holder stored in the view tag.
 */
package com.lanvatia.wubacountry.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvatia.commlib.common.model.CunZhiStatisticsBean;
import com.lanvatia.nflib.core.url.AreaUrlBuilder;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;

import java.util.List;

public class StatisticsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CunZhiStatisticsBean.Statistics> statistics;
    private int maxCount;
    private Context context;

    public StatisticsAdapter(Context context, List<CunZhiStatisticsBean.Statistics> statistics) {
        this.context = context;
        this.statistics = statistics;
        inflater = LayoutInflater.from(context);
        // An empty list leaves maxCount at 0.
        if (statistics.size()>0) {
            maxCount = statistics.get(0).getCount();
        }
    }

    @Override
    public int getCount() {
        // This is the adapter's row count, not the per-entry getCount read elsewhere. A null list
        // would throw here.
        return statistics.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null, and getView reads entries straight from the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CunZhiStatisticsBean.Statistics statistic = statistics.get(position);
        StatisticsViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, and its holder is tagged at once so recycled
            // rows skip the lookups.
            convertView = inflater.inflate(R.layout.item_statistic_dowork, null);
            holder = new StatisticsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (StatisticsViewHolder) convertView.getTag();
        }
        holder.regionName.setText(statistic.getRegionname());
        holder.totalCount.setText(String.valueOf(statistic.getCount()));
        // With a first count of 50, a row with 25 fills half the bar. A count above 50 fills it,
        // because ProgressBar clamps progress to its maximum.
        holder.progressBar.setMax(maxCount);
        holder.progressBar.setProgress(statistic.getCount());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is built from this entry's area code, and the listener is replaced on
                // each bind to match the recycled row.
                ActivityNavigator.openConversation(context,AreaUrlBuilder.build(statistic.getAreacode()),"");
            }
        });
        return convertView;
    }


    public static class StatisticsViewHolder {
        public View itemView;
        public TextView regionName;
        public TextView totalCount;
        public ProgressBar progressBar;

        /**
         * The three views are looked up once for each inflated row.
         */
        public StatisticsViewHolder(View itemView) {
            this.itemView = itemView;
            regionName = itemView.findViewById(R.id.tv_name);
            totalCount = itemView.findViewById(R.id.tv_totalCount);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
