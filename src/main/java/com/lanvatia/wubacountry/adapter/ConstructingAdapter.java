/*
 * Shows per-district construction figures as rows: a shortened district name, upload total,
 * finished count, village count and finished percentage. setItems only stores the list, so the
 * caller must call notifyDataSetChanged. A null list is treated as empty. Rows are recycled
 * through a holder kept in the view tag, and inflation needs an Activity context. The rows have no
 * click action.
 */
package com.lanvatia.wubacountry.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.yuenong.model.ConstructionBeans;

import java.util.List;

public class ConstructingAdapter extends BaseAdapter {

    private Context context;
    private List<ConstructionBeans.ConstructionBean> items;

    public ConstructingAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定控件
     */
    private void bindViews(ConstructingViewHolder holder, View view) {
        // Looks up the five text views once for each newly inflated row. Recycled rows reuse them
        // through the tag.
        holder.district = view.findViewById(R.id.tv_district);
        holder.total = view.findViewById(R.id.tv_total);
        holder.finished = view.findViewById(R.id.tv_finished);
        holder.upload = view.findViewById(R.id.tv_upload);
        holder.finishedPercent = view.findViewById(R.id.tv_finished_percent);
        view.setTag(holder);
    }

    /**
     * 设置数据
     */
    public void setItems(List<ConstructionBeans.ConstructionBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConstructingViewHolder holder;
        if (convertView == null) {
            holder = new ConstructingViewHolder();
            // The context must be an Activity, or the cast throws.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_constructing, null);
            bindViews(holder, convertView);
        } else {
            holder = (ConstructingViewHolder) convertView.getTag();
        }
        ConstructionBeans.ConstructionBean construction = (ConstructionBeans.ConstructionBean) getItem(position);
        // Show only the last part of the area name for the given region level
        List<String> names = StringUtil.splitAreaName(construction.areaname);
        // Region type 3 keeps the third name part and type 4 the fourth. A name of another type,
        // or one that does not split into exactly that many parts, is shown whole.
        if (construction.regiontype == 3) {
            if (names.size() == 3) {
                // The shortened name replaces areaname in the bean itself, so the full name is
                // gone for later binds of that item.
                construction.areaname = names.get(2);
                holder.district.setText(construction.areaname);
            } else {
                holder.district.setText(construction.areaname);
            }
        } else if (construction.regiontype == 4) {
            if (names.size() == 4) {
                construction.areaname = names.get(3);
                holder.district.setText(construction.areaname);
            } else {
                holder.district.setText(construction.areaname);
            }
        } else {
            holder.district.setText(construction.areaname);
        }
        // The upload column shows totalcount and the finished column shows overcount. Appending ""
        // turns each int into text.
        holder.upload.setText(construction.totalcount + "");
        holder.finished.setText(construction.overcount + "");
        // A village count of 0 would divide by zero, so the row shows "0" and "未进行" instead.
        // Otherwise the percentage is multiplied before the integer division and then truncated: 7
        // finished of 9 villages gives 700/9 = 77, shown as "77%". 12 of 10 gives "120%".
        if (construction.villagecount != 0) {
            holder.total.setText(construction.villagecount + "");
            holder.finishedPercent.setText(construction.overcount * 100 / construction.villagecount + "%");
        } else {
            holder.total.setText("0");
            holder.finishedPercent.setText("未进行");
        }
        return convertView;
    }

    static class ConstructingViewHolder {
        TextView district;
        TextView total;
        TextView finished;
        TextView upload;
        TextView finishedPercent;
    }
}
