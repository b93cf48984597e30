/*
 * Maps one route to an openapp method on a web app provider instance and forwards each call, with
 * the table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_tnwebappui implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_tnwebappui() throws Exception {
        original = com.syvero.phoenix.provider.web.TnWebAppUiProvider.class.newInstance();
        mapping = new HashMap();
        // The last parameter is declared Object, so getMethod matches only a method whose third
        // parameter is exactly java.lang.Object.
        mapping.put("/openapp_METHOD", original.getClass().getMethod("openapp", android.app.Activity.class, java.lang.String.class, java.lang.Object.class));
        mapping.put("/openapp_AGRS", "activity,appUrl,appInfo");
        mapping.put("/openapp_TYPES", "android.app.Activity,java.lang.String,java.lang.Object");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
