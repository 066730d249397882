/*
 * Non-cancelable dialog built in code, holding a spinning progress bar above a text line that
 * setMessage changes.
 */
package com.lanvatia.nflib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框：转圈和一行提示。
 */
public class LoadingDialog extends Dialog {
    private final TextView messageText;

    public LoadingDialog(Activity activity) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        // The padding is 24dp converted to pixels; for example, a density of 2.0 gives 48px on
        // every side.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        messageText = new TextView(activity);
        content.addView(messageText);
        setContentView(content);
        // Back presses and outside touches cannot close the dialog, so the caller must dismiss it
        // in code.
        setCancelable(false);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
