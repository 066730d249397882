/*
 * Builds the dialogs the library uses most often on top of CommonDialog.
 */
package com.lanvatia.nflib.widget;

import android.content.Context;

/**
 * 常用对话框。
 */
public class DialogFactory {

    /**
     * 确认框：消息、确定和取消按钮的文字，确定时回调。
     */
    public static CommonDialog createConfirmDialog(Context context, String message, String confirmText, String cancelText,
                                                   CommonDialog.OnConfirmListener listener) {
        // The style value 1 is handed to CommonDialog unchanged; only the confirm button gets a
        // listener, and the cancel button is given text only.
        CommonDialog dialog = new CommonDialog(context, 1);
        dialog.setMessage(message);
        dialog.setPositiveButton(confirmText, listener);
        dialog.setNegativeText(cancelText);
        return dialog;
    }
}
