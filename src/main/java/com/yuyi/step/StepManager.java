package com.yuyi.step;

import android.app.Application;
import android.content.Intent;

/**
 * Starts step counting for the app.
 */
public final class StepManager {
    private StepManager() {
    }

    /**
     * Starts TodayStepService, which counts from then on; calling it again does no harm.
     */
    public static void init(Application app) {
        app.startService(new Intent(app, TodayStepService.class));
    }
}
