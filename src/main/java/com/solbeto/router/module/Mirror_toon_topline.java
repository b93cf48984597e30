/*
 * Makes a topline content provider's methods callable by string route keys. The constructor builds
 * one provider instance by reflection and, for each route, stores the Method plus comma-separated
 * parameter names and type names under a shared key prefix. invoke hands the route, the
 * parameters, that instance and the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.content.topline.common.provider.ContentToplineProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_topline implements IMirror {
    private final Object original;
    private final HashMap mapping = new HashMap<>();

    public Mirror_toon_topline() throws Exception {
        // Class.newInstance needs an accessible no-argument constructor, and any failure here
        // propagates, so no mirror is created.
        original = ContentToplineProvider.class.newInstance();

        // Each route gets three entries whose keys end in _METHOD, _AGRS and _TYPES. The name and
        // type lists follow the getMethod parameter order; detail, for example, has three of each.
        // getMethod throws NoSuchMethodException if no public method matches the signature.
        mapping.put("/init_main_topline_METHOD", original.getClass().getMethod("initMainTopLine", Activity.class));
        mapping.put("/init_main_topline_AGRS", "activity");
        mapping.put("/init_main_topline_TYPES", "android.app.Activity");
        mapping.put("/special_activity_METHOD", original.getClass().getMethod("openSpecialActivity", Activity.class, String.class));
        mapping.put("/special_activity_AGRS", "activity,specialId");
        mapping.put("/special_activity_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/detail_METHOD", original.getClass().getMethod("detail", Activity.class, String.class, String.class));
        mapping.put("/detail_AGRS", "activity,contentId,fileUrl");
        mapping.put("/detail_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
    }

    @Override
    public final void invoke(String methodName, ParamsWrapper pw) throws Exception {
        ModuleDelegater.invoke(methodName, pw, original, mapping);
    }
}
