/*
 * Maps "/opentgroupsearch" to TSearchProvider.openTGroupSearch, whose one Activity argument is
 * read from the caller's parameters under the name "activity" and passed through unconverted.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tsearchprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_tsearchprovider() throws Exception {
        // The provider is created once here and reused for every call through this mirror.
        original = com.syvero.phoenix.provider.search.TSearchProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/opentgroupsearch_METHOD", original.getClass().getMethod("openTGroupSearch", android.app.Activity.class));
        mapping.put("/opentgroupsearch_AGRS", "activity");
        mapping.put("/opentgroupsearch_TYPES", "android.app.Activity");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
