/*
 * Shows construction items as rows with a short area name and a status word, and opens a web page
 * for the tapped item. The list comes from setItems and is only stored, so the caller must call
 * notifyDataSetChanged afterwards. getCount and getItem treat a null list as empty. getView reuses
 * rows through a view holder kept in each row's tag, and it needs the context to be an Activity.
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

public class CityConstructionAdapter extends BaseAdapter {

    private Context context;
    private List<ConstructionBeans.ConstructionBean> items;

    public CityConstructionAdapter(Context context) {
        this.context = context;
    }

    /**
     * 绑定控件
     */
    private void bindViews(CityConstructionViewHolder holder, View view) {
        holder.country = view.findViewById(R.id.txt_country);
        holder.detailAddress = view.findViewById(R.id.txt_detail_address);
        // The holder is stored in the tag so that getView can take it back when the list hands in
        // a recycled row.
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
        // A null list counts as empty, so the list shows nothing before setItems is called.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityConstructionViewHolder holder;
        if (convertView == null) {
            holder = new CityConstructionViewHolder();
            // The cast throws ClassCastException unless the adapter was built with an Activity
            // context. The row is inflated with no parent.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_city_construction, null);
            bindViews(holder, convertView);
        } else {
            holder = (CityConstructionViewHolder) convertView.getTag();
        }
        final ConstructionBeans.ConstructionBean construction = (ConstructionBeans.ConstructionBean) getItem(position);
        List<String> names = StringUtil.splitAreaName(construction.areaname);
        // When the split gives five parts, only the fifth is shown. That part is written back into
        // the bean, so later binds of the same item start from the shortened name.
        if (names.size() == 5) {
            construction.areaname = names.get(4);
            holder.country.setText(construction.areaname);
        } else {
            holder.country.setText(construction.areaname);
        }
        String detailAddress;

        // Equal counts mean "未上传" when both are 0, and "已完成" otherwise. Different counts give
        // "进行中": 0/0 gives "未上传", 4/4 gives "已完成" and 3/5 gives "进行中".
        if (construction.overcount == construction.totalcount) {
            if (construction.overcount == 0) {
                detailAddress = "未上传";
            } else {
                detailAddress = "已完成";
            }
        } else {
            detailAddress = "进行中";
        }
        holder.detailAddress.setText(detailAddress);
        // The listener is set again on each bind so that a recycled row opens its current item.
        // The URL comes from the bean's activetype and subject id plus the session's area code.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ActivityUrlBuilder.build(construction.activetype, construction.activesubjectid, UserSession.getAreaCode());
                ActivityNavigator.startPartyBuildWeb(context, url, "");
            }
        });
        return convertView;
    }

    static class CityConstructionViewHolder {
        TextView country;
        TextView detailAddress;
    }
}
