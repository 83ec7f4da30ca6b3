/*
 * A singleton that fans out the room messages LiveRoomManager registers it to receive. Each new
 * message or forced-offline event goes to every registered listener. Listeners are held once each,
 * in insertion order. Each dispatch walks a copy of the list, so a listener can add or remove
 * listeners during delivery without disturbing the loop.
 */
package com.zd.yuyi.tencent.room;

import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.listener.ILiveMessageListener;

import java.util.LinkedList;

public class MessageDispatcher implements ILiveMessageListener, ILiveLoginManager.TILVBStatusListener {

    /**
     * volatile makes the double-checked creation publish a fully built instance to other threads.
     */
    private static volatile MessageDispatcher instance;

    private LinkedList<ILiveMessageListener> listeners = new LinkedList<>();

    public static MessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (MessageDispatcher.class) {
                if (instance == null) {
                    instance = new MessageDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Duplicates are detected with equals through contains and are ignored.
     */
    public void addListener(ILiveMessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ILiveMessageListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onNewMessage(ILiveMessage message) {
        LinkedList<ILiveMessageListener> list = new LinkedList<>(listeners);
        for (ILiveMessageListener listener : list) {
            listener.onNewMessage(message);
        }
    }

    @Override
    public void onForceOffline(int error, String message) {
        // Each listener is cast to the status-listener type, so for this delivery every registered
        // listener must also implement that interface.
        LinkedList<ILiveMessageListener> list = new LinkedList<>(listeners);
        for (ILiveMessageListener listener : list) {
            ((ILiveLoginManager.TILVBStatusListener) listener).onForceOffline(error, message);
        }
    }


}
