/*
 * Tests picking a common place. Two places are saved through the user provider router, and the
 * device location is set through ForumLocationActivityTest.locateAt. The selection screen is then
 * opened with one place already chosen. A place added from the map picker must come back listed,
 * and confirming returns it under ForumConfigs.LOCATION_DATA. Leaving through the back button sets
 * result code -2.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.forum.ForumFixtures;
import com.syvero.forum.bean.TNPUserCommonPosition;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumSelectLocationActivityTest {

    @Test
    public void aPlaceAddedFromTheMapIsSavedAndChosen() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.login(server);
        addPosition("家", "31.1,121.1");
        addPosition("公司", "31.2,121.2");
        // The located point is what the map picker attaches to a new place; the last assertions
        // expect exactly these coordinates, "31.3,121.3".
        ForumLocationActivityTest.locateAt(31.3, 121.3);
        // The address extra names the place already chosen, so the first row, which is 家, must
        // show its selection mark.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumSelectLocationActivity.class).putExtra("address", "家");
        Activity screen = Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("公司") != null, 5000));
        ListView list = (ListView) Harness.find("location_list");
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(com.syvero.forum.R.id.location_select).getVisibility());

        Harness.click("tv_add_location");
        // Harness.nextStarted returns the map picker's intent. Its result is handed back with
        // receiveResult because Robolectric does not route results between activities.
        Intent openMap = Harness.nextStarted();
        Activity map = Harness.launch(openMap);
        Harness.type("map_pick_name", "图书馆");
        Harness.click("确定");
        shadowOf(screen).receiveResult(openMap, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // the list comes back with the new place, chosen
        assertTrue(Harness.waitUntil(() -> Harness.find("图书馆") != null, 5000));
        // The header's right button returns the chosen place and finishes the screen.
        Harness.click("content_header_right");
        assertTrue(screen.isFinishing());
        TNPUserCommonPosition chosen = (TNPUserCommonPosition) shadowOf(screen).getResultIntent().getSerializableExtra(ForumConfigs.LOCATION_DATA);
        assertEquals("图书馆", chosen.getName());
        // The coordinate comes from the located point, not from anything typed into the picker.
        assertEquals("31.3,121.3", chosen.getLocationCoordinate());

        // going back without choosing tells the caller so
        screen = Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("content_header_back") != null, 5000));
        Harness.click("content_header_back");
        // The back path sets -2 as its result code, which callers can tell apart from
        // RESULT_CANCELED (0) and RESULT_OK (-1).
        assertEquals(-2, shadowOf(screen).getResultCode());
    }

    /**
     * Saves one common place for the fixture user, using the name as both the name and the detail
     * text.
     */
    private static void addPosition(String name, String coordinate) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", ForumFixtures.USER_ID);
        map.put("name", name);
        map.put("locationDetail", name);
        map.put("locationCoordinate", coordinate);
        // A one-slot array carries the value out of the Resolve callback, since an anonymous class
        // cannot assign a local variable; the test then polls until the slot is filled.
        Object[] added = new Object[1];
        AndroidRouter.open("toon://userProvider/addCommonPosition", map).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                added[0] = value;
            }
        });
        assertTrue(Harness.waitUntil(() -> added[0] != null, 5000));
    }
}
