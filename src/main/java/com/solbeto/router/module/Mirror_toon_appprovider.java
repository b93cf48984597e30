/*
 * Router table for scheme "toon" and host "appprovider". Five paths on one AppProvider instance
 * cover adding a default group app, listing, adding and deleting registered apps, and opening an
 * app display. invoke hands everything to ModuleDelegater. A missing provider method makes the
 * constructor, and so the whole host, fail.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_appprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_appprovider() throws Exception {
        original = com.syvero.phoenix.provider.app.AppProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/adddefaultappforgroup_METHOD", original.getClass().getMethod("addDefaultAppForGroup", java.lang.String.class));
        mapping.put("/adddefaultappforgroup_AGRS", "feedId");
        mapping.put("/adddefaultappforgroup_TYPES", "java.lang.String");
        // This entry's key prefix is /getregisteredapplist_2, not the bare lowercase method name.
        mapping.put("/getregisteredapplist_2_METHOD", original.getClass().getMethod("getRegisteredAppList", java.lang.String.class, java.lang.String.class, int.class, com.syvero.forum.bean.OrgAdminEntity.class));
        // onlyChat is a primitive int, so a null value cannot be passed for it.
        mapping.put("/getregisteredapplist_2_AGRS", "feedId,comId,onlyChat,entity");
        mapping.put("/getregisteredapplist_2_TYPES", "java.lang.String,java.lang.String,int,com.syvero.forum.bean.OrgAdminEntity");
        // Both this path and addregisteredapplist name their single parameter inputForm, but with
        // different bean types.
        mapping.put("/deleteregisteredapp_METHOD", original.getClass().getMethod("deleteRegisteredApp", com.syvero.forum.bean.TNPDeleteRegisterAppInput.class));
        mapping.put("/deleteregisteredapp_AGRS", "inputForm");
        mapping.put("/deleteregisteredapp_TYPES", "com.syvero.forum.bean.TNPDeleteRegisterAppInput");
        mapping.put("/addregisteredapplist_METHOD", original.getClass().getMethod("addRegisteredAppList", com.syvero.forum.bean.TNPAddRegisteredAppList.class));
        mapping.put("/addregisteredapplist_AGRS", "inputForm");
        mapping.put("/addregisteredapplist_TYPES", "com.syvero.forum.bean.TNPAddRegisteredAppList");
        // Opens with an Activity and an OpenAppInfo, listed under the names activity and info.
        mapping.put("/openappdisplay_METHOD", original.getClass().getMethod("openAppDisplay", android.app.Activity.class, com.syvero.forum.bean.OpenAppInfo.class));
        mapping.put("/openappdisplay_AGRS", "activity,info");
        mapping.put("/openappdisplay_TYPES", "android.app.Activity,com.syvero.forum.bean.OpenAppInfo");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
