/*
 * Drives the app manager screen: switching to manage mode, adding and removing apps, and saving
 * with the done button. Saves are checked in three places: the server's self menu list, the
 * Flutter shared preferences copy, and the affairs tab and manager when reopened. manager() builds
 * the launch intent used by every test. Tests that save clear the server's self menu afterwards.
 */
package com.syvero.customhomepage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.syvero.business.contact.ContactTestSupport;
import com.syvero.customhomepage.affair.util.AffairPageCacheUtil;
import com.syvero.phoenix.Harness;
import com.ui.template.bottom.tab.WindowTemplateActivity;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;

import org.junit.Test;
import java.util.Arrays;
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
public class CustomManagerAppActivityTest {

    /**
     * Launches the manager for group type 23 with the my-apps key and no org or role. The keys
     * match the extras the manager reads.
     */
    private static Intent manager() {
        return new Intent(RuntimeEnvironment.getApplication(), CustomManagerAppActivity.class)
                .putExtra("GroupType", 23).putExtra("IsOrg", 0).putExtra("orgAppCategory", "")
                .putExtra("SPKey", "myApps").putExtra("hadRole", 0);
    }

    /**
     * Reads the JSON string kept under flutter.myApps, or "" if nothing was saved.
     */
    private static String flutterApps() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("flutter.myApps", "");
    }

    @Test
    public void manageModeStartsWithThePagesAppsAndAnAddedAppIsSavedWithThem() {
        StandInServer server = Harness.startServer();
        ContactTestSupport.signIn("100001");
        Harness.launch(manager());
        // One second of idle lets the screen load and show its first-visit guide, which must be
        // dismissed before the manage button can be tapped.
        Harness.idle(1000);
        // the first visit shows the guide once
        assertNotNull(Harness.dialog());
        Harness.dialog().dismiss();
        Harness.click("管理");
        // In manage mode the same button reads as done.
        assertEquals("完成", ((TextView) Harness.find("operationBtn")).getText().toString());
        // 我的应用 as the page showed it
        assertNotNull(Harness.find(Harness.find("view_type_a"), "公积金查询"));
        ((android.view.View) Harness.find("驾驶证业务").getParent().getParent()).performClick();
        // After the tap, the added app must now sit in the my-apps section.
        Harness.idle(300);
        assertNotNull(Harness.find(Harness.find("view_type_a"), "驾驶证业务"));
        Harness.click("完成");
        // Done sends the new list to the server, which must hold exactly these three ids in this
        // order.
        assertTrue(Harness.waitUntil(() -> HomePaths.selfMenu(server).equals(Arrays.asList("1001", "1002", "1003")), 5000));
        assertTrue(flutterApps().contains("\"appTitle\":\"驾驶证业务\""));
        assertEquals("管理", ((TextView) Harness.find("operationBtn")).getText().toString());
        // The test empties the server's saved list so the next test starts from nothing.
        HomePaths.selfMenu(server).clear();
    }

    @Test
    public void appsSavedWithDoneShowOnTheAffairsTabAndWhenTheManagerIsReopened() {
        StandInServer server = Harness.startServer();
        ContactTestSupport.signIn("100002");
        // the affairs tab has shown the server's apps as my apps
        Activity main = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), WindowTemplateActivity.class)
                .putExtra("className", "com.syvero.business.contact.ContactManager"));
        assertTrue(Harness.waitUntil(() -> Harness.find("grid_view") != null && Harness.find(Harness.find("grid_view"), "公积金查询") != null, 5000));
        // Pausing and stopping the tab lets restart().resume() later run its return path, which
        // redraws from the saved apps.
        Harness.controller(main).pause().stop();
        Activity manager = Harness.launch(manager());
        Harness.idle(1000);
        Harness.dialog().dismiss();
        Harness.click("管理");
        ((android.view.View) Harness.find("驾驶证业务").getParent().getParent()).performClick();
        // the remove mark of 我的应用's first app, 社保查询
        Harness.click("appstatus");
        Harness.click("完成");
        assertTrue(Harness.waitUntil(() -> HomePaths.selfMenu(server).equals(Arrays.asList("1002", "1003")), 5000));
        // the answer reaches the app before the tab resumes, as a user's return takes longer
        assertTrue(Harness.waitUntil(() -> AffairPageCacheUtil.getMyCustomServices().size() == 2, 5000));
        manager.finish();
        Harness.controller(main).restart().resume();
        assertTrue(Harness.waitUntil(() -> Harness.find(Harness.find("grid_view"), "驾驶证业务") != null, 5000));
        assertNull(Harness.find(Harness.find("grid_view"), "社保查询"));

        Harness.launch(manager());
        Harness.idle(1500);
        // the 我的应用 group, the list's first row
        android.view.View myApps = ((RecyclerView) Harness.find("allapplist")).getChildAt(0);
        assertEquals("我的应用", ((TextView) Harness.find(myApps, "serviceType")).getText().toString());
        assertNotNull(Harness.find(myApps, "驾驶证业务"));
        assertNull(Harness.find(myApps, "社保查询"));
        HomePaths.selfMenu(server).clear();
    }

    @Test
    public void manageModeAsksASignedOutUserToLogIn() {
        Harness.startServer();
        // With no signed-in user, manage mode must not start.
        ContactTestSupport.signOut();
        Activity manager = Harness.launch(manager());
        Harness.idle(500);
        // The guide dialog may or may not be showing, so it is dismissed only when present.
        if (Harness.dialog() != null) {
            Harness.dialog().dismiss();
        }
        Harness.click("管理");
        // The manage tap starts the password login screen instead, and the button keeps its manage
        // text.
        Intent login = shadowOf(manager).getNextStartedActivity();
        assertEquals(UserLoginByPwdActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("管理", ((TextView) manager.findViewById(com.syvero.customhomepage.R.id.operationBtn)).getText().toString());
    }
}
