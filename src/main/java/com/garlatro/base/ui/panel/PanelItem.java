/*
 * Holds one menu entry: a fixed argId plus a map of values whose typed getters fall back to 0 or
 * false when a key is missing or holds another type.
 */
package com.garlatro.base.ui.panel;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话菜单的一项: argId为对应的temail(没有时为空), 其余值按key存放
 */
public class PanelItem {

    private final String argId;

    private final Map<String, Object> values = new HashMap<>();

    public PanelItem(String argId) {
        this.argId = argId;
    }

    public String getArgId() {
        return argId;
    }

    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public int getIntValue(String key) {
        Object value = values.get(key);
        // A Long or String stored under the key also gives 0, since only an Integer passes this
        // check.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public boolean getBooleanValue(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }
}
