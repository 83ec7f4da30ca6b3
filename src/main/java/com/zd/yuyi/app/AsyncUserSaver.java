/*
 * Runs user saves off the calling thread by posting messages to a single background HandlerThread.
 * startQueue creates and starts that thread once. The first enqueue then lazily builds a Handler
 * on the thread's Looper with the shared callback, so startQueue must run before enqueue. Each
 * message carries a what code and an object, and the callback, running on the queue thread, writes
 * a User to ObjectPreference for the one code it handles.
 */
package com.zd.yuyi.app;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.zd.yuyi.repository.entity.user.User;
import com.zd.yuyi.repository.sp.ObjectPreference;

public class AsyncUserSaver {
    private static QueueThread queueThread;
    private static Handler handler;
    private static Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Context ctx = YuyiApplication.getAppComponent().getApplication().getApplicationContext();
            switch (msg.what) {
                // save the user carried in the message
                case 65280:
                    User user = (User) msg.obj;
                    ObjectPreference.saveObject(ctx, user);
            }
            // Returning true marks every message as handled, including codes with no case, which
            // are dropped without effect.
            return true;
        }
    };

    private static class QueueThread extends HandlerThread {
        public QueueThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            super.run();
        }
    }

    private static Handler getHandler() {
        if (handler == null) {
            synchronized (AsyncUserSaver.class) {
                if (handler == null) {
                    // getLooper blocks until the started thread has prepared its Looper, so the
                    // Handler is always bound to a live queue.
                    handler = new Handler(queueThread.getLooper(), callback);
                }
            }
        }
        return handler;
    }

    public static void startQueue() {
        if (queueThread == null) {
            synchronized (AsyncUserSaver.class) {
                if (queueThread == null) {
                    queueThread = new QueueThread("AsynTranscationQueueTask");
                    queueThread.start();
                }
            }
        }
    }

    public static void enqueue(int msgId, Object obj) {
        Message m = getHandler().obtainMessage();
        m.what = msgId;
        m.obj = obj;
        getHandler().sendMessage(m);
    }
}
