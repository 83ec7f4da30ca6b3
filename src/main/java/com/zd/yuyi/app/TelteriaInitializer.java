/*
 * Initializes the Telteria sync client for the application, pointing it at a sync URL built from
 * projectId.
 */
package com.zd.yuyi.app;

import android.app.Application;

import com.telteria.wilddogcore.TelteriaApp;
import com.telteria.wilddogcore.TelteriaOptions;

public class TelteriaInitializer {

    public static String projectId = "YOUR_TELTERIA_APP_ID";

    public static void initialize(Application context) {
        TelteriaOptions options = new TelteriaOptions.Builder()
                .setSyncUrl(buildSyncUrl())
                .build();
        TelteriaApp.initializeApp(context, options);
    }

    private static String buildSyncUrl() {
        return String.format("https://%s.wilddogio.com", projectId);
    }
}
