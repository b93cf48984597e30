/*
 * Keeps a MethodChannel set by initFlutterProvider and exposes the /noticeFlutter route, so native
 * modules can call a method on the Flutter side.
 */
package com.example.flutter_homepage.provider;

import android.os.Handler;
import android.os.Looper;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

@RouterModule(host = "flutterProvider" , scheme = "toon")
public class FlutterProvider implements IRouter{
    static MethodChannel channel;

    public static void initFlutterProvider(MethodChannel channel){
        FlutterProvider.channel = channel;
    }

    @RouterPath("/noticeFlutter")
    public void noticeFlutter(final String method, final Map<String, Object> map) {
        // Until initFlutterProvider runs, notifications are dropped. The post moves invokeMethod
        // onto the main thread, where Flutter channel calls must run.
        if(channel!=null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    channel.invokeMethod(method, map);
                }
            });
        }

    }

}
