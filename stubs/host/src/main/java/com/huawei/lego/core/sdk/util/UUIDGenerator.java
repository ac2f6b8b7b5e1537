// Stands in for the host server's class of this name: makes unique ids.
package com.huawei.lego.core.sdk.util;

import java.util.UUID;

/**
 * Unique id maker.
 */
public final class UUIDGenerator {
    private UUIDGenerator() {
    }

    /** A new random UUID without dashes. */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
