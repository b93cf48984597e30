/*
 * Maps one route to registerApplicationChannel on a provider instance and forwards each call, with
 * that table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_inputapp implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_inputapp() throws Exception {
        original = com.syvero.phoenix.provider.standin.InputAppProvider.class.newInstance();
        mapping = new HashMap();
        // Takes a String funcType and then a VPromise, and the name and type lists keep that
        // order, so the promise is always in position two.
        mapping.put("/registerapplicationchannel_METHOD", original.getClass().getMethod("registerApplicationChannel", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/registerapplicationchannel_AGRS", "funcType,promise");
        mapping.put("/registerapplicationchannel_TYPES", "java.lang.String,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
