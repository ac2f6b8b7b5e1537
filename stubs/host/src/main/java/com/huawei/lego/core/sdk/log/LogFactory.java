// Stands in for the host server's class of this name: gives out Log instances.
package com.huawei.lego.core.sdk.log;

/**
 * Gives a {@link Log} named after a class.
 */
public final class LogFactory {
    private LogFactory() {
    }

    /** Returns the logger of the class. */
    public static Log getInstance(Class<?> clazz) {
        return new Log(clazz.getName());
    }
}
