package com.logger.util;

import com.logging.util.Logger;

/** The app logger's second name in the older program. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void e(String tag, String msg) {
        Logger.e(tag, msg);
    }
}
