/*
 * Maps one route to an image provider's displayImageWithOptions and forwards each call, with that
 * table, to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_imageprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_imageprovider() throws Exception {
        original = com.syvero.phoenix.provider.image.ImageProvider.class.newInstance();
        mapping = new HashMap();
        // The six parameters are a View, a String, two primitive ints and two primitive booleans;
        // int.class and boolean.class match only primitive parameters, not boxed ones.
        mapping.put("/displayimagewithoptions_METHOD", original.getClass().getMethod("displayImageWithOptions", android.view.View.class, java.lang.String.class, int.class, int.class, boolean.class, boolean.class));
        mapping.put("/displayimagewithoptions_AGRS", "view,url,loadResId,emptyResId,isCache,isScaleType");
        mapping.put("/displayimagewithoptions_TYPES", "android.view.View,java.lang.String,int,int,boolean,boolean");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
