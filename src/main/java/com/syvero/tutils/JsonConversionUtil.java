package com.syvero.tutils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON与对象互转(Gson); 解析失败返回null
 */
public class JsonConversionUtil {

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

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        List<T> list = fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        return list;
    }

    public static Map<String, String> fromJsonMap(String json) {
        return fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }
}
