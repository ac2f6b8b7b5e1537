// Stands in for the host server's class of this name: number parsing.
package com.huawei.ism.cbb.util;

/**
 * Number parsing.
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    /** Parses a long (surrounding blanks ignored); NumberFormatException when it is not one. */
    public static long parseLong(String value) {
        return Long.parseLong(value == null ? null : value.trim());
    }
}
