/*
 * Records analytics events sent from Flutter. The single "itemAppClickBuried" method takes an
 * event name and a parameter map, turns the map into a JSON object and passes both to the
 * data-collection tracker. Any other method is answered as not implemented.
 */
package com.example.flutter_common.plugin;

import android.app.Activity;

import com.example.flutter_common.config.AndroidPluginPath;
import com.syvero.tdatacollection.SensorsDataUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.json.JSONObject;

public class BuriedPlugin implements IModulePlugin {

    private static BuriedPlugin plugin = new BuriedPlugin();

    private BuriedPlugin() {

    }

    public static BuriedPlugin getInstance() {
        return plugin;
    }

    /**
     * Does nothing and never answers; the dispatcher reaches this module only through the activity
     * overload.
     */
    @Override
    public void methodSelector(String method, MethodCall flutterCall, MethodChannel.Result flutterResult) {

    }

    @Override
    public void methodSelector(String method, MethodCall call, MethodChannel.Result result, Activity activity) {
        if (method.equals(AndroidPluginPath.ITEM_APP_CLICK_BURIED.getMethodPath())) {
            itemAppClickBuried(call,activity);
            // Reports success with null once tracking returns; the tracker gives no value back to
            // Flutter.
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    private void itemAppClickBuried(MethodCall flutterCall, Activity activity) {
        Map<String, Object> params = (Map<String, Object>) flutterCall.argument("params");
        String eventName = (String) flutterCall.argument("eventName");
        // The activity is accepted but plays no part in tracking.
        JSONObject jsonObject = new JSONObject(params);
        SensorsDataUtils.track(eventName, jsonObject);
    }

}
