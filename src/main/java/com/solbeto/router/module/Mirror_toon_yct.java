/*
 * Maps "/checkbalance" to YctProvider.checkBalance, which takes a Context from the caller's
 * parameters and the wrapper's VPromise, so its answer arrives through that promise.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_yct implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_yct() throws Exception {
        original = com.syvero.phoenix.provider.user.YctProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/checkbalance_METHOD", original.getClass().getMethod("checkBalance", android.content.Context.class, com.solbeto.router.VPromise.class));
        // The name "promise" is never looked up in the parameters, because ModuleDelegater picks
        // the VPromise slot by its type.
        mapping.put("/checkbalance_AGRS", "context,promise");
        mapping.put("/checkbalance_TYPES", "android.content.Context,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
