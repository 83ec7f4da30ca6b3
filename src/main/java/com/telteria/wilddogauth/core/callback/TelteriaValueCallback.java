package com.telteria.wilddogauth.core.callback;

/**
 * Result of one request to the auth server: the value, or the error code and message.
 */
public interface TelteriaValueCallback<T> {

    void onSuccess(T value);

    void onFailed(int code, String message);
}
