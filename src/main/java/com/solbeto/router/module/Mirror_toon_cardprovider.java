/*
 * Router table for scheme "toon" and host "cardprovider". Two card lookups on one CardProvider
 * instance are reached through ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_cardprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_cardprovider() throws Exception {
        original = com.syvero.phoenix.provider.card.CardProvider.class.newInstance();
        mapping = new HashMap();
        // The key prefix carries the suffix _1. TYPES records List<String>, while the lookup uses
        // the erased List class.
        mapping.put("/getlistcard_1_METHOD", original.getClass().getMethod("getListCard", java.util.List.class));
        mapping.put("/getlistcard_1_AGRS", "feedIds");
        mapping.put("/getlistcard_1_TYPES", "java.util.List<java.lang.String>");
        // The parameter here is also named feedIds, but it is a single String, not the List of the
        // path above.
        mapping.put("/getmultiplecardlevel_METHOD", original.getClass().getMethod("getMultipleCardLevel", java.lang.String.class));
        mapping.put("/getmultiplecardlevel_AGRS", "feedIds");
        mapping.put("/getmultiplecardlevel_TYPES", "java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
