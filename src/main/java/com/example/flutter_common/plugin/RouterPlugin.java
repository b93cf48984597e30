/*
 * Holds router handlers that Flutter reaches through annotations; inject registers this singleton
 * under the "flutter_common" name. getProxy reads the JVM's HTTP proxy system properties and
 * reports them as "host:port".
 */
package com.example.flutter_common.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.flutterrouter.AnnotationProcessor;
import com.syvero.flutterrouter.FlutterRouter;

import java.util.Map;

public class RouterPlugin {

    private static RouterPlugin plugin = new RouterPlugin();

    private Gson gson = new Gson();

    public void inject() {
        AnnotationProcessor.inject(plugin, "flutter_common");
    }

    public static RouterPlugin getInstance() {
        return plugin;
    }

    @FlutterRouter(path = "getProxy")
    public String getProxy(Map<String, Object> params, Activity currentActivity) {
        //  读取系统 http 代理设置，返回 host:port
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
            return host + ":" + port;
        }else {
            return "";
        }
    }

}
