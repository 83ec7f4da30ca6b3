package com.zd.yuyi.app;

import com.zd.yuyi.repository.memory.ObjectProvider;

/**
 * The logged-in session's in-memory state. Logging out forgets it, so the next login starts clean.
 */
public class SessionManager {

    public void logout() {
        ObjectProvider.sharedInstance().set("isTelteriaVideoInited", null);
        ObjectProvider.sharedInstance().set("tokenInvalid", null);
    }
}
