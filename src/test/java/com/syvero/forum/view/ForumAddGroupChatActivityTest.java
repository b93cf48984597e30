/*
 * An owner opens the page for linking a chat group to their group, after two chat groups have been
 * created through the message provider. The done button stays disabled until a row is chosen.
 * Choosing the first chat group and confirming finishes the page with RESULT_OK. Reopening the
 * same intent lists only the second chat group.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumAddGroupChatActivityTest {

    @Test
    public void ownerLinksOneOfTheirChatGroupsAndItIsNotOfferedAgain() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "0", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumFixtures.login(server);
        createChatGroup("读书会一群");
        createChatGroup("读书会二群");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumAddGroupChatActivity.class)
                .putExtra("visitFeedId", ForumFixtures.USER_ID).putExtra("beVisitFeedId", forumId).putExtra("title", "读书会");
        Activity screen = Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会二群") != null, 5000));
        // Nothing is chosen yet, so the header's done button starts out disabled.
        assertFalse(Harness.find("content_header_right").isEnabled());

        // a tap on the row chooses the group
        ((View) Harness.find("读书会一群").getParent()).performClick();
        assertTrue(Harness.find("content_header_right").isEnabled());
        Harness.click("content_header_right");
        assertTrue(Harness.waitUntil(screen::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // the linked group is left out the next time
        Harness.launch(intent);
        // Waiting for the second group first makes sure the list has loaded, so the absence of the
        // first is not just an empty list.
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会二群") != null, 5000));
        assertNull(Harness.find("读书会一群"));
    }

    /**
     * Creates a chat group under the logged-in user's feed id with an empty feeds list, and waits
     * up to five seconds for the route to answer code 0, failing the test otherwise.
     */
    private static void createChatGroup(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", ForumFixtures.USER_ID);
        map.put("chatGroupName", name);
        List<Object> feeds = new ArrayList<>();
        map.put("feeds", feeds);
        Object[] code = new Object[1];
        AndroidRouter.open("toon://messageProvider/createChatGroup", map).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                code[0] = value;
            }
        });
        // Integer.valueOf(0).equals avoids unboxing, so a null or non-Integer answer keeps the
        // wait going instead of throwing.
        assertTrue(Harness.waitUntil(() -> Integer.valueOf(0).equals(code[0]), 5000));
    }
}
