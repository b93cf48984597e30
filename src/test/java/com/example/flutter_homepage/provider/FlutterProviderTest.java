/*
 * Checks that native events reach the Flutter home page channel. A call to the "/noticeFlutter"
 * route is forwarded with its method name and message map. A real-name level broadcast is
 * forwarded as a getAuthInfo call. Dart.received records each call as "channel method {args}",
 * which the assertions match as text.
 */
package com.example.flutter_homepage.provider;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.syvero.flutter.Dart;
import com.syvero.phoenix.Harness;
import com.syvero.toonauth.CSTAuthBizManager;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlutterProviderTest {

    @Test
    public void nativeEventsReachTheFlutterHomePage() {
        Harness.startServer();
        // An activity is set up so the route and broadcast have a running app to deliver into.
        Robolectric.buildActivity(Activity.class).setup();
        // The route's "method" becomes the Flutter method name and its "message" map becomes the
        // arguments, giving "isChange1001 {isChange=true}".
        AndroidRouter.open("toon", "flutterProvider", "/noticeFlutter", Dart.map("method", "isChange1001", "message", Dart.map("isChange", true))).call();
        // Delivery is posted to the main thread; 50 ms of idling lets it run before the received
        // calls are read.
        Harness.idle(50);
        assertTrue(Dart.received().contains("flutter_homepage isChange1001 {isChange=true}"));

        // the real-name module tells of a new level: Flutter gets it under "anthLevel"
        TNPUserNewAuditInfo info = new TNPUserNewAuditInfo();
        info.setCertLevel("L2");
        info.setToonNo("9100002");
        CSTAuthBizManager.INSTANCE.sendUserAuthInfoBroadcast(info, 7);
        Harness.idle(50);
        // Only part of the argument map is checked, because the forwarded map holds more keys than
        // level and number.
        assertTrue(Dart.received().stream().anyMatch(call -> call.startsWith("flutter_homepage getAuthInfo {")
                && call.contains("anthLevel=L2") && call.contains("toonNo=9100002")));
    }
}
