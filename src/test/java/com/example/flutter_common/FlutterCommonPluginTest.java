/*
 * Robolectric tests of the flutter_common channel. Each test sends a method name through Dart.call
 * and checks the reply's value, its error, or its answered or notImplemented flag. setUp starts
 * the harness server and builds an Activity before each test. The first test also signs a user in
 * on that server and stores the login data through the router before it queries anything.
 */
package com.example.flutter_common;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.solbeto.router.AndroidRouter;
import com.syvero.flutter.Dart;
import com.syvero.phoenix.Harness;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

import standin.StandInServer;
import standin.UserPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FlutterCommonPluginTest {

    private StandInServer server;

    @Before
    public void setUp() {
        server = Harness.startServer();
        Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void aFlutterPageReadsTheServerAddressTheHeadersAndTheAppsFacts() {
        AndroidRouter.open("toon://TUserProvider/saveLoginData", Dart.map("loginData", UserPaths.signIn(server, "13800138000"))).call();

        // A known domain key resolves to the server's address with a trailing slash appended.
        assertEquals(StandInServer.ADDRESS + "/", Dart.call("flutter_common", "net://getIP", "domain_key", "app.syvero.com").value);
        // a key the route table does not hold comes back as it was sent
        assertEquals("api.unknown.example", Dart.call("flutter_common", "net://getIP", "domain_key", "api.unknown.example").value);
        Map<?, ?> headers = (Map<?, ?>) Dart.call("flutter_common", "net://getRequestHeaders").value;
        // The user id and token headers must match what the saved login put into shared
        // preferences.
        assertEquals(UserSharedPreferenceUtils.getInstance().getUserId(), headers.get("X-Toon-User-ID"));
        assertEquals(UserSharedPreferenceUtils.getInstance().getToken(), headers.get("X-Toon-User-Token"));
        // The user agent carries the app type and the version as key:value pairs, and the version
        // is followed by a comma.
        assertTrue(((String) headers.get("X-Toon-User-Agent")).contains("toonType:100"));
        // the version the manifest carries
        assertTrue(((String) headers.get("X-Toon-User-Agent")).contains("appVersion:1.0,"));
        assertEquals("1.0", Dart.call("flutter_common", "proj://getAppVersion").value);
        assertEquals("100", Dart.call("flutter_common", "proj://getToonType").value);
        assertEquals("城市通", Dart.call("flutter_common", "proj://getAppName").value);
        // the code holds no DES key, so the text comes back as it was
        assertEquals("110105199003074536", Dart.call("flutter_common", "encode://desEncode", "params", Dart.map("data", "110105199003074536")).value);
        Dart.Reply log = Dart.call("flutter_common", "log://json_log", "tag", "homepage", "msg", "{\"page\":1}");
        assertTrue(log.answered);
        // json_log writes the message unchanged under the given tag, which ShadowLog reads back
        // here.
        assertEquals("{\"page\":1}", ShadowLog.getLogsForTag("homepage").get(0).msg);
        assertTrue(Dart.call("flutter_common", "log://default_log", "tag", "homepage", "msg", "第1页").answered);
        // Methods the plugin does not handle answer notImplemented rather than an error, as
        // verbose_log here and pageView below show.
        assertTrue(Dart.call("flutter_common", "log://verbose_log").notImplemented);
        assertTrue(Dart.call("flutter_common", "buried://itemAppClickBuried", "eventName", "AppClick", "params", Dart.map("appId", 1001)).answered);
        assertTrue(Dart.call("flutter_common", "buried://pageView").notImplemented);
    }

    @Test
    public void theGpsAnswersWhenTheDeviceHasAFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Dart.Reply gps = Dart.call("flutter_common", "proj://getGps");
        // With the permission granted and the GPS provider enabled but no location yet, the call
        // stays unanswered.
        assertFalse(gps.answered);

        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(31.3);
        location.setLongitude(120.6);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
        // The reply's value is read only after the simulated fix is delivered and the harness has
        // idled.
        Harness.idle(100);

        // The coordinates come back as strings, not numbers.
        assertEquals("31.3", ((Map<?, ?>) gps.value).get("latitude"));
        assertEquals("120.6", ((Map<?, ?>) gps.value).get("longitude"));
    }

    @Test
    public void aMethodWithoutSchemeRunsTheRegisteredFlutterRouterMethod() {
        System.setProperty("http.proxyHost", "10.0.2.2");
        System.setProperty("http.proxyPort", "8888");
        try {
            // getProxy joins the proxy host and port system properties with a colon.
            assertEquals("10.0.2.2:8888", Dart.call("flutter_common", "getProxy", "host", "flutter_common").value);
        } finally {
            // Clearing the properties in finally keeps the proxy from leaking into later tests,
            // even when the assertion fails.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // With both properties cleared, the reply is an empty string.
        assertEquals("", Dart.call("flutter_common", "getProxy", "host", "flutter_common").value);
        // an unregistered method reaches Dart as an error
        assertEquals("Cannot find the path:flutter_common://getProxies",
                Dart.call("flutter_common", "getProxies", "host", "flutter_common").error);
        // Unlike the bare name getProxies, which errors, an unknown method with a scheme answers
        // notImplemented.
        assertTrue(Dart.call("flutter_common", "time://now").notImplemented);
    }
}
