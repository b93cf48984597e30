/*
 * Bridges router action paths to LauncherProvider methods using the same three-key table as the
 * other mirrors. One instance is created up front, each path's reflected Method and its parameter
 * name and type lists are registered, and invoke forwards the request to ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_launcherprovider implements IMirror {
  private final Object original;
  private final HashMap mapping;

  public Mirror_toon_launcherprovider() throws Exception {
    original = com.syvero.launcher.provider.LauncherProvider.class.newInstance();
    mapping = new HashMap<>();
    // This method takes a Context, unlike unregister, which takes an Activity. Both parameters are
    // named activity in the name list, so the TYPES string is what records the declared Context
    // type.
    mapping.put("/unregisterforcontext_METHOD", original.getClass().getMethod("unregisterForContext", android.content.Context.class));
    mapping.put("/unregisterforcontext_AGRS", "activity");
    mapping.put("/unregisterforcontext_TYPES", "android.content.Context");
    mapping.put("/unregister_METHOD", original.getClass().getMethod("unregister", android.app.Activity.class));
    mapping.put("/unregister_AGRS", "activity");
    mapping.put("/unregister_TYPES", "android.app.Activity");
    mapping.put("/opensplash_METHOD", original.getClass().getMethod("openSplash", android.app.Activity.class));
    mapping.put("/opensplash_AGRS", "activity");
    mapping.put("/opensplash_TYPES", "android.app.Activity");
    mapping.put("/jumpmainactivity_METHOD", original.getClass().getMethod("jumpMainActivity", android.app.Activity.class, com.solbeto.router.VPromise.class));
    mapping.put("/jumpmainactivity_AGRS", "activity,promise");
    mapping.put("/jumpmainactivity_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
    mapping.put("/requestskindata_METHOD", original.getClass().getMethod("requestSkinData", android.app.Activity.class));
    mapping.put("/requestskindata_AGRS", "activity");
    mapping.put("/requestskindata_TYPES", "android.app.Activity");
    // isMZTAuthSuccess takes a primitive int, so the lookup uses int.class and the type list says
    // int rather than java.lang.Integer.
    mapping.put("/ismztauthsuccess_METHOD", original.getClass().getMethod("isMZTAuthSuccess", android.app.Activity.class, int.class));
    mapping.put("/ismztauthsuccess_AGRS", "activity,requiredAuthLevel");
    mapping.put("/ismztauthsuccess_TYPES", "android.app.Activity,int");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
