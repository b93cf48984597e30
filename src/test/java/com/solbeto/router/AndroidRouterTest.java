/*
 * Tests the router's open, call and getValue paths against providers in the app: a map module call
 * answered from a simulated GPS fix, a value provider giving the same id twice, and rejections for
 * an unknown host and an unknown path. answers and errors collect what the shared resolve and
 * reject receive, and start empty in each test because JUnit makes a new instance per test.
 */
package com.solbeto.router;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.welreren.content.business.map.MapModuleRouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidRouterTest {

    private final List<Object> answers = new ArrayList<>();

    private final List<Exception> errors = new ArrayList<>();

    private final Resolve<Object> resolve = new Resolve<Object>() {
        @Override
        public void call(Object o) {
            answers.add(o);
        }
    };

    private final Reject reject = new Reject() {
        @Override
        public void call(Exception e) {
            errors.add(e);
        }
    };

    @Test
    public void aCallOfTheAppReachesItsProviderAndItsPromiseAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions, an enabled GPS provider and a simulated fix are set before the
        // call, so the provider has a location to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager manager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(23.02);
        location.setLongitude(113.75);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);

        // The answer arrives as a JSON string whose latitude and longitude must match the
        // simulated fix within 1e-9.
        new MapModuleRouter().getLocationGPS(activity, new Resolve<String>() {
            @Override
            public void call(String s) {
                answers.add(s);
            }
        }, reject);

        // Checked straight after the call without waiting, so the answer has to come before
        // getLocationGPS returns.
        assertTrue(errors.isEmpty());
        JSONObject gps = new JSONObject((String) answers.get(0));
        assertEquals(23.02, gps.getDouble("latitude"), 1e-9);
        assertEquals(113.75, gps.getDouble("longitude"), 1e-9);
    }

    @Test
    public void getValueGivesWhatTheProviderReturns() {
        // getValue returns the provider's result directly; a second call must give the same
        // non-empty id.
        String pushId = (String) AndroidRouter.open("toon", "TPushProvider", "/getPushId").getValue();
        assertFalse(pushId.isEmpty());
        assertEquals(pushId, AndroidRouter.open("toon", "TPushProvider", "/getPushId").getValue());
    }

    @Test
    public void anUnknownHostIsRejected() {
        // The rejection's message has to name the unknown host.
        AndroidRouter.open("toon", "noSuchModule", "/anything").call(resolve, reject);
        assertTrue(answers.isEmpty());
        assertTrue(errors.get(0).getMessage().contains("noSuchModule"));
    }

    @Test
    public void anUnknownPathIsRejected() {
        // With a reject given, getValue returns null and passes exactly one error to it.
        assertNull(AndroidRouter.open("toon", "TPushProvider", "/noSuchPath").getValue(reject));
        assertEquals(1, errors.size());
    }
}
