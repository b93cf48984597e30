/*
 * Router table for scheme "toon" and host "basicprovider". Three card queries on one BasicProvider
 * instance are reached through ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_basicprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_basicprovider() throws Exception {
        original = com.syvero.phoenix.provider.feed.BasicProvider.class.newInstance();
        mapping = new HashMap();
        // isSort is a primitive boolean, so the method is looked up with boolean.class, not
        // Boolean.class.
        mapping.put("/getallmycards_METHOD", original.getClass().getMethod("getAllMyCards", boolean.class));
        mapping.put("/getallmycards_AGRS", "isSort");
        mapping.put("/getallmycards_TYPES", "boolean");
        // Two String parameters, in the order myFeedId then toonFeedId, matching the TYPES list.
        mapping.put("/getaspect_METHOD", original.getClass().getMethod("getAspect", java.lang.String.class, java.lang.String.class));
        mapping.put("/getaspect_AGRS", "myFeedId,toonFeedId");
        mapping.put("/getaspect_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/ismycard_METHOD", original.getClass().getMethod("isMyCard", java.lang.String.class));
        mapping.put("/ismycard_AGRS", "feedId");
        mapping.put("/ismycard_TYPES", "java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
