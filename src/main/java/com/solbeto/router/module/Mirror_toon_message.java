/*
 * Maps the /openchat and /openhomepage paths onto MessageToonProvider methods, which are found by
 * reflection when the mirror is built. invoke sends the action, the caller's parameters, the
 * provider instance and the table to ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_message implements IMirror {
  private final Object original;
  private final HashMap mapping;

  public Mirror_toon_message() throws Exception {
    original = com.garlatro.module.MessageToonProvider.class.newInstance();
    mapping = new HashMap<>();
    // The name list keeps openChat's parameter order, with sessionType second and backType last,
    // matching int, String, String, String, int in the type list.
    mapping.put("/openchat_METHOD", original.getClass().getMethod("openChat", android.app.Activity.class, int.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
    mapping.put("/openchat_AGRS", "activity,sessionType,myTmail,talkerTmail,msgId,backType");
    mapping.put("/openchat_TYPES", "android.app.Activity,int,java.lang.String,java.lang.String,java.lang.String,int");
    mapping.put("/openhomepage_METHOD", original.getClass().getMethod("openHomePage", android.app.Activity.class, int.class));
    mapping.put("/openhomepage_AGRS", "activity,sessionType");
    mapping.put("/openhomepage_TYPES", "android.app.Activity,int");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
