/*
 * Bottom bar built in code: it inflates replay_menu into itself and keeps the reply input and the
 * comment-count view. Share clicks do nothing until setShareInfo has created a ShareDialog. After
 * that, each click shows the dialog from the latest setShareInfo call. Callers set the comment
 * text with setCommentInfo, close the keyboard with hideInput and attach their own listener to the
 * comment-count view.
 */
package com.lanvatia.commlib.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvatia.commlib.R;
import com.lanvatia.nflib.widget.ShareDialog;

/**
 * 网页下方的评论栏：评论输入框、评论列表入口（R.id.iv_comment_index，显示评论数）和分享。
 */
public class ReplayMenu extends LinearLayout {
    private final EditText input;
    private final TextView commentIndex;
    /**
     * Null until setShareInfo runs; each call builds a new dialog instead of updating the old one.
     */
    private ShareDialog shareDialog;

    public ReplayMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.color.white);
        LayoutInflater.from(context).inflate(R.layout.replay_menu, this);
        input = (EditText) findViewById(R.id.et_reply_input);
        commentIndex = (TextView) findViewById(R.id.iv_comment_index);
        findViewById(R.id.tv_reply_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareDialog != null) {
                    shareDialog.show();
                }
            }
        });
    }

    /**
     * 评论栏各项的点击，按 id 区分。
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        // Only the comment-count view gets this listener here.
        commentIndex.setOnClickListener(listener);
    }

    public void hideInput() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the input's window, then clears focus so the input no longer
        // holds the cursor.
        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        input.clearFocus();
    }

    /**
     * 显示评论数（infoId 是这些评论所属的信息）。
     */
    public void setCommentInfo(String commentTotal, String infoId) {
        // An empty or null total shows just 评论, while "12" shows "评论 12".
        commentIndex.setText(TextUtils.isEmpty(commentTotal) ? "评论" : "评论 " + commentTotal);
    }

    /**
     * 分享的内容；没有分享地址时分享信息本身的地址。
     */
    public void setShareInfo(String title, String subhead, String infoUrl, String imageUrl, String shareUrl, Activity activity) {
        // A non-empty shareUrl always wins; with an empty shareUrl, infoUrl is what gets shared.
        shareDialog = new ShareDialog(activity, imageUrl, TextUtils.isEmpty(shareUrl) ? infoUrl : shareUrl, title, subhead);
    }
}
