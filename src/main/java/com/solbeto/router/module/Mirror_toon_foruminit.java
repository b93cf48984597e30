/*
 * Routes login and logout events to the forum init provider by path, building one provider
 * instance and one reflection map in the constructor and handing both to ModuleDelegater on each
 * call.
 */
package com.solbeto.router.module;

import android.app.Application;

import com.syvero.forum.provider.ForumInitProvider;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_foruminit implements IMirror {
  private final Object original = ForumInitProvider.class.newInstance();

  private final HashMap mapping = new HashMap();

  public Mirror_toon_foruminit() throws Exception {
    mapping.put("/loginevent_METHOD", original.getClass().getMethod("loginEvent", Application.class));
    mapping.put("/loginevent_AGRS", "application");
    mapping.put("/loginevent_TYPES", "android.app.Application");

    // The path "/clearcache" is bound to logoutEvent, a no-argument method, so callers use the
    // path name, not the method name.
    mapping.put("/clearcache_METHOD", original.getClass().getMethod("logoutEvent"));
    mapping.put("/clearcache_AGRS", "");
    mapping.put("/clearcache_TYPES", "");

  }

  @Override
  public final void invoke(String path, ParamsWrapper pw) throws Exception {
    ModuleDelegater.invoke(path, pw, original, mapping);
  }

}
