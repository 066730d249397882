/*
 * Shares a title, optional body text and link as plain text through the system's share chooser.
 * The constructor only stores the values, and show builds the intent each time it is called.
 */
package com.lanvatia.nflib.widget;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：show() 打开系统的分享选择框，分享标题、内容和链接。
 */
public class ShareDialog {
    private final Activity activity;
    private final String url;
    private final String title;
    private final String content;

    /**
     * 图片地址不随文字分享。
     */
    public ShareDialog(Activity activity, String imageUrl, String url, String title, String content) {
        this.activity = activity;
        this.url = url;
        this.title = title;
        this.content = content;
    }

    public void show() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is built as title, then content, then url, one per line. For example, "A", "B"
        // and "u" give "A\nB\nu". A null title adds nothing of its own, and null or empty content
        // is skipped, but the url line is always appended.
        StringBuilder text = new StringBuilder(title == null ? "" : title);
        if (content != null && content.length() > 0) {
            text.append('\n').append(content);
        }
        text.append('\n').append(url);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The activity that was passed in is what starts the chooser, so it must still be alive
        // when show is called.
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }
}
