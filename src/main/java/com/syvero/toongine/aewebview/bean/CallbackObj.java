/*
 * Immutable result passed to a web page, holding a code, a message and data; toJson turns it into
 * the JSON the page receives.
 */
package com.syvero.toongine.aewebview.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回给页面的结果：code 0 为成功，msg 为说明，data 为结果数据
 */
public class CallbackObj {

    private final int code;

    private final String msg;

    private final Object data;

    public CallbackObj(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * 页面收到的JSON：{"code":..,"msg":..,"data":..}，data为JSON文本时按对象传
     */
    public String toJson() {
        Object value = data;
        // Only text starting with { after trimming is parsed. For example, {"a":1} becomes a
        // nested object, while [1] or invalid JSON stays a string.
        if (data instanceof String && ((String) data).trim().startsWith("{")) {
            try {
                value = new JSONObject((String) data);
            } catch (JSONException e) {
                value = data;
            }
        }
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // On Android, JSONObject.put with a null value removes the key, so a null msg is left
            // out of the JSON.
            json.put("msg", msg);
            json.put("data", value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
