/*
 * Maps two routes to authentication methods of a provider instance and forwards each call, with
 * the table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_sxfvpn implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_sxfvpn() throws Exception {
        original = com.syvero.phoenix.provider.standin.SXFvpnProvider.class.newInstance();
        mapping = new HashMap();
        // This route key is not the lowercased method name getAuthStatus, so the link between the
        // two exists only in this entry.
        mapping.put("/sxfsdkauthstatus_METHOD", original.getClass().getMethod("getAuthStatus", android.app.Activity.class));
        mapping.put("/sxfsdkauthstatus_AGRS", "activity");
        mapping.put("/sxfsdkauthstatus_TYPES", "android.app.Activity");
        // startPrimaryAuth takes an Activity, a String token and a VPromise, in the order the
        // names list gives.
        mapping.put("/startprimaryauth_METHOD", original.getClass().getMethod("startPrimaryAuth", android.app.Activity.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/startprimaryauth_AGRS", "activity,vpntoken,promise");
        mapping.put("/startprimaryauth_TYPES", "android.app.Activity,java.lang.String,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
