// Stands in for the host server's class of this name: the host's settings.
package com.huawei.lego.core.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Settings: the properties file named by the system property "lego.config" (default
 * lego.properties under the runtime path, when present); system properties override it.
 */
public final class LegoConfig {
    private static final LegoConfig INSTANCE = new LegoConfig();

    private final Properties props = new Properties();

    private LegoConfig() {
        Path file = Paths.get(System.getProperty("lego.config",
            Paths.get(PathUtil.getLegoRuntimePath(), "lego.properties").toString()));
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                props.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read settings " + file, e);
            }
        }
    }

    /** The settings. */
    public static LegoConfig getInstance() {
        return INSTANCE;
    }

    /** The value of the key (system property first), or null. */
    public String getKeyValue(String key) {
        return System.getProperty(key, props.getProperty(key));
    }

    /** The numeric value of the key, or the default when it is not set. */
    public long getNumber(String key, long defaultValue) {
        String value = getKeyValue(key);
        return value == null || value.trim().isEmpty() ? defaultValue : Long.parseLong(value.trim());
    }
}
