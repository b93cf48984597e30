/*
 * Keeps a registry keyed by scheme + "://" + path that pairs a reflected method with its declaring
 * class; injectMethod fills it and implementMethod reads it. Each call builds a new instance of
 * the class through its no-argument constructor and invokes the method with the argument map and
 * the activity, so a key must be registered before it is called.
 */
package com.syvero.flutterrouter;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterPluginManager {

    private  Map<String,Method> methodMap = new HashMap<>();
    private  Map<String,Class> classMap = new HashMap<>();
    private List<String> paths = new ArrayList<>();
    public static  FlutterPluginManager instance;

    private static String SEPARATOR ="://";
    private static String TAG ="FlutterPluginManager";
    public static FlutterPluginManager getInstance() {
        if(instance == null) {
            instance = new FlutterPluginManager();
        }
        return instance;
    }

    public <T> T implementMethod(String scheme, String path, Map<String, Object> args, Activity activity){
        if(methodMap.containsKey(getMethodTag(scheme, path)) && classMap.containsKey(getMethodTag(scheme, path))) {
            T result = null;
            try {
                Method method = methodMap.get(getMethodTag(scheme, path));
                result = (T)methodMap.get( getMethodTag(scheme, path)).invoke( classMap.get(getMethodTag(scheme, path)).newInstance(), args, activity);
                return  result;
            } catch (Exception e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
                return null;
            }
        } else {
            throw new NullPointerException("Cannot find the path:" + getMethodTag(scheme, path));
        }
    }

    /**
     * Registering a key again replaces its method and class but adds the key to paths a second
     * time.
     */
    public void injectMethod(String scheme, String path, Method method, Class clazz) {
        String p = scheme + SEPARATOR + path;
        methodMap.put(getMethodTag(scheme, path), method);
        classMap.put(getMethodTag(scheme, path), clazz);
        paths.add(getMethodTag(scheme, path));
    }

    private String getMethodTag(String scheme, String path) {
        return scheme + SEPARATOR + path;
    }

    public void noticeFlutterMethodList() {
    }
}
