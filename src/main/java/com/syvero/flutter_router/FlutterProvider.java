/*
 * Lets native code call into Dart through the router. FlutterRouterPlugin.registerWith stores the
 * "flutter_router" channel here, and flutterMethod posts invokeMethod to the main thread. Calls
 * made before registration do nothing.
 */
package com.syvero.flutter_router;

import android.os.Handler;
import android.os.Looper;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

@RouterModule(host = "flutterRouter" , scheme = "toon")
public class FlutterProvider implements IRouter {

    /**
     * Set only by initFlutterProvider; a later registration replaces the earlier channel.
     */
    static MethodChannel channel;
    static Map<String, MethodChannel> channelMap;
    public static void initFlutterProvider(MethodChannel channel){
        FlutterProvider.channel = channel;
    }

    @RouterPath("/flutterMethod")
    public void flutterMethod(String method, Map<String,Object> message){
        if(channel != null){
            // invokeMethod has to run on the platform thread, so the call is posted to the main
            // looper even when the caller is already on it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    channel.invokeMethod(method, message);
                }
            });
        }}
}
