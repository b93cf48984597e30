/*
 * Maps one route to hasKeys on a provider instance and forwards each call, with the table, to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_toonflash implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_toonflash() throws Exception {
        original = com.syvero.phoenix.provider.standin.ToonFlashProvider.class.newInstance();
        mapping = new HashMap();
        // hasKeys takes a Context, two Strings and a VPromise; the names list gives the Strings as
        // myTmail then talkerTmail, so their order matters.
        mapping.put("/haskeys_METHOD", original.getClass().getMethod("hasKeys", android.content.Context.class, java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/haskeys_AGRS", "context,myTmail,talkerTmail,promise");
        mapping.put("/haskeys_TYPES", "android.content.Context,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
