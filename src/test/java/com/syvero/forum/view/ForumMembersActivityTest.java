/*
 * Tests member removal by a group owner with two members, reached from the info screen. A long
 * press on the owner offers nothing. Removing 王五 leaves 赵六 and gives RESULT_OK on leaving. A fresh
 * launch shows the removal was kept.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumMembersActivityTest {

    @Test
    public void theOwnerRemovesAMemberButCannotRemoveThemself() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumPaths.putMember(server, forumId, "c_300", "300", "王五", "1");
        ForumPaths.putMember(server, forumId, "c_400", "400", "赵六", "1");
        ForumFixtures.login(server);
        // The member list is reached from the owner's info screen via
        // ForumLocationActivityTest.openInfo.
        ForumLocationActivityTest.openInfo(forumId);
        Harness.click("layout_forum_member_count");
        Activity members = Harness.launch(Harness.nextStarted());
        assertTrue(Harness.waitUntil(() -> Harness.find("赵六") != null, 5000));
        assertNotNull(Harness.find("读书会组长"));

        // a long press on the owner offers nothing
        ((View) Harness.find("读书会组长").getParent()).performLongClick();
        // No wait is used: a dialog would be there at once if the owner's row offered one.
        assertNull(Harness.dialog());

        ((View) Harness.find("王五").getParent()).performLongClick();
        // Confirms removing 王五 in the dialog the long press raised.
        Harness.click("确定");
        assertTrue(Harness.waitUntil(() -> Harness.dialog() == null && Harness.find("王五") == null, 5000));
        assertNotNull(Harness.find("赵六"));
        Harness.click("content_header_back");
        // Leaving after a removal returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(members).getResultCode());

        // the list read again leaves the removed member out
        Harness.launch(new Intent(members.getIntent()));
        assertTrue(Harness.waitUntil(() -> Harness.find("赵六") != null, 5000));
        assertNull(Harness.find("王五"));
    }
}
