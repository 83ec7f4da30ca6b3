package com.zd.yuyi.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started hourly by ServiceScheduler with action com.zd.yuyi.service.action.REFRESHDATA to refresh the friends circle (医友圈).
 * The older API's refresh calls for this data are not built yet: the service takes the action and ends.
 */
public class YuYiFriendsService extends IntentService {
    public static final String ACTION = "com.zd.yuyi.service.action.REFRESHDATA";

    public YuYiFriendsService() {
        super("YuYiFriendsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
