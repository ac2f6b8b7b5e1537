// Stands in for the host server's class of this name: a JSON object, handed on to Jackson.
package com.huawei.lego.core.sdk.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON object: an ordered map whose nested objects/arrays are JSONObject/JSONArray.
 */
public class JSONObject {
    /** The mapper used for parsing, writing and bean conversion. */
    static final ObjectMapper MAPPER = new ObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final Map<String, Object> map = new LinkedHashMap<>();

    /** Empty object. */
    public JSONObject() {
    }

    /** Object from JSON text, a map, a JSONObject or a bean (its properties). */
    @SuppressWarnings("unchecked")
    public static JSONObject fromObject(Object source) {
        if (source instanceof JSONObject) {
            return (JSONObject) source;
        }
        Object plain;
        try {
            plain = source instanceof String ? MAPPER.readValue((String) source, Map.class)
                : MAPPER.convertValue(source, Map.class);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Not a JSON object: " + source, e);
        }
        JSONObject obj = new JSONObject();
        if (plain != null) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) plain).entrySet()) {
                obj.map.put(e.getKey(), wrap(e.getValue()));
            }
        }
        return obj;
    }

    /** A bean of the class with the properties of the JSON object (or JSON text). */
    public static Object toBean(Object json, Class<?> beanClass) {
        return MAPPER.convertValue(unwrap(fromObject(json)), beanClass);
    }

    /** Plain values (maps, lists) become JSONObject/JSONArray. */
    @SuppressWarnings("unchecked")
    static Object wrap(Object value) {
        if (value instanceof Map) {
            return fromObject(value);
        }
        if (value instanceof List) {
            return JSONArray.fromObject(value);
        }
        return value;
    }

    /** JSONObject/JSONArray become plain maps and lists (for Jackson). */
    static Object unwrap(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> plain = new LinkedHashMap<>();
            ((JSONObject) value).map.forEach((k, v) -> plain.put(k, unwrap(v)));
            return plain;
        }
        if (value instanceof JSONArray) {
            return ((JSONArray) value).toPlainList();
        }
        return value;
    }

    /** Sets a value (maps, lists and beans are turned into JSON values). */
    public JSONObject put(String key, Object value) {
        map.put(key, value == null || value instanceof String || value instanceof Number
            || value instanceof Boolean ? value : wrap(MAPPER.convertValue(unwrap(value), Object.class)));
        return this;
    }

    /** The value, or null. */
    public Object get(String key) {
        return map.get(key);
    }

    /** The value as text; fails when the key is missing. */
    public String getString(String key) {
        return String.valueOf(require(key));
    }

    /** The value as boolean (true or "true"); fails when the key is missing. */
    public boolean getBoolean(String key) {
        Object v = require(key);
        return v instanceof Boolean ? (Boolean) v : Boolean.parseBoolean(String.valueOf(v));
    }

    /** The value as a JSON array (JSON text is parsed); fails when the key is missing. */
    public JSONArray getJSONArray(String key) {
        return JSONArray.fromObject(require(key));
    }

    private Object require(String key) {
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException("JSONObject[" + key + "] not found.");
        }
        return map.get(key);
    }

    /** Whether the key is set. */
    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    /** Whether some key has the value. */
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    /** Whether there are no keys. */
    public boolean isEmpty() {
        return map.isEmpty();
    }

    /** The entries (raw, as the callers read them with their own value type). */
    @SuppressWarnings("rawtypes")
    public Set entrySet() {
        return map.entrySet();
    }

    /** The keys. */
    public Iterator<String> keys() {
        return map.keySet().iterator();
    }

    /** The JSON text. */
    @Override
    public String toString() {
        try {
            return MAPPER.writeValueAsString(unwrap(this));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
