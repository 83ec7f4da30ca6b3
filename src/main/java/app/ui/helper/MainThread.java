package app.ui.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the UI thread.
 */
public class MainThread {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once when called on the UI thread, otherwise posts it there.
     */
    public static void run(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
