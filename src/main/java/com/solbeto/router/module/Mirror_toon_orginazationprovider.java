/*
 * Exposes two OrginazationProvider getters, getOrgIds and getTorgList, as router paths. invoke
 * forwards each request, together with the one provider instance built here, to
 * ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_orginazationprovider implements IMirror {
  private final Object original;
  private final HashMap mapping;

  public Mirror_toon_orginazationprovider() throws Exception {
    original = com.syvero.customhomepage.provider.OrginazationProvider.class.newInstance();
    mapping = new HashMap<>();
    // getMethod with no Class arguments finds only the zero-parameter overload of the named
    // method.
    mapping.put("/getorgids_METHOD", original.getClass().getMethod("getOrgIds"));
    mapping.put("/getorgids_AGRS", "");
    mapping.put("/getorgids_TYPES", "");
    mapping.put("/gettorglist_METHOD", original.getClass().getMethod("getTorgList"));
    mapping.put("/gettorglist_AGRS", "");
    mapping.put("/gettorglist_TYPES", "");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
