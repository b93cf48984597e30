/*
 * Drives a group owner through the whole announcement cycle. The owner goes from the group's main
 * screen to the empty announcement list, then into the release screen, back to the list with the
 * new entry, into its detail, and finally through a long-press delete. Each screen is launched
 * from the intent the previous one started. The release screen's result is handed back with
 * receiveResult so the list can show what was published.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumAnnouncementActivityTest {

    @Test
    public void theOwnerPublishesReadsAndDeletesAnAnnouncement() throws Exception {
        StandInServer server = Harness.startServer();
        // Both owner arguments are ForumFixtures.USER_ID, so the user who logs in next is this
        // group's owner.
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "1", ForumFixtures.USER_ID, ForumFixtures.USER_ID);
        ForumFixtures.login(server);
        // Login comes before the launch so that the screen's first load is made as the owner.
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class).putExtra("forumId", forumId));
        // a group with no announcement still leads the owner to the list
        assertTrue(Harness.waitUntil(() -> Harness.find("暂无公告") != null, 5000));
        Harness.click("ll_forum_main_announce");
        // The click only records a started intent; launching it is what brings the list screen up.
        Activity list = Harness.launch(Harness.nextStarted());
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_view_common_empty_title") != null, 5000));

        Harness.click("content_header_right");
        Intent openRelease = Harness.nextStarted();
        Activity release = Harness.launch(openRelease);
        // The publish button starts disabled while both fields are empty.
        assertFalse(Harness.find("content_header_right").isEnabled());
        // "abc" is three letters, one short of what the title needs, so the click below shows a
        // toast instead of publishing.
        Harness.type("show_released_name_edit", "abc");
        Harness.type("show_released_content_edit", "周六下午在图书馆读书");
        // a title under four letters is refused
        Harness.click("content_header_right");
        assertEquals("请输入公告标题", Harness.toast());
        // Five characters pass the length check, so this click publishes and the release screen
        // finishes.
        Harness.type("show_released_name_edit", "周六读书会");
        Harness.click("content_header_right");
        assertTrue(Harness.waitUntil(release::isFinishing, 5000));
        // The result is passed back with the same intent that opened the release screen, so the
        // list's result handling runs as it would in the app.
        shadowOf(list).receiveResult(openRelease, shadowOf(release).getResultCode(), shadowOf(release).getResultIntent());
        assertTrue(Harness.waitUntil(() -> Harness.find("周六读书会") != null, 5000));

        ListView announcements = (ListView) Harness.find("forum_announce_list");
        // The only announcement sits at position 0.
        announcements.performItemClick(announcements.getChildAt(0), 0, 0);
        Activity detail = Harness.launch(Harness.nextStarted());
        assertEquals("周六下午在图书馆读书", ((TextView) Harness.find("forum_announcement_detail_content")).getText().toString());
        // Detail is closed so the next steps act on the list again.
        detail.finish();

        // The long-click listener is called directly; the confirm dialog it raises is answered
        // with "确定".
        announcements.getOnItemLongClickListener().onItemLongClick(announcements, announcements.getChildAt(0), 0, 0);
        Harness.click("确定");
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_view_common_empty_title") != null, 5000));
        list.finish();
        // When the list finishes, its result intent carries the remaining announcements under
        // "announce_result_list", and after the delete that list is empty.
        assertEquals(0, ((java.util.List<?>) shadowOf(list).getResultIntent().getSerializableExtra("announce_result_list")).size());
    }
}
