/*
 * Follows an owner from the group info page to the edit page and back. The seeded group's server
 * record is given a logo, and the info page is opened for the logged-in user. Its edit button
 * starts the edit page, which loads the name and categories. A digits-only name is refused. A new
 * name and the 学习 category are then saved, and the server record and result intent are checked.
 * Finally the result is handed back to the info page, which must show the new name.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditForumActivityTest {

    @Test
    public void theOwnerRenamesTheGroupAndTheInfoPageShowsIt() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        // The returned object is the record held in the server's state, so the logo set here is
        // what the server serves and the edits saved later show up in it.
        JsonObject group = group(server, forumId);
        group.addProperty("groupLogo", "http://127.0.0.1:47615/files/avatar.png");
        ForumFixtures.login(server);
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", ForumFixtures.USER_ID);
        bundle.putString("beVisitFeedId", forumId);
        Activity info = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumInfoActivity.class).putExtras(bundle));
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_edit") != null, 5000));

        Harness.click("tv_edit");
        // The intent the info page started is kept so the edit result can be returned against that
        // same intent below.
        Intent open = Harness.nextStarted();
        Activity edit = Harness.launch(open);
        assertTrue(Harness.waitUntil(() -> Harness.find("学习") != null, 5000));
        assertEquals("读书会", ((TextView) Harness.find("edit_forum_name")).getText().toString());

        // a name of digits only is refused and nothing is sent
        Harness.type("edit_forum_name", "12345");
        Harness.click("content_header_right");
        assertEquals("小组名称不能全是数字", Harness.toast());
        assertFalse(edit.isFinishing());

        Harness.type("edit_forum_name", "读书会二组");
        Harness.click("学习");
        // past the save button's throttle
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Harness.click("content_header_right");
        assertTrue(Harness.waitUntil(edit::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(forumId, shadowOf(edit).getResultIntent().getStringExtra("forumId"));
        assertEquals("读书会二组", group.get("name").getAsString());
        // bbsType stores the chosen category as "3@学习", with the tapped label after the @.
        assertEquals("3@学习", group.get("bbsType").getAsString());

        // receiveResult hands the edit page's result to the info page as if the edit page had
        // returned to it, and the info page must then redraw with the new name.
        shadowOf(info).receiveResult(open, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会二组") != null, 5000));
    }

    /**
     * Reaches into the server's state under forumGroups and returns the JSON record for one feed
     * id, or null when there is none; the unchecked cast assumes that map holds JsonObject values.
     */
    @SuppressWarnings("unchecked")
    static JsonObject group(StandInServer server, String forumId) {
        return ((Map<String, JsonObject>) server.state.get("forumGroups")).get(forumId);
    }
}
