// Stands in for the host server's class of this name: thrown for an operation a component does not support.
package com.huawei.lego.core.sdk.exception;

/**
 * Unchecked exception for unsupported operations.
 */
public class LegoUnsupportedOperationException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /** With a message. */
    public LegoUnsupportedOperationException(String message) {
        super(message);
    }
}
