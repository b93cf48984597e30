/*
 * Receives every call on the "flutter_common" method channel and routes it by the form of the
 * method name. Names containing "://" are split into a module prefix and a method, and the prefix
 * picks one of the singleton module plugins; an unknown prefix is answered as not implemented. All
 * other names go to the router manager together with the call's "host" and "params" arguments, and
 * the manager's return value becomes the result. registerWith must run first, because it stores
 * the registrar and the channel that onMethodCall relies on.
 */
package com.example.flutter_common;

import android.app.Activity;

import com.example.flutter_common.config.AndroidPluginPath;
import com.example.flutter_common.plugin.BuriedPlugin;
import com.example.flutter_common.plugin.EncodePlugin;
import com.example.flutter_common.plugin.LogPlugin;
import com.example.flutter_common.plugin.NetPlugin;
import com.example.flutter_common.plugin.ProjPlugin;
import com.example.flutter_common.plugin.RouterPlugin;
import com.syvero.flutterrouter.FlutterPluginManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class FlutterCommonPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Static so that onMethodCall can get the current activity from it; it is null until
     * registerWith runs.
     */
    private static PluginRegistry.Registrar registrar;

    private static MethodChannel channel;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        FlutterCommonPlugin.registrar = registrar;
        channel = new MethodChannel(registrar.messenger(), "flutter_common");
        channel.setMethodCallHandler(new FlutterCommonPlugin());
        // Hands RouterPlugin to the annotation processor under the same "flutter_common" name that
        // the channel uses.
        RouterPlugin.getInstance().inject();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Read on every call, although only the buried, project and router routes use the
        // activity.
        Activity activity = registrar.activity();
        if (call.method.contains("://")) {
            // "plugin://method" calls are dispatched to the built-in module plugins
            String[] split = call.method.split("://");
            String pluginPath = split[0];
            String method = split[1];
            if (pluginPath.equals(AndroidPluginPath.NET.getPluginPath())) {
                NetPlugin.getInstance().methodSelector(method, call, result);
            } else if (pluginPath.equals(AndroidPluginPath.LOG.getPluginPath())) {
                LogPlugin.getInstance().methodSelector(method, call, result);
            } else if (pluginPath.equals(AndroidPluginPath.BURIED.getPluginPath())) {
                BuriedPlugin.getInstance().methodSelector(method, call, result, activity);
            } else if (pluginPath.equals(AndroidPluginPath.ENCODE.getPluginPath())) {
                EncodePlugin.getInstance().methodSelector(method, call, result);
            } else if (pluginPath.equals(AndroidPluginPath.PROJECT.getPluginPath())) {
                ProjPlugin.getInstance().methodSelector(method, call, result, activity);
            } else {
                result.notImplemented();
            }
        } else {
            // The host argument and the unsplit method name tell the router manager which handler
            // to run.
            String host = (String) call.argument("host");
            String fullMethod = call.method;
            Map<String, Object> params = (Map<String, Object>) call.argument("params");
            // Answered synchronously with whatever the manager returns, including null.
            result.success(FlutterPluginManager.getInstance().implementMethod(host, fullMethod, params, activity));
        }
    }

}
