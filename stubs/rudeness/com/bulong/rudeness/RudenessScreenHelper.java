// Stand-in for Rudeness (com.bulong.rudeness, a screen-density adapter served only from JitPack): scales density so the screen is designWidth dp wide.
package com.bulong.rudeness;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class RudenessScreenHelper {

    private final Application application;
    private final float designWidth;

    public RudenessScreenHelper(Application application, float designWidth) {
        this.application = application;
        this.designWidth = designWidth;
    }

    /** Adapts the application now and every activity when it is created. */
    public void activate() {
        resetDensity(application, designWidth);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                resetDensity(activity, designWidth);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resetDensity(activity, designWidth);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Sets density so that the screen width in pixels equals designWidth dp; text keeps the user's font scale. */
    public static void resetDensity(Context context, float designWidth) {
        if (context == null || designWidth <= 0) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float fontScale = context.getResources().getConfiguration().fontScale;
        float density = metrics.widthPixels / designWidth;
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = density * (fontScale > 0 ? fontScale : 1f);
    }
}
