package com.syvero.phoenix.provider.app;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.forum.bean.OpenAppInfo;
import com.syvero.forum.bean.OrgAdminEntity;
import com.syvero.forum.bean.TNPAddRegisterAppOutput;
import com.syvero.forum.bean.TNPAddRegisteredAppList;
import com.syvero.forum.bean.TNPDeleteRegisterAppInput;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.phoenix.provider.ServerRequest;
import com.syvero.toon.common.toontnp.common.MetaBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The apps and links registered for a group (a forum) on the app server.
 */
@RouterModule(scheme = "toon", host = "appProvider")
public class AppProvider implements IRouter {

    private static final String URL_ADD_DEFAULT_APP_FOR_GROUP = "/user/addDefaultAppForGroup";

    private static final String URL_GET_LIST_REGISTER_APP = "/user/getListRegisterApp";

    private static final String URL_DELETE_REGISTER_APP = "/user/deleteRegisterApp";

    private static final String URL_ADD_REGISTER_APP_LIST = "/user/addRegisterAppList";

    /** Registers the apps every new group gets; answers the server's code, 0 when done. */
    @RouterPath("/addDefaultAppForGroup")
    public Observable<Integer> addDefaultAppForGroup(String feedId) {
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        return ServerRequest.post(IPGroupMgr.DOMAIN_APP, URL_ADD_DEFAULT_APP_FOR_GROUP, input)
                .map(new Func1<Pair<MetaBean, Object>, Integer>() {
                    @Override
                    public Integer call(Pair<MetaBean, Object> pair) {
                        // Only the meta code is passed on; the data part is dropped.
                        return pair.first.getCode();
                    }
                });
    }

    /**
     * The apps registered for the group feedId: of the company comId (for an organisation's admin,
     * the admin's company) when one is given, only linked chat groups when onlyChat is 1.
     */
    @RouterPath("/getRegisteredAppList_2")
    public Observable<List<TNPGetListRegisterAppOutput>> getRegisteredAppList(String feedId, String comId, int onlyChat,
                                                                            OrgAdminEntity entity) {
        Map<String, Object> input = new HashMap<>();
        input.put("feedId", feedId);
        // An explicit comId wins. The admin entity's company id, turned into a string, is used
        // only when comId is null and an entity is given. With both null, the map holds null for
        // comId.
        input.put("comId", comId == null && entity != null ? String.valueOf(entity.getComId()) : comId);
        input.put("onlyChat", onlyChat);
        // Each element of the answer's data list becomes a TNPGetListRegisterAppOutput.
        return ServerRequest.list(IPGroupMgr.DOMAIN_APP, URL_GET_LIST_REGISTER_APP, input, TNPGetListRegisterAppOutput.class);
    }

    @RouterPath("/deleteRegisteredApp")
    public Observable<Object> deleteRegisteredApp(TNPDeleteRegisterAppInput inputForm) {
        return ServerRequest.post(IPGroupMgr.DOMAIN_APP, URL_DELETE_REGISTER_APP, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Object>() {
                    @Override
                    public Object call(Pair<MetaBean, Object> pair) {
                        // The data is passed on as the wrapper produced it, without conversion.
                        return pair.second;
                    }
                });
    }

    @RouterPath("/addRegisteredAppList")
    public Observable<List<TNPAddRegisterAppOutput>> addRegisteredAppList(TNPAddRegisteredAppList inputForm) {
        // The input bean itself becomes the JSON body, and each element of the answer's list
        // becomes a TNPAddRegisterAppOutput.
        return ServerRequest.list(IPGroupMgr.DOMAIN_APP, URL_ADD_REGISTER_APP_LIST, inputForm, TNPAddRegisterAppOutput.class);
    }

    /** Opens the link of a group's app or shared topic (info.url) in the web engine. */
    @RouterPath("/openAppDisplay")
    public void openAppDisplay(Activity activity, OpenAppInfo info) {
        // Only info.url is used; a null info throws here.
        HomepageRouter.openAppDisplay(activity, info.url);
    }
}
