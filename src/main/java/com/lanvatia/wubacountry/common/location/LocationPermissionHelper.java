package com.lanvatia.wubacountry.common.location;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 定位权限：checkPermission 检查页面是否有定位权限，随后设置的 OnGrantedListener 在有权限时立即收到通知；
 * 没有权限时它等着，同一页面申请到权限后再次 checkPermission 时收到通知。
 */
public class LocationPermissionHelper {
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static LocationPermissionHelper instance;
    private boolean granted;
    private Activity activity;
    private OnGrantedListener listener;

    public static synchronized LocationPermissionHelper getInstance() {
        if (instance == null) {
            instance = new LocationPermissionHelper();
        }
        return instance;
    }

    /**
     * 只检查，不申请：申请由 MainActivity 的 PermissionsDispatcher 做。
     */
    public void checkPermission(Activity activity, boolean request) {
        if (activity != this.activity) {
            this.activity = activity;
            listener = null;
        }
        granted = false;
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
            }
        }
        if (granted && listener != null) {
            OnGrantedListener waiting = listener;
            listener = null;
            waiting.onGranted();
        }
    }

    /**
     * 上次检查时有定位权限，就通知 listener；否则留到权限给了之后。
     */
    public void setOnGrantedListener(OnGrantedListener listener) {
        if (granted) {
            listener.onGranted();
        } else {
            this.listener = listener;
        }
    }

    public interface OnGrantedListener {
        void onGranted();
    }
}
