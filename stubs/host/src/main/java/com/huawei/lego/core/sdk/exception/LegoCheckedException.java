// Stands in for the host server's class of this name: the host's business exception (unchecked, as the plug-in uses it).
package com.huawei.lego.core.sdk.exception;

import java.util.Arrays;

/**
 * Business exception with an error code and message parameters.
 */
public class LegoCheckedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final long errorCode;

    private final String errorMessageKey;

    private final String[] parameters;

    /** Error code with optional message parameters. */
    public LegoCheckedException(long errorCode, String... parameters) {
        super(errorCode + (parameters == null || parameters.length == 0 ? "" : " " + Arrays.toString(parameters)));
        this.errorCode = errorCode;
        this.errorMessageKey = String.valueOf(errorCode);
        this.parameters = parameters;
    }

    /** Error code with a cause. */
    public LegoCheckedException(long errorCode, Throwable cause) {
        super(errorCode + ": " + (cause == null ? "" : cause.getMessage()), cause);
        this.errorCode = errorCode;
        this.errorMessageKey = String.valueOf(errorCode);
        this.parameters = null;
    }

    /** Message only; the error code is -1. */
    public LegoCheckedException(String message) {
        this(message, null);
    }

    /** Message with a cause; the error code is -1. */
    public LegoCheckedException(String message, Throwable cause) {
        super(message, cause);
        this.errorCode = -1L;
        this.errorMessageKey = message;
        this.parameters = null;
    }

    /** The error code. */
    public long getErrorCode() {
        return errorCode;
    }

    /** The message key (the error code, or the message given). */
    public String getErrorMessageKey() {
        return errorMessageKey;
    }

    /** The message parameters, or null. */
    public String[] getParameters() {
        return parameters == null ? null : parameters.clone();
    }
}
