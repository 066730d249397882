/*
 * Shows short toasts through the application context; every other method is an alias that ends in
 * show(Context, String).
 */
package com.lanvatia.nflib.utils;

import android.content.Context;
import android.widget.Toast;

import com.lanvatia.nflib.base.BaseApplication;

public class ToastUtil {

    public static void show(Context context, String msg) {
        // Null or empty messages show nothing, so callers can pass server messages without
        // checking.
        if (!StringUtil.isEmpty(msg)) {
            // The application context keeps the toast from holding an Activity; Toast still needs
            // a thread with a Looper, normally the main thread.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses BaseApplication's context, so callers need no Context.
     */
    public static void show(String msg) {
        show(BaseApplication.getContext(), msg);
    }

    public static void toast(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showMessage(Context context, String msg) {
        show(context, msg);
    }

    public static void showContextToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showWith(Context context, String msg) {
        show(context, msg);
    }
}
