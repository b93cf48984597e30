/*
 * Exposes a fixed set of public ToongineProvider methods as string routes such as /openweb and
 * /reload. For each route the constructor stores three map entries: the reflected Method under
 * route plus _METHOD, and comma-separated parameter names and type names under _AGRS and _TYPES.
 * invoke then passes the route, the map and the single provider instance to ModuleDelegater. All
 * lookups run once, so a changed provider signature makes construction throw.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.toongine.adapter.provider.ToongineProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.Map;

public final class Mirror_toon_toongineprovider implements IMirror {

    /**
     * Created through the no-argument constructor; newInstance's checked exceptions are allowed in
     * this initializer only because the sole constructor declares throws Exception.
     */
    private final Object original = ToongineProvider.class.newInstance();

    /**
     * Raw map mixing Method and String values; the key suffix tells which kind an entry holds.
     */
    private final HashMap mapping = new HashMap();

    public Mirror_toon_toongineprovider() throws Exception {
        // getMethod matches public methods by exact parameter classes, so the provider must
        // declare these four parameters as Object, not a narrower type.
        mapping.put("/openweb_METHOD", original.getClass().getMethod("openapp", Activity.class, String.class, Object.class, Object.class, Object.class, Object.class, String.class));
        mapping.put("/openweb_AGRS", "activity,url,baseInfo,appInfo,appParams,userInfo,token");
        mapping.put("/openweb_TYPES", "android.app.Activity,java.lang.String,java.lang.Object,java.lang.Object,java.lang.Object,java.lang.Object,java.lang.String");
        mapping.put("/shareback_METHOD", original.getClass().getMethod("openBackAppAtToongine", Activity.class, String.class));
        mapping.put("/shareback_AGRS", "activity,params");
        mapping.put("/shareback_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/scanqrcodeback_METHOD", original.getClass().getMethod("openScanQRCodeBackAppAtToongine", Activity.class, String.class));
        mapping.put("/scanqrcodeback_AGRS", "activity,params");
        mapping.put("/scanqrcodeback_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/gettoonginever_METHOD", original.getClass().getMethod("getToongineVer"));
        mapping.put("/gettoonginever_AGRS", "");
        mapping.put("/gettoonginever_TYPES", "");
        mapping.put("/gettoonginebuild_METHOD", original.getClass().getMethod("getToongineBuild"));
        mapping.put("/gettoonginebuild_AGRS", "");
        mapping.put("/gettoonginebuild_TYPES", "");
        // The lookup uses the erased Map.class, while the _TYPES entry records the generic
        // Map<String,Object> form.
        mapping.put("/setopenextraappinfo_METHOD", original.getClass().getMethod("setOpenInsideAppInfo", Map.class));
        mapping.put("/setopenextraappinfo_AGRS", "openMap");
        mapping.put("/setopenextraappinfo_TYPES", "java.util.Map<java.lang.String,java.lang.Object>");
        mapping.put("/reload_METHOD", original.getClass().getMethod("reload"));
        mapping.put("/reload_AGRS", "");
        mapping.put("/reload_TYPES", "");
    }

    public final void invoke(String path, ParamsWrapper pw) throws Exception {
        ModuleDelegater.invoke(path, pw, original, mapping);
    }

}
