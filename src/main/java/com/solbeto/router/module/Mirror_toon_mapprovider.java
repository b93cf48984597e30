/*
 * Maps two routes to location methods of one map provider instance and forwards each call, with
 * the table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_mapprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_mapprovider() throws Exception {
        original = com.syvero.phoenix.provider.map.MapProvider.class.newInstance();
        mapping = new HashMap();
        // The first route pairs an Activity with a VPromise, the same two-parameter shape that
        // several other mirrors here use.
        mapping.put("/getlocationgps_METHOD", original.getClass().getMethod("getLocationGPS", android.app.Activity.class, com.solbeto.router.VPromise.class));
        mapping.put("/getlocationgps_AGRS", "activity,promise");
        mapping.put("/getlocationgps_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
        // openLocationMap takes an Activity, a primitive int requestCode and a primitive boolean;
        // boxed Integer or Boolean parameters would not match these Class arguments.
        mapping.put("/openlocationmap_METHOD", original.getClass().getMethod("openLocationMap", android.app.Activity.class, int.class, boolean.class));
        mapping.put("/openlocationmap_AGRS", "activity,requestCode,isReturnJsonStr");
        mapping.put("/openlocationmap_TYPES", "android.app.Activity,int,boolean");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
