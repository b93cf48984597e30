/*
 * Bridges the Flutter MethodChannel "flutter_homepage" to native handlers. registerWith must run
 * first: it stores the registrar and channel in static fields, sets a handler instance, registers
 * an auth receiver that pushes updates back over the same channel, and gives the channel to
 * FlutterProvider. Each incoming method name is split into a prefix and a path around "://". The
 * prefix is matched against AndroidPluginPath values to pick a handler singleton, which gets the
 * path, call, result and current activity.
 */
package com.example.flutter_homepage;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.example.flutter_homepage.config.AndroidPluginPath;
import com.example.flutter_homepage.plugin.AndroidRouterPlugin;
import com.example.flutter_homepage.plugin.AuthPlugin;
import com.example.flutter_homepage.plugin.HomePagePlugin;
import com.example.flutter_homepage.plugin.SkinPlugin;
import com.example.flutter_homepage.plugin.UserPlugin;
import com.example.flutter_homepage.provider.FlutterProvider;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterHomepagePlugin implements MethodChannel.MethodCallHandler {


    /**
     * Static, so onMethodCall on the handler instance can reach the activity of the latest
     * registration; it stays null until registerWith runs.
     */
    private static PluginRegistry.Registrar registrar;

    private static MethodChannel channel;

    /**
     * Kept so that a repeated registerWith can unregister the previous receiver before it
     * registers a new one; otherwise both receivers would get every broadcast.
     */
    private static AuthChangeReceiver mChangeReceiver;

    /**
     * Plugin registration.
     */
    public static void registerWith(PluginRegistry.Registrar Param) {
        registrar = Param;
        channel = new MethodChannel(registrar.messenger(), "flutter_homepage");
        channel.setMethodCallHandler(new FlutterHomepagePlugin());
        initReceiver(Param.context(), channel);
        FlutterProvider.initFlutterProvider(channel);
    }

    private static void initReceiver(Context context, MethodChannel channel) {
        if (mChangeReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mChangeReceiver);
        }
        mChangeReceiver = new AuthChangeReceiver(channel);
        IntentFilter filter = new IntentFilter();
        filter.addAction(AuthChangeReceiver.ACTION_AUTH_INFO);
        filter.addAction(AuthChangeReceiver.ACTION_AUTH_LEVEL);
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this app process reach it.
        LocalBroadcastManager.getInstance(context).registerReceiver(mChangeReceiver,filter);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        Activity activity = registrar.activity();

        String[] pluginPathData = call.method.split("://");
        String pluginPath = pluginPathData[0];
        String path = pluginPathData[1];

        // Prefixes are compared in order. INIT_STATE, VOICE_SEARCH and UN_BIND_STEP_SERVICE also
        // go to HomePagePlugin, alongside HOMREPAGE.
        if (pluginPath.equals(AndroidPluginPath.USER.getPluginPath())) {
            //获取用户信息
            UserPlugin.getInstance().methodSelector(path, call, result, activity);
        } else if (pluginPath.equals(AndroidPluginPath.HOMREPAGE.getPluginPath())) {
            //点击首页跳转至不同容器
            HomePagePlugin.getInstance().methodSelector(path, call, result, activity);
        } else if (pluginPath.equals(AndroidPluginPath.ROUTER.getPluginPath())) {
            //路由相关
            AndroidRouterPlugin.getInstance().methodSelector(path, call, result, activity);
        } else if (pluginPath.equals(AndroidPluginPath.AUTH.getPluginPath())) {
            //认证相关
            AuthPlugin.getInstance().methodSelector(path, call, result, activity);
        } else if (pluginPath.equals(AndroidPluginPath.SKIN.getPluginPath())) {
            //加载皮肤
            SkinPlugin.getInstance().methodSelector(path, call, result, activity);
        } else if (pluginPath.equals(AndroidPluginPath.INIT_STATE.getPluginPath())) {
            //顶层容器初始化回调
            HomePagePlugin.getInstance().methodSelector(path, call, result, activity);
        } else if (pluginPath.equals(AndroidPluginPath.VOICE_SEARCH.getPluginPath())) {
            //语音搜索
            HomePagePlugin.getInstance().methodSelector(path, call, result, activity);
        } else if(pluginPath.equals(AndroidPluginPath.UN_BIND_STEP_SERVICE.getPluginPath())) {
            //计步服务相关
            HomePagePlugin.getInstance().methodSelector(path,call,result,activity);
        } else {
            // Unknown prefixes report notImplemented, so the Dart caller gets a
            // MissingPluginException and does not wait for a reply.
            result.notImplemented();
        }
    }
}
