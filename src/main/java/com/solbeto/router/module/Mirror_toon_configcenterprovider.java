/*
 * Wraps a config provider instance, maps two routes to its methods, and passes each call with the
 * table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_configcenterprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_configcenterprovider() throws Exception {
        original = com.syvero.phoenix.provider.config.ConfigCenterProvider.class.newInstance();
        mapping = new HashMap();
        // The only parameter is a VPromise, named promise in the AGRS entry, so the name and type
        // lists each hold a single item.
        mapping.put("/getlistappconfig_METHOD", original.getClass().getMethod("getListAppConfig", com.solbeto.router.VPromise.class));
        mapping.put("/getlistappconfig_AGRS", "promise");
        mapping.put("/getlistappconfig_TYPES", "com.solbeto.router.VPromise");
        // getMethod matches on the erased java.util.List, while the TYPES string keeps the element
        // type List<String>, which a Class object cannot carry.
        mapping.put("/getcontrolconfigvalue_METHOD", original.getClass().getMethod("getControlConfigValue", java.util.List.class));
        mapping.put("/getcontrolconfigvalue_AGRS", "configKeys");
        mapping.put("/getcontrolconfigvalue_TYPES", "java.util.List<java.lang.String>");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
