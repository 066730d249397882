/*
 * Titled notice dialog that adds renamed setters over CommonDialog's title, message and positive
 * button.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;

/**
 * 带标题的提示框，即 CommonDialog。
 */
public class TipDialog extends CommonDialog {

    public TipDialog(Context context, int style) {
        super(context, style);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setConfirmButton(String text, OnConfirmListener listener) {
        setPositiveButton(text, listener);
    }

    /**
     * Extends CommonDialog's listener, so an implementation of this type can be passed straight to
     * setConfirmButton.
     */
    public interface OnConfirmListener extends CommonDialog.OnConfirmListener {
    }
}
