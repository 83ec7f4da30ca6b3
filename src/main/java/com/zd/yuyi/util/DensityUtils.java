package com.zd.yuyi.util;

import android.content.Context;

/** Unit conversion for views that draw their own text. */
public class DensityUtils {
    public static float spToPx(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
