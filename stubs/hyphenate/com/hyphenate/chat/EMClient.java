// Stand-in for the Easemob (Hyphenate) chat SDK's client (com.hyphenate.chat.EMClient): no chat server on this host; a login with a name and password is signed in at once.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static EMClient instance;
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();
    private String currentUser;

    public static synchronized EMClient getInstance() {
        if (instance == null) instance = new EMClient();
        return instance;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(202, "invalid user name or password");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
