/*
 * Maps one route to a frame provider's openFrame method and forwards calls, with that table, to
 * ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_frameprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_frameprovider() throws Exception {
        original = com.syvero.phoenix.provider.frame.FrameProvider.class.newInstance();
        mapping = new HashMap();
        // openFrame takes five parameters, an Activity, three Strings and a VPromise last, and the
        // AGRS and TYPES lists keep this exact order.
        mapping.put("/openframe_METHOD", original.getClass().getMethod("openFrame", android.app.Activity.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/openframe_AGRS", "activity,visitFeedId,beVisitFeedId,backTitle,promise");
        mapping.put("/openframe_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
