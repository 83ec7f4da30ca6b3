// Stand-in for Tencent Bugly's upgrade/crash entry point (com.tencent.bugly.Bugly): no upload, crashes are logged locally.
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
        CrashReport.initCrashReport(context, appId, debug);
    }
}
