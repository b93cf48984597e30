package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_userprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_userprovider() throws Exception {
        original = com.syvero.phoenix.provider.user.UserProvider.class.newInstance();
        mapping = new HashMap();
        mapping.put("/userquit_METHOD", original.getClass().getMethod("userQuit"));
        mapping.put("/userquit_AGRS", "");
        mapping.put("/userquit_TYPES", "");
        mapping.put("/openloginactivity_METHOD", original.getClass().getMethod("openLoginActivity", android.app.Activity.class, java.lang.String.class));
        mapping.put("/openloginactivity_AGRS", "activity,prompt");
        mapping.put("/openloginactivity_TYPES", "android.app.Activity,java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
