/*
 * Shows member statistics as rows with a region name, a member total and a progress bar, and opens
 * a conversation for the region when a row is tapped. The list is fixed at construction and must
 * not be null. The bar scale is taken once from the first entry's total, so the bars are relative
 * to that entry. Rows are recycled through a holder kept in the view tag.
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

public class MembersStatisticsAdapter extends BaseAdapter {

    private Context context;
    private List<CunZhiStatisticsBean.Members> members;
    private int maxCount;
    private LayoutInflater inflater;

    public MembersStatisticsAdapter(Context context, List<CunZhiStatisticsBean.Members> members) {
        this.context = context;
        this.members = members;
        inflater = LayoutInflater.from(context);
        // An empty list leaves maxCount at 0.
        if (members.size() > 0) {
            maxCount = members.get(0).getMembertotal();
        }
    }

    @Override
    public int getCount() {
        // The list is read directly, so it must not be null.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null, and getView reads members straight from the list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CunZhiStatisticsBean.Members member = members.get(position);
        MembersStatisticsViewHolder holder;
        if (convertView == null) {
            // The row is inflated with no parent, and its holder is created and tagged right away
            // so recycled rows skip the view lookups.
            convertView = inflater.inflate(R.layout.item_statistic_dowork, null);
            holder = new MembersStatisticsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MembersStatisticsViewHolder) convertView.getTag();
        }
        holder.regionName.setText(member.getRegionname());
        holder.totalCount.setText(String.valueOf(member.getMembertotal()));
        // The bar is scaled on each bind: with a first total of 40, a row with 10 members fills a
        // quarter. A row larger than the first total shows a full bar, because ProgressBar clamps
        // progress to its maximum.
        holder.progressBar.setMax(maxCount);
        holder.progressBar.setProgress(member.getMembertotal());
        // The listener is replaced on each bind so a recycled row opens the conversation for its
        // current member's region.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openConversation(context,AreaUrlBuilder.build(member.getRegion()),"");
            }
        });
        return convertView;
    }

    public static class MembersStatisticsViewHolder {
        public View itemView;
        public TextView regionName;
        public TextView totalCount;
        public ProgressBar progressBar;

        /**
         * The view lookups happen once here, for each inflated row.
         */
        public MembersStatisticsViewHolder(View itemView) {
            this.itemView = itemView;
            regionName = itemView.findViewById(R.id.tv_name);
            totalCount = itemView.findViewById(R.id.tv_totalCount);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }
}
