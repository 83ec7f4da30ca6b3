package com.zd.yuyi.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Started hourly by ServiceScheduler with action com.zd.yuyi.service.action.OWNDATA to refresh the signed-in user's own data.
 * The older API's refresh calls for this data are not built yet: the service takes the action and ends.
 */
public class YuYiOwnService extends IntentService {
    public static final String ACTION = "com.zd.yuyi.service.action.OWNDATA";

    public YuYiOwnService() {
        super("YuYiOwnService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
