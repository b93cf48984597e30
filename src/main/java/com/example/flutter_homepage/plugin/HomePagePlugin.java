/*
 * Handles the homepage group of Flutter method calls. methodSelector matches the name against the
 * homepage entries of AndroidPluginPath and runs the matching action, mostly opening screens
 * through AndroidRouter or FlutterRouter. Only getStep sends a reply through result; the other
 * branches and unknown names return without one. Step counting goes through FlutterRouter, with
 * init, read and unbind arriving as separate calls.
 */
package com.example.flutter_homepage.plugin;

import android.app.Activity;

import com.example.flutter_homepage.config.AndroidPluginPath;
import com.example.flutter_homepage.router.FlutterRouter;
import com.example.flutter_homepage.util.CommonUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class HomePagePlugin implements IModulePlugin {

    private static HomePagePlugin plugin = new HomePagePlugin();

    private HomePagePlugin() {}

    public static HomePagePlugin getInstance() {
        return plugin;
    }

    @Override
    public void methodSelector(String method, MethodCall call, MethodChannel.Result result, Activity activity) {

        if (method.equals(AndroidPluginPath.SCAN_QR_CODE.getMethodPath())) {
            scanQRCode(call, activity);
        } else if (method.equals(AndroidPluginPath.ALL_APPS.getMethodPath())) {
            allApps(call, activity);
        } else if (method.equals(AndroidPluginPath.JUMP_SEARCH.getMethodPath())) {
            jumpSearch(activity);
        } else if (method.equals(AndroidPluginPath.INIT_STEP_COUNTER.getMethodPath())) {
            initStepCounterService(activity);
        } else if (method.equals(AndroidPluginPath.GET_STEP.getMethodPath())) {
            getStep(result);
        } else if (method.equals(AndroidPluginPath.INIT_STATE.getMethodPath())) {
            initState(call, activity);
        } else if (method.equals(AndroidPluginPath.VOICE_SEARCH.getMethodPath())) {
            // Without audio permission only the permission request is made; the voice search
            // itself does not start in this call.
            boolean audioPermission = CommonUtils.hasAudioPermission(activity);

            if (audioPermission) {
                voiceSearch(call, activity);
            } else {
                CommonUtils.requestPermission(activity);
            }
        } else if (method.equals(AndroidPluginPath.UN_BIND_STEP_SERVICE.getMethodPath())) {
            unbindSetpService(activity);
        } else if (method.equals(AndroidPluginPath.SMALL_BELL_NOTICE.getMethodPath())) {
            smallBellNotice(activity);
        }
    }

    /**
     * Ignores both the call and the activity and sends an empty request to the shortcut resume
     * route.
     */
    private void initState(MethodCall call, Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        AndroidRouter.open("toon", "WindowTemplateProvider", "/shortcutOnResume", map).call();
    }

    private void voiceSearch(MethodCall call, Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The text resolved by the voice provider becomes the search query; a rejected voice
        // search is ignored.
        AndroidRouter.open("toon", "homeProvider", "/voiceSearch", params).call(new Resolve<String>() {
            @Override
            public void call(String s) {
                jumpSearch(activity, s);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * Two overloads: the one without text opens the search page, the one with text passes the
     * recognized query along.
     */
    private void jumpSearch(Activity activity) {
        FlutterRouter.jumpSearch(activity);
    }

    private void jumpSearch(Activity activity, String s) {
        FlutterRouter.jumpSearch(activity, s);
    }

    private void allApps(MethodCall call, Activity activity) {
        // Without params nothing opens. The values are cast, so Flutter must send appId, isOrg and
        // hadRole as ints and the others as strings; a missing key passes null through.
        Map<String, Object> params = (Map<String, Object>) call.argument("params");
        if (params != null) {
            Integer appId = (Integer) params.get("appId");
            Integer isOrg = (Integer) params.get("isOrg");
            String orgAppCategory = (String) params.get("orgAppCategory");
            String SPP = (String) params.get("SPKey");
            Integer hadRole = (Integer) params.get("hadRole");

            FlutterRouter.jumpMoreApp(activity, appId, isOrg, orgAppCategory, SPP, hadRole);
        }
    }

    private void scanQRCode(MethodCall call, Activity activity) {
        Map<String, String> params = (Map<String, String>) call.argument("params");
        // handleResult arrives as text and is parsed with Integer.valueOf, so it must be a whole
        // number such as "1".
        String handleResult = params.get("handleResult");

        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("handleResult", Integer.valueOf(handleResult));

        AndroidRouter.open("toon", "scanProvider", "/openScan", map).call();
    }

    private void initStepCounterService(Activity activity) {
        FlutterRouter.initStepCounter(activity);
    }

    private void unbindSetpService(Activity activity) {
        FlutterRouter.unbindSetpService(activity);
    }

    private void getStep(MethodChannel.Result result) {
        int stepCount = FlutterRouter.getStep();
        result.success(stepCount);
    }

    private void smallBellNotice(Activity activity) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // Opens the message home page with session type 1; failures are ignored.
        map.put("sessionType", 1);
        AndroidRouter.open("toon", "message", "/openHomePage", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });

    }
}
