/*
 * Covers claiming a government unit into the user's contact book, both from the add list and from
 * the unit search page. Each test seeds the units the user already owns with
 * HomePaths.setOwnUnits, signs in, and launches with unit_status "0". A finished claim is expected
 * to close the page with RESULT_OK and unit_status "1". claimTheFirstTransportUnit is shared by
 * the two search-page tests and has to run while the search activity is on top. The last test
 * hands the search page's result to the list by hand through Robolectric's receiveResult.
 */
package com.syvero.business.contact.view;

import android.app.Activity;
import android.content.Intent;

import com.syvero.business.contact.ContactTestSupport;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HomePaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GovernmentUnitClaimTest {

    @Test
    public void claimingAUnitFromTheListAddsItAndReturnsStatusOne() {
        StandInServer server = Harness.startServer();
        // Unit 1 is seeded as owned. The assertions below expect one unit to be missing from the
        // offered list.
        HomePaths.setOwnUnits(server, "300011", 1);
        ContactTestSupport.signIn("300011");
        Activity list = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), GovernmentAddUnitListActivity.class)
                .putExtra("add_mode", "1").putExtra("unit_status", "0"));
        assertTrue(Harness.waitUntil(() -> Harness.find("市交通运输局") != null, 5000));
        assertNotNull(Harness.find("市人力资源和社会保障局"));
        assertNull(Harness.find("市公安局"));

        // The first add button is expected to belong to the unit named in the dialog text asserted
        // next.
        Harness.click("tv_add_government_add_unit");
        assertNotNull(Harness.find("添加市人力资源和社会保障局到政务通讯录"));
        Harness.click("确定");
        assertTrue(Harness.waitUntil(list::isFinishing, 5000));
        // shadowOf exposes the result code and intent the activity set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("1", shadowOf(list).getResultIntent().getStringExtra("unit_status"));
        assertEquals("添加成功", Harness.toast());

        // claimed already: the list no longer offers it
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), GovernmentAddUnitListActivity.class)
                .putExtra("add_mode", "1").putExtra("unit_status", "0"));
        assertTrue(Harness.waitUntil(() -> Harness.find("市交通运输局") != null, 5000));
        assertNull(Harness.find("市人力资源和社会保障局"));
    }

    @Test
    public void searchingUnitsByNameClaimsTheOneTapped() {
        StandInServer server = Harness.startServer();
        // No ids are given, so nothing is owned and every unit can be claimed.
        HomePaths.setOwnUnits(server, "300012");
        ContactTestSupport.signIn("300012");
        Activity search = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), GovernmentUnitSearchActivity.class)
                .putExtra("unit_status", "0"));
        // A query that matches fills in result names. A query with no match is expected to show
        // the empty-results view.
        Harness.type("cet_government_unit_search", "交通");
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_add_government_unit_name") != null, 5000));
        assertNull(Harness.find("市公安局"));
        Harness.type("cet_government_unit_search", "税务");
        assertTrue(Harness.waitUntil(() -> Harness.find("ll_government_unit_search_empty") != null, 5000));

        // The helper runs a fresh matching search first, because the last query left the page
        // empty.
        claimTheFirstTransportUnit();
        assertTrue(Harness.waitUntil(search::isFinishing, 5000));
        assertEquals("1", shadowOf(search).getResultIntent().getStringExtra("unit_status"));
    }

    /** Searches 交通 on the search page, taps the first unit found and confirms the claim. */
    private static void claimTheFirstTransportUnit() {
        Harness.type("cet_government_unit_search", "交通");
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_add_government_unit_name") != null, 5000));
        android.widget.ListView results = (android.widget.ListView) Harness.find("lv_government_unit_search_list");
        // performItemClick gets position 0 and the first child view, so the tap lands on the first
        // row the ListView laid out.
        results.performItemClick(results.getChildAt(0), 0, 0);
        // The idle lets the confirm dialog open before its button is clicked.
        Harness.idle(300);
        Harness.click("确定");
    }

    @Test
    public void aUnitClaimedOnTheSearchPageClosesTheListWithStatusOne() {
        StandInServer server = Harness.startServer();
        HomePaths.setOwnUnits(server, "300013");
        ContactTestSupport.signIn("300013");
        Activity list = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), GovernmentAddUnitListActivity.class)
                .putExtra("add_mode", "1").putExtra("unit_status", "0"));
        assertTrue(Harness.waitUntil(() -> Harness.find("市交通运输局") != null, 5000));
        Harness.click("ll_contact_government_search");
        // The intent that opened the search page is captured so the same one can key the result
        // later.
        Intent open = Harness.nextStarted();
        Activity search = Harness.launch(open);
        claimTheFirstTransportUnit();
        assertTrue(Harness.waitUntil(search::isFinishing, 5000));

        // the list gets the search page's result and hands the claim on to its own caller
        shadowOf(list).receiveResult(open, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("1", shadowOf(list).getResultIntent().getStringExtra("unit_status"));
    }
}
