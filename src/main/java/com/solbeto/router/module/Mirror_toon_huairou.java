/*
 * Maps two routes to methods of one provider instance, each taking an Activity first, and forwards
 * every call with the table to ModuleDelegater.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_huairou implements IMirror {
  private final Object original;
  private final HashMap mapping;

  public Mirror_toon_huairou() throws Exception {
    original = com.syvero.business.toonprotocol.HuaiRouProvider.class.newInstance();
    // The raw field type lets one map hold mixed values: a Method under each _METHOD key and
    // Strings under the _AGRS and _TYPES keys.
    mapping = new HashMap<>();
    mapping.put("/openlogin_METHOD", original.getClass().getMethod("openLogin", android.app.Activity.class));
    mapping.put("/openlogin_AGRS", "activity");
    mapping.put("/openlogin_TYPES", "android.app.Activity");
    mapping.put("/openh5app_METHOD", original.getClass().getMethod("openH5App", android.app.Activity.class, java.lang.String.class));
    mapping.put("/openh5app_AGRS", "activity,url");
    mapping.put("/openh5app_TYPES", "android.app.Activity,java.lang.String");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
