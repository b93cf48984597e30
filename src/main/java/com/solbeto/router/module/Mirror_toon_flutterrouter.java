/*
 * Routes a single path, "/fluttermethod", to flutterMethod(String, Map) on one provider instance
 * created at construction, storing the Method and its parameter name and type text, and forwards
 * invoke to ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.syvero.flutter_router.FlutterProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.Map;

/**
 * Uses com.syvero.flutter_router.FlutterProvider, which shares its simple name with the homepage
 * FlutterProvider. Changing the import silently retargets every route here.
 */
public final class Mirror_toon_flutterrouter implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_flutterrouter() throws Exception {
        // getMethod below searches this instance's runtime class, so if that class lacks a public
        // flutterMethod(String, Map) the constructor throws NoSuchMethodException.
        original = FlutterProvider.class.newInstance();
        mapping = new HashMap();
        // Map.class is the erased type; "<java.lang.String,java.lang.Object>" appears only in the
        // type text.
        mapping.put("/fluttermethod_METHOD", original.getClass().getMethod("flutterMethod", String.class,Map.class));
        mapping.put("/fluttermethod_AGRS", "method,message");
        mapping.put("/fluttermethod_TYPES", "java.lang.String,java.util.Map<java.lang.String,java.lang.Object>");

    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }

}
