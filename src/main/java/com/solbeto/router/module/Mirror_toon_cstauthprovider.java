/*
 * Maps nine routes to methods of one auth provider instance and forwards each call, with the
 * table, to ModuleDelegater. Four of the methods take no parameters, four take only an Activity,
 * and one takes an Activity plus an int. Every lookup runs in the constructor, so a renamed or
 * retyped provider method makes construction throw.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Mirror over CSTAuthProvider. The auth pages and the level gate take the calling Activity.
 */
public final class Mirror_toon_cstauthprovider implements IMirror {
  private final Object original;
  private final HashMap mapping;

  public Mirror_toon_cstauthprovider() throws Exception {
    original = com.syvero.toonauth.authentication.provider.CSTAuthProvider.class.newInstance();
    mapping = new HashMap<>();
    // getMethod with no Class arguments finds only the zero-parameter overload, and the AGRS and
    // TYPES entries are empty strings to match that empty parameter list.
    mapping.put("/getuserauthlevel_METHOD", original.getClass().getMethod("getUserAuthLevel"));
    mapping.put("/getuserauthlevel_AGRS", "");
    mapping.put("/getuserauthlevel_TYPES", "");
    mapping.put("/getuserauthinfo_METHOD", original.getClass().getMethod("getUserAuthInfo"));
    mapping.put("/getuserauthinfo_AGRS", "");
    mapping.put("/getuserauthinfo_TYPES", "");
    // The int is the required level and is looked up as a primitive int, so a boxed Integer
    // parameter would not match.
    mapping.put("/checkauthlevelvalid_METHOD", original.getClass().getMethod("checkAuthLevelValid", android.app.Activity.class, int.class));
    mapping.put("/checkauthlevelvalid_AGRS", "activity,requiredAuthLevel");
    mapping.put("/checkauthlevelvalid_TYPES", "android.app.Activity,int");
    mapping.put("/checkauthlevelvalidl2_METHOD", original.getClass().getMethod("checkAuthLevelValidL2", android.app.Activity.class));
    mapping.put("/checkauthlevelvalidl2_AGRS", "activity");
    mapping.put("/checkauthlevelvalidl2_TYPES", "android.app.Activity");
    // The route key ends in validl3 but the reflected method is checkAuthLevelL3; the key is not
    // derived from the method name, so this pairing has to be kept by hand when either side is
    // renamed.
    mapping.put("/checkauthlevelvalidl3_METHOD", original.getClass().getMethod("checkAuthLevelL3", android.app.Activity.class));
    mapping.put("/checkauthlevelvalidl3_AGRS", "activity");
    mapping.put("/checkauthlevelvalidl3_TYPES", "android.app.Activity");
    mapping.put("/openauthenticationlevelpage_METHOD", original.getClass().getMethod("openAuthenticationLevelPage", android.app.Activity.class));
    mapping.put("/openauthenticationlevelpage_AGRS", "activity");
    mapping.put("/openauthenticationlevelpage_TYPES", "android.app.Activity");
    mapping.put("/getauthtoonno_METHOD", original.getClass().getMethod("getAuthToonNo"));
    mapping.put("/getauthtoonno_AGRS", "");
    mapping.put("/getauthtoonno_TYPES", "");
    mapping.put("/getpersontoken_METHOD", original.getClass().getMethod("getPersonToken"));
    mapping.put("/getpersontoken_AGRS", "");
    mapping.put("/getpersontoken_TYPES", "");
    mapping.put("/accessintroduceorauthlevel_METHOD", original.getClass().getMethod("accessIntroduceOrAuthLevel", android.app.Activity.class));
    mapping.put("/accessintroduceorauthlevel_AGRS", "activity");
    mapping.put("/accessintroduceorauthlevel_TYPES", "android.app.Activity");
  }

  /**
   * The parameters are named action and wrapper here, but the same four values are forwarded as in
   * the other mirrors.
   */
  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
