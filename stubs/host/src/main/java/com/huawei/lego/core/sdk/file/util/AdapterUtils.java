// Stands in for the host server's class of this name: reads resources of a plug-in's jar.
package com.huawei.lego.core.sdk.file.util;

import java.io.InputStream;

/**
 * Resource access for plug-ins.
 */
public final class AdapterUtils {
    private AdapterUtils() {
    }

    /** The resource (path relative to the class path root) from the class's loader, or null. */
    public static InputStream getStreamResourceFromJar(Class<?> clazz, String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        return clazz.getClassLoader().getResourceAsStream(name);
    }
}
