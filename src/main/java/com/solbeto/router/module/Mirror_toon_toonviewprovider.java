/*
 * Wraps one ToonViewProvider instance so the router can call its dialogUtils method by path: the
 * constructor records the reflected method with its argument names and types under lowercase keys,
 * and invoke hands them to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_toonviewprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_toonviewprovider() throws Exception {
        original = com.syvero.phoenix.provider.dialog.ToonViewProvider.class.newInstance();
        mapping = new HashMap();
        // Keys are the lowercased path plus a suffix, because ModuleDelegater lowercases the
        // incoming path before looking it up.
        mapping.put("/dialogutils_METHOD", original.getClass().getMethod("dialogUtils", android.content.Context.class, com.welreren.toon.view.bean.DialogBean.class, com.solbeto.router.VPromise.class));
        mapping.put("/dialogutils_AGRS", "context,dialogBean,promise");
        mapping.put("/dialogutils_TYPES", "android.content.Context,com.welreren.toon.view.bean.DialogBean,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
