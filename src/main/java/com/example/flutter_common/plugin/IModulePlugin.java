/*
 * Two dispatch entry points that every module plugin implements; the dispatcher uses one overload
 * per module and passes the current activity only to some.
 */
package com.example.flutter_common.plugin;

import android.app.Activity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface IModulePlugin {
    void methodSelector(String method, MethodCall flutterCall, MethodChannel.Result flutterResult);
    void methodSelector(String method, MethodCall flutterCall, MethodChannel.Result flutterResult,Activity activity);
}
