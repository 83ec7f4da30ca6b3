/*
 * Formats messages, prefixes them, appends stack traces and passes them with a tag and a
 * millisecond timestamp to a Logger, which decides whether to write them. Only debug checks the
 * level itself, so its formatting is skipped when debug output is off.
 */
package com.telteria.video.base.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogWrapper {

    private final Logger logger;
    private final String tag;

    private final String prefix;

    private static final String DEFAULT_PREFIX = "orangeline";

    public LogWrapper(Logger logger, String tag) {
        this(logger, tag, DEFAULT_PREFIX);
    }

    public LogWrapper(Logger logger, String tag, String prefix) {
        this.logger = logger;
        this.tag = tag;
        this.prefix = prefix;
    }

    private static String stackTraceToString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        return sw.toString();
    }

    private void write(Logger.Level level, String message) {
        logger.onLogMessage(level, tag, message, getTimestamp());
    }

    public void debug(String message, Object... args) {
        // A null throwable, so only the formatted message is written.
        debug(message, null, args);
    }

    public void debug(String message, Throwable throwable, Object... args) {
        if (logsDebug()) {
            message = formatMessage(message, args);
            if (throwable != null)
                message += "\n" + stackTraceToString(throwable);
            write(Logger.Level.DEBUG, message);
        }
    }

    public void error(String message) {
        // Written as given, without the prefix or formatting the other methods add.
        write(Logger.Level.ERROR, message);
    }

    public void error(String message, Throwable e) {
        message = formatMessage(message) + "\n" + stackTraceToString(e);
        write(Logger.Level.ERROR, message);
    }

    public void info(String message) {
        message = formatMessage(message);
        write(Logger.Level.INFO, message);
    }

    public boolean logsDebug() {
        // True when the logger's level is DEBUG or is declared before it in Logger.Level.
        return logger.getLogLevel().ordinal() <= Logger.Level.DEBUG.ordinal();
    }

    public void warn(String message) {
        warn(message, null);
    }

    public void warn(String message, Throwable e) {
        message = formatMessage(message);
        if (e != null)
            message += "\n" + stackTraceToString(e);
        write(Logger.Level.WARN, message);
    }

    private long getTimestamp() {
        return System.currentTimeMillis();
    }

    private String formatMessage(String message, Object... args) {
        // String.format runs only when there are arguments, so a message containing '%' and no
        // arguments is kept literally. Example: ("cost %d ms", 12) gives "orangeline - cost 12
        // ms", and a null prefix leaves just "cost 12 ms".
        if (args.length > 0) {
            message = String.format(message, args);
        }
        return (prefix != null) ? prefix + " - " + message : message;
    }
}
