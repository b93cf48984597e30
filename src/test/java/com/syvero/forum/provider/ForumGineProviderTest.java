/*
 * Exercises the "group" module that web pages reach through the tcPublic native bridge, calling
 * its methods by name with a JSON string argument and a BridgeWebView. After one group is seeded
 * on the server and the user logs in, openDiscovery must start ForumRelationActivity on its first
 * page. openGroupMain with an empty argument must start nothing. With a groupId it must start the
 * group's main page, which then shows the group's name fetched from the server.
 */
package com.syvero.forum.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.ForumFixtures;
import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.forum.view.ForumRelationActivity;
import com.syvero.phoenix.Harness;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.toongine.nativeapi.factory.TNModuleFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumGineProviderTest {

    @Test
    public void aWebPageOpensDiscoveryAndAGroupsMainPage() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "0", "c_200", "200");
        ForumFixtures.login(server);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        // The module is looked up once and reused by every invoke below, which names the method as
        // its first argument.
        TNModule group = TNModuleFactory.getModule("tcPublic", "group");

        group.invoke("openDiscovery", activity, "", webView, null);
        Intent discovery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumRelationActivity.class.getName(), discovery.getComponent().getClassName());
        // -1 is the fallback getIntExtra gives when the extra is absent, so reading 0 proves the
        // page index was actually set.
        assertEquals(0, discovery.getIntExtra("pageIndex", -1));

        // no group named: nothing opens
        group.invoke("openGroupMain", activity, "", webView, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        group.invoke("openGroupMain", activity, "{\"groupId\":\"" + forumId + "\"}", webView, null);
        // launch creates the started activity so the main page really runs and requests the group;
        // the wait then gives that request up to five seconds.
        Harness.launch(shadowOf(activity).getNextStartedActivity());
        assertTrue(Harness.current() instanceof ForumMainChangeActivity);
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会") != null, 5000));
    }
}
