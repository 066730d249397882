package com.lanvatia.wubacountry.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvatia.wubacountry.R;

/**
 * 两项的菜单弹窗（R.id.txt_menu1、R.id.txt_menu2），每项一个文字和左边的图标。
 */
public class MenuPopupWindow extends PopupWindow {
    private final TextView menu1;
    private final TextView menu2;

    public MenuPopupWindow(Activity activity, String text1, String text2, int icon1, int icon2) {
        super(activity.getLayoutInflater().inflate(R.layout.menu_popup_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu1 = (TextView) getContentView().findViewById(R.id.txt_menu1);
        menu2 = (TextView) getContentView().findViewById(R.id.txt_menu2);
        menu1.setText(text1);
        menu1.setCompoundDrawablesWithIntrinsicBounds(icon1, 0, 0, 0);
        menu2.setText(text2);
        menu2.setCompoundDrawablesWithIntrinsicBounds(icon2, 0, 0, 0);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        menu1.setOnClickListener(listener);
        menu2.setOnClickListener(listener);
    }
}
