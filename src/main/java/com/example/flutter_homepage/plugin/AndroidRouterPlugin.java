/*
 * Handles the router group of Flutter method calls. methodSelector matches the method name against
 * the router entries of AndroidPluginPath and forwards each call to a page opened through
 * AndroidRouter or FlutterRouter, reading arguments from the call's "params" value. Only the
 * auth-level check and the toon-number lookup reply through result; the page-opening branches and
 * unknown names return without replying. Each AndroidRouter request built here carries the current
 * activity under the "activity" key.
 */
package com.example.flutter_homepage.plugin;

import android.app.Activity;

import com.example.flutter_homepage.config.AndroidPluginPath;
import com.example.flutter_homepage.router.FlutterRouter;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class AndroidRouterPlugin implements IModulePlugin {

    /**
     * Built eagerly when the class loads, so getInstance needs no locking.
     */
    private static AndroidRouterPlugin plugin = new AndroidRouterPlugin();

    private AndroidRouterPlugin() {}

    public static AndroidRouterPlugin getInstance() {
        return plugin;
    }

    @Override
    public void methodSelector(String method, MethodCall call, MethodChannel.Result result, Activity activity) {

        if (method.equals(AndroidPluginPath.ROUTER_OPEN.getMethodPath())) {
            // Branches that read arguments expect a "params" map; only the notice-list branch
            // checks for it being absent.
            Map<String, String> params = (Map<String, String>) call.argument("params");
            String appUrl = params.get("appUrl");

            routerOpen(activity, appUrl);

        } else if (method.equals(AndroidPluginPath.IS_AUTH_LEVEL_VALID.getMethodPath())) {
            Map<String, Integer> params = (Map<String, Integer>) call.argument("params");
            // This is unboxed into an int parameter, so isAuthentication must be present; the same
            // holds in the toon-number branch.
            Integer requiredAuthLevel = params.get("isAuthentication");

            boolean isAuth = isAuthLevelValid(activity, requiredAuthLevel);
            result.success(isAuth);
        } else if (method.equals(AndroidPluginPath.GET_TOON_NO.getMethodPath())) {
            Map<String, Integer> params = (Map<String, Integer>) call.argument("params");
            Integer requiredAuthLevel = params.get("isAuthentication");

            String toomNo = getToonNo(activity, requiredAuthLevel);
            result.success(toomNo);
        } else if (method.equals(AndroidPluginPath.OPEN_TOPLINE_TOPIC.getMethodPath())) {
            Map<String, String> params = (Map<String, String>) call.argument("params");
            String specialId = params.get("specialId");

            openTopLineTopic(activity, specialId);
        } else if (method.equals(AndroidPluginPath.OPEN_TOPLINE_NORMAL.getMethodPath())) {
            Map<String, String> params = (Map<String, String>) call.argument("params");
            String contentId = params.get("contentId");
            String fileUrl = params.get("fileUrl");

            openTopLineNormal(activity, contentId, fileUrl);
        } else if (method.equals(AndroidPluginPath.OPEN_NOTICE_LIST.getMethodPath())) {
            Map<String, Integer> params = (Map<String, Integer>) call.argument("params");

            // 打开某一条消息的详情
            if (params != null && params.get("id") != null) {
                // The null checks above guarantee this unboxing has a value.
                int id = params.get("id");
                openNoticeList(activity, id);
            } else { // 直接打开公告列表页面
                openNoticeList(activity);
            }

        } else if (method.equals(AndroidPluginPath.OPEN_NOTICE.getMethodPath())) {
            Map<String, String> params = (Map<String, String>) call.argument("params");
            String appUrl = params.get("appUrl");
            String appInfo = params.get("appInfo");
            openNotice(activity, appUrl, appInfo);
        } else if (method.equals(AndroidPluginPath.OPEN_TOPLINE.getMethodPath())) {
            openTopline(activity);
        } else if (method.equals(AndroidPluginPath.OPEN_APP.getMethodPath())) {
            Map<String, String> params = (Map<String, String>) call.argument("params");
            String firstInfo = params.get("data");
            jumpHtmlOrApp(activity, firstInfo);
        }

    }

    /**
     * The tile JSON is passed on unparsed under "data".
     */
    private void jumpHtmlOrApp(Activity activity, String firstInfo) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("data", firstInfo);

        AndroidRouter.open("toon", "homeFlutterProvider", "/appItemClick", params).call();
    }

    private void openTopline(Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open("toon", "topline", "/init_main_topline", params).call();
    }

    private void openNotice(Activity activity, String appUrl, String appInfo) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("appUrl", appUrl);
        map.put("appInfo", appInfo);
        // The reject handler prints the stack trace of any reported failure.
        AndroidRouter.open("toon", "tnwebappui", "/openapp", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void openNoticeList(Activity activity, int id) {
        // The id overload opens one notice; the no-argument overload opens the list.
        FlutterRouter.openNoticeList(activity, id);
    }

    private void openNoticeList(Activity activity) {
        FlutterRouter.openNoticeList(activity);
    }

    private void openTopLineNormal(Activity activity, String contentId, String fileUrl) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("contentId", contentId);
        map.put("fileUrl", fileUrl);
        // Failures reported to the reject handler are dropped, as they also are in
        // openTopLineTopic.
        AndroidRouter.open("toon", "toplineProvider", "/openNewsDetail", map).call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    private void openTopLineTopic(Activity activity, String specialId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("specialId", specialId);
        AndroidRouter.open("toon", "toplineProvider", "/openSpecialActivity", map).call(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * Goes to the same route as openNotice, but with only the URL, no app info and no failure
     * handler.
     */
    private void routerOpen(Activity activity, String appUrl) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("appUrl", appUrl);

        AndroidRouter.open("toon", "tnwebappui", "/openapp", map).call();
    }

    /**
     * Returns the provider's Boolean answer. A null reply or any exception, including a reply that
     * is not a Boolean, gives false.
     */
    private boolean isAuthLevelValid(Activity activity, int requiredAuthLevel) {
        Object call;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activity", activity);
            map.put("requiredAuthLevel", requiredAuthLevel);
            call = AndroidRouter.open("toon", "LauncherProvider", "/isMZTAuthSuccess", map).getValue();

            return (Boolean) call;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns the provider's string for that auth level; a null reply or any exception, such as a
     * non-string reply, gives null.
     */
    private String getToonNo(Activity activity, int requiredAuthLevel) {
        Object call;
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("activity", activity);
            map.put("requiredAuthLevel", requiredAuthLevel);
            call = AndroidRouter.open("toon", "CSTAuthProvider", "/getAuthToonNo", map).getValue();

            return (String) call;
        } catch (Exception e) {

        }
        return null;
    }
}
