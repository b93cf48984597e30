/*
 * Exposes TPushProvider's getPushId to the router under "/getpushid", with the reflected method
 * stored in mapping and each call passed to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tpushprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_tpushprovider() throws Exception {
        original = com.syvero.phoenix.provider.standin.TPushProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/getpushid_METHOD", original.getClass().getMethod("getPushId"));
        // Empty name and type lists give the call zero arguments, and any non-void return value is
        // kept in the wrapper as the result.
        mapping.put("/getpushid_AGRS", "");
        mapping.put("/getpushid_TYPES", "");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
