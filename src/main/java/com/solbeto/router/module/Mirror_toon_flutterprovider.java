/*
 * Routes a single path, "/noticeflutter", to noticeFlutter(String, Map) on one FlutterProvider
 * instance created at construction, storing the Method, its parameter names and its type names,
 * and forwards invoke to ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.example.flutter_homepage.provider.FlutterProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;
import java.util.Map;

public final class Mirror_toon_flutterprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_flutterprovider() throws Exception {
        original = FlutterProvider.class.newInstance();
        mapping = new HashMap();
        // getMethod matches the erased Map.class; the key and value types
        // "java.lang.String,java.lang.Object" are recorded only in the type text.
        mapping.put("/noticeflutter_METHOD", original.getClass().getMethod("noticeFlutter", String.class,Map.class));
        mapping.put("/noticeflutter_AGRS", "method,message");
        mapping.put("/noticeflutter_TYPES", "java.lang.String,java.util.Map<java.lang.String,java.lang.Object>");

    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }

}
