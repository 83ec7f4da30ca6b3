/*
 * Wraps the live SDK: it initialises the SDK, logs in the stored user, and turns SDK login and
 * room events into LoginCallback and RoomCallback calls. init2 must run first, because it stores
 * the login callback that all three login events call, registers the inner event handler and
 * routes room messages to MessageDispatcher. When a join fails with one of two IM error codes, the
 * handler creates the room instead. That room gets listeners that request members' video and
 * render it into the AVRootView given to setRoomCallback. Credentials live in static fields that
 * updateUser sets before init2 logs in.
 */
package com.zd.yuyi.tencent.room;

import android.content.Context;
import android.util.Log;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomConfig;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.listener.ILiveEventHandler;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.zd.yuyi.tencent.listener.LoginCallback;
import com.zd.yuyi.tencent.listener.RoomCallback;

import java.lang.ref.WeakReference;

public class LiveRoomManager {

    public static String videoResolution = "960x540";

    /**
     * The singleton is held weakly, so it can be collected once no caller keeps a strong
     * reference, and getInstance then builds a new one. Login state and credentials survive this
     * because they are static.
     */
    private static WeakReference<LiveRoomManager> instance;

    // Tencent iLive SDK app id
    private static int sdkAppId = 0;
    /**
     * Control role passed to the SDK when this class creates a room.
     */
    public static String roleName = "User";
    private static String userId = "test_user_01";
    /**
     * Set to true on login success and cleared on forced offline. A failed login leaves it
     * unchanged.
     */
    private static boolean loggedIn;

    private static String userSig = "YOUR_USER_SIG";
    /**
     * Render target for remote video. It is set only through setRoomCallback, not through
     * initRootView.
     */
    private AVRootView rootView;
    private Context appContext;
    private RoomCallback roomCallback;
    private LoginCallback callback;

    private LiveRoomManager(Context context) {
        // Keeps the application context, so the long-lived singleton does not hold an Activity
        // alive.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Forwards the host's pause to the SDK room manager; onResume2 forwards resume the same way.
     */
    public void onPause2() {
        ILiveRoomManager.getInstance().onPause();
    }

    public void onResume2() {
        ILiveRoomManager.getInstance().onResume();
    }


    /**
     * The context is used only when a new instance is built; later calls ignore it.
     */
    public static LiveRoomManager getInstance(Context context) {
        if (instance == null || instance.get() == null) {
            instance = new WeakReference<>(new LiveRoomManager(context));
        }
        return instance.get();
    }


    private ILiveEventHandler eventHandler = new EventHandler();

    /**
     * Stores the callback before the process check, so a secondary process keeps the callback but
     * never initialises or logs in. The SDK is initialised before the room manager and the handler
     * are set up. Login is issued last, after the handler is registered to receive its result.
     */
    public void init2(LoginCallback callback) {
        this.callback = callback;
        if (!MsfSdkUtils.isMainProcess(appContext)) {
            return;
        }
        ILiveSDK.getInstance().initSdk(appContext, sdkAppId, 0);
        ILiveRoomManager.getInstance()
                .init(new ILiveRoomConfig<>().setRoomMsgListener(MessageDispatcher.getInstance()));
        ILiveSDK.getInstance().addEventHandler(eventHandler);
        // Uses the userId and userSig current at this moment. A later updateUser does not trigger
        // a new login.
        ILiveLoginManager.getInstance().iLiveLogin(userId, userSig, null);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }


    /**
     * Every RoomCallback call in the handler is guarded by a null check, so passing null silences
     * room events. The rootView passed here is the one used to render incoming video.
     */
    public void setRoomCallback(RoomCallback roomCallback, AVRootView rootView) {
        this.rootView = rootView;
        this.roomCallback = roomCallback;
    }

    /**
     * Binds the view to the SDK room manager only; it does not set the rootView field used by the
     * view listener.
     */
    public void initRootView(AVRootView rootView) {
        ILiveRoomManager.getInstance().initAvRootView(rootView);
    }

    /**
     * Inner class, so it can reach the manager's callbacks and rootView. Login events call
     * callback without a null check, which requires init2 to have received a non-null
     * LoginCallback.
     */
    private class EventHandler extends ILiveEventHandler {
        @Override
        public void onLoginSuccess(String module) {
            loggedIn = true;
            callback.onLoginSuccess();
        }

        @Override
        public void onLoginFailed(String module, String errModule, int errCode, String errMsg) {
            Log.d("createroom**", "登录失败: " + errModule + "|" + errCode + "|" +
                    errMsg);
            callback.onLoginFailed(errModule, errCode, errMsg);
        }

        @Override
        public void onForceOffline(String module, String message, int status, String moduleData) {
            loggedIn = false;
            Log.d("createroom**", "帐号被踢下线: " + message + "|" + status + "|" + moduleData);
            callback.onForceOffline();
        }

        @Override
        public void onCreateRoomSuccess(int result, String data) {

        }

        @Override
        public void onCreateRoomFailed(int result, String module, int error, String errMsg) {
            if (roomCallback != null) {
                roomCallback.onCreateRoomFailed(module, error, errMsg);
            }
        }

        @Override
        public void onJoinRoomFailed(int result, String module, int error, String errMsg) {
            // the room does not exist yet: create it instead
            if (module.equals("IMSDK") &&
                    (10010 == error ||
                            10015 == error)) {
                // The failed join's room id (result) becomes the id of the new room, and the full
                // listener set is attached. For example, a join for room 1234 that fails with
                // either IM code calls createRoom(1234, option).
                ILiveRoomOption option = new ILiveRoomOption()
                        .imsupport(true)
                        .groupType("AVChatRoom")
                        .exceptionListener(exceptionListener)
                        .roomDisconnectListener(disconnectListener)
                        .setRoomMemberStatusLisenter(memberStatusListener)
                        .setRequestViewLisenter(viewListener)
                        .controlRole(roleName)
                        .autoCamera(true)
                        .autoMic(true);
                ILiveRoomManager.getInstance()
                        .createRoom(result, option);
            } else {
                // Any other module or error code counts as a real join failure and is passed to
                // the room callback.
                Log.d("createroom**", "加入房间失败" + module + "  " + error + " " + errMsg);
                if (roomCallback != null) {
                    roomCallback.onJoinRoomFailed(module, error, errMsg);
                }
            }
        }

        @Override
        public void onQuitRoomSuccess(int result, String data) {
            Log.e("createroom**", "退出房间success");
            if (roomCallback != null) {
                roomCallback.onQuitRoomSuccess();
            }
        }

        @Override
        public void onQuitRoomFailed(int result, String module, int error, String errMsg) {
            Log.e("createroom**", "退出房间失败" + module + "  " + error + " " + errMsg);
            if (roomCallback != null) {
                roomCallback.onQuitRoomFailed(module, error, errMsg);
            }
        }

        /**
         * Attached only through the option built in onJoinRoomFailed. This listener and the
         * disconnect listener only log.
         */
        private ILiveRoomOption.onExceptionListener exceptionListener =
                new ILiveRoomOption.onExceptionListener() {
                    @Override
                    public void onException(int exceptionId, int errCode, String errMsg) {
                        Log.d("createroom**", "异常监听: " + exceptionId + "|" + errCode + "|" +
                                errMsg);
                    }
                };

        private ILiveRoomOption.onRoomDisconnectListener disconnectListener =
                new ILiveRoomOption.onRoomDisconnectListener() {
                    @Override
                    public void onRoomDisconnect(int error, String errMsg) {
                        Log.d("createroom**", "房间异常监听: |" + error + "|" + errMsg);
                    }
                };

        /**
         * For two endpoint event ids, this requests video from the engine for each listed member,
         * using a different source type per id; other event ids are ignored. updateList is
         * iterated directly, so it must be non-null for those ids.
         */
        private ILiveMemStatusLisenter memberStatusListener = new ILiveMemStatusLisenter() {
            @Override
            public boolean onEndpointsUpdateInfo(int eventId, String[] updateList) {
                switch (eventId) {
                    case 3:

                        for (String id : updateList) {
                            ILiveSDK.getInstance().getContextEngine()
                                    .requestUserVideoData(id, 1);
                        }
                        break;
                    case 7:

                        for (String id : updateList) {
                            ILiveSDK.getInstance().getContextEngine()
                                    .requestUserVideoData(id, 2);
                        }
                        break;
                }
                return false;
            }
        };

    /**
     * On a zero result, renders each identifier into rootView with the source type of the view at
     * the same index. For example, identifiers [a, b] with views [v0, v1] render a with v0's type
     * and b with v1's type. avViewList must be at least as long as identifierList, and rootView
     * must already be set by setRoomCallback. A nonzero result draws nothing.
     */
    private ILiveRoomOption.onRequestViewListener viewListener = new ILiveRoomOption.onRequestViewListener() {

            @Override
            public void onComplete(String[] identifierList, AVView[] avViewList, int count,
                                   int result, String errInfo) {
                if (result == 0) {
                    for (int i = 0; i < identifierList.length; i++) {
                        rootView.renderVideoView(true, identifierList[i], avViewList[i].videoSrcType,
                                true);
                    }
                }
            }
        };

        @Override
        public void onJoinRoomSuccess(int result, String data) {
            if (roomCallback != null) {
                roomCallback.onJoinRoomSuccess();
            }
        }

        @Override
        public void onRoomDisconnected(int error, String module, int reason, String errMsg) {
            // The base handler runs first; the callback then receives reason in the error-code
            // slot, and error is not passed on.
            super.onRoomDisconnected(error, module, reason, errMsg);
            if (roomCallback != null) {
                roomCallback.onRoomDisconnected(module, reason, errMsg);
            }
        }

        @Override
        public void onRoomMemberIn(int error, String module, String errMsg) {
            // The base handler runs before the room callback is told that a member joined;
            // onRoomMemberOut follows the same order for departures.
            super.onRoomMemberIn(error, module, errMsg);
            if (roomCallback != null) {
                roomCallback.onRoomMemberIn();
            }
            Log.d("createroom**", "成员加入房间");
        }

        @Override
        public void onRoomMemberOut(int error, String module, String errMsg) {
            super.onRoomMemberOut(error, module, errMsg);
            if (roomCallback != null) {
                roomCallback.onRoomMemberOut();
            }
            Log.d("createroom**", "成员离开房间");
        }
    }

    /**
     * Only userid and userSig are kept; nickName and headPic are not stored. The id is turned into
     * a string, so 42 becomes "42", and both values take effect at the next init2.
     */
    public static void updateUser(int userid, String userSig, String nickName, String headPic) {
        try {
            LiveRoomManager.userSig = userSig;
            LiveRoomManager.userId = "" + userid;
        } catch (Exception e) {
        }
    }

}
