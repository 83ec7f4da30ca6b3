// Stand-in for ButterKnife (com.jakewharton:butterknife) : butterknife.internal.DebouncingOnClickListener
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Lets one click through per frame: a second click before the main loop turns again is dropped. */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    static boolean enabled = true;
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override public void run() {
            enabled = true;
        }
    };

    @Override public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            new Handler(Looper.getMainLooper()).post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
