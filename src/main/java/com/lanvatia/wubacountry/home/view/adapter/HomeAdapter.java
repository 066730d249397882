package com.lanvatia.wubacountry.home.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatia.commlib.common.model.BaseTitleGridBean;
import com.lanvatia.commlib.common.model.VillageHomeItemModel;
import com.lanvatia.nflib.base.BaseActivity;
import com.lanvatia.nflib.utils.ImageLoader;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;

import java.util.List;

/**
 * 首页列表：每个栏目一种视图类型（它的编码），其后是资讯。列表就是 HomePresenter 的那一份。
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private final BaseActivity activity;
    private final List<VillageHomeItemModel> items;

    public HomeAdapter(BaseActivity activity, List<VillageHomeItemModel> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == VillageHomeItemModel.TYPE_INFO ? R.layout.item_info : R.layout.item_home_section;
        return new ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VillageHomeItemModel item = items.get(position);
        if (item.getType() == VillageHomeItemModel.TYPE_INFO) {
            bindEntry(holder.itemView, item.items.get(0));
            return;
        }
        // Banners, the grid and the photos are laid out in a row, the other sections as lines.
        boolean row = item.getType() == 1001 || item.getType() == 1003 || item.getType() == 1006;
        holder.entries.setOrientation(row ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        holder.entries.removeAllViews();
        for (BaseTitleGridBean bean : item.items) {
            View entry = LayoutInflater.from(activity).inflate(row ? R.layout.item_icon_text : R.layout.item_info, holder.entries, false);
            if (row) {
                entry.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            bindEntry(entry, bean);
            holder.entries.addView(entry);
        }
        holder.latest.removeAllViews();
        for (BaseTitleGridBean bean : item.latest) {
            View entry = LayoutInflater.from(activity).inflate(R.layout.item_info, holder.latest, false);
            bindEntry(entry, bean);
            holder.latest.addView(entry);
        }
        // A section with nothing to show takes no room.
        boolean empty = item.items.isEmpty() && item.latest.isEmpty();
        holder.title.setText(item.title);
        holder.title.setVisibility(empty || StringUtil.isEmpty(item.title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Title, summary and image of one entry; a tap opens its page.
     */
    private void bindEntry(View view, final BaseTitleGridBean bean) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.title);
        TextView summary = (TextView) view.findViewById(R.id.tv_summary);
        if (summary != null) {
            summary.setText(bean.summary);
        }
        ImageView image = (ImageView) view.findViewById(R.id.iv_icon);
        if (StringUtil.isEmpty(bean.image)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity, bean.image, image);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty(bean.url)) {
                    ActivityNavigator.startPartyBuildWeb(activity, bean.url, bean.title);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout entries;
        LinearLayout latest;

        ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            entries = (LinearLayout) itemView.findViewById(R.id.ll_items);
            latest = (LinearLayout) itemView.findViewById(R.id.ll_latest);
        }
    }
}
