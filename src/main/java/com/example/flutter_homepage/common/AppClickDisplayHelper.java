/*
 * Turns a tapped home-page app tile, received as JSON, into an action. It records the visit and
 * the tracking event, then does one of three things: launches an installed Android package, opens
 * an "SDK001:" link in the beacon browser, or opens a web app page. The page path runs through
 * jumpHtml, which packs the tile fields into an OpenAuthAppInfo. Next, openAppDisplay checks the
 * auth level, fills the toon number and may append a person token, and openToonAppDisplay then
 * opens the page. The two instance methods are reached through the lazily built singleton.
 */
package com.example.flutter_homepage.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.flutter_homepage.bean.FirstPageInfo;
import com.example.flutter_homepage.bean.OpenAuthAppInfo;
import com.example.flutter_homepage.router.FlutterRouter;
import com.example.flutter_homepage.util.CommonUtils;
import com.google.gson.Gson;

/**
 * 首页跳转辅助类
 */
public class AppClickDisplayHelper {
    public final static String START_WITH_MWAP = "MWAP:";
    private static volatile AppClickDisplayHelper mInstance;
    
    //防止反射方式重复调用构造器
    private AppClickDisplayHelper(){
        if (mInstance != null){
            throw new IllegalStateException("Already initialized.");
        }
    }
    //对外调用方法
    public static AppClickDisplayHelper getInstance(){
        // Double-checked locking: once the instance exists, the unlocked read skips the lock, and
        // the volatile field makes the fully built instance visible to other threads.
        if (mInstance == null){
            synchronized (AppClickDisplayHelper.class){
                if (mInstance == null)
                    mInstance = new AppClickDisplayHelper();
            }
        }
        return mInstance;
    }


    public  void appItemClick(Activity activity, String jsonData){
        if (TextUtils.isEmpty(jsonData))
            return;
        FirstPageInfo firstPageInfo = new Gson().fromJson(jsonData, FirstPageInfo.class);
        if(activity == null || firstPageInfo == null)
            return;

        // Visit and tracking are recorded before any routing, so they happen even when a later
        // step returns early, for example on an empty URL or a failed auth check.
        FlutterRouter.addVisitingRecord(activity, firstPageInfo.getId());
        FlutterRouter.SensorsDataTrack(activity, firstPageInfo);
        // appType 1 means a native package; null or any other value goes to the URL paths.
        if(firstPageInfo.getAppType() != null && firstPageInfo.getAppType() == 1){
            //直接启动 或者跳去下载
            openAppOrDownload(activity, firstPageInfo.getAppTitle(), firstPageInfo.getAndroidUrl(), firstPageInfo.getAppUrl(),
                    firstPageInfo.getShortcutState() , firstPageInfo.getCommentSwitch(),
                    firstPageInfo.getId());
        }else{
            // A URL with the "SDK001:" prefix goes to the beacon browser whole, prefix included;
            // any other URL, null included, goes to jumpHtml, which ignores empty ones.
            if(firstPageInfo.getAppUrl() != null && firstPageInfo.getAppUrl().startsWith("SDK001:")){
                FlutterRouter.openBeaconBrowser(activity, firstPageInfo.getAppUrl());
            }else{
                //跳转页面应用
                jumpHtml(activity, firstPageInfo.getAppUrl(),
                        firstPageInfo.getAppId() == null ? null : firstPageInfo.getAppId() + "",
                        firstPageInfo.getIsAuthentication() == null ? 0 : firstPageInfo.getIsAuthentication() ,
                        firstPageInfo.getAppTitle(), firstPageInfo.getShortcutState(),
                        firstPageInfo.getCommentSwitch(), firstPageInfo.getId());
            }
        }
    }

    public static void jumpHtml(Activity activity, String url, String appId, int isAuth, String name,
                                int isShowCreatShortCut, int isShowCommentSwitch, long appTempId) {

        if (TextUtils.isEmpty(url))
            return;
        OpenAuthAppInfo openAuthAppInfo = new OpenAuthAppInfo();
        openAuthAppInfo.title = name;
        openAuthAppInfo.url = url;
        openAuthAppInfo.appId = appId;
        openAuthAppInfo.requiredAuthLevel = isAuth;
        // Only the value 1 turns these switches on; 0, 2 or any other number leaves them off.
        openAuthAppInfo.isShowCreateShortCut = isShowCreatShortCut == 1;
        openAuthAppInfo.isShowCommentSwitch = isShowCommentSwitch == 1;
        openAuthAppInfo.id = appTempId;

        openAppDisplay(activity, openAuthAppInfo);

    }


    public static void openAppDisplay(Activity activity, final OpenAuthAppInfo openAuthAppInfo) {
        if(activity == null)
            return;

        //判断是否可以打开
        if(!FlutterRouter.isAuthLevelValid(activity, openAuthAppInfo.requiredAuthLevel))
            return;

        openAuthAppInfo.toonNo = FlutterRouter.getToonNo(activity, openAuthAppInfo.requiredAuthLevel);

        // appId is parsed as a long, so it must be numeric text; "0" counts as no app and skips
        // the token.
        if (!TextUtils.isEmpty(openAuthAppInfo.appId) && Long.valueOf(openAuthAppInfo.appId) != 0){
            appendPersonToken(openAuthAppInfo);
        }

        openToonAppDisplay(activity, openAuthAppInfo);

    }

    private static void openToonAppDisplay(Activity activity, OpenAuthAppInfo openAuthAppInfo) {
        String url = openAuthAppInfo.url;

        if (TextUtils.isEmpty(url))
            return;

        // For "MWAP:abc" only "abc" is passed on; any other URL opens as a normal app page with
        // its shortcut, comment and record-id settings.
        if(url.startsWith(START_WITH_MWAP))
            FlutterRouter.openMwapAppDisplay(activity, url.substring(START_WITH_MWAP.length(), url.length()));
        else{
            FlutterRouter.openAppDisplay(activity, url,
                    false, openAuthAppInfo.isShowCreateShortCut, openAuthAppInfo.isShowCommentSwitch,
                    openAuthAppInfo.id);
        }
    }

    private static void appendPersonToken(OpenAuthAppInfo mOpenAuthAppInfo) {

        if (mOpenAuthAppInfo.url.contains("?")){
            mOpenAuthAppInfo.url = mOpenAuthAppInfo.url + "&personToken=";
        }else {
            mOpenAuthAppInfo.url = mOpenAuthAppInfo.url + "?personToken=";
        }
        String token = FlutterRouter.getPersonToken();
        mOpenAuthAppInfo.url = mOpenAuthAppInfo.url + token;

    }

   /**
    * androidUrl is used as a package name. An installed package is launched through its launch
    * intent, and nothing happens if it has none. Otherwise downloadUrl opens as a page with no app
    * id and auth level 0, which requires context to be an Activity.
    */
   public void openAppOrDownload(Context context, String appTitle, String androidUrl, String downloadUrl,
                                 int isShowCreatShortCut, int isShowCommentSwitch, long appTempId) {
        //先检测APK是否已经安装
        if(CommonUtils.checkApkExist(context, androidUrl)){
            // 获取该应用的启动Intent
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(androidUrl);
            if(intent != null){
                context.startActivity(intent);
            }
        }else{
            jumpHtml((Activity)context,downloadUrl, null, 0, appTitle, isShowCreatShortCut, isShowCommentSwitch, appTempId);
        }

    }
}
