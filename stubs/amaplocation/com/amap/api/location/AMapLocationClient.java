// Stand-in for the AMap location SDK (com.amap.api:location): locates through the device's own LocationManager (GPS / network provider) instead of AMap's positioning servers, which this host cannot reach.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * startLocation reports the provider's last known fix (if any), then every fix the provider
 * reports, to the listener on the main thread, until stopLocation. Without a provider that is on,
 * or without permission, it reports one failure.
 */
public class AMapLocationClient {
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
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

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return started;
    }

    private String provider() {
        boolean gps = option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Battery_Saving
                && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) return LocationManager.GPS_PROVIDER;
        boolean network = option.getLocationMode() != AMapLocationClientOption.AMapLocationMode.Device_Sensors
                && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return network ? LocationManager.NETWORK_PROVIDER : null;
    }

    public void startLocation() {
        if (started) return;
        String provider = manager == null ? null : provider();
        if (provider == null) {
            fail(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，请打开GPS或网络定位");
            return;
        }
        try {
            manager.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
            started = true;
            final Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started) deliver(new AMapLocation(last));
                    }
                });
            }
        } catch (SecurityException e) {
            fail(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
    }

    private void fail(int code, String info) {
        final AMapLocation failure = new AMapLocation("");
        failure.setErrorCode(code);
        failure.setErrorInfo(info);
        main.post(new Runnable() {
            @Override
            public void run() {
                deliver(failure);
            }
        });
    }

    private void deliver(AMapLocation location) {
        AMapLocationListener current = listener;
        if (current != null) current.onLocationChanged(location);
    }

    public void stopLocation() {
        if (started && manager != null) manager.removeUpdates(updates);
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
