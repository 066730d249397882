/*
 * Drop-down list for drilling through the area tree: show loads the top level, each click either
 * loads the clicked area's children or, at the target depth, reports that area. Lists come from
 * AreaApi.getAreaList; depth and the areas list only change when a load succeeds, so clicks always
 * match the rows on screen. The popup is not dismissed on selection.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvatia.nflib.api.AreaApi;
import com.lanvatia.nflib.net.JsonCallback;
import com.lanvatia.nflib.utils.StringUtil;
import com.lanvatia.nflib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择弹窗：从本省的市开始列出地区，点一项进入它的下级，点到第 level 级（1 为市）时把该地区的
 * 全称和代码交给监听。
 */
public class AreaSelectPopup extends PopupWindow {
    /**
     * Holds the display strings shown in the ListView; areas holds the matching JSON rows at the
     * same positions.
     */
    private final ArrayAdapter<String> adapter;
    private final List<JSONObject> areas = new ArrayList<>();
    /**
     * Number of lists to go through before a click selects; the default 1 selects on the first
     * list.
     */
    private int level = 1;
    private int depth; // 当前列表之上已点过的级数
    private String selectedCode;
    private OnSelectListener selectListener;

    public AreaSelectPopup(Context context) {
        super(context);
        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject area = areas.get(position);
                // With level 3: first list depth 0, click gives 1 < 3 and loads children; next
                // click 2 < 3 loads again; third click 3 < 3 is false and selects.
                if (depth + 1 < level) {
                    load(area.getString("code"), depth + 1);
                    return;
                }
                selectedCode = area.getString("code");
                // The listener must be set before any selecting click, otherwise this throws
                // NullPointerException.
                selectListener.onSelect(area.getString("name"), selectedCode);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 320 dp converted to pixels with the display density.
        setHeight((int) (320 * context.getResources().getDisplayMetrics().density));
        // A background drawable together with focus lets the popup be dismissed by touching
        // outside it or pressing back.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    public boolean hasSelection() {
        return selectedCode != null;
    }

    /**
     * 记下选中的地区（code 为 null 即清除）。
     */
    public void setSelection(String name, String code, String parentCode) {
        // Only the code is kept; the name and parent code do not change the popup's state.
        selectedCode = code;
    }

    public void setLevel(int level) {
        // Read at click time, so changing it while the popup is open affects the next click.
        this.level = level;
    }

    public void show(View anchor) {
        // Every show restarts from the top level, discarding any previous drill-down; the old rows
        // stay visible until the response arrives.
        load("", 0);
        showAsDropDown(anchor);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }

    /**
     * 列出 code 的下级（"" 为本省的市），它们是第 listDepth + 1 级。
     */
    private void load(String code, final int listDepth) {
        AreaApi.getAreaList(code, new JsonCallback() {
            @Override
            public void onResponse(int state, JSONObject data, String msg, int totalPage) {
                // On failure the current list and depth are kept and the server message is shown.
                if (state != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                // Set only on success, so a failed child load leaves clicks working against the
                // list still shown.
                depth = listDepth;
                areas.clear();
                adapter.clear();
                // The list is read from the whole reply object that JsonCallback passes as data.
                JSONArray list = data.getJSONArray("list");
                for (int i = 0; i < list.size(); i++) {
                    JSONObject area = list.getJSONObject(i);
                    areas.add(area);
                    List<String> names = StringUtil.splitAreaName(area.getString("name"));
                    // Shows only the last part of the full name, such as the county part of a
                    // province-city-county name.
                    adapter.add(names.get(names.size() - 1));
                }
            }
        });
    }

    public interface OnSelectListener {
        void onSelect(String pName, String pCode);
    }
}
