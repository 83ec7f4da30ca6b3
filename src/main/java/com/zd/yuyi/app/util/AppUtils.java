/*
 * Static Android helpers: dp and sp conversion to pixels, an API-level check, a cached status bar
 * height, soft keyboard hiding, and per-app directory lookup through an Application that init
 * stores as a weak reference. init must run before getAppDirectory, which dereferences appRef.
 */
package com.zd.yuyi.app.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppUtils {
    /**
     * -1 marks the height as not yet read; the first call fills it in, and later calls return it
     * whatever Context they pass.
     */
    private static int statusBarHeight = -1;

    // 设计稿宽度
    public static int designWidth = 360;

    /**
     * [单位换算] sp --> px
     */
    public static float spToPx(Context context, float sp) {
        // Scales by the display's scaled density: at 2.0, 14sp becomes 28px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * [单位换算] dp --> px
     */
    public static float dpToPx(Context context, float dp) {
        // Scales by the display density: at 3.0, 16dp gives 48px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 当前 SDK 版本是否为 6.0 及以上
     */
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static int getStatusBarHeight(Context context) {

        if (statusBarHeight == -1) {
            Resources resource = context.getResources();
            int resourceId = resource.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resource.getDimensionPixelOffset(resourceId);
        }

        return statusBarHeight;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////// ContextAccessor

    private static WeakReference<Application> appRef;

    public static void init(Application application) {
        appRef = new WeakReference<>(application);
    }

    /**
     * 获取 App 指定目录的绝对路径, 目录不存在则创建
     *
     * @param dirName 目录名
     * @return App 目录绝对路径
     */
    static String getAppDirectory(String dirName) {
        Application app = appRef.get();
        if (app == null) {
            return null;
        }

        // External app storage comes first, and only when getExternalFilesDir returns null does
        // the code fall back to a subdirectory of internal storage. If the external directory is
        // missing and mkdirs fails, null is returned without trying internal storage.
        File dir = app.getExternalFilesDir(dirName);

        if (dir != null) {
            if (dir.exists() || dir.mkdirs()) {
                return dir.getAbsolutePath();
            }
        }
        else {
            dir = app.getFilesDir();
            if (dir != null) {
                File subDir = new File(dir, dirName);
                if (subDir.exists() || subDir.mkdirs()) {
                    return subDir.getAbsolutePath();
                }
            }
        }

        return null;
    }

    public static void hideKeyboard(final Context context, final View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive(view) limits hiding to when the view is the input method's target;
        // HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
        if (manager != null && manager.isActive(view)) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
