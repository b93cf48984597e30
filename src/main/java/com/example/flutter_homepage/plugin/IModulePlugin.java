/*
 * Contract each feature plugin implements so a Flutter method name, its call, reply handle and
 * activity reach it.
 */
package com.example.flutter_homepage.plugin;

import android.app.Activity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 *   模块插件接口
 */
public interface IModulePlugin {

    void methodSelector(String method, MethodCall call, MethodChannel.Result result, Activity activity);
}
