// Stands in for the host server's class of this name: the registry of services by interface.
package com.huawei.lego.core.sdk.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of service objects keyed by the interface they are looked up with.
 */
public final class ServiceLocator {
    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private ServiceLocator() {
    }

    /** The registry. */
    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /** Registers a service under its interface (replacing an earlier one). */
    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    /** Removes the service of an interface. */
    public void unregister(Class<?> type) {
        services.remove(type);
    }

    /** The service registered under the interface, or null when there is none. */
    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
