/*
 * Checks that a TNModule subclass exposes its methods to pages under their @JSMethod alias.
 * EchoModule is group tcTest and name echo. It maps the alias "say" to a Java method named
 * shutdown, which replies with code 0, "ok" and the data string it was given. invoke returns
 * whether a method answered the name: the alias succeeds, while the Java name fails and sends no
 * reply.
 */
package com.syvero.toongine.nativeapi.factory;

import android.app.Activity;
import android.app.Application;

import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;
import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TNModuleTest {

    @JSMoudle(group = "tcTest", name = "echo")
    public static class EchoModule extends TNModule {

        @JSMethod(alias = "say")
        public void shutdown(Activity activity, String data, BridgeWebView webView, ICallBackFunction callBack) {
            // The data string is passed on unchanged, and the reply's JSON nests it as an object
            // under data, as the check on "text" shows.
            callBack.onCallBack(new CallbackObj(0, "ok", data));
        }
    }

    @Test
    public void aPageReachesAMethodByItsAliasNotByItsJavaName() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<CallbackObj> replies = new ArrayList<>();
        ICallBackFunction callBack = new ICallBackFunction() {
            @Override
            public void onCallBack(CallbackObj callbackObj) {
                replies.add(callbackObj);
            }
        };
        EchoModule module = new EchoModule();

        assertTrue(module.invoke("say", activity, "{\"text\":\"你好\"}", new BridgeWebView(activity), callBack));
        // false here, with replies still holding a single entry, shows that the Java name does not
        // reach the method.
        assertFalse(module.invoke("shutdown", activity, "{}", new BridgeWebView(activity), callBack));

        assertEquals(1, replies.size());
        JSONObject reply = new JSONObject(replies.get(0).toJson());
        assertEquals(0, reply.getInt("code"));
        assertEquals("你好", reply.getJSONObject("data").getString("text"));
    }
}
