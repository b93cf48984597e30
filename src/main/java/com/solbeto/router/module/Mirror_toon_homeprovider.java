/*
 * Exposes a fixed set of HomepageProvider methods to the router by action path. The constructor
 * creates one provider instance and, for every path, stores the reflected Method plus that
 * method's parameter names and type names under three suffixed keys. invoke then passes the
 * action, the caller's ParamsWrapper, that instance and the table to ModuleDelegater.invoke. The
 * table is filled once in the constructor and only read afterwards.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

public final class Mirror_toon_homeprovider implements IMirror {
  /**
   * The single provider instance that is handed to ModuleDelegater.invoke alongside mapping; every
   * Method in mapping was looked up on this object's runtime class.
   */
  private final Object original;
  /**
   * A raw map, so it can hold java.lang.reflect.Method values under "_METHOD" keys and
   * comma-separated strings under "_AGRS" and "_TYPES" keys. For each path, the names and types
   * follow the order of that Method's parameters: for example, /opennoticelist pairs activity with
   * android.app.Activity and id with int.
   */
  private final HashMap mapping;

  /**
   * Construction throws if the provider lacks an accessible no-argument constructor, or if any
   * getMethod call finds no public method with exactly the given parameter types. A signature
   * change in HomepageProvider therefore fails here, when the mirror is built.
   */
  public Mirror_toon_homeprovider() throws Exception {
    original = com.syvero.customhomepage.provider.HomepageProvider.class.newInstance();
    mapping = new HashMap<>();
    // The three jumpApp overloads are told apart only by the Class arguments given to getMethod: a
    // Map, a FirstPageInfo, or the eight-parameter form, each under its own path.
    mapping.put("/jumpappformap_METHOD", original.getClass().getMethod("jumpApp", android.app.Activity.class, java.util.Map.class));
    mapping.put("/jumpappformap_AGRS", "activity,map");
    mapping.put("/jumpappformap_TYPES", "android.app.Activity,java.util.Map");
    mapping.put("/jumpappforentity_METHOD", original.getClass().getMethod("jumpApp", android.app.Activity.class, com.syvero.customhomepage.bean.FirstPageInfo.class));
    mapping.put("/jumpappforentity_AGRS", "activity,firstPageInfo");
    mapping.put("/jumpappforentity_TYPES", "android.app.Activity,com.syvero.customhomepage.bean.FirstPageInfo");
    // getMethod matches parameter types exactly, so java.lang.Long and the primitive int for
    // appType and isAuthentication must equal the declared types; Long.class would not find a long
    // parameter.
    mapping.put("/jumpapp_METHOD", original.getClass().getMethod("jumpApp", android.app.Activity.class, java.lang.Long.class, java.lang.String.class, java.lang.String.class, int.class, java.lang.String.class, java.lang.String.class, int.class));
    mapping.put("/jumpapp_AGRS", "activity,appId,appTitle,appUrl,appType,androidUrl,iosUrl,isAuthentication");
    mapping.put("/jumpapp_TYPES", "android.app.Activity,java.lang.Long,java.lang.String,java.lang.String,int,java.lang.String,java.lang.String,int");
    mapping.put("/jumphtml_METHOD", original.getClass().getMethod("jumpHtml", android.app.Activity.class, java.util.Map.class));
    mapping.put("/jumphtml_AGRS", "activity,map");
    mapping.put("/jumphtml_TYPES", "android.app.Activity,java.util.Map");
    mapping.put("/gohomecontroller_METHOD", original.getClass().getMethod("initMainHomepage", android.app.Activity.class));
    mapping.put("/gohomecontroller_AGRS", "activity");
    mapping.put("/gohomecontroller_TYPES", "android.app.Activity");
    mapping.put("/getcurrentrole_METHOD", original.getClass().getMethod("getCurrentRole"));
    mapping.put("/getcurrentrole_AGRS", "");
    mapping.put("/getcurrentrole_TYPES", "");
    mapping.put("/sendchangerole_METHOD", original.getClass().getMethod("sendChangeRole"));
    mapping.put("/sendchangerole_AGRS", "");
    mapping.put("/sendchangerole_TYPES", "");
    mapping.put("/getcurrentregion_METHOD", original.getClass().getMethod("getCurrentRegion"));
    mapping.put("/getcurrentregion_AGRS", "");
    mapping.put("/getcurrentregion_TYPES", "");
    mapping.put("/seachhomedata_METHOD", original.getClass().getMethod("seachHomeData", java.lang.String.class, com.solbeto.router.VPromise.class));
    mapping.put("/seachhomedata_AGRS", "keyWord,promise");
    mapping.put("/seachhomedata_TYPES", "java.lang.String,com.solbeto.router.VPromise");
    // Reflection lookup is case-sensitive, so the name is written as JumpmoreApp exactly, while
    // the path itself is all lower case.
    mapping.put("/jumpmoreapp_METHOD", original.getClass().getMethod("JumpmoreApp", android.app.Activity.class, int.class, int.class, java.lang.String.class, java.lang.String.class, int.class));
    mapping.put("/jumpmoreapp_AGRS", "activity,GroupType,isOrg,orgAppCategory,SPKey,hadRole");
    mapping.put("/jumpmoreapp_TYPES", "android.app.Activity,int,int,java.lang.String,java.lang.String,int");
    mapping.put("/jumpsearch_METHOD", original.getClass().getMethod("jumpSearch", android.app.Activity.class));
    mapping.put("/jumpsearch_AGRS", "activity");
    mapping.put("/jumpsearch_TYPES", "android.app.Activity");
    mapping.put("/jumpsearch_METHOD", original.getClass().getMethod("jumpSearch", android.app.Activity.class, java.lang.String.class));
    mapping.put("/jumpsearch_AGRS", "activity,result");
    mapping.put("/jumpsearch_TYPES", "android.app.Activity,java.lang.String");
    mapping.put("/opennoticelist_METHOD", original.getClass().getMethod("openNoticeList", android.app.Activity.class, int.class));
    mapping.put("/opennoticelist_AGRS", "activity,id");
    mapping.put("/opennoticelist_TYPES", "android.app.Activity,int");
    mapping.put("/voicesearch_METHOD", original.getClass().getMethod("voiceSearch", android.app.Activity.class, com.solbeto.router.VPromise.class));
    mapping.put("/voicesearch_AGRS", "activity,promise");
    mapping.put("/voicesearch_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
    mapping.put("/getgps_METHOD", original.getClass().getMethod("getGps", android.app.Activity.class, com.solbeto.router.VPromise.class));
    mapping.put("/getgps_AGRS", "activity,promise");
    mapping.put("/getgps_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
    mapping.put("/initstepcounter_METHOD", original.getClass().getMethod("initStepCounter", android.app.Activity.class));
    mapping.put("/initstepcounter_AGRS", "activity");
    mapping.put("/initstepcounter_TYPES", "android.app.Activity");
    mapping.put("/unbindsetpservice_METHOD", original.getClass().getMethod("unbindSetpService", android.app.Activity.class));
    mapping.put("/unbindsetpservice_AGRS", "activity");
    mapping.put("/unbindsetpservice_TYPES", "android.app.Activity");
    mapping.put("/getaap_METHOD", original.getClass().getMethod("getAAP"));
    mapping.put("/getaap_AGRS", "");
    mapping.put("/getaap_TYPES", "");
    mapping.put("/getstep_METHOD", original.getClass().getMethod("getStep"));
    mapping.put("/getstep_AGRS", "");
    mapping.put("/getstep_TYPES", "");
    mapping.put("/getpersontoken_METHOD", original.getClass().getMethod("getPersonToken"));
    mapping.put("/getpersontoken_AGRS", "");
    mapping.put("/getpersontoken_TYPES", "");
    mapping.put("/addvisitingrecord_METHOD", original.getClass().getMethod("addVisitingRecord", android.app.Activity.class, java.lang.Long.class));
    mapping.put("/addvisitingrecord_AGRS", "activity,id");
    mapping.put("/addvisitingrecord_TYPES", "android.app.Activity,java.lang.Long");
  }

  /**
   * Forwards every action, unchanged, to ModuleDelegater.invoke with this mirror's instance and
   * table; any exception from there propagates, as the throws clause allows.
   */
  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
