/*
 * Answers the auth group's only Flutter call, GET_AUTH_USER_INFO, by asking the CSTAuthProvider
 * route for the user's auth info and replying with it as a map; other method names get no reply.
 */
package com.example.flutter_homepage.plugin;

import android.app.Activity;

import com.example.flutter_homepage.config.AndroidPluginPath;
import com.solbeto.router.AndroidRouter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class AuthPlugin  implements IModulePlugin {

    private static AuthPlugin plugin = new AuthPlugin();

    private AuthPlugin() {}

    public static AuthPlugin getInstance() {
        return plugin;
    }

    @Override
    public void methodSelector(String method, MethodCall call, MethodChannel.Result result, Activity activity) {

        if (method.equals(AndroidPluginPath.GET_AUTH_USER_INFO.getMethodPath())) {
            getAuthUserInfo(result);
        }
    }

    private void getAuthUserInfo(MethodChannel.Result result) {
        HashMap<String, Object> map = new HashMap<>();
        Map<String, String> authUserInfoMap = new HashMap<>();

        // The request map is empty. Whatever the provider returns is cast to a string map and sent
        // to Flutter as is, so a null value replies null.
        Object value = AndroidRouter.open("toon", "CSTAuthProvider", "/getUserAuthInfo", map).getValue();
        authUserInfoMap = (Map<String, String>) value;
        result.success(authUserInfoMap);
    }
}
