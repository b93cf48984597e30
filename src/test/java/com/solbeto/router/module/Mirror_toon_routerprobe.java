/*
 * Binds the routerProbe paths to RouterProbe methods for ModuleDelegater. For each path the
 * mapping holds the Method, the parameter names in order and their type names, both
 * comma-separated. invoke passes the path, the call's params, the single probe instance and this
 * table to ModuleDelegater, which looks the path up and binds the arguments.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_routerprobe implements IMirror {

    /**
     * One RouterProbe instance, made in the constructor, serves every call.
     */
    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_routerprobe() throws Exception {
        original = com.solbeto.router.RouterProbe.class.newInstance();
        mapping = new HashMap();
        // Keys are the path followed by _METHOD, _AGRS or _TYPES; the answerNow entries use the
        // lowercased path, while the tests reach paths in mixed case.
        mapping.put("/describe_METHOD", original.getClass().getMethod("describe", int.class, java.lang.Long.class, boolean.class, java.lang.String.class));
        mapping.put("/describe_AGRS", "count,id,flag,name");
        mapping.put("/describe_TYPES", "int,java.lang.Long,boolean,java.lang.String");
        mapping.put("/later_METHOD", original.getClass().getMethod("later", java.lang.String.class, com.solbeto.router.VPromise.class));
        mapping.put("/later_AGRS", "name,promise");
        mapping.put("/later_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/answernow_METHOD", original.getClass().getMethod("answerNow", java.lang.String.class, com.solbeto.router.Resolve.class));
        mapping.put("/answernow_AGRS", "name,promise");
        // The Resolve type name keeps its generic argument.
        mapping.put("/answernow_TYPES", "java.lang.String,com.solbeto.router.Resolve<java.lang.String>");
        mapping.put("/fail_METHOD", original.getClass().getMethod("fail"));
        // A method with no parameters gets empty name and type lists.
        mapping.put("/fail_AGRS", "");
        mapping.put("/fail_TYPES", "");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
