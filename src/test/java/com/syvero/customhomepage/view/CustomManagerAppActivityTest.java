package com.syvero.customhomepage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.syvero.business.contact.ContactTestSupport;
import com.syvero.phoenix.Harness;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomManagerAppActivityTest {

    private static Intent manager() {
        return new Intent(RuntimeEnvironment.getApplication(), CustomManagerAppActivity.class)
                .putExtra("GroupType", 23).putExtra("IsOrg", 0).putExtra("orgAppCategory", "")
                .putExtra("SPKey", "myApps").putExtra("hadRole", 0);
    }

    private static String flutterApps() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                .getString("flutter.myApps", "");
    }

    @Test
    public void anAppAddedInManageModeIsSavedToTheServerAndTheFlutterPrefs() {
        StandInServer server = Harness.startServer();
        ContactTestSupport.signIn("100001");
        // what the Flutter home page keeps as the user's apps
        RuntimeEnvironment.getApplication().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
                .putString("flutter.myApps", "[" + HomePaths.app(1001, "社保查询", StandInServer.ADDRESS + "/h5/shebao") + "]").commit();
        Harness.launch(manager());
        Harness.idle(1000);
        // the first visit shows the guide once
        assertNotNull(Harness.dialog());
        Harness.dialog().dismiss();
        Harness.click("管理");
        assertEquals("完成", ((TextView) Harness.find("operationBtn")).getText().toString());
        ((android.view.View) Harness.find("驾驶证业务").getParent().getParent()).performClick();
        Harness.idle(300);
        assertNotNull(Harness.find(Harness.find("view_type_a"), "驾驶证业务"));
        Harness.click("完成");
        assertTrue(Harness.waitUntil(() -> HomePaths.selfMenu(server).equals(Arrays.asList("1001", "1003")), 5000));
        assertTrue(flutterApps().contains("\"appTitle\":\"驾驶证业务\""));
        assertEquals("管理", ((TextView) Harness.find("operationBtn")).getText().toString());
        HomePaths.selfMenu(server).clear();
    }

    @Test
    public void manageModeAsksASignedOutUserToLogIn() {
        Harness.startServer();
        ContactTestSupport.signOut();
        Activity manager = Harness.launch(manager());
        Harness.idle(500);
        if (Harness.dialog() != null) {
            Harness.dialog().dismiss();
        }
        Harness.click("管理");
        Intent login = shadowOf(manager).getNextStartedActivity();
        assertEquals(UserLoginByPwdActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("管理", ((TextView) manager.findViewById(com.syvero.customhomepage.R.id.operationBtn)).getText().toString());
    }
}
