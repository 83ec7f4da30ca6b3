/*
 * Turns dp and sp sizes into whole pixels, rounding to the nearest pixel.
 */
package com.zd.yuyi.ui.widget.badgeview;

import android.content.Context;

/** Whole pixels for the badge's sizes. */
class DensityUtil {
    static int dpToPx(Context context, float dp) {
        // The 0.5 rounds positive values: 7dp at density 1.5 is 10.5, plus 0.5 is 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static int spToPx(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
