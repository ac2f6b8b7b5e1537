// Stands in for the host server's class of this name: checks of discovery parameters.
package com.huawei.ism.cbb.util;

/**
 * Discovery parameter checks.
 */
public final class DiscParamValidator {
    private DiscParamValidator() {
    }

    /** Whether the text is null or blank. */
    public static boolean stringisNull(String value) {
        return value == null || value.trim().isEmpty();
    }
}
