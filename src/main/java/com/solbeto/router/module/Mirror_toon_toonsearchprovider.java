/*
 * Maps one route to a word lookup method on a provider instance and forwards each call, with the
 * table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_toonsearchprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_toonsearchprovider() throws Exception {
        original = com.syvero.phoenix.provider.voice.ToonSearchProvider.class.newInstance();
        mapping = new HashMap();
        // The method takes an Activity and then a VPromise, and the route key is the method name
        // in lower case.
        mapping.put("/getwordbyxunfei_METHOD", original.getClass().getMethod("getWordByXunFei", android.app.Activity.class, com.solbeto.router.VPromise.class));
        mapping.put("/getwordbyxunfei_AGRS", "activity,promise");
        mapping.put("/getwordbyxunfei_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
