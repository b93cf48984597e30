/*
 * Tests the JavaScript bridge that BridgeWebView registers under BRIDGE_NAME. Its callNative
 * method is called by reflection, the way a page script would, with group, module, method, JSON
 * data and a callback id. The answer is read back as the last JavaScript the view evaluated: a
 * call to window.toongineCallback with the callback id and a JSON object of code, msg and data.
 * One test expects code -1 and a "no such method" message for an unknown group. The other expects
 * a registered method to run for the page the app loaded, and to be refused the same way once the
 * history moves to another site.
 */
package com.syvero.toongine.aewebview.jsbridge;

import android.app.Application;
import android.app.Activity;

import com.syvero.forum.view.ForumRelationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    @Test
    public void aPageCallToAMethodNoModuleOffersIsAnsweredWithAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);

        // what the page's script does through window.toongine
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeWebView.BRIDGE_NAME);
        // The bridge is only known as Object here, so callNative is looked up by name with its
        // five String parameters: group, module, method, data and callback id.
        Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class, String.class, String.class);
        callNative.setAccessible(true);
        callNative.invoke(bridge, "tcNone", "none", "open", "{}", "cb-1");
        // Idling the main looper runs the work the call queued, so the reply script has been
        // evaluated before it is checked.
        shadowOf(getMainLooper()).idle();

        assertEquals("window.toongineCallback && window.toongineCallback(\"cb-1\","
                        + "{\"code\":-1,\"msg\":\"no such method: tcNone.none.open\",\"data\":null})",
                shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void onlyThePagesOfTheAddressTheAppOpenedReachTheModules() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        Object bridge = shadowOf(webView).getJavascriptInterface(BridgeWebView.BRIDGE_NAME);
        Method callNative = bridge.getClass().getMethod("callNative", String.class, String.class, String.class, String.class, String.class);
        callNative.setAccessible(true);

        // loadUrl sets the address the app opened; pages from that address are the ones allowed to
        // reach the modules.
        webView.loadUrl("https://h5.app.example/forum/index.html");
        callNative.invoke(bridge, "tcPublic", "group", "openDiscovery", "", "cb-1");
        shadowOf(getMainLooper()).idle();
        // tcPublic.group.openDiscovery starts ForumRelationActivity from the hosting activity.
        assertEquals(ForumRelationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the user follows a link on that page to another site
        shadowOf(webView).pushEntryToHistory("https://news.example/today.html");
        callNative.invoke(bridge, "tcPublic", "group", "openDiscovery", "", "cb-2");
        shadowOf(getMainLooper()).idle();
        // Nothing is started for the foreign page, and its reply reads exactly like the one for a
        // method that does not exist.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("window.toongineCallback && window.toongineCallback(\"cb-2\","
                        + "{\"code\":-1,\"msg\":\"no such method: tcPublic.group.openDiscovery\",\"data\":null})",
                shadowOf(webView).getLastEvaluatedJavascript());
    }
}
