// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.core.ILiveRoomManager (a room service that accepts every room request of a logged-in user; sends and renders nothing).
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVRoomMulti;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.data.ILiveMessage;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.tools.quality.ILiveQualityData;
import com.tencent.ilivesdk.view.AVRootView;

public class ILiveRoomManager {

    private static final String MODULE = "ILiveSDK";
    private static final int ERR_NOT_LOGGED_IN = -1;
    private static final int ERR_NOT_IN_ROOM = -2;
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    private AVRoomMulti room;

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    /** Accepted; no message ever arrives through the stand-in, so the room message listener is never called. */
    public int init(ILiveRoomConfig config) {
        return 0;
    }

    /** Accepted; the stand-in draws no video into the view. */
    public int initAvRootView(AVRootView rootView) {
        return 0;
    }

    /** Creates the room and enters it; create and join are answered alike by this service. */
    public int createRoom(final int roomId, ILiveRoomOption option) {
        if (!ILiveLoginManager.getInstance().isLogin()) {
            postFailure(roomId, true, ERR_NOT_LOGGED_IN, "not logged in");
            return ERR_NOT_LOGGED_IN;
        }
        enter(roomId, option);
        ILiveSDK.getInstance().postEvent(new ILiveSDK.Event() {
            @Override
            public void deliver(ILiveEventHandler handler) {
                handler.onCreateRoomSuccess(roomId, String.valueOf(roomId));
            }
        });
        return 0;
    }

    public int joinRoom(final int roomId, ILiveRoomOption option) {
        if (!ILiveLoginManager.getInstance().isLogin()) {
            postFailure(roomId, false, ERR_NOT_LOGGED_IN, "not logged in");
            return ERR_NOT_LOGGED_IN;
        }
        enter(roomId, option);
        ILiveSDK.getInstance().postEvent(new ILiveSDK.Event() {
            @Override
            public void deliver(ILiveEventHandler handler) {
                handler.onJoinRoomSuccess(roomId, String.valueOf(roomId));
            }
        });
        return 0;
    }

    public int quitRoom() {
        if (room == null) {
            ILiveSDK.getInstance().postEvent(new ILiveSDK.Event() {
                @Override
                public void deliver(ILiveEventHandler handler) {
                    handler.onQuitRoomFailed(0, MODULE, ERR_NOT_IN_ROOM, "not in a room");
                }
            });
            return ERR_NOT_IN_ROOM;
        }
        final int roomId = room.getRoomId();
        leave();
        ILiveSDK.getInstance().postEvent(new ILiveSDK.Event() {
            @Override
            public void deliver(ILiveEventHandler handler) {
                handler.onQuitRoomSuccess(roomId, String.valueOf(roomId));
            }
        });
        return 0;
    }

    /** Changes the role in the current room; outside a room there is no role to change. */
    public int changeRole(String role, final ILiveCallBack callBack) {
        final boolean inRoom = room != null;
        if (inRoom) {
            room.setRole(role);
        }
        if (callBack != null) {
            ILiveSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (inRoom) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(MODULE, ERR_NOT_IN_ROOM, "not in a room");
                    }
                }
            }, 0);
        }
        return inRoom ? 0 : ERR_NOT_IN_ROOM;
    }

    // Device switches are accepted; the stand-in opens no microphone, camera or speaker.

    public int enableMic(boolean on) {
        return 0;
    }

    public int enableCamera(int cameraId, boolean on) {
        return 0;
    }

    public int enableSpeaker(boolean on) {
        return 0;
    }

    public int switchCamera(int cameraId) {
        return 0;
    }

    /**
     * Accepted while logged in; the stand-in has no other party, so the message goes nowhere. The
     * callback hears the outcome on the main thread.
     */
    public int sendC2COnlineMessage(String toId, ILiveMessage message, final ILiveCallBack callBack) {
        final boolean loggedIn = ILiveLoginManager.getInstance().isLogin();
        if (callBack != null) {
            ILiveSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (loggedIn) {
                        callBack.onSuccess(null);
                    } else {
                        callBack.onError(MODULE, ERR_NOT_LOGGED_IN, "not logged in");
                    }
                }
            }, 0);
        }
        return loggedIn ? 0 : ERR_NOT_LOGGED_IN;
    }

    /** Statistics of the current room (nothing is sent or received, so all rates are 0), or null outside a room. */
    public ILiveQualityData getQualityData() {
        if (room == null) {
            return null;
        }
        return new ILiveQualityData(0, 0, 0, 0, 0, 0);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** Called by ILiveLoginManager.iLiveLogout. */
    void leaveOnLogout() {
        leave();
    }

    private void enter(int roomId, ILiveRoomOption option) {
        room = new AVRoomMulti(roomId, option.controlRole);
        ILiveSDK.getInstance().getContextEngine().setRoomObj(room);
    }

    private void leave() {
        room = null;
        ILiveSDK.getInstance().getContextEngine().setRoomObj(null);
    }

    private void postFailure(final int roomId, final boolean create, final int errCode, final String errMsg) {
        ILiveSDK.getInstance().postEvent(new ILiveSDK.Event() {
            @Override
            public void deliver(ILiveEventHandler handler) {
                if (create) {
                    handler.onCreateRoomFailed(roomId, MODULE, errCode, errMsg);
                } else {
                    handler.onJoinRoomFailed(roomId, MODULE, errCode, errMsg);
                }
            }
        });
    }
}
