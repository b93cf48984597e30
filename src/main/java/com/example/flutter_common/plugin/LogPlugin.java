/*
 * Writes log messages from Flutter to the Android debug log. "default_log" and "json_log" both
 * read the "tag" and "msg" arguments, log them the same way at debug level and then answer with
 * null. Other names are answered as not implemented.
 */
package com.example.flutter_common.plugin;

import android.app.Activity;
import android.util.Log;

import com.example.flutter_common.config.AndroidPluginPath;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class LogPlugin implements IModulePlugin {

    private static LogPlugin plugin = new LogPlugin();

    private LogPlugin() {

    }

    public static LogPlugin getInstance() {
        return plugin;
    }

    @Override
    public void methodSelector(String method, MethodCall flutterCall, MethodChannel.Result result) {
        if (method.equals(AndroidPluginPath.DEFAULT_LOG.getMethodPath())) {
            defaultLog(flutterCall);
            // Answered only after the log call returns, so an exception thrown while logging
            // leaves no success reply.
            result.success(null);
        } else if (method.equals(AndroidPluginPath.JSON_LOG.getMethodPath())) {
            jsonLog(flutterCall);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    /**
     * Never reached from FlutterCommonPlugin, which uses the three-argument overload for the log
     * module.
     */
    @Override
    public void methodSelector(String method, MethodCall flutterCall, MethodChannel.Result result, Activity activity) {

    }

    private void defaultLog(MethodCall flutterCall){
        String tag = (String) flutterCall.argument("tag");
        String msg = (String) flutterCall.argument("msg");
        Log.d(tag,msg);
    }

    private void jsonLog(MethodCall flutterCall){
        String tag = (String) flutterCall.argument("tag");
        String msg = (String) flutterCall.argument("msg");
        // The message is logged as received, with no JSON parsing or formatting.
        Log.d(tag,msg);
    }


}
