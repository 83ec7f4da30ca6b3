/*
 * Keeps location reporting running in the background while a saved route is still active. Each
 * start command reloads the user and, on API 26+, goes foreground with an ongoing notification.
 * checkRouteAndStart then reads the saved route from preferences and either starts LocationHelper
 * or stops the service. Each fix that differs from the last uploaded one is sent through
 * LocationReporter for the logged-in user. An exit_location broadcast stops the service, and
 * onDestroy stops LocationHelper and unregisters that receiver.
 */
package com.zd.yuyi.mvp.view.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import app.di2.AppComponent;
import app.base.mvp.helper.LocationHelper;
import app.consultation.LocationReporter;

import com.amap.api.location.AMapLocation;
import com.zd.yuyi.R;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.repository.entity.health.step.PathMainEntity;
import com.zd.yuyi.repository.entity.health.step.RouteEntity;
import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LocationUpdateService extends Service {

    /**
     * Has no methods, so a bound client gets nothing beyond the connection itself.
     */
    public class LocationBinder extends Binder {

    }


    private final IBinder binder = new LocationBinder();

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private User user;
    private RouteEntity route;
    private PathMainEntity.RouteBean pathRoute;
    private NotificationManager notificationManager = null;
    /**
     * Guards channel creation so buildNotification submits the channel at most once per service
     * instance.
     */
    boolean channelCreated = false;
    private AppComponent appComponent;
    /**
     * Coordinates of the last uploaded fix. Both start at 0.0, so the first fix is uploaded unless
     * it is exactly 0,0.
     */
    private double lastLatitude, lastLongitude;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.zd.yuyi.intent.action.exit_location".equals(action)) {
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zd.yuyi.intent.action.exit_location");
        // Registered here and unregistered in onDestroy, so the pair must stay balanced across the
        // lifecycle.
        registerReceiver(exitReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Stops the helper that checkRouteAndStart may have started. A stopSelf call from any path
        // ends up here.
        LocationHelper.stop();
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        appComponent = YuyiApplication.getAppComponent();
        user = appComponent.getUser();
        if(Build.VERSION.SDK_INT >= 26){
            // On API 26+ the service goes foreground with the tracking notification under a fixed
            // id before any location work.
            startForeground(110,buildNotification());
        }
        // Runs on every start command, so repeated starts re-read the saved route and may call
        // LocationHelper.start again.
        checkRouteAndStart();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startLocationUpdates() {
        LocationHelper.start(this, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                final double latitude = aMapLocation.getLatitude();
                double longitude = aMapLocation.getLongitude();
                // Skips unchanged coordinates. The last values are updated only after an upload,
                // so a change seen while logged out is still sent on a later fix once a uid
                // exists.
                if (lastLatitude != latitude || lastLongitude != longitude) {
                    if (!TextUtils.isEmpty(user.getUid())) {
                        LocationReporter locationReporter = new LocationReporter(appComponent.getRepositoryManager(), appComponent.getGson());
                        locationReporter.uploadLocation(user.getUid(), longitude, latitude);
                        lastLatitude = latitude;
                        lastLongitude = longitude;
                    }
                }
            }

            @Override
            public void onLocationFailed(int errorCode, String errInfo) {
                Log.e("yuyi", errInfo);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @SuppressLint("NewApi")
    private Notification buildNotification() {

        Notification.Builder builder;
        Notification notification;
        if(Build.VERSION.SDK_INT >= 26) {
            //Android 8.0及以上必须给通知设置渠道ID
            if(notificationManager==null){
                notificationManager=(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String NOTIFICATION_CHANNEL_ID =getPackageName();
            if(!channelCreated){
                //用户可见的通道名称
                String channelName = "BackgroundLocation";
                //通道的重要程度
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, importance);
                //LED灯
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.BLUE);
                //显示角标
                notificationChannel.setShowBadge(true);
                //向notification manager 提交channel
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(),NOTIFICATION_CHANNEL_ID);
        }else{
            builder = new Notification.Builder(getApplicationContext());
        }
        builder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("预医到家正在后台定位记录您的轨迹")
                .setContentText("定位进行中")
                .setWhen(System.currentTimeMillis());
        // build() needs API 16, so older versions fall back to getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }

        return notification;
    }

    /**
     * 根据保存的路线判断是否继续定位，否则停止服务
     */
    private void checkRouteAndStart() {

        // A saved RouteEntity takes precedence, and the RouteBean is consulted only when no
        // RouteEntity is stored. If neither is saved, the service keeps running without location
        // updates.
        route = ObjectPreference.getObject(this, RouteEntity.class);
        pathRoute = ObjectPreference.getObject(this, PathMainEntity.RouteBean.class);
        if (route != null) {
            // etime holds seconds, which are scaled to milliseconds for the comparison. For
            // example, etime 100 becomes 100000 ms, and the service stops once the clock passes
            // that instant.
            if (System.currentTimeMillis() > route.getEtime() * 1000L) {
                stopSelf();
            } else {
                startLocationUpdates();
            }
        } else if (pathRoute != null) {
            // left is read as a number with at most one dot. "2.30" splits into 2 and 30, both
            // non-negative, so updates start, while "-1.5" stops the service. Without a dot the
            // value must be strictly positive, so "0" stops while "0.0" starts.
            String s = pathRoute.getLeft();
            try {
                if (!TextUtils.isEmpty(s)) {
                    if (s.contains(".")) {
                        String[] d = s.split("\\.");
                        if (Integer.parseInt(d[0]) >= 0 && Integer.parseInt(d[1]) >= 0) {
                            startLocationUpdates();
                        } else {
                            stopSelf();
                        }
                    } else {
                        if (Integer.parseInt(s) > 0) {
                            startLocationUpdates();
                        } else {
                            stopSelf();
                        }
                    }
                } else {
                    stopSelf();
                }
            } catch (Exception e) {
                // A value that fails to parse lands here, as does "5." with no second part. It is
                // only logged, and the service neither starts updates nor stops.
                Log.e("LocationUpdateService", "上传报错！");
            }

        }


    }
}
