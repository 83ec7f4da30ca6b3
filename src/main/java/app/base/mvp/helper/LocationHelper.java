package app.base.mvp.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One shared AMap location client for background tracking: a high-accuracy fix every 5 seconds,
 * reported to the callback of the last start() until stop().
 */
public class LocationHelper {

    private static final long INTERVAL_MILLIS = 5000L;

    private static AMapLocationClient client;
    private static LocationCallback callback;

    /**
     * A second start() replaces the callback and restarts the running client.
     */
    public static synchronized void start(Context context, LocationCallback locationCallback) {
        callback = locationCallback;
        if (client == null) {
            client = new AMapLocationClient(context.getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(INTERVAL_MILLIS);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    LocationCallback current = callback;
                    if (current == null || location == null) {
                        return;
                    }
                    if (location.getErrorCode() == 0) {
                        current.onLocationChanged(location);
                    } else {
                        current.onLocationFailed(location.getErrorCode(), location.getErrorInfo());
                    }
                }
            });
        } else {
            client.stopLocation();
        }
        client.startLocation();
    }

    /**
     * Stops and releases the client; the callback hears onComplete(). Nothing happens when not
     * started.
     */
    public static synchronized void stop() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
        LocationCallback last = callback;
        callback = null;
        if (last != null) {
            last.onComplete();
        }
    }

    public interface LocationCallback {
        void onLocationChanged(AMapLocation location);

        void onLocationFailed(int errorCode, String errorInfo);

        void onComplete();
    }
}
