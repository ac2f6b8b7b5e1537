// Stands in for the host server's class of this name: exception messages and rethrowing.
package com.huawei.lego.core.sdk.util;

import java.util.Arrays;

import com.huawei.lego.core.sdk.exception.LegoCheckedException;
import com.huawei.lego.core.sdk.log.Log;
import com.huawei.lego.core.sdk.log.LogFactory;

/**
 * Exception helpers.
 */
public final class ExceptionUtil {
    private static final Log LOGGER = LogFactory.getInstance(ExceptionUtil.class);

    private ExceptionUtil() {
    }

    /** Class name and message of the exception (with the error code of a LegoCheckedException). */
    public static String getErrorMessage(Throwable e) {
        if (e == null) {
            return "";
        }
        if (e instanceof LegoCheckedException) {
            return e.getClass().getSimpleName() + "[" + ((LegoCheckedException) e).getErrorCode() + "]: "
                + e.getMessage();
        }
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }

    /** Logs and rethrows: a LegoCheckedException as it is, anything else wrapped with the error code. */
    public static void rethrowException(Exception e, String message, long errorCode, Object[] params) {
        rethrowException(e, message, errorCode, params, LOGGER);
    }

    /** Logs to the given logger and rethrows as {@link #rethrowException(Exception, String, long, Object[])}. */
    public static void rethrowException(Exception e, String message, long errorCode, Object[] params, Log logger) {
        (logger == null ? LOGGER : logger).error(message + " " + getErrorMessage(e), e);
        if (e instanceof LegoCheckedException) {
            throw (LegoCheckedException) e;
        }
        if (params == null || params.length == 0) {
            throw new LegoCheckedException(errorCode, e);
        }
        String[] texts = Arrays.stream(params).map(String::valueOf).toArray(String[]::new);
        LegoCheckedException ex = new LegoCheckedException(errorCode, texts);
        ex.initCause(e);
        throw ex;
    }
}
