/*
 * Tests the talent list screen of a group. Two members with their own cards are seeded, along with
 * sign-in records, one of them dated today. The test checks that the talent tab shows no loading
 * dialog and that the sign-in tab lists the members with 王五's streak text. Tapping add friend on
 * 王五's row must switch that row to the friend icon while 李四's row keeps its add icon.
 */
package com.syvero.forum.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;
import com.syvero.phoenix.provider.feed.FeedFixtures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.FeedPaths;
import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForumTalentListActivityTest {

    @Test
    public void signInRankingListsMembersByDaysAndAddsAFriend() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumFixtures.memberGroup(server, "读书会");
        ForumFixtures.login(server);
        member(server, forumId, "c_300", "王五", "300");
        member(server, forumId, "c_400", "李四", "400");
        // Today's date is formatted as yyyyMMdd, the same form as the fixed date, so the server
        // stores both sign-ins in one format.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        // 王五 (c_300) gets two sign-in records and 李四 (c_400) one, and the screen must show 王五's
        // row as two consecutive days.
        ForumPaths.putSignIn(server, forumId, "c_300", "20260101");
        ForumPaths.putSignIn(server, forumId, "c_300", today);
        ForumPaths.putSignIn(server, forumId, "c_400", today);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumTalentListActivity.class)
                .putExtra("name", "城市通用户").putExtra("mfeedid", ForumFixtures.CARD_ID).putExtra("forumid", forumId);
        Harness.launch(intent);
        // the talent tab loads nothing and leaves no loading dialog up
        assertNull(Harness.dialog());
        // The talent label is looked up inside talent_tab only, so a matching text elsewhere on
        // the screen would not satisfy the check.
        assertTrue(Harness.find(Harness.find("talent_tab"), "达人榜") != null);
        Harness.click("签到榜");
        assertTrue(Harness.waitUntil(() -> Harness.find("李四") != null, 8000));
        assertEquals("已连续签到2天", ((TextView) Harness.find(row("王五"), "member_text")).getText().toString());

        // 王五's card takes friends without a request: the row turns to "friend"
        Harness.find(row("王五"), "join_friend_view").performClick();
        assertTrue(Harness.waitUntil(() -> Harness.find(row("王五"), "iv_is_friend") != null, 5000));
        assertNull(Harness.find(row("王五"), "iv_add_friend"));
        // Only 王五's row changes; 李四's row must still offer the add icon.
        assertTrue(Harness.find(row("李四"), "iv_add_friend") != null);
    }

    /**
     * The name view's parent is taken as the member's row, and the row's icons are looked up
     * inside it.
     */
    private static View row(String name) {
        return (View) Harness.find(name).getParent();
    }

    /**
     * Adds the member to the group with "1" as the last putMember argument, and stores a card for
     * the same member. The card gets joinMethod 1, so adding it as a friend completes without a
     * request.
     */
    private static void member(StandInServer server, String forumId, String cardFeedId, String name, String userId) {
        ForumPaths.putMember(server, forumId, cardFeedId, userId, name, "1");
        JsonObject card = FeedFixtures.card(cardFeedId, name, userId);
        card.addProperty("joinMethod", 1);
        FeedPaths.putCard(server, card);
    }
}
