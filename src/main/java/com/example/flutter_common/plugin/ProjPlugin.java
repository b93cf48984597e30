/*
 * Answers Flutter's questions about the host app. It gives the app-type metadata as text (100 by
 * default), the package version name, the application label, and GPS data fetched asynchronously
 * through the router. All of these go through the activity overload that FlutterCommonPlugin
 * calls, and unknown method names get no reply.
 */
package com.example.flutter_common.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.flutter_common.config.AndroidPluginPath;
import com.example.flutter_common.router.FlutterRouter;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.Resolve;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

public class ProjPlugin implements IModulePlugin {


    private static ProjPlugin plugin = new ProjPlugin();

    private ProjPlugin() {

    }

    public static ProjPlugin getInstance() {
        return plugin;
    }

    /**
     * Not called for the project module, because the dispatcher always passes the activity for it.
     */
    @Override
    public void methodSelector(String method, MethodCall flutterCall, MethodChannel.Result result) {

    }

    @Override
    public void methodSelector(String method, MethodCall flutterCall, MethodChannel.Result result, Activity activity) {
        if (method.equals(AndroidPluginPath.GET_TOON_TYPE.getMethodPath())) {
            String toonType = getToonType();
            result.success(toonType);
        } else if (method.equals(AndroidPluginPath.GET_APP_VERSION.getMethodPath())) {
            Object version = getAppVersion(activity);
            result.success(version);
        } else if (method.equals(AndroidPluginPath.GET_GPS.getMethodPath())) {
            // The result is completed later by the router callback rather than in this branch.
            getGps(activity, result);
        } else if (method.equals(AndroidPluginPath.GET_APP_NAME.getMethodPath())) {
            String appName = getAppName(activity);
            result.success(appName);
        }
    }

    private Object getAppVersion(Activity activity) {
        return getVersion(activity.getApplicationContext());
    }

    private String getToonType() {
        int toonType = TAppManager.getIntMetaData("toon_app_type", 100);
        return toonType + "";
    }

    private String getAppName(Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            ApplicationInfo applicationInfo = activity.getApplicationInfo();
            // loadLabel gives the app's display label and resolves a string resource when one is
            // set; any exception yields an empty string.
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void getGps(Activity currentActivity, MethodChannel.Result flutterResult) {
        FlutterRouter.getGps(currentActivity, new Resolve() {
            @Override
            public void call(Object o) {
                // The result is answered once, when the router calls this back; if it never does,
                // the Flutter call stays pending.
                Map<String, String> gpsMap = (Map<String, String>) o;
                flutterResult.success(gpsMap);
            }
        });
    }

    /**
     * Flags of 0 request no extra package details. A missing package gives "", and a package
     * without a versionName gives null.
     */
    public static String getVersion(Context context) {
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                version = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

}
