/*
 * Maps two routes to methods of a provider instance and forwards each call, with the table, to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;
import com.ui.template.bottom.tab.MainFunctionProvider;

import java.util.HashMap;

/**
 * Mirror over MainFunctionProvider: opens the main window on a tab.
 */
public final class Mirror_toon_mainfunctionprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_mainfunctionprovider() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor; its failures, and any
        // failed getMethod below, surface as the constructor's Exception.
        original = MainFunctionProvider.class.newInstance();
        mapping = new HashMap();
        // The short names Activity and String resolve through the imports, while the TYPES strings
        // spell out the full class names.
        mapping.put("/openmainactivity_METHOD", original.getClass().getMethod("openMainActivity", Activity.class, int.class));
        mapping.put("/openmainactivity_AGRS", "activity,index");
        mapping.put("/openmainactivity_TYPES", "android.app.Activity,int");
        mapping.put("/openinmainactivity_METHOD", original.getClass().getMethod("openInMainActivity", Activity.class, String.class));
        mapping.put("/openinmainactivity_AGRS", "activity,className");
        mapping.put("/openinmainactivity_TYPES", "android.app.Activity,java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }

}
