/*
 * Converts between JSON text and Java objects through one shared Gson instance. Both fromJson
 * overloads log malformed JSON and return null, and the list and map readers are built on them, so
 * a null from any reader means the text did not parse. toJson goes the other way with the same
 * instance.
 */
package com.syvero.tutils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON与对象互转(Gson); 解析失败返回null
 */
public class JsonConversionUtil {

    /**
     * Shared by every method; the class holds no other state.
     */
    private static final Gson sGson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return sGson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the runtime type ArrayList<clazz> so Gson creates elements of clazz; for example,
     * String.class gives ArrayList<String>.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    /**
     * 对象的各字段转为文本; 值为数组或对象时取其JSON文本
     */
    public static Map<String, String> fromJsonMap(String json) {
        JsonObject object = fromJson(json, JsonObject.class);
        if (object == null) {
            return null;
        }
        // LinkedHashMap keeps the members in the order the JsonObject yields them.
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            // JSON null members are dropped, so such a key is absent rather than mapped to null;
            // e.g. {"a":1,"b":null,"c":[2]} gives a→"1" and c→"[2]".
            if (!value.isJsonNull()) {
                map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return map;
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
