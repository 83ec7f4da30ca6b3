package com.zd.yuyi.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background work and main-thread posts of the older program. */
public class TaskExecutor {
    /** The pause before a screen closes after its final message. */
    public static final long DELAY_MILLIS = 1500;
    private static final TaskExecutor instance = new TaskExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public static void post(Runnable task) {
        main.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }
}
