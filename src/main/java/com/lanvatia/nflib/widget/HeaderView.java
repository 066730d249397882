/*
 * Inflates a header bar layout and gives setters for its left text, title, title icon and right
 * text or icon, plus ways to attach click listeners. Visibility of the right view is the state
 * shared by the setters: showing text or a non-zero icon makes it visible, hideRight clears and
 * hides it, and getRightSecondText reads its text only while it is visible.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvatia.nflib.R;

/**
 * 标题栏：左边返回，中间标题和标题图标，右边文字或图标。点击的子视图 id 为 txt_header_left、
 * txt_header_title、img_title_icon、txt_header_right。
 */
public class HeaderView extends RelativeLayout {
    private final TextView leftView;
    private final TextView titleView;
    private final ImageView titleIcon;
    private final TextView rightView;

    /**
     * Only the XML-inflation constructor exists, so the view must be declared in a layout; the
     * four child lookups depend on the ids in nf_header_view.
     */
    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.nf_header_view, this);
        leftView = (TextView) findViewById(R.id.txt_header_left);
        titleView = (TextView) findViewById(R.id.txt_header_title);
        titleIcon = (ImageView) findViewById(R.id.img_title_icon);
        rightView = (TextView) findViewById(R.id.txt_header_right);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftIcon(int resId) {
        // The icon is drawn as a left compound drawable of the left TextView, so it sits beside
        // any text that view shows; passing 0 removes it.
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * 一个监听接收标题栏各子视图的点击，按 id 区分。
     */
    public void setClickListener(View.OnClickListener listener) {
        // The same listener goes on all four children, and the receiver tells them apart with
        // v.getId().
        leftView.setOnClickListener(listener);
        titleView.setOnClickListener(listener);
        titleIcon.setOnClickListener(listener);
        rightView.setOnClickListener(listener);
    }

    public void setHeaderClickListener(View.OnClickListener listener) {
        setClickListener(listener);
    }

    /**
     * Replaces only the left view's listener, so calling this after setClickListener overrides the
     * shared listener for the left view alone.
     */
    public void setLeftOnClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public String getRightSecondText() {
        // Returns "" whenever the right view is hidden, even if text is still set on it, for
        // example after setRightIcon(0) followed by a hide.
        return rightView.getVisibility() == VISIBLE ? rightView.getText().toString() : "";
    }

    public void setRightSecondText(String text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    /**
     * 右边图标，0 清除。
     */
    public void setRightIcon(int resId) {
        // Passing 0 removes the drawable but leaves visibility unchanged, so any right text stays
        // on screen; use hideRight to hide the whole view.
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        if (resId != 0) {
            rightView.setVisibility(VISIBLE);
        }
    }

    /**
     * 标题右边的图标，0 清除。
     */
    public void setTitleRightIcon(int resId) {
        titleIcon.setImageResource(resId);
        // Unlike setRightIcon, 0 here also hides the icon view with GONE so it takes no space next
        // to the title.
        titleIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void hideRight() {
        rightView.setText("");
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        rightView.setVisibility(GONE);
    }
}
