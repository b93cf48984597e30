/*
 * Tests the screen for handing a group to another member. In each test the logged-in user owns a
 * group with one extra member, and the screen is opened directly with the visitor and the visited
 * group as extras. One test transfers ownership through a search and then checks the group data
 * reached through the router. The other pulls past the last page and checks the shown members
 * stay.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumChangeLeaderActivityTest {

    @Test
    public void theOwnerHandsTheGroupToAMemberAndBecomesOne() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumPaths.putMember(server, forumId, "c_300", "300", "王五", "1");
        ForumFixtures.login(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumChangeLeaderActivity.class)
                .putExtra("visitFeedId", ForumFixtures.USER_ID).putExtra("beVisitFeedId", forumId).putExtra("backTitle", "转让组长");
        Activity screen = Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("王五") != null, 5000));
        // the owner's own row cannot be chosen
        View ownerBox = ((View) Harness.find("读书会组长").getParent()).findViewById(com.syvero.forum.R.id.cb_change_groupLeader_select);
        assertEquals(View.GONE, ownerBox.getVisibility());

        // the member is found by name and chosen from what the search shows
        Harness.click("search_hint_view");
        EditText search = (EditText) Harness.find("et_search");
        search.setText("王");
        // The search runs on the editor's search action, as the keyboard's search key would
        // trigger it; setText alone is not waited on.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The owner's row disappearing shows the list now holds search results rather than the
        // full member list.
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会组长") == null && Harness.find("王五") != null, 5000));
        ((View) Harness.find("王五").getParent()).performClick();
        // Confirms the transfer in the dialog the row click raised.
        Harness.click("确定");
        assertTrue(Harness.waitUntil(screen::isFinishing, 5000));
        // After a transfer the screen finishes with result code 14.
        assertEquals(14, shadowOf(screen).getResultCode());

        // "my groups" synced: the user is a plain member now
        Map<String, Object> aspect = new HashMap<>();
        aspect.put("groupFeedId", forumId);
        // This is polled because the sync finishes after the screen does; a null value is
        // tolerated while waiting.
        assertTrue(Harness.waitUntil(() -> {
            MyForumBean mine = (MyForumBean) AndroidRouter.open("toon://forumProvider/getGroupMaxAspect", aspect).getValue();
            return mine != null && mine.getPermissionType() == 3;
        }, 5000));
    }

    @Test
    public void loadingPastTheLastMemberKeepsTheMembersShown() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "登山队", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumPaths.putMember(server, forumId, "c_301", "301", "赵六", "1");
        ForumFixtures.login(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumChangeLeaderActivity.class)
                .putExtra("visitFeedId", ForumFixtures.USER_ID).putExtra("beVisitFeedId", forumId).putExtra("backTitle", "转让组长");
        // The cast lets the test call onPullUpToRefresh directly instead of scrolling.
        ForumChangeLeaderActivity screen = (ForumChangeLeaderActivity) Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("赵六") != null, 5000));

        // the list asks for the next page when scrolled to its end; there is none
        screen.onPullUpToRefresh(null);
        // A fixed idle is used because the check is that nothing is lost, so there is no event to
        // wait for.
        Harness.idle(1000);
        assertTrue(Harness.find("赵六") != null);
    }
}
