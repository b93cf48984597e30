/*
 * Router table for scheme "tmail" and host "message". AndroidRouter.getMirror builds this class
 * name from those parts, creates it by reflection and keeps the one instance. The constructor
 * makes one TmailMessageProvider and, for each path, stores three entries keyed by the path plus a
 * suffix. _METHOD holds the Method, _AGRS the parameter names in declared order, and _TYPES their
 * type names. invoke passes the path, call wrapper, provider and table to ModuleDelegater. If any
 * method lookup fails, the constructor throws and getMirror fails for every path of this host.
 */
package com.solbeto.router.module;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.interfaces.IMirror;

import java.util.HashMap;

/**
 * Mirror over TmailMessageProvider (scheme tmail, host message).
 */
public final class Mirror_tmail_message implements IMirror {
  /**
   * The single provider instance that every call to this host goes through.
   */
  private final Object original;
  /**
   * Raw map holding Method objects and Strings side by side under the suffixed keys.
   */
  private final HashMap mapping;

  public Mirror_tmail_message() throws Exception {
    // Class.newInstance needs an accessible no-argument constructor, and whatever that constructor
    // throws propagates out of getMirror.
    original = com.garlatro.module.TmailMessageProvider.class.newInstance();
    mapping = new HashMap<>();
    mapping.put("/openchat_METHOD", original.getClass().getMethod("openChat", android.app.Activity.class, int.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, int.class));
    // The three entries of a path must agree: six names here, for six parameters in the same order
    // as the Method and the TYPES list.
    mapping.put("/openchat_AGRS", "activity,sessionType,myTmail,talkerTmail,msgId,backType");
    mapping.put("/openchat_TYPES", "android.app.Activity,int,java.lang.String,java.lang.String,java.lang.String,int");
    mapping.put("/accordingrecordopenchat_METHOD", original.getClass().getMethod("accordingRecordOpenChat", android.app.Activity.class, java.lang.String.class, java.lang.String.class, int.class, java.lang.String.class, int.class));
    mapping.put("/accordingrecordopenchat_AGRS", "activity,talkerTmail,mTmail,sessionType,msgId,backType");
    mapping.put("/accordingrecordopenchat_TYPES", "android.app.Activity,java.lang.String,java.lang.String,int,java.lang.String,int");
    mapping.put("/opencardframe_METHOD", original.getClass().getMethod("openCardFrame", android.app.Activity.class, java.lang.String.class, java.lang.String.class));
    mapping.put("/opencardframe_AGRS", "activity,myTmail,beVisitedTmail");
    mapping.put("/opencardframe_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
    // tmailType is a primitive int, so it cannot take a null value.
    mapping.put("/getmytmaillist_METHOD", original.getClass().getMethod("getMyTmailList", int.class));
    mapping.put("/getmytmaillist_AGRS", "tmailType");
    mapping.put("/getmytmaillist_TYPES", "int");
    mapping.put("/buildcdtpvcardtovcf_METHOD", original.getClass().getMethod("buildCdtpVCardToVcf", com.garlatro.service.entitys.CdtpVCardInfo.class));
    mapping.put("/buildcdtpvcardtovcf_AGRS", "vcardInfo");
    mapping.put("/buildcdtpvcardtovcf_TYPES", "com.garlatro.service.entitys.CdtpVCardInfo");
    mapping.put("/parsevcftocdtpvcard_METHOD", original.getClass().getMethod("parseVcfToCdtpVCard", java.lang.String.class));
    mapping.put("/parsevcftocdtpvcard_AGRS", "vcf");
    mapping.put("/parsevcftocdtpvcard_TYPES", "java.lang.String");
    mapping.put("/opennewcontact_METHOD", original.getClass().getMethod("openNewContact", android.app.Activity.class, java.lang.String.class, java.lang.String.class));
    mapping.put("/opennewcontact_AGRS", "activity,talkerTmail,myTmail");
    mapping.put("/opennewcontact_TYPES", "android.app.Activity,java.lang.String,java.lang.String");
    // A method with no parameters has empty AGRS and TYPES strings.
    mapping.put("/appaccountlogout_METHOD", original.getClass().getMethod("appAccountLogout"));
    mapping.put("/appaccountlogout_AGRS", "");
    mapping.put("/appaccountlogout_TYPES", "");
    mapping.put("/opennewfriends_METHOD", original.getClass().getMethod("openNewFriends", android.content.Context.class));
    mapping.put("/opennewfriends_AGRS", "context");
    mapping.put("/opennewfriends_TYPES", "android.content.Context");
    // The last parameter is a VPromise named promise, through which the provider answers later. A
    // VPromise stays findable in AndroidRouter by its tag until it is resolved or rejected.
    mapping.put("/openfriendcontact_METHOD", original.getClass().getMethod("openFriendContact", android.content.Context.class, int.class, int.class, java.util.List.class, java.util.List.class, int.class, java.lang.String.class, java.lang.Object.class, com.solbeto.router.VPromise.class));
    mapping.put("/openfriendcontact_AGRS", "context,selectType,selectedMode,checkList,selectedList,selectMaxCount,operateUrl,extraData,promise");
    mapping.put("/openfriendcontact_TYPES", "android.content.Context,int,int,java.util.List,java.util.List,int,java.lang.String,java.lang.Object,com.solbeto.router.VPromise");
  }

  @Override
  public final void invoke(String action, ParamsWrapper wrapper) throws Exception {
    // The path arrives here as action, exactly as given to the router.
    ModuleDelegater.invoke(action, wrapper, original, mapping);
  }
}
