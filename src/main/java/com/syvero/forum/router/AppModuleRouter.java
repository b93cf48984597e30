package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.bean.OrgAdminEntity;
import com.syvero.forum.bean.TNPAddRegisterAppOutput;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPDeleteRegisterAppInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class AppModuleRouter  extends BaseForumModuleRouter {


    public static final String host = "appProvider";
    public static final String scheme = "toon";

    private static final String path_addDefaultApp = "/addDefaultAppForGroup";
    private static final String path_openPluginAppLibraryActivity = "/openPluginAppLibraryActivity";

    /**
     * Instance constants rather than static ones, but used the same way; the _2 suffix is part of
     * the route string sent to the router.
     */
    private final String path_getRegisteredAppList = "/getRegisteredAppList_2";
    private final String path_openAppDisplay = "/openAppDisplay";
    private final String path_deleteRegisteredApp = "/deleteRegisteredApp";
    private final String path_addRegisteredAppList = "/addRegisteredAppList";


    /**
     * 为一个圈子添加默认App
     * @param feedId
     */
    public Observable<Integer> addDefaultAppForGroup(String feedId) {
        Map<String,Object> map = new HashMap<>();
        map.put("feedId",feedId);
        // The cast checks only that the value is an Observable; its Integer element type is
        // unchecked, so a mismatch shows up only when items are consumed.
        return (Observable<Integer>) AndroidRouter.open(scheme, host,path_addDefaultApp,map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(AppModuleRouter.class.getSimpleName(), scheme, host, path_addDefaultApp);
            }
        });
    }


    /**
     * 获取一个分组下安装的APP
     * @param feedId
     * @param comId
     * @param onlyChat
     * @param entity
     */
    @Deprecated
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String comId,int onlyChat,OrgAdminEntity entity) {
        Map<String,Object> map = new HashMap<>();
        map.put("feedId",feedId);
        map.put("comId",comId);
        map.put("onlyChat",onlyChat);
        map.put("entity",entity);
        // Keys are feedId, comId, onlyChat (boxed to Integer) and entity; the entity object is put
        // into the map as is.
        return (Observable<List<TNPGetListRegisterAppOutput>>) AndroidRouter.open(scheme,host,path_getRegisteredAppList,map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(AppModuleRouter.class.getSimpleName(), scheme, host, path_getRegisteredAppList);
            }
        });
    }


    /**
     * 打开插件库
     */
    public void openPluginAppLibraryActivity(Activity activity, String feedId,String cardFeedId, String comId, String adminAccount, String backTitle,String source,int requestCode) {
        Map<String,Object> map = new HashMap<>();
        map.put("activity",activity);
        map.put("feedId",feedId);
        map.put("cardFeedId",cardFeedId);
        map.put("comId",comId);
        map.put("adminAccount",adminAccount);
        map.put("backTitle",backTitle);
        map.put("source",source);
        map.put("requestCode",requestCode);
        // Fires the route with call() and no Reject, so nothing is returned or logged here if it
        // fails.
        AndroidRouter.open(scheme, host, path_openPluginAppLibraryActivity, map).call();
    }

    /**
     * 打开APP展示页面
     * @param activity
     * @param info
     */
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        Map<String,Object> map = new HashMap<>();
        map.put("activity",activity);
        map.put("info",info);
        AndroidRouter.open(scheme, host, path_openAppDisplay, map).call();
    }


    /**
     * 删除已安装的插件
     * @param input
     */
    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput input) {
        Map<String,Object> map = new HashMap<>();
        // The input object travels under the key inputForm, the same key that addRegisteredAppList
        // uses.
        map.put("inputForm",input);
        return (Observable<Object>)AndroidRouter.open(scheme, host, path_deleteRegisteredApp, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_deleteRegisteredApp);
            }
        });
    }


    /**
     * 添加已安装的插件
     * @param form
     */
    public Observable<List<TNPAddRegisterAppOutput>> addRegisteredAppList(TNPAddRegisteredAppList form) {
        Map<String,Object> map = new HashMap<>();
        map.put("inputForm",form);
        return (Observable<List<TNPAddRegisterAppOutput>>)AndroidRouter.open(scheme, host, path_addRegisteredAppList, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ForumFeedModuleRouter.class.getSimpleName(), scheme, host, path_addRegisteredAppList);
            }
        });
    }
}
