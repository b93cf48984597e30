/*
 * Exposes TViewProvider.commonDialogs under "/commondialogs": the constructor builds the provider
 * and records the method, and invoke delegates each call to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tviewprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_tviewprovider() throws Exception {
        original = com.syvero.phoenix.provider.dialog.TViewProvider.class.newInstance();
        mapping = new HashMap();
        // The bean class here is com.syvero's TCommonDialogBean, and _TYPES lists it in the same
        // position as in getMethod, since ModuleDelegater pairs names and types by index.
        mapping.put("/commondialogs_METHOD", original.getClass().getMethod("commonDialogs", android.content.Context.class, com.syvero.toon.view.bean.TCommonDialogBean.class, com.solbeto.router.VPromise.class));
        mapping.put("/commondialogs_AGRS", "context,commonBean,promise");
        mapping.put("/commondialogs_TYPES", "android.content.Context,com.syvero.toon.view.bean.TCommonDialogBean,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
