/*
 * Network-state helper that also turns request objects into JSONObjects, using one shared Gson for
 * non-string beans.
 */
package com.syvero.toon.common.utils;

import com.google.gson.Gson;
import com.syvero.tutils.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkUtils extends NetworkUtils {

    private static final Gson sGson = new Gson();

    /**
     * 请求参数对象转成JSONObject: null为空对象, String按JSON文本解析; 解析失败返回null
     */
    public static JSONObject beanToJson(Object bean) {
        if (bean == null) {
            return new JSONObject();
        }
        try {
            // A String is parsed as JSON text, because Gson would turn it into a quoted string
            // rather than an object.
            return new JSONObject(bean instanceof String ? (String) bean : sGson.toJson(bean));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
