// Stand-in for Tencent iLiveSDK: com.tencent.ilivesdk.core.ILiveLoginManager (an account service that accepts any non-empty id and sig).
package com.tencent.ilivesdk.core;

import android.text.TextUtils;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.listener.ILiveEventHandler;

public class ILiveLoginManager {

    private static final String MODULE = "ILiveSDK";
    private static final int ERR_INVALID_ACCOUNT = -1;
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    private String loginId;

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs in at once when id and sig are both given. The callback (may be null) and every
     * event handler hear the outcome on the main thread.
     */
    public int iLiveLogin(final String id, String sig, final ILiveCallBack callBack) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sig)) {
            final String msg = "empty identifier or user sig";
            ILiveSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onError(MODULE, ERR_INVALID_ACCOUNT, msg);
                    }
                }
            }, 0);
            ILiveSDK.getInstance().postEvent(new ILiveSDK.Event() {
                @Override
                public void deliver(ILiveEventHandler handler) {
                    handler.onLoginFailed(id, MODULE, ERR_INVALID_ACCOUNT, msg);
                }
            });
            return ERR_INVALID_ACCOUNT;
        }
        loginId = id;
        ILiveSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onSuccess(null);
                }
            }
        }, 0);
        ILiveSDK.getInstance().postEvent(new ILiveSDK.Event() {
            @Override
            public void deliver(ILiveEventHandler handler) {
                handler.onLoginSuccess(id);
            }
        });
        return 0;
    }

    /** Logging out also leaves the current room, without a quit event. */
    public int iLiveLogout() {
        loginId = null;
        ILiveRoomManager.getInstance().leaveOnLogout();
        return 0;
    }

    public boolean isLogin() {
        return loginId != null;
    }

    String getLoginId() {
        return loginId;
    }

    /** Told when the account is taken offline (logged in elsewhere). */
    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }
}
