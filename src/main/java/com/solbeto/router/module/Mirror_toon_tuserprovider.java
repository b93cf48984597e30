/*
 * Publishes many TUserProvider methods as string routes served by one provider instance: login
 * data, account and settings screens, version checks, applet data and tokens. Each route adds a
 * reflected Method plus parameter-name and type-name strings to a single raw map, all built in the
 * constructor. invoke forwards the route, the caller's parameters, the instance and the map to
 * ModuleDelegater. Every lookup happens before the object exists, so any provider signature change
 * stops the whole mirror from being created, not just the affected route.
 */
package com.solbeto.router.module;

import android.app.Activity;
import android.os.Bundle;

import com.solbeto.router.ParamsWrapper;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IMirror;
import com.welreren.tuser.common.TUserProvider;

import java.util.HashMap;

public final class Mirror_toon_tuserprovider implements IMirror {

    /**
     * Class.newInstance needs an accessible no-argument constructor on TUserProvider; any
     * exception it throws escapes through this class's constructor.
     */
    private final Object original = TUserProvider.class.newInstance();

    /**
     * Written only during construction. Keys are the route followed by _METHOD, _AGRS or _TYPES,
     * so each route must be unique here, since a repeated put would replace the earlier entries.
     */
    private final HashMap mapping = new HashMap();

    public Mirror_toon_tuserprovider() throws Exception {
        // Passing no parameter classes to getMethod matches only an overload that declares no
        // parameters.
        mapping.put("/getrequestheader_METHOD", original.getClass().getMethod("getRequestHeader"));
        mapping.put("/getrequestheader_AGRS", "");
        mapping.put("/getrequestheader_TYPES", "");
        mapping.put("/savelogindata_METHOD", original.getClass().getMethod("saveLoginData", String.class));
        mapping.put("/savelogindata_AGRS", "loginData");
        mapping.put("/savelogindata_TYPES", "java.lang.String");
        // The route key carries a _1 suffix while the target is userQuit(VPromise), so callers
        // must use /userquit_1 exactly.
        mapping.put("/userquit_1_METHOD", original.getClass().getMethod("userQuit", VPromise.class));
        mapping.put("/userquit_1_AGRS", "promise");
        mapping.put("/userquit_1_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/deleteaccount_METHOD", original.getClass().getMethod("deleteAccount", VPromise.class));
        mapping.put("/deleteaccount_AGRS", "promise");
        mapping.put("/deleteaccount_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/opensystemsetting_METHOD", original.getClass().getMethod("openSystemSetting", Activity.class));
        mapping.put("/opensystemsetting_AGRS", "activity");
        mapping.put("/opensystemsetting_TYPES", "android.app.Activity");
        mapping.put("/getuserid_METHOD", original.getClass().getMethod("getUserId"));
        mapping.put("/getuserid_AGRS", "");
        mapping.put("/getuserid_TYPES", "");
        mapping.put("/getusertoken_METHOD", original.getClass().getMethod("getUserToken"));
        mapping.put("/getusertoken_AGRS", "");
        mapping.put("/getusertoken_TYPES", "");
        mapping.put("/getoldpwd_METHOD", original.getClass().getMethod("getOldPwd"));
        mapping.put("/getoldpwd_AGRS", "");
        mapping.put("/getoldpwd_TYPES", "");
        mapping.put("/getnewpwd_METHOD", original.getClass().getMethod("getNewPwd"));
        mapping.put("/getnewpwd_AGRS", "");
        mapping.put("/getnewpwd_TYPES", "");
        mapping.put("/getphonenum_METHOD", original.getClass().getMethod("getPhoneNum"));
        mapping.put("/getphonenum_AGRS", "");
        mapping.put("/getphonenum_TYPES", "");
        mapping.put("/openaccountsetting_METHOD", original.getClass().getMethod("openAccountSetting", Activity.class));
        mapping.put("/openaccountsetting_AGRS", "activity");
        mapping.put("/openaccountsetting_TYPES", "android.app.Activity");
        mapping.put("/getuserinfo_METHOD", original.getClass().getMethod("getUserInfo"));
        mapping.put("/getuserinfo_AGRS", "");
        mapping.put("/getuserinfo_TYPES", "");
        // openLogin and openPopuLogin both take an Activity and a Bundle; the popup variant adds a
        // VPromise and is bound under its own route.
        mapping.put("/openlogin_METHOD", original.getClass().getMethod("openLogin", Activity.class, Bundle.class));
        mapping.put("/openlogin_AGRS", "activity,bundle");
        mapping.put("/openlogin_TYPES", "android.app.Activity,android.os.Bundle");
        mapping.put("/getuserdata_METHOD", original.getClass().getMethod("getUserData"));
        mapping.put("/getuserdata_AGRS", "");
        mapping.put("/getuserdata_TYPES", "");
        mapping.put("/opencommonsetting_METHOD", original.getClass().getMethod("openCommonSetting", Activity.class));
        mapping.put("/opencommonsetting_AGRS", "activity");
        mapping.put("/opencommonsetting_TYPES", "android.app.Activity");
        mapping.put("/openhelpandfeedback_METHOD", original.getClass().getMethod("openHelpAndFeedBack", Activity.class));
        mapping.put("/openhelpandfeedback_AGRS", "activity");
        mapping.put("/openhelpandfeedback_TYPES", "android.app.Activity");
        mapping.put("/openabouttoon_METHOD", original.getClass().getMethod("openAboutToon", Activity.class));
        mapping.put("/openabouttoon_AGRS", "activity");
        mapping.put("/openabouttoon_TYPES", "android.app.Activity");
        // /openphonenum and /makephonecall share the Activity and tel String signature but resolve
        // to different methods, openPhoneNum and makePhoneCall.
        mapping.put("/openphonenum_METHOD", original.getClass().getMethod("openPhoneNum", Activity.class, String.class));
        mapping.put("/openphonenum_AGRS", "activity,tel");
        mapping.put("/openphonenum_TYPES", "android.app.Activity,java.lang.String");
        mapping.put("/openpersonalfeedback_METHOD", original.getClass().getMethod("openPersonalFeedback", Activity.class));
        mapping.put("/openpersonalfeedback_AGRS", "activity");
        mapping.put("/openpersonalfeedback_TYPES", "android.app.Activity");
        mapping.put("/pctologin_METHOD", original.getClass().getMethod("pcToLogin", Activity.class, String.class));
        mapping.put("/pctologin_AGRS", "activity,params");
        mapping.put("/pctologin_TYPES", "android.app.Activity,java.lang.String");
        // /checkversion and /checkversionwithresult map to distinct methods; the second adds a
        // VPromise parameter.
        mapping.put("/checkversion_METHOD", original.getClass().getMethod("checkVersion", Activity.class));
        mapping.put("/checkversion_AGRS", "activity");
        mapping.put("/checkversion_TYPES", "android.app.Activity");
        mapping.put("/checkversionwithresult_METHOD", original.getClass().getMethod("checkVersionWithResult", Activity.class, VPromise.class));
        mapping.put("/checkversionwithresult_AGRS", "activity,promise");
        mapping.put("/checkversionwithresult_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
        mapping.put("/getappletdata_METHOD", original.getClass().getMethod("getAppletData"));
        mapping.put("/getappletdata_AGRS", "");
        mapping.put("/getappletdata_TYPES", "");
        mapping.put("/clearappletdata_METHOD", original.getClass().getMethod("clearAppletData"));
        mapping.put("/clearappletdata_AGRS", "");
        mapping.put("/clearappletdata_TYPES", "");
        // checkToken takes only a VPromise, so this route lists no Activity.
        mapping.put("/checktoken_METHOD", original.getClass().getMethod("checkToken", VPromise.class));
        mapping.put("/checktoken_AGRS", "promise");
        mapping.put("/checktoken_TYPES", "com.solbeto.router.VPromise");
        mapping.put("/openpopulogin_METHOD", original.getClass().getMethod("openPopuLogin", Activity.class, Bundle.class, VPromise.class));
        mapping.put("/openpopulogin_AGRS", "activity,bundle,promise");
        mapping.put("/openpopulogin_TYPES", "android.app.Activity,android.os.Bundle,com.solbeto.router.VPromise");
        // The route name differs from the method name showProtocolView; only the _METHOD entry
        // ties the two together.
        mapping.put("/showprotocol_METHOD", original.getClass().getMethod("showProtocolView", Activity.class, VPromise.class));
        mapping.put("/showprotocol_AGRS", "activity,promise");
        mapping.put("/showprotocol_TYPES", "android.app.Activity,com.solbeto.router.VPromise");
        mapping.put("/logoutdialog_METHOD", original.getClass().getMethod("logoutDialog", Activity.class));
        mapping.put("/logoutdialog_AGRS", "activity");
        mapping.put("/logoutdialog_TYPES", "android.app.Activity");
        // Has the same path and signature as the /makephonecall entry in the ThirdProvider mirror,
        // but is bound to TUserProvider.makePhoneCall in this instance's own map.
        mapping.put("/makephonecall_METHOD", original.getClass().getMethod("makePhoneCall", Activity.class, String.class));
        mapping.put("/makephonecall_AGRS", "activity,tel");
        mapping.put("/makephonecall_TYPES", "android.app.Activity,java.lang.String");
    }

    /**
     * Adds no handling of its own: the path, parameters, shared provider instance and this map go
     * straight to ModuleDelegater, and any exception it throws propagates to the caller.
     */
    public final void invoke(String path, ParamsWrapper pw) throws Exception {
        ModuleDelegater.invoke(path, pw, original, mapping);
    }

}
