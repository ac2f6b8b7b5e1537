// Stands in for the host server's class of this name: the host's folders.
package com.huawei.lego.core.sdk.util;

/**
 * Folders of the host run time.
 */
public final class PathUtil {
    private PathUtil() {
    }

    /** The run-time folder: system property "lego.runtime.path", else the working folder. */
    public static String getLegoRuntimePath() {
        return System.getProperty("lego.runtime.path", System.getProperty("user.dir"));
    }
}
