// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.ILiveSDK (SDK set-up, event handlers, main-thread posting; no native code).
package com.tencent.ilivesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.av.sdk.AVVideoCtrl;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ILiveSDK {

    private static final ILiveSDK INSTANCE = new ILiveSDK();

    private final List<ILiveEventHandler> eventHandlers = new CopyOnWriteArrayList<>();
    private final ContextEngine contextEngine = new ContextEngine();
    private final VideoEngine videoEngine = new VideoEngine();
    private int appId;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    public int initSdk(Context context, int appId, int accountType) {
        this.appId = appId;
        return 0;
    }

    public int getAppId() {
        return appId;
    }

    public String getVersion() {
        return "stand-in";
    }

    public void addEventHandler(ILiveEventHandler handler) {
        if (handler != null && !eventHandlers.contains(handler)) {
            eventHandlers.add(handler);
        }
    }

    public void clearEventHandler() {
        eventHandlers.clear();
    }

    public boolean runOnMainThread(Runnable runnable, long delayMillis) {
        return new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    /** Stand-in glue: delivers one event to every handler registered at delivery time, on the main thread. */
    public void postEvent(final Event event) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (ILiveEventHandler handler : new ArrayList<>(eventHandlers)) {
                    event.deliver(handler);
                }
            }
        }, 0);
    }

    public ContextEngine getContextEngine() {
        return contextEngine;
    }

    public VideoEngine getVideoEngine() {
        return videoEngine;
    }

    /** Stand-in glue for postEvent. */
    public interface Event {
        void deliver(ILiveEventHandler handler);
    }

    /** The room side of the SDK: the current room object and requests for members' video. */
    public static class ContextEngine {
        private AVRoomMulti room;

        /** The current room, or null outside a room. */
        public Object getRoomObj() {
            return room;
        }

        /** Stand-in glue: set by the room manager on entering (room) and leaving (null) a room. */
        public void setRoomObj(AVRoomMulti room) {
            this.room = room;
        }

        /**
         * Accepted and answered with 0; no other member sends video through the stand-in, so no
         * view request ever completes.
         */
        public int requestUserVideoData(String identifier, int videoSrcType) {
            return room == null ? -1 : 0;
        }
    }

    /** The video side of the SDK: one camera controller. */
    public static class VideoEngine {
        private final AVVideoCtrl videoCtrl = new AVVideoCtrl();

        public Object getVideoObj() {
            return videoCtrl;
        }
    }
}
