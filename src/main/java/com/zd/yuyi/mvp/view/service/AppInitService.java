/*
 * Runs one-off app setup off the main thread. start() queues this IntentService from the
 * application. onHandleIntent then runs on the service's worker thread, initialises AppUtils and
 * registers the sharing platforms, and the service stops itself afterwards.
 */
package com.zd.yuyi.mvp.view.service;

import android.app.Application;
import android.app.IntentService;
import android.content.Intent;

import app.share.ShareUtils;

import com.squareup.leakcanary.LeakCanary;
import com.zd.yuyi.app.YuyiApplication;
import com.zd.yuyi.app.util.AppUtils;

public class AppInitService extends IntentService {

    public AppInitService() {
        super("AppInitService");
    }

    public static void start(YuyiApplication application) {
        Intent service = new Intent(application, AppInitService.class);
        application.startService(service);
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        Application application = getApplication();

        AppUtils.init(application);

        // 内存泄露检测
        LeakCanary.isInAnalyzerProcess(this);

        //注册分享平台
        ShareUtils.registerPlatforms();

    }

}
