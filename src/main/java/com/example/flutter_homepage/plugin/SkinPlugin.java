/*
 * Serves the skin group of Flutter calls: whether a skin is switched on, the resource directory of
 * a style, and a style's icon paths built from the stored skin JSON. A matching method name gets
 * exactly one reply, which is success except when building the icon paths fails and an error is
 * sent. Unknown names get no reply.
 */
package com.example.flutter_homepage.plugin;

import android.app.Activity;

import com.example.flutter_homepage.config.AndroidPluginPath;
import com.example.flutter_homepage.router.FlutterRouter;
import com.google.gson.Gson;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinPlugin  implements IModulePlugin{

    private static SkinPlugin plugin = new SkinPlugin();

    private SkinPlugin() {}

    public static SkinPlugin getInstance() {
        return plugin;
    }

    @Override
    public void methodSelector(String method, MethodCall call, MethodChannel.Result result, Activity activity) {

        if (method.equals(AndroidPluginPath.GET_SKIN_JSON_DATA.getMethodPath())) {
            getSkinJsonData(result, activity, call);
        } else if (method.equals(AndroidPluginPath.GET_SKIN_DIR_PATH.getMethodPath())) {
            getSkinDirPath(call, result, activity);
        } else if (method.equals(AndroidPluginPath.IS_CHANGE_SKIN.getMethodPath())) {
            isChangeSkin(result);
        }
    }

    private void isChangeSkin(MethodChannel.Result result) {
        // FlutterRouter's open flag is reported directly as the skin switch.
        boolean isChangeSkin = FlutterRouter.isOpenFlag();
        result.success(isChangeSkin);
    }

    private void getSkinDirPath(MethodCall call, MethodChannel.Result result, Activity activity) {
        // Here "params" is the style name itself rather than a map, unlike the router and homepage
        // plugins.
        String skinStyle = (String) call.argument("params");
        String skinResPathWhithStyle = FlutterRouter.getSkinResPathWhithStyle(activity, skinStyle);

        result.success(skinResPathWhithStyle);
    }

    /**
     * Maps slot 0 to 7 to full icon paths. Each path joins the style's resource directory with the
     * "img" of one of the style's first eight entries, so "/s/red" and "a.png" give
     * "/s/red/a.png". Any failure, such as a missing style or fewer than eight entries, replies
     * with an error.
     */
    private   void getSkinJsonData(MethodChannel.Result result, Activity activity, MethodCall call) {
        Map<Integer, String> stringStringHashMap = new HashMap<>();
        String skinStyle = (String) call.argument("params");

        String skinResPathWhithStyle = FlutterRouter.getSkinResPathWhithStyle(activity, skinStyle);
        String skinJsonData = FlutterRouter.getSkinJsonData(activity);
        try {
            Gson gson = new Gson();
            Map<String, List<Map<String, String>>> skinMapData = new HashMap<>();
            // Parsed into an untyped Map, so the style lists hold Gson's own map objects;
            // malformed JSON or a null result ends in the catch below.
            skinMapData = gson.fromJson(skinJsonData, Map.class);

            List<Map<String, String>> iconPaths = skinMapData.get(skinStyle);
            for (int i = 0; i < 8; i++) {
                Map<String, String> skinIconPathMap = iconPaths.get(i);
                stringStringHashMap.put(i, skinResPathWhithStyle + "/" + skinIconPathMap.get("img"));
            }
            result.success(stringStringHashMap);
        } catch (Exception e) {
            // The exception message becomes the error detail, and no partial map is sent.
            result.error("getSkinJsonData", e.getMessage(), null);
        }
    }

}
