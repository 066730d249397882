/*
 * Feeds a list view of chosen members, one row per VillageFriend.ItemBean, each showing an avatar
 * and a name. The list is held by reference and rows are recycled through convertView. Replacing
 * the list with setItems does not redraw, so the caller must call notifyDataSetChanged afterwards.
 */
package com.lanvatia.commlib.activities.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvatia.commlib.R;
import com.lanvatia.commlib.zone.model.VillageFriend;
import com.lanvatia.nflib.utils.ImageLoader;
import com.lanvatia.nflib.utils.StringUtil;

import java.util.List;

/**
 * 已选成员：头像和名字。
 */
public class MemberAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Must not be null, since getCount and getView read it directly.
     */
    private List<VillageFriend.ItemBean> items;

    public MemberAdapter(Context context, List<VillageFriend.ItemBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps the reference only; the view keeps showing old rows until notifyDataSetChanged is
     * called.
     */
    public void setItems(List<VillageFriend.ItemBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_icon_text, parent, false);
        }
        VillageFriend.ItemBean member = items.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_icon);
        // An empty head image falls back to the default face. Setting that image explicitly also
        // replaces any picture left on a recycled row.
        if (StringUtil.isEmpty(member.headimg)) {
            avatar.setImageResource(R.mipmap.default_face_man);
        } else {
            ImageLoader.loadImage(context, member.headimg, avatar);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(member.name);
        return convertView;
    }
}
