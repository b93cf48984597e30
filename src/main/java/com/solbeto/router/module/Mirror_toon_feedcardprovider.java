/*
 * Maps two routes to a feed card provider's type-filtered lookups and forwards each call, with the
 * table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_feedcardprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_feedcardprovider() throws Exception {
        original = com.syvero.phoenix.provider.feed.FeedCardProvider.class.newInstance();
        mapping = new HashMap();
        // Both methods take one String named type, so the two routes have the same AGRS and TYPES
        // strings and only the reflected Method differs.
        mapping.put("/getmycardsbytype_METHOD", original.getClass().getMethod("getMyCardsByType", java.lang.String.class));
        mapping.put("/getmycardsbytype_AGRS", "type");
        mapping.put("/getmycardsbytype_TYPES", "java.lang.String");
        mapping.put("/getmycardfeedidsbytype_METHOD", original.getClass().getMethod("getMyCardFeedIdsByType", java.lang.String.class));
        mapping.put("/getmycardfeedidsbytype_AGRS", "type");
        mapping.put("/getmycardfeedidsbytype_TYPES", "java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
