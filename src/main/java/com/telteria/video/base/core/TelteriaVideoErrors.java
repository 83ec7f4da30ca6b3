package com.telteria.video.base.core;

import com.telteria.video.base.TelteriaVideoError;

/**
 * The fixed errors the SDK reports. Codes follow the ones built in place elsewhere (40000 bad
 * argument, 41004 peer connection failure, 41007 timeout).
 */
public class TelteriaVideoErrors {

    public static final TelteriaVideoError TOKEN_INVALID = new TelteriaVideoError(40001, "Token invalid.");

    public static final TelteriaVideoError TOKEN_EXPIRED = new TelteriaVideoError(40002, "Token expired.");

    public static final TelteriaVideoError COULD_NOT_GET_CONFIG = new TelteriaVideoError(41001, "Could not get client config.");

    public static final TelteriaVideoError CONVERSATION_CONNECT_FAILED = new TelteriaVideoError(41003, "Conversation connect failed.");

    private TelteriaVideoErrors() {
    }
}
