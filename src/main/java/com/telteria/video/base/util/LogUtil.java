/*
 * Holds the logging level and tag filter. Each getLogWrapper call copies the current values into
 * its logger, so setLogLevel and setComponents affect only wrappers created afterwards, not static
 * loggers already built.
 */
package com.telteria.video.base.util;

import com.telteria.video.base.util.logging.LogWrapper;
import com.telteria.video.base.util.logging.Logger;
import com.telteria.video.base.util.logging.TelteriaLogger;

import java.util.List;

public class LogUtil {

    public static Logger.Level logLevel = Logger.Level.DEBUG;
    public static List<String> components;

    public static Logger logger;

    public static LogWrapper getLogWrapper(String tag) {
        return new LogWrapper(new TelteriaLogger(logLevel, components), tag);
    }

    public static void setComponents(List<String> components) {
        LogUtil.components = components;
    }

    public static void setLogLevel(Logger.Level level) {
        LogUtil.logLevel = level;
    }
}
