// Stands in for the host server's ActionContext (what the actions of one protection run share).
package com.huawei.ism.drm.protection.action.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What the actions of one protection run share: named objects given by the engine (e.g.
 * "PG_ENTITY", "TASK_ENTITY") and a map the actions write into (safe across threads).
 */
public class ActionContext {
    private final Map<String, Object> objects = new HashMap<>();

    private final Map<String, Object> context = Collections.synchronizedMap(new HashMap<>());

    /**
     * Stores a named object.
     *
     * @param key name
     * @param value object
     */
    public void putObject(String key, Object value) {
        objects.put(key, value);
    }

    /**
     * A named object.
     *
     * @param key name
     * @return the object or null
     */
    public Object getObject(String key) {
        return objects.get(key);
    }

    /**
     * A named object of the given class.
     *
     * @param key name
     * @param type class
     * @param <T> type
     * @return the object, or null when absent or of another class
     */
    public <T> T getObject(String key, Class<T> type) {
        Object value = objects.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public Map<String, Object> getContext() {
        return context;
    }
}
