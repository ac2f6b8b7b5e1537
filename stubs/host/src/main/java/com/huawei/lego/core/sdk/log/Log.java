// Stands in for the host server's class of this name: the plug-in's logger, handed on to java.util.logging.
package com.huawei.lego.core.sdk.log;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger as the plug-in calls it: a message, optionally with %s arguments, a Throwable and/or a
 * numeric log id. Throwables among the arguments are logged as the cause; when the message has no
 * placeholder, the remaining arguments (e.g. the log id) are appended in brackets.
 */
public class Log {
    private final Logger logger;

    Log(String name) {
        this.logger = Logger.getLogger(name);
    }

    /** Logs at debug level. */
    public void debug(String msg, Object... args) {
        log(Level.FINE, msg, args);
    }

    /** Logs at trace level. */
    public void trace(String msg, Object... args) {
        log(Level.FINEST, msg, args);
    }

    /** Logs at info level. */
    public void info(String msg, Object... args) {
        log(Level.INFO, msg, args);
    }

    /** Logs at warn level. */
    public void warn(String msg, Object... args) {
        log(Level.WARNING, msg, args);
    }

    /** Logs at error level. */
    public void error(String msg, Object... args) {
        log(Level.SEVERE, msg, args);
    }

    /** Whether debug messages are logged. */
    public boolean isDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    private void log(Level level, String msg, Object[] args) {
        if (!logger.isLoggable(level)) {
            return;
        }
        Throwable thrown = null;
        List<Object> rest = new ArrayList<>();
        for (Object arg : args == null ? new Object[0] : args) {
            if (arg instanceof Throwable && thrown == null) {
                thrown = (Throwable) arg;
            } else {
                rest.add(arg);
            }
        }
        String text = String.valueOf(msg);
        if (!rest.isEmpty()) {
            try {
                text = text.contains("%") ? String.format(text, rest.toArray()) : text + " " + rest;
            } catch (IllegalFormatException e) {
                text = text + " " + rest;
            }
        }
        logger.log(level, text, thrown);
    }
}
