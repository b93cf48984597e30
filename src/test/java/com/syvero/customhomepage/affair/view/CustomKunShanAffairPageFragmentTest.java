/*
 * Checks that the affairs page fetches its service groups again only when the server's data
 * version differs from the stored one. The page is hosted in a bare activity. The test changes the
 * server's shared state map: first it adds a group under an unchanged version, then it bumps the
 * version. Each change is undone in finally.
 */
package com.syvero.customhomepage.affair.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.JsonObject;
import com.syvero.business.contact.ContactTestSupport;
import com.syvero.customhomepage.affair.util.AffairPreferencesUtil;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import standin.HomePaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomKunShanAffairPageFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void theServicesAreFetchedAgainOnlyWhenTheServersDataVersionChanges() {
        StandInServer server = Harness.startServer();
        ContactTestSupport.signIn("300041");
        // Both objects come from the server's state map. The groups are copied into a new list so
        // the finally block can restore the exact seeded order.
        JsonObject settings = (JsonObject) server.state.get("homeSettings");
        List<JsonObject> seeded = new ArrayList<>((List<JsonObject>) server.state.get("homeGroups"));
        try {
            settings.addProperty("dataVersion", 41);
            // A plain AppCompatActivity hosts the fragment. commitNow attaches it synchronously,
            // so the page has started loading before the wait below.
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
            AppCompatActivity host = controller.get();
            CustomKunShanAffairPageFragment page = CustomKunShanAffairPageFragment.newInstance(new Bundle());
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            View root = host.getWindow().getDecorView();
            assertTrue(Harness.waitUntil(() -> Harness.find(root, "驾驶证业务") != null, 5000));
            // After the first load, the stored version matches the server's 41.
            assertEquals(41, AffairPreferencesUtil.getInstance().getAffairDataVersion());

            JsonObject[] groups = seeded.toArray(new JsonObject[0]);
            // copyOf keeps every seeded group and adds one empty slot at the end for the new
            // group.
            JsonObject[] more = java.util.Arrays.copyOf(groups, groups.length + 1);
            more[groups.length] = HomePaths.group(14, "1111", "不动产服务",
                    HomePaths.app(1006, "不动产登记", StandInServer.ADDRESS + "/h5/budongchan"));
            HomePaths.setGroups(server, "homeGroups", more);
            // coming back to the page asks the server's background (and its data version) again
            controller.pause().resume();
            // With the version still 41, resuming does not refetch. So after 1500 ms the added
            // group must not be shown.
            Harness.idle(1500);
            assertNull(Harness.find(root, "不动产服务"));

            // Changing the version to 42 is what lets the next resume refetch and draw the added
            // group.
            settings.addProperty("dataVersion", 42);
            controller.pause().resume();
            assertTrue(Harness.waitUntil(() -> Harness.find(root, "不动产服务") != null, 5000));
            assertEquals(42, AffairPreferencesUtil.getInstance().getAffairDataVersion());
        } finally {
            // Puts back version 1 and the seeded groups even if an assertion failed, because the
            // test changed them in the server's state.
            settings.addProperty("dataVersion", 1);
            HomePaths.setGroups(server, "homeGroups", seeded.toArray(new JsonObject[0]));
        }
    }
}
