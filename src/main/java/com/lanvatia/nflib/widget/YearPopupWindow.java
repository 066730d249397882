/*
 * Full-width popup listing five years as "N年度", starting with the current year and going back.
 * Tapping an entry closes the popup and reports that year as a number to the listener.
 */
package com.lanvatia.nflib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年度选择弹窗：今年和之前四年，点一年即关闭并通知监听。
 */
public class YearPopupWindow extends PopupWindow {
    private static final int YEAR_COUNT = 5;

    /**
     * Read once when the popup is built, so a popup that stays alive across the new year keeps
     * offering the old range.
     */
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
    private OnYearSelectedListener yearListener;

    public YearPopupWindow(Activity activity) {
        super(activity);
        List<String> years = new ArrayList<>();
        for (int i = 0; i < YEAR_COUNT; i++) {
            // Row i holds thisYear - i, so row order and the value reported on click match.
            years.add((thisYear - i) + "年度");
        }
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, years));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs, so the listener can open another
                // popup or update the screen without this one still showing; the listener must be
                // set before a row is tapped.
                dismiss();
                // For example, position 2 reports thisYear - 2, the third row.
                yearListener.onYearSelected(thisYear - position);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set together with focusable, so the popup takes focus and
        // closes on an outside touch or the back key.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    public void setOnYearSelectedListener(OnYearSelectedListener listener) {
        yearListener = listener;
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }
}
