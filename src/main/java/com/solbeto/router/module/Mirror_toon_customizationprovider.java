/*
 * Routes two lowercase paths to public methods of one CustomizationProvider created at
 * construction, storing for each path the resolved Method, its parameter names and its type names,
 * and forwards every invoke call to ModuleDelegater.invoke with that provider and table.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.content.Intent;

import com.syvero.customization.provider.CustomizationProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_customizationprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_customizationprovider() throws Exception {
        original = CustomizationProvider.class.newInstance();
        mapping = new HashMap();
        // Both methods take the Activity first; the names call it "context" although its declared
        // type is android.app.Activity.
        mapping.put("/updatereschoosefile_METHOD", original.getClass().getMethod("updateResChooseFile", Activity.class, int.class));
        mapping.put("/updatereschoosefile_AGRS", "context,requestCode");
        mapping.put("/updatereschoosefile_TYPES", "android.app.Activity,int");
        // The Intent is the third parameter, after the int result code; the name and type text
        // list the same three positions.
        mapping.put("/updateresfile_METHOD", original.getClass().getMethod("updateResFile", Activity.class, int.class, Intent.class));
        mapping.put("/updateresfile_AGRS", "context,resultCode,data");
        mapping.put("/updateresfile_TYPES", "android.app.Activity,int,android.content.Intent");

    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }

}
