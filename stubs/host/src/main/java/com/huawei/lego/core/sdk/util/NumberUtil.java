// Stands in for the host server's class of this name: number parsing.
package com.huawei.lego.core.sdk.util;

import com.huawei.lego.core.sdk.exception.LegoCheckedException;

/**
 * Number parsing.
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** Parses an int; throws the given exception when the text is not a number. */
    public static int convertToInteger(String value, LegoCheckedException error) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw error;
        }
    }
}
