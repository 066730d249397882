/*
 * Simple message dialog built on the nf_dialog layout, with title, message and two button views
 * looked up once in the constructor. Both buttons dismiss; confirm then calls the listener set
 * through setPositiveButton. Style 2 hides the cancel button.
 */
package com.lanvatia.nflib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lanvatia.nflib.R;

/**
 * 提示框：消息和确定、取消两个按钮；样式 2 只有确定按钮。按任一按钮都关闭对话框。
 */
public class CommonDialog extends Dialog {
    private static final int STYLE_SINGLE_BUTTON = 2;

    private final TextView titleText;
    private final TextView messageText;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private OnConfirmListener confirmListener;

    public CommonDialog(Context context, int style) {
        super(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.nf_dialog);
        titleText = (TextView) findViewById(R.id.tv_dialog_title);
        messageText = (TextView) findViewById(R.id.tv_dialog_message);
        cancelButton = (TextView) findViewById(R.id.btn_dialog_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_dialog_confirm);
        // Any style other than 2 shows both buttons.
        cancelButton.setVisibility(style == STYLE_SINGLE_BUTTON ? View.GONE : View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls the listener; setPositiveButton must have been
                // called, otherwise this throws NullPointerException.
                dismiss();
                confirmListener.onConfirm();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle so the title goes into the layout's own text view, since the
        // window title bar is removed.
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setPositiveButton(String text, OnConfirmListener listener) {
        confirmButton.setText(text);
        confirmListener = listener;
    }

    /**
     * Package-private, so only code in this package can change the cancel text.
     */
    void setNegativeText(String text) {
        cancelButton.setText(text);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
