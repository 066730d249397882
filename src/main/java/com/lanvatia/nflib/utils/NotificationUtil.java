/*
 * Checks whether this app may post notifications and opens the system screen where the user can
 * change that.
 */
package com.lanvatia.nflib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtil {

    /**
     * 本应用的通知是否打开
     */
    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 打开本应用的通知设置
     */
    public static void openSettings(Context context) {
        Intent intent;
        // The per-app notification settings screen exists from Android O; older versions get the
        // general app details screen instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            // The package: URI tells the details screen which app to show.
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
        }
        // No new-task flag is added, so the context should be an Activity; a non-Activity context
        // fails to start the screen.
        context.startActivity(intent);
    }
}
