// Stands in for the host server's class of this name: the attributes passed through a template's processors.
package com.huawei.ism.cbb.discover.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named attributes of one template run.
 */
public abstract class AbstractContext {
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    /** The attribute, or null. */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    /** Sets an attribute (null removes it). */
    public void setAttribute(String name, Object value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }
}
