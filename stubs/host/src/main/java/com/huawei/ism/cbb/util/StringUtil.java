// Stands in for the host server's class of this name: string helpers.
package com.huawei.ism.cbb.util;

import java.util.Arrays;

/**
 * String helpers.
 */
public final class StringUtil {
    private StringUtil() {
    }

    /** The elements as "[a, b]" ("null" for null). */
    public static String arrayToString(Object[] array) {
        return Arrays.toString(array);
    }
}
