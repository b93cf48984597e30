/*
 * Supplies network details to Flutter. "getIP" turns a domain key into a request base address and
 * falls back to the domain key itself when no address is found. "getRequestHeaders" builds request
 * headers from the OS version, the app version, the device id, the app-type metadata and the
 * logged-in user's token and id. Both answer synchronously, and other method names get no reply.
 */
package com.example.flutter_common.plugin;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.example.flutter_common.config.AndroidPluginPath;
import com.example.flutter_common.router.FlutterRouter;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.TSystemUtil;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class NetPlugin implements IModulePlugin {

    private static NetPlugin plugin = new NetPlugin();

    private NetPlugin() {

    }

    public static NetPlugin getInstance() {
        return plugin;
    }


    @Override
    public void methodSelector(String method, MethodCall flutterCall, MethodChannel.Result result) {
        if (method.equals(AndroidPluginPath.GET_IP.getMethodPath())) {
            getIP(flutterCall, result);
        } else if (method.equals(AndroidPluginPath.GET_REQUEST_HEADERS.getMethodPath())) {
            getRequestHeaders(result);
        }
    }

    @Override
    public void methodSelector(String method, MethodCall flutterCall, MethodChannel.Result result, Activity activity) {

    }

    /**
     * Every header value is a string; the user agent joins the same values, for example
     * "platform:Android,appVersion:1.2.0,toonType:100,deviceId:abc,platformVersion:30".
     */
    private void getRequestHeaders(MethodChannel.Result flutterResult) {
        Map<String, Object> headerMap = new HashMap<>();
        String osVersion = Build.VERSION.SDK_INT + "";
        String appVersion = TAppManager.getVersion();
        String deviceId = TSystemUtil.getDeviceId(TAppManager.getContext());
        Map<String, String> map = (Map) FlutterRouter.getUserInformation();
        // If the user map has no "userToken" or "userId" entry, the matching header is put with a
        // null value.
        String token = map.get("userToken");
        String toonId = map.get("userId");
        // 100 is used when the "toon_app_type" metadata is absent.
        String toonType = TAppManager.getIntMetaData("toon_app_type", 100) + "";
        String userAgent = "platform:Android,appVersion:" + appVersion + ",toonType:" + toonType + ",deviceId:" + deviceId + ",platformVersion:" + osVersion;
        headerMap.put("platformVersion", osVersion);
        headerMap.put("appVersion", appVersion);
        headerMap.put("deviceId", deviceId);
        headerMap.put("toonType", toonType);
        headerMap.put("X-Toon-User-Agent", userAgent);
        headerMap.put("X-Toon-User-Token", token);
        headerMap.put("X-Toon-User-ID", toonId);
        flutterResult.success(headerMap);
    }

    private void getIP(MethodCall call, MethodChannel.Result result) {
        String domain = (String) call.argument("domain_key");
        String ip = getIPFromRouterTable(domain);
        // When no address is found, the domain key goes back unchanged, so the caller still gets a
        // value to build on.
        if (TextUtils.isEmpty(ip)) {
            result.success(domain);
        } else {
            result.success(ip);
        }
    }


    private static String getIPFromRouterTable(String domain) {
        String firstIp = HttpDns.firstIp(domain);
        if (!TextUtils.isEmpty(firstIp)) {
            if (!firstIp.endsWith(".com") && !firstIp.endsWith("/")) {
                firstIp = firstIp + "/";
            }
            return firstIp;
        }
        return null;
    }
}
