/*
 * start picks an enabled provider, subscribes for updates on the main looper and reports the last
 * known fix at once. Each fix becomes a PositionEntity whose names are looked up on a new thread,
 * then delivered on the main thread as success or failure. stop unsubscribes and clears the
 * listener, so lookups still running are dropped.
 */
package com.lanvatia.nflib.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanvatia.nflib.model.PositionEntity;
import com.lanvatia.nflib.utils.StringUtil;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位：位置来自系统的 LocationManager，城市和区县名称由 Geocoder 查出，结果在主线程回调。
 */
public class LocationHelper {
    /**
     * Passed to requestLocationUpdates: updates come at most about once a minute and after at
     * least 100 metres of movement.
     */
    private static final long MIN_TIME = 60 * 1000;
    private static final float MIN_DISTANCE = 100;
    private final Context context;
    private final LocationManager manager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            report(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private LocationHelper(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * 定位持续更新，直到 stop。
     */
    public static LocationHelper create(Context context, boolean once) {
        // Keeps only the application context, so a helper held past an activity does not keep that
        // activity alive.
        return new LocationHelper(context.getApplicationContext());
    }

    public void start(OnLocationListener listener) {
        this.listener = listener;
        String provider = getProvider();
        if (provider == null) {
            // With neither provider enabled, failure is reported synchronously with an empty
            // PositionEntity rather than posted.
            listener.onLocateFailed(new PositionEntity());
            return;
        }
        try {
            manager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, updates, Looper.getMainLooper());
            // The cached fix, if any, is reported right away, so the caller need not wait for the
            // first update.
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                report(last);
            }
        } catch (SecurityException e) {
            listener.onLocateFailed(new PositionEntity());
        }
    }

    public void stop() {
        manager.removeUpdates(updates);
        listener = null;
    }

    private String getProvider() {
        // Network is tried before GPS, so GPS is used only when the network provider is disabled.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                return provider;
            }
        }
        return null;
    }

    private void report(Location location) {
        // The listener is captured now so the later result can be matched to the start call that
        // asked for it.
        final OnLocationListener target = listener;
        if (target == null) {
            return;
        }
        final PositionEntity position = new PositionEntity();
        position.latitude = location.getLatitude();
        position.longitude = location.getLongitude();
        // Geocoder 查询会阻塞，放到后台线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean named = fillNames(position);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Drops the result if stop ran, or start was called with another listener,
                        // while the lookup was on the background thread.
                        if (listener != target) {
                            return;
                        }
                        if (named) {
                            target.onLocated(position);
                        } else {
                            target.onLocateFailed(position);
                        }
                    }
                });
            }
        }).start();
    }

    private boolean fillNames(PositionEntity position) {
        if (!Geocoder.isPresent()) {
            // Without a Geocoder every fix is reported through onLocateFailed with only its
            // coordinates filled.
            return false;
        }
        try {
            List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(position.latitude, position.longitude, 1);
            if (list == null || list.isEmpty()) {
                return false;
            }
            Address address = list.get(0);
            position.city = address.getLocality();
            position.district = address.getSubLocality();
            // Success needs only a city name, so a fix with a city but a null district still goes
            // to onLocated.
            return !StringUtil.isEmpty(position.city);
        } catch (IOException e) {
            return false;
        }
    }
}
