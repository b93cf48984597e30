/*
 * A synchronized string-keyed map of arbitrary values; the typed getters return the default when
 * the key is absent or holds another type.
 */
package com.tmail.common.archframework.avs;

import java.util.HashMap;
import java.util.Map;

/**
 * action的入参和结果: 按key存放的任意对象
 */
public class LightBundle {

    private final Map<String, Object> values = new HashMap<>();

    public synchronized void putValue(String key, Object value) {
        values.put(key, value);
    }

    /**
     * Unchecked cast: a wrong T fails only where the caller uses the result, with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getValue(String key) {
        return (T) values.get(key);
    }

    public String getString(String key, String defValue) {
        Object value = getValue(key);
        return value instanceof String ? (String) value : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Object value = getValue(key);
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public int getInt(String key, int defValue) {
        Object value = getValue(key);
        // Only an Integer counts, so a stored Long 5L returns defValue.
        return value instanceof Integer ? (Integer) value : defValue;
    }

    public long getLong(String key, long defValue) {
        Object value = getValue(key);
        // Any Number converts, so an Integer 5 returns 5L and a Double 2.9 returns 2.
        return value instanceof Number ? ((Number) value).longValue() : defValue;
    }
}
