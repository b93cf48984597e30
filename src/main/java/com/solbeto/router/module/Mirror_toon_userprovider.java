/*
 * Routes six user paths to a single UserProvider instance. Three of them take no arguments. The
 * others read strings such as userId from the caller's parameters and answer through a VPromise
 * that ModuleDelegater fills with the wrapper's promise. For each path the constructor stores the
 * reflected method, the comma-separated parameter names and the matching type names.
 */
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
        // With empty names and types no arguments are bound, and a non-void return value is stored
        // in the wrapper as the call's result.
        mapping.put("/userquit_METHOD", original.getClass().getMethod("userQuit"));
        mapping.put("/userquit_AGRS", "");
        mapping.put("/userquit_TYPES", "");
        mapping.put("/openloginactivity_METHOD", original.getClass().getMethod("openLoginActivity", android.app.Activity.class, java.lang.String.class));
        mapping.put("/openloginactivity_AGRS", "activity,prompt");
        mapping.put("/openloginactivity_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/getcommonlocationupdatetime_METHOD", original.getClass().getMethod("getCommonLocationUpdateTime"));
        mapping.put("/getcommonlocationupdatetime_AGRS", "");
        mapping.put("/getcommonlocationupdatetime_TYPES", "");
        mapping.put("/getconmlocaversion_METHOD", original.getClass().getMethod("getConmLocaVersion"));
        mapping.put("/getconmlocaversion_AGRS", "");
        mapping.put("/getconmlocaversion_TYPES", "");
        mapping.put("/getlistcommonposition_METHOD", original.getClass().getMethod("getListCommonPosition", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/getlistcommonposition_AGRS", "userId,promise");
        mapping.put("/getlistcommonposition_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // The six entries in _AGRS and _TYPES must stay in the order of getMethod's parameters; a
        // String parameter sent as a number, for example 42, arrives as "42".
        mapping.put("/addcommonposition_METHOD", original.getClass().getMethod("addCommonPosition", java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/addcommonposition_AGRS", "userId,name,locationDetail,locationCoordinate,adCodes,promise");
        mapping.put("/addcommonposition_TYPES", "java.lang.String,java.lang.String,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
