/*
 * Drives the Flutter bridge through Dart's helpers under Robolectric. One test makes a Dart-side
 * openPage call on the flutter_boost channel and checks which container intent it starts, if any.
 * The other signs in to the main window and checks the Flutter fragment it hosts. setUp starts the
 * server before each test, since Dart.signIn logs in against it.
 */
package com.syvero.flutter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FlutterManagerTest {

    @Before
    public void setUp() {
        Harness.startServer();
    }

    @Test
    public void aFlutterPageOpensTheListedContainersOnly() {
        // An activity is set up first; the engine starts with the first activity, so the channel
        // call below has an engine to reach.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(true, Dart.call("flutter_boost", "openPage", "url", "homepage://switch_role",
                "urlParams", Dart.map("role", "2"), "exts", Dart.map("title", "切换身份")).value);
        // The url arrives as a string extra and the exts map as "params", so the title is read
        // from exts, not from urlParams.
        Intent page = Harness.nextStarted();
        assertEquals(BoostFlutterActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("homepage://switch_role", page.getStringExtra("url"));
        assertEquals("切换身份", ((Map<?, ?>) page.getSerializableExtra("params")).get("title"));

        Dart.call("flutter_boost", "openPage", "url", "homepage://weather", "exts", Dart.map());
        // A url outside the listed containers starts no screen.
        assertNull(Harness.nextStarted());
    }

    @Test
    public void theMainWindowsHomeTabIsTheFlutterHomePage() {
        FragmentActivity main = (FragmentActivity) Dart.signIn(true);
        int pages = 0;
        // Every fragment is scanned instead of looking one up, so the count below proves exactly
        // one Flutter page exists.
        for (Fragment window : main.getSupportFragmentManager().getFragments()) {
            if (window instanceof FlutterFragment) {
                pages++;
                assertEquals("homepage://main_page", window.getArguments().getString("url"));
            }
        }
        assertEquals(1, pages);
        assertTrue(Harness.find("首页") != null);
    }
}
