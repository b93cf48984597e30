/*
 * Exposes the public methods of one TemailProvider instance under lowercase path keys, so callers
 * reach them by path instead of by a direct call. The constructor creates the provider and, for
 * each path, stores three entries in one map: the resolved Method, the parameter names and the
 * parameter type names, all in declaration order. invoke then passes the path, the caller's
 * ParamsWrapper, that provider and the map to ModuleDelegater.invoke. Every path on this class
 * shares the same provider instance for as long as the object lives.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.app.Application;

import com.garlatro.module.TemailProvider;
import com.garlatro.service.entitys.CdtpContact;
import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method lookup happens in the constructor, so a signature that does not match the provider
 * fails when this object is built, not when a path is first invoked.
 */
public final class Mirror_toon_chat implements IMirror {

    /**
     * The one provider that receives every call routed through this class; it is typed as Object,
     * but its runtime class is exactly TemailProvider because it comes from
     * TemailProvider.class.newInstance().
     */
    private final Object original;

    /**
     * Raw map whose values are either a Method (keys ending in "_METHOD") or a comma-separated
     * String (keys ending in "_AGRS" and "_TYPES"), so readers must cast by suffix; it is filled
     * only in the constructor.
     */
    private final HashMap mapping;

    /**
     * Throws if TemailProvider has no accessible no-argument constructor, if that constructor
     * throws, or if any getMethod lookup below fails, so a half-filled table is never returned.
     */
    public Mirror_toon_chat() throws Exception {
        // Class.newInstance rethrows whatever the provider's constructor throws, checked
        // exceptions included, and the throws Exception clause lets it pass to the caller.
        original = TemailProvider.class.newInstance();
        mapping = new HashMap();
        // Each key is a lowercase path plus a suffix; getMethod finds only public methods,
        // inherited ones included, and needs parameter types that match exactly, here
        // eccSign(String, String).
        mapping.put("/eccsign_METHOD", original.getClass().getMethod("eccSign", String.class,String.class));
        // The names follow the same order as the Class arguments above: for "/eccsign" position 0
        // is "temail" and position 1 is "input".
        mapping.put("/eccsign_AGRS", "temail,input");
        // The type text repeats that order but is never checked against the Method, so editing one
        // of a path's three entries without the other two leaves them out of step.
        mapping.put("/eccsign_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/eccverifysign_METHOD", original.getClass().getMethod("eccVerifySign", String.class,String.class,String.class));
        mapping.put("/eccverifysign_AGRS", "temail,input,sign");
        mapping.put("/eccverifysign_TYPES", "java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/eccencryptdata_METHOD", original.getClass().getMethod("eccEncryptData", String.class,String.class));
        mapping.put("/eccencryptdata_AGRS", "temail,data");
        mapping.put("/eccencryptdata_TYPES", "java.lang.String,java.lang.String");
        mapping.put("/eccdecryptdata_METHOD", original.getClass().getMethod("eccDecryptData", String.class,String.class));
        mapping.put("/eccdecryptdata_AGRS", "temail,data");
        mapping.put("/eccdecryptdata_TYPES", "java.lang.String,java.lang.String");
        // Primitive parameters are looked up with int.class and written as "int" in the type text;
        // getMethod would not find a method declared with int if Integer.class were passed.
        mapping.put("/getpublickeywithalg_METHOD", original.getClass().getMethod("getPublicKeyWithAlg", int.class,String.class));
        mapping.put("/getpublickeywithalg_AGRS", "cryptAlgType,tid");
        mapping.put("/getpublickeywithalg_TYPES", "int,java.lang.String");
        mapping.put("/tsbencryptwithalg_METHOD", original.getClass().getMethod("tsbEncryptWithAlg", int.class,String.class,String.class));
        mapping.put("/tsbencryptwithalg_AGRS", "cryptAlgType,tid,data");
        mapping.put("/tsbencryptwithalg_TYPES", "int,java.lang.String,java.lang.String");
        mapping.put("/tsbdecryptwithalg_METHOD", original.getClass().getMethod("tsbDecryptWithAlg", int.class,String.class,String.class));
        mapping.put("/tsbdecryptwithalg_AGRS", "cryptAlgType,tid,data");
        mapping.put("/tsbdecryptwithalg_TYPES", "int,java.lang.String,java.lang.String");
        mapping.put("/tsbsignwithalg_METHOD", original.getClass().getMethod("tsbSignWithAlg", int.class,String.class,String.class));
        // Parameter names are labels for each path and need not agree across paths: this one calls
        // its second String "temail" where the neighbouring alg paths use "tid".
        mapping.put("/tsbsignwithalg_AGRS", "cryptAlgType,temail,input");
        mapping.put("/tsbsignwithalg_TYPES", "int,java.lang.String,java.lang.String");
        mapping.put("/tsbverifywithalg_METHOD", original.getClass().getMethod("tsbVerifyWithAlg", int.class,String.class,String.class,String.class));
        mapping.put("/tsbverifywithalg_AGRS", "cryptAlgType,tid,input,sign");
        mapping.put("/tsbverifywithalg_TYPES", "int,java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/tsbverifywithalgpubkey_METHOD", original.getClass().getMethod("tsbVerifyWithAlgPubKey", int.class,String.class,String.class,String.class,String.class));
        mapping.put("/tsbverifywithalgpubkey_AGRS", "cryptAlgType,tid,input,sign,pubKey");
        mapping.put("/tsbverifywithalgpubkey_TYPES", "int,java.lang.String,java.lang.String,java.lang.String,java.lang.String");
        mapping.put("/safebase64encode_METHOD", original.getClass().getMethod("safeBase64Encode", String.class));
        mapping.put("/safebase64encode_AGRS", "input");
        mapping.put("/safebase64encode_TYPES", "java.lang.String");
        mapping.put("/safebase64decode_METHOD", original.getClass().getMethod("safeBase64Decode", String.class));
        mapping.put("/safebase64decode_AGRS", "input");
        mapping.put("/safebase64decode_TYPES", "java.lang.String");
        // The lookup uses the spelling "destoryTsbSdk" exactly as declared on the provider; any
        // other spelling makes getMethod throw and the constructor fail.
        mapping.put("/destorytsbsdk_METHOD", original.getClass().getMethod("destoryTsbSdk", String.class));
        mapping.put("/destorytsbsdk_AGRS", "tid");
        mapping.put("/destorytsbsdk_TYPES", "java.lang.String");
        // Paths whose method takes a VPromise name it "promise"; because the lookup passes
        // VPromise.class, the provider's parameter must be declared as exactly that type, not a
        // supertype.
        mapping.put("/gettemaillist_METHOD", original.getClass().getMethod("getTemailList", VPromise.class));
        mapping.put("/gettemaillist_AGRS", "promise");
        mapping.put("/gettemaillist_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/removetemail_METHOD", original.getClass().getMethod("removeTemail", String.class));
        mapping.put("/removetemail_AGRS", "temail");
        mapping.put("/removetemail_TYPES", "java.lang.String");
        mapping.put("/importcertificate_METHOD", original.getClass().getMethod("importCertificate", String.class,String.class,String.class,VPromise.class));
        mapping.put("/importcertificate_AGRS", "temail,password,path,promise");
        mapping.put("/importcertificate_TYPES", "java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        // getMethod takes the erased List.class, while the type text keeps
        // "java.util.List<java.lang.String>"; the element type exists only in that text, and
        // boolean.class matches only a primitive boolean parameter.
        mapping.put("/importcertsuccess_METHOD", original.getClass().getMethod("importCertSuccess", Application.class,List.class,boolean.class));
        mapping.put("/importcertsuccess_AGRS", "application,temailList,personal");
        mapping.put("/importcertsuccess_TYPES", "android.app.Application,java.util.List<java.lang.String>,boolean");
        mapping.put("/makecertificate_METHOD", original.getClass().getMethod("makeCertificate", String.class,String.class,String.class,String.class,VPromise.class));
        mapping.put("/makecertificate_AGRS", "temail,password,tips,accessType,promise");
        mapping.put("/makecertificate_TYPES", "java.lang.String,java.lang.String,java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        // Path and method name differ here: "/makecertsuccess" resolves to makeCerSuccess, so a
        // path cannot be assumed to be the lowercased method name.
        mapping.put("/makecertsuccess_METHOD", original.getClass().getMethod("makeCerSuccess", List.class));
        mapping.put("/makecertsuccess_AGRS", "temailList");
        mapping.put("/makecertsuccess_TYPES", "java.util.List<java.lang.String>");
        mapping.put("/opensession_METHOD", original.getClass().getMethod("openSession", Activity.class,int.class,String.class));
        mapping.put("/opensession_AGRS", "activity,sessionType,tmail");
        mapping.put("/opensession_TYPES", "android.app.Activity,int,java.lang.String");
        mapping.put("/tsblogin_METHOD", original.getClass().getMethod("tsbLogin", String.class,VPromise.class));
        mapping.put("/tsblogin_AGRS", "password,promise");
        mapping.put("/tsblogin_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/tsbreset_METHOD", original.getClass().getMethod("tsbReset", String.class,String.class,VPromise.class));
        mapping.put("/tsbreset_AGRS", "oldPwd,newPwd,promise");
        mapping.put("/tsbreset_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/changetsbcryptalgtype_METHOD", original.getClass().getMethod("changeTsbCryptAlgType", int.class));
        mapping.put("/changetsbcryptalgtype_AGRS", "type");
        mapping.put("/changetsbcryptalgtype_TYPES", "int");
        mapping.put("/tsbpwdconfirm_METHOD", original.getClass().getMethod("tsbPwdConfirm", String.class,VPromise.class));
        mapping.put("/tsbpwdconfirm_AGRS", "password,promise");
        mapping.put("/tsbpwdconfirm_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getmytemaillist_METHOD", original.getClass().getMethod("getMyTemailList", VPromise.class));
        mapping.put("/getmytemaillist_AGRS", "promise");
        mapping.put("/getmytemaillist_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/getdomainlist_METHOD", original.getClass().getMethod("getDomainList", VPromise.class));
        mapping.put("/getdomainlist_AGRS", "promise");
        mapping.put("/getdomainlist_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/getorgdomainlist_METHOD", original.getClass().getMethod("getOrgDomainList", String.class,VPromise.class));
        mapping.put("/getorgdomainlist_AGRS", "temail,promise");
        mapping.put("/getorgdomainlist_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/synccontactlist_METHOD", original.getClass().getMethod("syncContactList", String.class,VPromise.class));
        mapping.put("/synccontactlist_AGRS", "temail,promise");
        mapping.put("/synccontactlist_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/syncsourcecontactlist_METHOD", original.getClass().getMethod("syncSourceContactList", String.class,VPromise.class));
        mapping.put("/syncsourcecontactlist_AGRS", "temail,promise");
        mapping.put("/syncsourcecontactlist_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getcontact_METHOD", original.getClass().getMethod("getContact", String.class,String.class,VPromise.class));
        mapping.put("/getcontact_AGRS", "mytemail,temail,promise");
        mapping.put("/getcontact_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getsourcecontactlist_METHOD", original.getClass().getMethod("getSourceContactList", String.class,VPromise.class));
        mapping.put("/getsourcecontactlist_AGRS", "temail,promise");
        mapping.put("/getsourcecontactlist_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/searchsourcecontact_METHOD", original.getClass().getMethod("searchSourceContact", String.class,String.class,VPromise.class));
        mapping.put("/searchsourcecontact_AGRS", "temail,search,promise");
        mapping.put("/searchsourcecontact_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/sendcdtprequest_METHOD", original.getClass().getMethod("sendCdtpRequest", String.class,String.class,VPromise.class));
        mapping.put("/sendcdtprequest_AGRS", "header,data,promise");
        mapping.put("/sendcdtprequest_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/gettsbcommonuid_METHOD", original.getClass().getMethod("getTSBCommonUid", VPromise.class));
        mapping.put("/gettsbcommonuid_AGRS", "promise");
        mapping.put("/gettsbcommonuid_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/generatetsbcommon_METHOD", original.getClass().getMethod("generateTSBCommon", String.class,VPromise.class));
        mapping.put("/generatetsbcommon_AGRS", "uid,promise");
        mapping.put("/generatetsbcommon_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/gettsbcommonkey_METHOD", original.getClass().getMethod("getTSBCommonKey", String.class,String.class,VPromise.class));
        mapping.put("/gettsbcommonkey_AGRS", "uid,desp,promise");
        mapping.put("/gettsbcommonkey_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        // Unlike the other promise-taking paths, the promise comes first here:
        // destroyTSBCommon(VPromise, String), with the names "promise,tid" in that same order.
        mapping.put("/destroytsbcommon_METHOD", original.getClass().getMethod("destroyTSBCommon", VPromise.class,String.class));
        mapping.put("/destroytsbcommon_AGRS", "promise,tid");
        mapping.put("/destroytsbcommon_TYPES", "com.solbeto.router.VPromise,java.lang.String");
        mapping.put("/backtsbcommon_METHOD", original.getClass().getMethod("backTSBCommon", VPromise.class));
        mapping.put("/backtsbcommon_AGRS", "promise");
        mapping.put("/backtsbcommon_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/restortsbcommon_METHOD", original.getClass().getMethod("restorTSBCommon", String.class,VPromise.class));
        mapping.put("/restortsbcommon_AGRS", "path,promise");
        mapping.put("/restortsbcommon_TYPES", "java.lang.String,com.solbeto.router.VPromise");
        // Looked up with ArrayList.class rather than List.class, so the provider must declare
        // ArrayList exactly; the type text adds the element type "java.lang.String".
        mapping.put("/tsbgetbackfileinfo_METHOD", original.getClass().getMethod("tsbGetBackFileInfo", ArrayList.class,VPromise.class));
        mapping.put("/tsbgetbackfileinfo_AGRS", "files,promise");
        mapping.put("/tsbgetbackfileinfo_TYPES", "java.util.ArrayList<java.lang.String>,com.solbeto.router.VPromise");
        // A method with no parameters: getMethod gets no Class arguments, and both text entries
        // are empty strings, as for "/getmycards" further down.
        mapping.put("/oncardmodify_METHOD", original.getClass().getMethod("onCardModify"));
        mapping.put("/oncardmodify_AGRS", "");
        mapping.put("/oncardmodify_TYPES", "");
        mapping.put("/gettemaildetail_METHOD", original.getClass().getMethod("getTemailDetail", String.class));
        mapping.put("/gettemaildetail_AGRS", "temail");
        mapping.put("/gettemaildetail_TYPES", "java.lang.String");
        mapping.put("/gettemaildetailfromserver_METHOD", original.getClass().getMethod("getTemailDetailFromServer", String.class));
        mapping.put("/gettemaildetailfromserver_AGRS", "temail");
        mapping.put("/gettemaildetailfromserver_TYPES", "java.lang.String");
        // The first parameter is matched by CdtpContact.class, so the provider must declare
        // exactly that class; the boolean in the middle is primitive, not Boolean.
        mapping.put("/createcontact_METHOD", original.getClass().getMethod("createContact", CdtpContact.class,boolean.class,VPromise.class));
        mapping.put("/createcontact_AGRS", "cdtpContact,createSysMsg,promise");
        mapping.put("/createcontact_TYPES", "com.garlatro.service.entitys.CdtpContact,boolean,com.solbeto.router.VPromise");
        mapping.put("/getmycardsoftmail_METHOD", original.getClass().getMethod("getMyCardsOfTmail", String.class));
        mapping.put("/getmycardsoftmail_AGRS", "temail");
        mapping.put("/getmycardsoftmail_TYPES", "java.lang.String");
        mapping.put("/openwritten_METHOD", original.getClass().getMethod("openWritten", Activity.class,String.class,int.class));
        mapping.put("/openwritten_AGRS", "activity,jsonParam,mode");
        mapping.put("/openwritten_TYPES", "android.app.Activity,java.lang.String,int");
        mapping.put("/opensetting_METHOD", original.getClass().getMethod("openSetting", Activity.class));
        mapping.put("/opensetting_AGRS", "activity");
        mapping.put("/opensetting_TYPES", "android.app.Activity");
        mapping.put("/aesencryptdata_METHOD", original.getClass().getMethod("aesEncryptData", String.class,String.class,VPromise.class));
        mapping.put("/aesencryptdata_AGRS", "key,data,promise");
        mapping.put("/aesencryptdata_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/aesdecryptdata_METHOD", original.getClass().getMethod("aesDecryptData", String.class,String.class,VPromise.class));
        mapping.put("/aesdecryptdata_AGRS", "key,data,promise");
        mapping.put("/aesdecryptdata_TYPES", "java.lang.String,java.lang.String,com.solbeto.router.VPromise");
        mapping.put("/getmycards_METHOD", original.getClass().getMethod("getMyCards"));
        mapping.put("/getmycards_AGRS", "");
        mapping.put("/getmycards_TYPES", "");
        // Another path that differs from its method: "/opensearchforhomepage" resolves to
        // openSearch.
        mapping.put("/opensearchforhomepage_METHOD", original.getClass().getMethod("openSearch", Activity.class));
        mapping.put("/opensearchforhomepage_AGRS", "activity");
        mapping.put("/opensearchforhomepage_TYPES", "android.app.Activity");
        // The last of 52 paths; at three keys each the map holds 156 entries, and since every path
        // is distinct no put replaces an earlier one.
        mapping.put("/getsession_METHOD", original.getClass().getMethod("getSession", String.class,String.class,int.class));
        mapping.put("/getsession_AGRS", "talkerTmail,myTmail,chatType");
        mapping.put("/getsession_TYPES", "java.lang.String,java.lang.String,int");

    }

    /**
     * Passes the path, the caller's ParamsWrapper, the shared provider and the whole table to
     * ModuleDelegater.invoke; this method catches nothing, so any exception from that call reaches
     * the caller.
     */
    public final void invoke(String path, ParamsWrapper params) throws Exception {
        ModuleDelegater.invoke(path, params, original, mapping);
    }

}
