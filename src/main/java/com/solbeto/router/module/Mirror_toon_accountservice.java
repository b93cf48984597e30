/*
 * Router table for scheme "toon" and host "accountservice". It covers one path, /geticp, on one
 * AccountServiceProvider instance, and invoke forwards each call to ModuleDelegater with that
 * table.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_accountservice implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_accountservice() throws Exception {
        original = com.syvero.phoenix.provider.account.AccountServiceProvider.class.newInstance();
        mapping = new HashMap();
        // getIcp takes a VPromise as promise, so its answer comes later; the promise leaves
        // AndroidRouter's table once it is resolved or rejected.
        mapping.put("/geticp_METHOD", original.getClass().getMethod("getIcp", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/geticp_AGRS", "keyword,promise");
        mapping.put("/geticp_TYPES", "java.lang.String,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
