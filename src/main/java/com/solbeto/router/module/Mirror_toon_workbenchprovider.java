/*
 * Exposes WorkbenchProvider.openAppWithAuthLevel under "/openappwithauthlevel"; invoke hands each
 * call, with the stored method and names, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_workbenchprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_workbenchprovider() throws Exception {
        // Created once; a failure to build the provider or find the method throws from this
        // constructor.
        original = com.syvero.phoenix.provider.web.WorkbenchProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/openappwithauthlevel_METHOD", original.getClass().getMethod("openAppWithAuthLevel", android.app.Activity.class, java.lang.String.class, java.lang.String.class));
        // authLevel and jumpURL are Strings, so a number sent for either, such as 2, is passed as
        // "2", and a missing one is passed as null.
        mapping.put("/openappwithauthlevel_AGRS", "activity,authLevel,jumpURL");
        mapping.put("/openappwithauthlevel_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
