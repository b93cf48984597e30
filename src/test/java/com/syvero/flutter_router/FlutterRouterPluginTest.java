/*
 * Checks the flutter_router channel in both directions. Dart-side getValue and call messages are
 * routed into AndroidRouter by scheme, host and path, with the route's own arguments in a nested
 * params map. An AndroidRouter call to flutterRouter/flutterMethod reaches Dart, which is seen
 * through the MethodChannel log that Dart.received reads. setUp starts the server and one activity
 * before each test.
 */
package com.syvero.flutter_router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.syvero.flutter.Dart;
import com.syvero.phoenix.Harness;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlutterRouterPluginTest {

    @Before
    public void setUp() {
        Harness.startServer();
        // Gives the engine its first activity before any channel call is made.
        Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void aFlutterPageCallsTheAppsRouter() {
        // Error code 1002 is looked up through networkProvider, and the message text comes back as
        // the reply's value.
        assertEquals("该手机号未注册", Dart.call("flutter_router", "getValue", "params", Dart.map("scheme", "toon",
                "host", "networkProvider", "path", "/getMessageByErrorCode", "params", Dart.map("errorCode", 1002))).value);
        // a host no module serves answers null
        Dart.Reply none = Dart.call("flutter_router", "getValue", "params", Dart.map("scheme", "toon", "host", "weatherProvider", "path", "/today"));
        // The reply is answered with a null value, so an unknown host still ends the Dart call
        // instead of leaving it waiting.
        assertTrue(none.answered);
        assertNull(none.value);

        // "activity" marks where the page's activity goes
        Dart.call("flutter_router", "call", "params", Dart.map("scheme", "toon", "host", "TUserProvider", "path", "/openLogin",
                "params", Dart.map("activity", "")));
        // The empty "activity" value is where the page's activity is put, so the login screen can
        // start from it.
        assertEquals(UserLoginByPwdActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aFlutterPagesRouterCallIsAnswered() {
        Dart.Reply opened = Dart.call("flutter_router", "call", "params", Dart.map("scheme", "toon", "host", "TUserProvider", "path", "/openLogin",
                "params", Dart.map("activity", "")));
        // call answers with null once the route has run, rather than returning a value.
        assertTrue(opened.answered);
        assertNull(opened.value);
        assertEquals(UserLoginByPwdActivity.class.getName(), Harness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void theAppCallsDartOnTheRouterChannel() {
        AndroidRouter.open("toon", "flutterRouter", "/flutterMethod", Dart.map("method", "refreshCards", "message", Dart.map("count", 2))).call();
        // The looper is idled briefly before the log is read. Dart.received gives each entry as
        // channel, method and message map, here {count=2}.
        Harness.idle(50);
        assertTrue(Dart.received().contains("flutter_router refreshCards {count=2}"));
    }
}
