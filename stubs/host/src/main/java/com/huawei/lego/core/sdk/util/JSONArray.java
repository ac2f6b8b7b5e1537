// Stands in for the host server's class of this name: a JSON array, handed on to Jackson.
package com.huawei.lego.core.sdk.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * JSON array whose nested objects/arrays are JSONObject/JSONArray.
 */
public class JSONArray implements Iterable<Object> {
    private final List<Object> list = new ArrayList<>();

    /** Empty array. */
    public JSONArray() {
    }

    /** Array from JSON text, a collection, an array or a JSONArray. */
    public static JSONArray fromObject(Object source) {
        if (source instanceof JSONArray) {
            return (JSONArray) source;
        }
        List<?> plain;
        try {
            plain = source instanceof String ? JSONObject.MAPPER.readValue((String) source, List.class)
                : JSONObject.MAPPER.convertValue(JSONObject.unwrap(source), List.class);
        } catch (JsonProcessingException | IllegalArgumentException e) {
            throw new IllegalArgumentException("Not a JSON array: " + source, e);
        }
        JSONArray array = new JSONArray();
        if (plain != null) {
            for (Object v : plain) {
                array.list.add(JSONObject.wrap(v));
            }
        }
        return array;
    }

    /** The elements converted to the class (beans from objects, or plain values). */
    public static <T> List<T> toCollection(JSONArray array, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object v : array.list) {
            result.add(JSONObject.MAPPER.convertValue(JSONObject.unwrap(v), type));
        }
        return result;
    }

    List<Object> toPlainList() {
        List<Object> plain = new ArrayList<>();
        for (Object v : list) {
            plain.add(JSONObject.unwrap(v));
        }
        return plain;
    }

    /** Adds a value (maps, lists and beans are turned into JSON values). */
    public JSONArray add(Object value) {
        list.add(value == null || value instanceof String || value instanceof Number || value instanceof Boolean
            ? value : JSONObject.wrap(JSONObject.MAPPER.convertValue(JSONObject.unwrap(value), Object.class)));
        return this;
    }

    /** The element at the index. */
    public Object get(int index) {
        return list.get(index);
    }

    /** The element at the index as a JSON object. */
    public JSONObject getJSONObject(int index) {
        return JSONObject.fromObject(list.get(index));
    }

    /** The number of elements. */
    public int size() {
        return list.size();
    }

    @Override
    public Iterator<Object> iterator() {
        return list.iterator();
    }

    /** The JSON text. */
    @Override
    public String toString() {
        try {
            return JSONObject.MAPPER.writeValueAsString(toPlainList());
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
