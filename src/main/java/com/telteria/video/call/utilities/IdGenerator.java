package com.telteria.video.call.utilities;

import java.security.SecureRandom;

/**
 * Makes ids for conversations and ICE restarts: the given time in base 36 followed by 8 random
 * base-36 characters.
 */
public class IdGenerator {

    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String genUniqueId(long time) {
        StringBuilder sb = new StringBuilder(Long.toString(time, 36));
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
