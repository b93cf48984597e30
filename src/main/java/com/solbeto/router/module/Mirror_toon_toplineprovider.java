/*
 * Routes string keys to methods of a topline provider via reflection. The constructor creates a
 * single provider instance and registers two routes, each as a Method plus comma-separated
 * parameter names and type names. invoke forwards every call, with that instance and table, to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.syvero.content.topline.provider.ToplineProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_toplineprovider implements IMirror {
    private final Object original;
    private final HashMap mapping = new HashMap<>();

    public Mirror_toon_toplineprovider() throws Exception {
        original = ToplineProvider.class.newInstance();

        // The _AGRS and _TYPES strings list the three parameters in getMethod order, so edit them
        // together with the signature.
        mapping.put("/opennewsdetail_METHOD", original.getClass().getMethod("openNewsDetail", Activity.class, String.class, String.class));
        mapping.put("/opennewsdetail_AGRS", "activity,contentId,fileUrl");
        mapping.put("/opennewsdetail_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
        mapping.put("/openspecialactivity_METHOD", original.getClass().getMethod("openSpecialActivity", Activity.class, String.class));
        mapping.put("/openspecialactivity_AGRS", "activity,specialId");
        mapping.put("/openspecialactivity_TYPES", "android.app.Activity,java.lang.String");
    }

    @Override
    public final void invoke(String methodName, ParamsWrapper pw) throws Exception {
        // Every call reuses the one instance created in the constructor.
        ModuleDelegater.invoke(methodName, pw, original, mapping);
    }
}
