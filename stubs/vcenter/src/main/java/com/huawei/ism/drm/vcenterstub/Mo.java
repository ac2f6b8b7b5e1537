/*
 * vCenter stand-in (not a real vCenter): one managed object of the inventory.
 */
package com.huawei.ism.drm.vcenterstub;

import com.huawei.vmware.vim25.ManagedObjectReference;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A managed object: its type, its id and its properties (top-level name -> vim25 value).
 */
final class Mo {
    final String type;

    final String id;

    final Map<String, Object> props = new LinkedHashMap<>();

    Mo(String type, String id) {
        this.type = type;
        this.id = id;
    }

    /** Reference to this object. */
    ManagedObjectReference ref() {
        return Inventory.ref(type, id);
    }

    /** Top-level property value, or null. */
    @SuppressWarnings("unchecked")
    <T> T get(String name) {
        return (T) props.get(name);
    }

    void set(String name, Object value) {
        if (value == null) {
            props.remove(name);
        } else {
            props.put(name, value);
        }
    }
}
