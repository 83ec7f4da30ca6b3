package com.telteria.video.base.util.logging;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Writes to Android Log. It filters by a minimum level and an optional set of allowed tags.
 */
public class TelteriaLogger implements Logger {

    private final Set tags;
    private final Level logLevel;


    public TelteriaLogger(Level logLevel, List components) {
        // A null or empty component list disables tag filtering, so every tag passes.
        if (components != null && components.size() != 0) {
            this.tags = new HashSet(components);
        } else {
            this.tags = null;
        }
        this.logLevel = logLevel;
    }

    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public Level getLogLevel() {
        return logLevel;
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void onLogMessage(Level level, String tag, String message, long msTime) {
        if (this.shouldLog(level, tag)) {
            switch (level) {
                case ERROR:
                    this.error(tag, message);
                    break;
                case WARN:
                    this.warn(tag, message);
                    break;
                case INFO:
                    this.info(tag, message);
                    break;
                case DEBUG:
                    this.debug(tag, message);
                    break;
                default:
                    // Reached only if Level has a constant not handled above.
                    throw new RuntimeException("Should not reach here!");
            }
        }
    }

    /**
     * Indicates if the given log message should be written out or not
     *
     * @param level The level of the message to log
     * @param tag   The tag for the message to log
     * @return True if the message should be logged, false otherwise
     */
    protected boolean shouldLog(Level level, String tag) {
        // Drops any level whose ordinal is below the configured threshold.
        if (level.ordinal() < logLevel.ordinal()) {
            return false;
        } else {
            // The tag must match exactly. Wrappers use the class simple name as their tag.
            return this.tags == null || this.tags.contains(tag);
        }
    }

    public void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
