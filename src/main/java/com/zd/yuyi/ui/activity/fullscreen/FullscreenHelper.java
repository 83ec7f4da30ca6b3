/*
 * Sets system UI visibility flags on one content view. create stores the settings and enable
 * applies them, so enable has to be called on an instance before any bar is hidden.
 */
package com.zd.yuyi.ui.activity.fullscreen;

import android.app.Activity;
import android.view.View;

/** Hides the system bars over a content view; mode 2 lets the content lay out under them. */
public class FullscreenHelper {
    private final Activity activity;
    private final View content;
    private final int mode;

    private FullscreenHelper(Activity activity, View content, int mode) {
        this.activity = activity;
        this.content = content;
        this.mode = mode;
    }

    public static FullscreenHelper create(Activity activity, View content, int mode) {
        return new FullscreenHelper(activity, content, mode);
    }

    public void enable() {
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        // Any mode other than 2 only hides the status and navigation bars. With 2, the stable and
        // fullscreen layout flags also let the content extend under the bars.
        if (mode == 2) flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        content.setSystemUiVisibility(flags);
    }
}
