/*
 * Exposes createSession to web pages under group "tcTemail" and name "chat": it parses the JSON
 * argument into ChatWebParams and opens a chat through MessageModuleRouter.
 */
package com.garlatro.contact.websource;

import android.app.Activity;
import android.text.TextUtils;

import com.garlatro.contact.export.router.MessageModuleRouter;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.tutils.JsonConversionUtil;
import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;

@JSMoudle(group = "tcTemail", name = "chat")
public class ChatWebModule extends TNModule {

    @JSMethod(alias = "createSession")
    public void createSession(Activity activity, String data, BridgeWebView webView, ICallBackFunction callBackFunction) {
        // Empty data or a null parse result does nothing, and the callback is never invoked.
        if (!TextUtils.isEmpty(data)) {
            ChatWebParams params = JsonConversionUtil.fromJson(data, ChatWebParams.class);
            if(params != null){
                MessageModuleRouter messageModuleRouter = new MessageModuleRouter();
                // The session type string is parsed as an int and defaults to 0 when empty, and a
                // non-numeric value makes Integer.parseInt throw NumberFormatException; a missing
                // msgId is passed as "".
                messageModuleRouter.openChat(activity, !TextUtils.isEmpty(params.getSessionType()) ? Integer.parseInt(params.getSessionType()) : 0,
                        params.getMyTmail(), params.getTalkerTmail(),
                        TextUtils.isEmpty(params.getMsgId()) ? "" : params.getMsgId(), 1);
            }
        }
    }

}
