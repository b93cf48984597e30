/*
 * Wraps a provider instance and exposes two card-list lookups, each keyed by a lowercase route
 * with _METHOD, _AGRS and _TYPES entries, and hands every call to ModuleDelegater with that table.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_companyprovider implements IMirror {

    private final Object original;

    private final HashMap mapping;

    public Mirror_toon_companyprovider() throws Exception {
        original = com.syvero.phoenix.provider.company.CompanyProvider.class.newInstance();
        mapping = new HashMap();
        // Both lookups take a single String named feedId; if the provider's signature changes,
        // getMethod throws NoSuchMethodException out of the constructor.
        mapping.put("/getlistorgcard_METHOD", original.getClass().getMethod("getListOrgCard", java.lang.String.class));
        mapping.put("/getlistorgcard_AGRS", "feedId");
        mapping.put("/getlistorgcard_TYPES", "java.lang.String");
        mapping.put("/getliststaffcard_METHOD", original.getClass().getMethod("getListStaffCard", java.lang.String.class));
        mapping.put("/getliststaffcard_AGRS", "feedId");
        mapping.put("/getliststaffcard_TYPES", "java.lang.String");
    }

    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }
}
