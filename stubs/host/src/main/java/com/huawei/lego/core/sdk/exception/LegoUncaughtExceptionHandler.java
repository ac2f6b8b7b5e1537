// Stands in for the host server's class of this name: logs exceptions that end a thread.
package com.huawei.lego.core.sdk.exception;

import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

/**
 * Handler for uncaught exceptions of host and plug-in threads: logs them.
 */
public final class LegoUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final Log LOGGER = LogFactory.getInstance(LegoUncaughtExceptionHandler.class);

    private static final LegoUncaughtExceptionHandler INSTANCE = new LegoUncaughtExceptionHandler();

    private LegoUncaughtExceptionHandler() {
    }

    /** The shared handler. */
    public static LegoUncaughtExceptionHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LOGGER.error("Uncaught exception in thread " + t.getName(), e);
    }
}
