/*
 * Tests the group info screen by viewer role. The owner sees one counted member and the dissolve
 * label, approves an applicant on the auditing screen, and sees the count rise on reopening. A
 * member sees the quit label. The owner's link list offers "添加", which opens the link editor for
 * this group. text reads the value cell inside a row and copes with a row not yet shown.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import android.view.View;
import android.widget.TextView;

import com.syvero.forum.ForumFixtures;
import com.syvero.forum.view.link.ForumLinkEditActivity;
import com.syvero.phoenix.provider.feed.FeedFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.FeedPaths;
import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForumInfoActivityTest {

    @Test
    public void ownerSeesTheGroupAndItsApplicants() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumFixtures.login(server);
        // This member's last argument is "2" instead of "1"; it shows up as an applicant on the
        // auditing screen and is not in the count of 1 below.
        ForumPaths.putMember(server, forumId, "c_300", "300", "王五", "2");
        // A card for c_300 is stored with the same name as the member entry.
        FeedPaths.putCard(server, FeedFixtures.card("c_300", "王五", "300"));
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", ForumFixtures.USER_ID);
        bundle.putString("beVisitFeedId", forumId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumInfoActivity.class).putExtras(bundle);
        Harness.launch(intent);
        // tv_edit appearing is taken as the sign that the owner's view has loaded.
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_edit") != null, 5000));
        assertEquals("1", text(Harness.find("layout_forum_member_count"), "tv_arrow_value"));
        assertEquals("解散小组", ((TextView) Harness.find("tv_quit")).getText().toString());

        // the owner reviews the applicant and lets them in
        Harness.click("layout_forum_apply");
        // followTo waits up to five seconds for the auditing screen the click starts.
        Harness.followTo(ForumAuditingActivity.class, 5000);
        assertTrue(Harness.waitUntil(() -> Harness.find("王五") != null, 5000));
        Harness.click("tv_agree");
        assertTrue(Harness.waitUntil(() -> Harness.find("暂无待审核的申请") != null, 5000));
        // The same intent is launched again so the count is read afresh after the approval: 1
        // becomes 2.
        Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> "2".equals(text(Harness.find("layout_forum_member_count"), "tv_arrow_value")), 5000));
    }

    @Test
    public void aMemberKeepsTheQuitButtonsOwnText() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumFixtures.memberGroup(server, "书法社");
        ForumFixtures.login(server);
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", ForumFixtures.CARD_ID);
        bundle.putString("beVisitFeedId", forumId);
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumInfoActivity.class).putExtras(bundle));
        // Harness.describe() is the failure message, so a timeout reports what the screen showed.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> "2".equals(text(Harness.find("layout_forum_member_count"), "tv_arrow_value")), 5000));
        assertEquals("退出小组", ((TextView) Harness.find("tv_quit")).getText().toString());
    }

    @Test
    public void theOwnersLinkListOffersToAddALink() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "摄影社", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumFixtures.login(server);
        Bundle bundle = new Bundle();
        bundle.putString("visitFeedId", ForumFixtures.USER_ID);
        bundle.putString("beVisitFeedId", forumId);
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumInfoActivity.class).putExtras(bundle));
        // "添加" is searched only inside lv_forum_link, so a button of the same text elsewhere
        // cannot satisfy the wait.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find(Harness.find("lv_forum_link"), "添加") != null, 5000));
        Harness.click("添加");
        // The link editor is opened with this group's id as forumId.
        assertEquals(forumId, Harness.followTo(ForumLinkEditActivity.class, 5000).getIntent().getStringExtra("forumId"));
    }

    /**
     * Returns null when the row is absent, so callers can use it inside waitUntil before the
     * screen has loaded.
     */
    private static String text(View row, String id) {
        return row == null ? null : ((TextView) Harness.find(row, id)).getText().toString();
    }
}
