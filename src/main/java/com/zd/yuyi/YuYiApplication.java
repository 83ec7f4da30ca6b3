/*
 * Prepares process-wide state when the app process starts. It enables multidex before any other
 * code runs, then in onCreate stores itself in static fields. It then initialises crash reporting,
 * medical records, the refresh header, the app initializer and share keys, schedules background
 * refreshes, and finally picks a cache directory. Other code reads appContext and cachePath
 * statically, so they hold real values only once onCreate has run.
 */
package com.zd.yuyi;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.logging.util.Logger;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.tencent.bugly.Bugly;
import com.umeng.socialize.PlatformConfig;
import com.zd.yuyi.core.init.AppInitializer;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyi.utils.ServiceScheduler;
import com.zd.yuyi.service.YuYiFriendsService;
import com.zd.yuyi.service.YuYiOwnService;
import com.zd.yuyi.ui.medicalrecord.MedicalRecordManager;

public class YuYiApplication extends Application {

    private static YuYiApplication instance;
    public static Context appContext;

    /**
     * Stays empty until the end of onCreate, and ends up either the external or the internal cache
     * path.
     */
    public static String cachePath="";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Must run here, before onCreate, so classes in secondary dex files can be loaded by
        // everything that follows.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.setDebugMode(false);

        // Set before any initialiser runs, so getInstance and getAppContext already return this
        // object while those initialisers execute.
        instance = this;
        appContext = this;

        // bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        MedicalRecordManager.getInstance().init(YuYiApplication.this);

        TwinklingRefreshLayout.setDefaultHeader(ProgressLayout.class.getName());
        AppInitializer.init();
        initShareConfig();
        // Uses appContext, which is why it comes after the static fields are set.
        startBackgroundServices();

        try {
            // Prefers the external cache dir only when it is non-null and storage is mounted.
            // Otherwise, or on any exception, it falls back to the internal cache dir.
            if (getApplicationContext().getExternalCacheDir() != null && isExternalStorageMounted()) {
                cachePath = getApplicationContext().getExternalCacheDir().toString();
                Log.d("sd卡", cachePath);
            } else {
                cachePath = getApplicationContext().getCacheDir().toString();
            }
        } catch (Exception e) {
            cachePath = getApplicationContext().getCacheDir().toString();
        }
    }

    private void startBackgroundServices() {
        //医友圈刷新
        ServiceScheduler.scheduleRefresh(
                this,
                3600,
                YuYiFriendsService.class,
                "com.zd.yuyi.service.action.REFRESHDATA");

        // The own-data refresh is scheduled only if a user is already logged in at startup; a
        // later login does not reach this code.
        if (new UserManager(appContext).isLoggedIn()) {
            ServiceScheduler.scheduleOwnRefresh(
                    this,
                    3600,
                    YuYiOwnService.class,
                    "com.zd.yuyi.service.action.OWNDATA"
            );
        }
    }

    private void initShareConfig() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public static YuYiApplication getInstance() {
        // If onCreate has not run yet, this builds a new object with new and stores it in the
        // static field.
        if (instance == null) {
            instance = new YuYiApplication();
        }
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts, so a read-only mount is treated as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
