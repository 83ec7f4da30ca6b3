package com.telteria.video.base.util.logging;

/**
 * Receives the SDK's log lines. Levels are ordered from the most to the least verbose, so a
 * logger set to a level drops every message with a smaller ordinal.
 */
public interface Logger {

    enum Level {
        DEBUG,
        INFO,
        WARN,
        ERROR,
        NONE
    }

    void onLogMessage(Level level, String tag, String message, long msTime);

    Level getLogLevel();
}
