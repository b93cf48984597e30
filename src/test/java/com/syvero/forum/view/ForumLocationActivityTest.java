/*
 * Tests setting a group's place from its info screen. One test simulates the device position,
 * picks it on the map screen with a name, and checks that name, isSpecifyLocation "0" and the
 * latitude land on the stored group. The other hides the location, which returns type "1" and
 * shows "隐藏位置". Each result is handed back screen by screen with receiveResult. openInfo is also
 * used by ForumMembersActivityTest.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;
import com.syvero.phoenix.provider.map.LocationPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumLocationActivityTest {

    @Test
    public void theOwnerPlacesTheGroupWhereTheDeviceIs() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumFixtures.login(server);
        // The position is simulated before any screen opens, so the map picker can read it when it
        // starts.
        locateAt(31.23, 121.47);
        Activity info = openInfo(forumId);

        Harness.click("layout_location");
        Intent openLocation = Harness.nextStarted();
        Activity location = Harness.launch(openLocation);
        Harness.click("group_surround_location_to");
        Intent openMap = Harness.nextStarted();
        Activity map = Harness.launch(openMap);
        assertTrue(map instanceof LocationPickActivity);
        // The picker shows the simulated position as "latitude,longitude", here 31.23 and 121.47.
        assertEquals("31.23,121.47", ((TextView) Harness.find("map_pick_position")).getText().toString());
        // no name yet: nothing to confirm
        assertFalse(Harness.find("确定").isEnabled());
        // Typing a name is what lets the confirm button act.
        Harness.type("map_pick_name", "市图书馆");
        Harness.click("确定");
        // The map's result goes to the location screen, which then shows the picked name.
        shadowOf(location).receiveResult(openMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("市图书馆", ((TextView) Harness.find("forum_do_location")).getText().toString());

        // The back press is what sets the location screen's result; it is then handed to the info
        // screen, which saves it.
        location.onBackPressed();
        shadowOf(info).receiveResult(openLocation, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        // group reads the stored group's JSON through EditForumActivityTest's helper.
        JsonObject group = EditForumActivityTest.group(server, forumId);
        assertTrue(Harness.waitUntil(() -> group.has("address") && "市图书馆".equals(group.get("address").getAsString()), 5000));
        // A shown location is stored as "0"; the hiding test below expects "1".
        assertEquals("0", group.get("isSpecifyLocation").getAsString());
        // The latitude is compared within 0.0001 because it travels as a double.
        assertEquals(31.23, group.get("lat").getAsDouble(), 0.0001);
        assertEquals("市图书馆", locationValue());
    }

    @Test
    public void hidingTheLocationDropsTheAddressRow() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumFixtures.login(server);
        Activity info = openInfo(forumId);

        Harness.click("layout_location");
        Intent openLocation = Harness.nextStarted();
        Activity location = Harness.launch(openLocation);
        Harness.click("group_surround_location_hidden_select");
        // Hiding the location hides the row that leads to the map.
        assertEquals(View.GONE, location.findViewById(com.syvero.forum.R.id.group_surround_location_to).getVisibility());
        location.onBackPressed();
        // Back on a hidden location returns type "1".
        assertEquals("1", shadowOf(location).getResultIntent().getStringExtra("type"));
        shadowOf(info).receiveResult(openLocation, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        assertTrue(Harness.waitUntil(() -> "1".equals(EditForumActivityTest.group(server, forumId).get("isSpecifyLocation").getAsString()), 5000));
        assertEquals("隐藏位置", locationValue());
    }

    /**
     * Opens the info screen as the owner of the given group and waits for tv_edit before returning
     * it.
     */
    static Activity openInfo(String forumId) {
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", ForumFixtures.USER_ID);
        bundle.putString("beVisitFeedId", forumId);
        Activity info = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumInfoActivity.class).putExtras(bundle));
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_edit") != null, 5000));
        return info;
    }

    /** The device's position, as its location service reports it. */
    static void locateAt(double latitude, double longitude) {
        // Enables the GPS provider and hands it one fix with the current time, through the
        // Robolectric shadow of the location service.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /**
     * Reads the value cell of the location row on the info screen.
     */
    private static String locationValue() {
        return ((TextView) Harness.find(Harness.find("layout_location"), "tv_arrow_value")).getText().toString();
    }
}
