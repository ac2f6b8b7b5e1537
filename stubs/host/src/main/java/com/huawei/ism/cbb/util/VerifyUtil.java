// Stands in for the host server's class of this name: emptiness check.
package com.huawei.ism.cbb.util;

/**
 * Emptiness check: null, empty string, collection, map or array.
 */
public final class VerifyUtil {
    private VerifyUtil() {
    }

    /** Whether the object is empty. */
    public static boolean isEmpty(Object obj) {
        return com.huawei.lego.core.sdk.util.VerifyUtil.isEmpty(obj);
    }
}
