/*
 * Routes five auth, mini-app and phone-call paths to one ThirdProvider instance. For each route it
 * stores the reflected method with its parameter names and type names, and every invoke forwards
 * to ModuleDelegater with that map.
 */
package com.solbeto.router.module;

import android.app.Activity;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;
import com.welreren.tuser.third.provider.ThirdProvider;

import java.util.HashMap;

public final class Mirror_toon_tuser implements IMirror {

    private final Object original = ThirdProvider.class.newInstance();

    private final HashMap mapping = new HashMap();

    public Mirror_toon_tuser() throws Exception {
        // openYXQAuth is overloaded, and the parameter classes given to getMethod pick the
        // overload, so /dothirdauth, /openminiapps and /openminiappwithextra reach three different
        // methods of the same name.
        mapping.put("/dothirdauth_METHOD", original.getClass().getMethod("openYXQAuth", Activity.class, VPromise.class));
        mapping.put("/dothirdauth_AGRS", "activity,promise");
        mapping.put("/dothirdauth_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
        // Has the same Activity and VPromise signature as /dothirdauth but is bound to doYXQAuth,
        // so the two routes differ only in the target method.
        mapping.put("/miniappsauth_METHOD", original.getClass().getMethod("doYXQAuth", Activity.class, VPromise.class));
        mapping.put("/miniappsauth_AGRS", "activity,promise");
        mapping.put("/miniappsauth_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
        mapping.put("/openminiapps_METHOD", original.getClass().getMethod("openYXQAuth", Activity.class, String.class, String.class));
        mapping.put("/openminiapps_AGRS", "activity,appletId,appletPath");
        mapping.put("/openminiapps_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
        mapping.put("/openminiappwithextra_METHOD", original.getClass().getMethod("openYXQAuth", Activity.class, String.class, String.class, String.class));
        mapping.put("/openminiappwithextra_AGRS", "activity,appletId,appletPath,extraData");
        mapping.put("/openminiappwithextra_TYPES", "android.app.Activity,java.lang.String,java.lang.String,java.lang.String");
        // /makephonecall is also registered by the TUserProvider mirror; the two maps belong to
        // separate instances, so neither entry replaces the other.
        mapping.put("/makephonecall_METHOD", original.getClass().getMethod("makePhoneCall", Activity.class, String.class));
        mapping.put("/makephonecall_AGRS", "activity,tel");
        mapping.put("/makephonecall_TYPES", "android.app.Activity,java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper pw) throws Exception {
        ModuleDelegater.invoke(path, pw, original, mapping);
    }

}
