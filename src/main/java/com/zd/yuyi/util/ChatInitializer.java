package com.zd.yuyi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.logging.util.Logger;
import com.zd.yuyi.IntentExtras;
import com.zd.yuyi.data.user.UserManager;
import com.zd.yuyiapi.bean.User;

/**
 * The chat server on the main screen: signs the stored user's chat account in when it is not yet
 * (the app was restarted), and once, listens for the account being taken over by another device,
 * which brings the main screen (the activity given) back with EXTRA_LOGOFF.
 */
public class ChatInitializer {
    /** Chat server errors: the account signed in on another device, or removed. */
    static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    static final int USER_REMOVED = 207;

    private static boolean listening;

    public static void init(Activity activity) {
        final Context app = activity.getApplicationContext();
        final Class<?> mainScreen = activity.getClass();
        User user = new UserManager(app).getUser();
        if (user != null && EMClient.getInstance().getCurrentUser() == null
                && user.getHx_username() != null && user.getHx_password() != null) {
            EMClient.getInstance().login(user.getHx_username(), user.getHx_password(), new EMCallBack() {
                @Override
                public void onSuccess() {
                    EMClient.getInstance().chatManager().loadAllConversations();
                }

                @Override
                public void onError(int code, String message) {
                    Logger.e("chat sign-in failed: " + code + " " + message);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
        if (listening) {
            return;
        }
        listening = true;
        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                if (error == USER_LOGIN_ANOTHER_DEVICE || error == USER_REMOVED) {
                    Intent intent = new Intent(app, mainScreen);
                    intent.putExtra(IntentExtras.EXTRA_LOGOFF, true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    app.startActivity(intent);
                }
            }
        });
    }
}
