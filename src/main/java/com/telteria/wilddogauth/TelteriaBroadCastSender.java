/*
 * Announces sign-in, with its token, and sign-out as broadcasts confined to the app's own package;
 * both senders quietly do nothing when given no context.
 */
package com.telteria.wilddogauth;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts sign-in and sign-out within the app.
 */
public class TelteriaBroadCastSender {

    public static final String ACTION_SIGN_IN_SUCCESS = "com.telteria.wilddogauth.SIGN_IN_SUCCESS";
    public static final String ACTION_SIGN_OUT_SUCCESS = "com.telteria.wilddogauth.SIGN_OUT_SUCCESS";
    public static final String EXTRA_TOKEN = "token";

    static void sendSignInSuccessBroadCast(Context context, String token) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_SIGN_IN_SUCCESS);
        // Restricting delivery to the app's package keeps the token extra from reaching receivers
        // in other apps.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TOKEN, token);
        context.sendBroadcast(intent);
    }

    static void sendSignOutSuccessBroadCast(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_SIGN_OUT_SUCCESS);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
