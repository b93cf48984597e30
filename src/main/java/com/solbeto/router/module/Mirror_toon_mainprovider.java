/*
 * Maps one route to openMainActivityIsClearTask on a provider instance and forwards each call,
 * with that table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.content.Context;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;
import com.ui.template.bottom.tab.MainProvider;

import java.util.HashMap;

/**
 * Mirror over MainProvider: opens the main window on a tab.
 */
public final class Mirror_toon_mainprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_mainprovider() throws Exception {
        original = MainProvider.class.newInstance();
        mapping = new HashMap();
        // Takes a Context rather than an Activity, then a primitive int index and a primitive
        // boolean; the TYPES string lists android.content.Context to match.
        mapping.put("/openmainactivityiscleartask_METHOD", original.getClass().getMethod("openMainActivityIsClearTask", Context.class, int.class, boolean.class));
        mapping.put("/openmainactivityiscleartask_AGRS", "context,index,isClearTask");
        mapping.put("/openmainactivityiscleartask_TYPES", "android.content.Context,int,boolean");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }

}
