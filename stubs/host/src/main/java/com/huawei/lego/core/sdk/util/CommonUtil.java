// Stands in for the host server's class of this name: small common helpers.
package com.huawei.lego.core.sdk.util;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;

import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * Closing, first element, null checks, sleeping.
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    /** Closes quietly (null is ignored). */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // closing is best effort
            }
        }
    }

    /** The first element in iteration order, or null for an empty or null collection. */
    public static <T> T getFirstElement(Collection<T> collection) {
        return collection == null || collection.isEmpty() ? null : collection.iterator().next();
    }

    /** The object; throws LegoCheckedException(errorCode) when it is null. */
    public static <T> T requireNonNull(T obj, long errorCode) {
        if (obj == null) {
            throw new LegoCheckedException(errorCode);
        }
        return obj;
    }

    /** Sleeps; an interrupt ends the sleep and keeps the interrupt flag. */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
