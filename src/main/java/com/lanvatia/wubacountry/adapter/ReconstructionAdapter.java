/*
 * Shows reconstruction items with a status word, a village name and a detail address built from
 * the middle parts of the area name. Tapping a row opens a web page. The page's type comes from
 * the constructor, not from each bean. setItems only stores the list, and a null list counts as
 * empty. Rows are recycled through a holder in the view tag, and inflation needs an Activity
 * context.
 */
package com.lanvatia.wubacountry.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvatia.nflib.core.UserSession;
import com.lanvatia.nflib.core.url.ActivityUrlBuilder;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.wubacountry.R;
import com.lanvatia.wubacountry.common.ActivityNavigator;
import com.lanvatia.wubacountry.yuenong.model.ConstructionBeans;

import java.util.List;

public class ReconstructionAdapter extends BaseAdapter {

    private List<ConstructionBeans.ConstructionBean> items;
    private Context context;
    /**
     * This type is used in the URL of every item, whatever that item's own activetype is.
     */
    private String type;

    public ReconstructionAdapter(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    /**
     * 绑定控件
     */
    private void bindViews(ReconstructionViewHolder holder, View view) {
        holder.country = view.findViewById(R.id.txt_country);
        holder.status = view.findViewById(R.id.txt_status);
        holder.detailAddress = view.findViewById(R.id.txt_detail_address);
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
        ReconstructionViewHolder holder;
        if (convertView == null) {
            holder = new ReconstructionViewHolder();
            // The cast throws unless the context is an Activity.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_reconstruction, null);
            bindViews(holder, convertView);
        } else {
            holder = (ReconstructionViewHolder) convertView.getTag();
        }
        final ConstructionBeans.ConstructionBean construction = (ConstructionBeans.ConstructionBean) getItem(position);
        // Only the exact string "0" shows "进行中". Any other value, null included, shows "已完成".
        if ("0".equals(construction.overtype)) {
            holder.status.setText("进行中");
        } else {
            holder.status.setText("已完成");
        }
        List<String> strings = StringUtil.splitAreaName(construction.areaname);
        // With five parts, the country shows the fifth part and the detail shows the third and
        // fourth joined with no separator. Unlike the other construction adapters, the bean is
        // left unchanged. Any other count shows the full name in both views.
        if (strings.size() == 5) {
            holder.country.setText(strings.get(4));
            holder.detailAddress.setText(strings.get(2) + strings.get(3));
        } else {
            holder.country.setText(construction.areaname);
            holder.detailAddress.setText(construction.areaname);
        }
        // The listener is set again on each bind so a recycled row opens its current item, using
        // the session area code.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ActivityUrlBuilder.build(type, construction.activesubjectid, UserSession.getAreaCode());
                ActivityNavigator.startPartyBuildWeb(context, url, "");
            }
        });
        return convertView;
    }

    static class ReconstructionViewHolder {
        TextView country;
        TextView status;
        TextView detailAddress;
    }
}
