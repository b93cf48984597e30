/*
 * Takes a group owner from the main screen to its chat-group list, which starts without the chat
 * group made beforehand through the message router. The owner adds that chat group on the add
 * screen, the add result is handed back to the list, and a long press then unlinks it.
 * createChatGroup makes the chat group and blocks until the router reports code 0.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
import java.util.Map;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumChatGroupListActivityTest {

    @Test
    public void theOwnerAddsAChatGroupThenUnlinksIt() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumFixtures.login(server);
        // The chat group exists before any screen opens, so the add screen has it to offer.
        createChatGroup("读书会三群");
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class).putExtra("forumId", forumId));
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_forum_main_chat") != null, 5000));
        Harness.click("tv_forum_main_chat");
        Activity chats = Harness.launch(Harness.nextStarted());
        // The wait for the loading dialog to close keeps the absence check below from passing only
        // because loading has not finished.
        assertTrue(Harness.waitUntil(() -> Harness.dialog() == null, 5000));
        // Created but not yet linked, so the list does not show it.
        assertNull(Harness.find("读书会三群"));

        Harness.click("content_header_right");
        Intent openAdd = Harness.nextStarted();
        Activity add = Harness.launch(openAdd);
        assertTrue(add instanceof ForumAddGroupChatActivity);
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会三群") != null, 5000));
        ((View) Harness.find("读书会三群").getParent()).performClick();
        Harness.click("content_header_right");
        assertTrue(Harness.waitUntil(add::isFinishing, 5000));
        // The add screen's result reaches the list through the intent that opened it, and the list
        // then shows the chosen chat group.
        shadowOf(chats).receiveResult(openAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会三群") != null, 5000));

        // a long press offers to unlink it
        ((View) Harness.find("读书会三群").getParent()).performLongClick();
        // A short idle lets the long-press menu appear before it is searched.
        Harness.idle(100);
        View remove = Harness.find("移除");
        // The loop climbs from the "移除" text to the row view directly under the ListView, because
        // performItemClick wants the row, not its label.
        while (!(remove.getParent() instanceof ListView)) {
            remove = (View) remove.getParent();
        }
        ((ListView) remove.getParent()).performItemClick(remove, 0, 0);
        assertTrue(Harness.waitUntil(() -> Harness.dialog() == null && Harness.find("读书会三群") == null, 5000));
        // Unlinking leaves the user on the chat list rather than moving to another screen.
        assertEquals(chats, Harness.current());
    }

    /**
     * Creates a chat group owned by the test user with an empty feeds list and waits until the
     * router's callback delivers 0.
     */
    private static void createChatGroup(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("myFeedId", ForumFixtures.USER_ID);
        map.put("chatGroupName", name);
        map.put("feeds", new ArrayList<>());
        // A one-slot array lets the anonymous Resolve store a value that the waiting lambda can
        // read.
        Object[] code = new Object[1];
        AndroidRouter.open("toon://messageProvider/createChatGroup", map).call(new Resolve<Object>() {
            @Override
            public void call(Object value) {
                code[0] = value;
            }
        });
        // Integer.valueOf(0).equals keeps the check false both before the callback arrives, while
        // code[0] is null, and for any other value.
        assertTrue(Harness.waitUntil(() -> Integer.valueOf(0).equals(code[0]), 5000));
    }
}
