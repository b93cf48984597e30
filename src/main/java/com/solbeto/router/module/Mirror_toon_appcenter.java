/*
 * Router table for scheme "toon" and host "appcenter". It maps two paths on one AppCenterProvider,
 * and each takes an Activity plus a data map. invoke forwards the path, call wrapper, provider and
 * table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_appcenter implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_appcenter() throws Exception {
        original = com.syvero.appcenter.provider.AppCenterProvider.class.newInstance();
        mapping = new HashMap();
        // getMethod needs the declared parameter classes exactly, so the provider method must take
        // a HashMap, not a Map.
        mapping.put("/openpersonalapp_METHOD", original.getClass().getMethod("openPersonalApp", android.app.Activity.class, java.util.HashMap.class));
        mapping.put("/openpersonalapp_AGRS", "activity,data");
        // The TYPES text keeps the generic HashMap<String,Object>, while the lookup above uses the
        // erased HashMap class.
        mapping.put("/openpersonalapp_TYPES", "android.app.Activity,java.util.HashMap<java.lang.String,java.lang.Object>");
        mapping.put("/openorgapp_METHOD", original.getClass().getMethod("openOrgApp", android.app.Activity.class, java.util.HashMap.class));
        mapping.put("/openorgapp_AGRS", "activity,data");
        mapping.put("/openorgapp_TYPES", "android.app.Activity,java.util.HashMap<java.lang.String,java.lang.Object>");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
