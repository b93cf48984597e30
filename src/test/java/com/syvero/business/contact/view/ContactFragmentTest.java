/*
 * Drives the contact tab inside WindowTemplateActivity against a server that HomePaths.setOwnUnits
 * seeds, per test, with the units a user has claimed. openContactTab signs the user in and
 * launches the host activity with the page manager's class name. It then waits until both the
 * contact list and the org-name view exist, so the tests start on a loaded tab. nth walks the view
 * tree depth-first to pick one of several visible views that share an id. The tests cover
 * expanding a unit to load its departments, calling a unit and opening its map, and the empty
 * group that leads to the unit list.
 */
package com.syvero.business.contact.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvero.business.contact.ContactTestSupport;
import com.syvero.phoenix.Harness;
import com.ui.template.bottom.tab.WindowTemplateActivity;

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

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    /**
     * Signing in comes before the launch, so the tab starts with that user already saved.
     */
    private static Activity openContactTab(String userId) {
        ContactTestSupport.signIn(userId);
        Activity main = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), WindowTemplateActivity.class)
                .putExtra("className", "com.syvero.business.affair.AffairPageManager"));
        // Both views must be present before the tab counts as loaded. 5000 is the limit handed to
        // waitUntil.
        assertTrue(Harness.waitUntil(() -> Harness.find("lv_contact_list") != null
                && Harness.find("tv_government_org_name") != null, 5000));
        return main;
    }

    /** The i-th shown view with the id, in screen order. */
    private static View nth(View root, String id, int i, int[] seen) {
        // A hidden view and everything under it are skipped, so only what is on screen is counted.
        if (!root.isShown()) {
            return null;
        }
        // seen[0] counts matches across the whole recursion. The post-increment compares the count
        // from before this match, so i is zero-based. With i = 1, the first match raises seen to 1
        // and is passed over, and the second compares 1 == 1 and is returned. Checking NO_ID first
        // keeps getResourceEntryName from being asked about a view with no id.
        if (root.getId() != View.NO_ID && id.equals(root.getResources().getResourceEntryName(root.getId())) && seen[0]++ == i) {
            return root;
        }
        // Children are visited in index order, which gives the screen order. The first non-null
        // result ends the walk.
        if (root instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) root).getChildCount(); c++) {
                View found = nth(((ViewGroup) root).getChildAt(c), id, i, seen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theContactTabListsTheClaimedUnitsAndLoadsDepartmentsOnExpanding() {
        StandInServer server = Harness.startServer();
        HomePaths.setOwnUnits(server, "300001", 2, 1);
        openContactTab("300001");
        assertNotNull(Harness.find("政务单位(2)"));
        assertNotNull(Harness.find("办事指南"));
        assertNotNull(Harness.find("rl_mine_message"));
        // Departments are not shown before a unit is expanded.
        assertNull(Harness.find("户政科"));

        // the police bureau has departments: expanding fetches and shows them
        nth(Harness.top(), "ll_expand", 1, new int[1]).performClick();
        assertTrue(Harness.waitUntil(() -> Harness.find("户政科") != null, 5000));
        assertNotNull(Harness.find("出入境管理处"));
    }

    @Test
    public void aUnitsCallOpensTheDialerAndIsRecordedAndItsAddressOpensTheMap() {
        StandInServer server = Harness.startServer();
        HomePaths.setOwnUnits(server, "300002", 2);
        openContactTab("300002");
        // With one unit seeded, the first ll_expand and rl_call found belong to that unit.
        Harness.click("ll_expand");
        Harness.click("rl_call");
        Harness.click("呼叫");
        // The dial intent is only recorded as started, so its action and tel: data can be read
        // directly.
        Intent dial = Harness.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0512-12345603", dial.getDataString());
        // The call record reaches the server apart from the dialer, so the test polls the recorded
        // calls for this user id.
        assertTrue(Harness.waitUntil(() -> HomePaths.calls(server).stream()
                .anyMatch(c -> "300002".equals(c.get("userId").getAsString())), 5000));

        Harness.click("rl_government_unit_adress");
        // followTo is given the map activity class and a limit of 3000. A null result fails the
        // next assertion.
        Activity map = Harness.followTo(GovernmentMapShowActivity.class, 3000);
        assertNotNull(map);
        assertNotNull(Harness.find("市人力资源和社会保障局"));
        assertNotNull(Harness.find("干将路8号"));
        // no map app on this device: navigation says so
        Harness.click("ll_navigation");
        // The idle lets the no-map-app message appear before it is looked up.
        Harness.idle(500);
        assertNotNull(Harness.find("未安装地图应用"));
    }

    @Test
    public void withoutClaimedUnitsTheGovernmentGroupIsEmptyAndAddLeadsToTheUnitList() {
        StandInServer server = Harness.startServer();
        // No unit ids are given, so the user has claimed nothing.
        HomePaths.setOwnUnits(server, "300003");
        ContactTestSupport.signIn("300003");
        // The test launches directly instead of using openContactTab. It waits on the zero-count
        // group label rather than the views that helper requires.
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), WindowTemplateActivity.class)
                .putExtra("className", "com.syvero.business.affair.AffairPageManager"));
        assertTrue(Harness.waitUntil(() -> Harness.find("政务单位(0)") != null, 5000));
        assertNotNull(Harness.find("还没有添加政务单位"));
        Harness.click("tv_add");
        assertNotNull(Harness.followTo(GovernmentAddUnitListActivity.class, 3000));
    }
}
