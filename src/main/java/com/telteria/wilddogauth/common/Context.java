package com.telteria.wilddogauth.common;

import com.telteria.video.base.util.LogUtil;
import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.wilddogauth.cache.CredentialStore;

/**
 * Settings of the auth client: where sessions are stored and under which key, and the loggers.
 * freeze() ends the set-up and creates the credential store.
 */
public class Context {

    private static final String DEFAULT_SESSION_KEY = "default";

    private boolean frozen;
    private final String sessionPersistenceKey = DEFAULT_SESSION_KEY;
    private CredentialStore credentialStore;

    public synchronized void freeze() {
        if (credentialStore == null) {
            credentialStore = new CredentialStore();
        }
        frozen = true;
    }

    public String getSessionPersistenceKey() {
        return sessionPersistenceKey;
    }

    public synchronized CredentialStore getCredentialStore() {
        return credentialStore;
    }

    public LogWrapper getLogger(String component) {
        return LogUtil.getLogWrapper(component);
    }
}
