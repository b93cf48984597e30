/*
 * Maps skin paths onto SkinProvider methods reflected at construction, storing each Method with
 * its ordered parameter names and types. Every call is forwarded, together with the single
 * provider instance, through ModuleDelegater.invoke.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_skinnewprovider implements IMirror {
  private final Object original;
  private final HashMap mapping;

  public Mirror_toon_skinnewprovider() throws Exception {
    original = com.syvero.skin.provider.SkinProvider.class.newInstance();
    mapping = new HashMap<>();
    mapping.put("/initskindata_METHOD", original.getClass().getMethod("initSkinData", android.app.Activity.class));
    mapping.put("/initskindata_AGRS", "activity");
    mapping.put("/initskindata_TYPES", "android.app.Activity");
    // isOpenFlag takes no arguments, so getMethod is given no parameter types.
    mapping.put("/isopenflag_METHOD", original.getClass().getMethod("isOpenFlag"));
    mapping.put("/isopenflag_AGRS", "");
    mapping.put("/isopenflag_TYPES", "");
    mapping.put("/getskinjsondata_METHOD", original.getClass().getMethod("getSkinJsonData", android.app.Activity.class));
    mapping.put("/getskinjsondata_AGRS", "activity");
    mapping.put("/getskinjsondata_TYPES", "android.app.Activity");
    // Here the String parameter comes before the Activity, and both lists keep that order: style
    // first, then activity.
    mapping.put("/getskinrespathwithstyle_METHOD", original.getClass().getMethod("getSkinResPathWithStyle", java.lang.String.class, android.app.Activity.class));
    mapping.put("/getskinrespathwithstyle_AGRS", "style,activity");
    mapping.put("/getskinrespathwithstyle_TYPES", "java.lang.String,android.app.Activity");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
