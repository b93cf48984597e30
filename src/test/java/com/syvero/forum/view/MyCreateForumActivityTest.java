/*
 * Tests the list of groups that a card created, opened through the openMyCreatedForumActivity
 * router path. A formType of "fromTypeLayout" lists, dissolves and opens groups, while "2" turns a
 * tap into a recommendation that closes the list. Rows are driven straight on the ListView inside
 * PullToRefreshListView, because the view positions must be computed.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.forum.R;
import com.syvero.forum.widget.pulltorefresh.PullToRefreshListView;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.ForumPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCreateForumActivityTest {

    @Test
    public void listsTheGroupsTheCardOwnsDissolvesOneAndOpensAnother() throws Exception {
        StandInServer server = Harness.startServer();
        // Two groups are owned by the card, and a third is owned by c_200 with the card added only
        // as a member.
        ForumPaths.putGroup(server, "集邮会", "1", "0", ForumFixtures.CARD_ID, ForumFixtures.USER_ID);
        String running = ForumPaths.putGroup(server, "跳伞团", "1", "0", ForumFixtures.CARD_ID, ForumFixtures.USER_ID);
        String hiking = ForumPaths.putGroup(server, "露营队", "1", "0", "c_200", "200");
        ForumPaths.putMember(server, hiking, ForumFixtures.CARD_ID, ForumFixtures.USER_ID, "城市通用户", "1");
        ForumFixtures.login(server);

        Activity list = openList("fromTypeLayout");
        assertTrue(Harness.waitUntil(() -> Harness.scrollTo("集邮会") != null && Harness.scrollTo("跳伞团") != null, 8000));
        // a group the card only joined is not one it created
        assertNull(Harness.scrollTo("露营队"));

        // PullToRefreshListView wraps the real ListView. Adapter positions are turned into child
        // indexes by subtracting the first visible position; for example, position 3 with first
        // visible 1 is child 2.
        ListView listView = ((PullToRefreshListView) Harness.find("group_listview")).getRefreshableView();
        int position = listView.getPositionForView(Harness.scrollTo("集邮会"));
        // The long-click listener is called directly, which opens a popup window; its reject
        // button dissolves the group.
        listView.getOnItemLongClickListener().onItemLongClick(listView, listView.getChildAt(position - listView.getFirstVisiblePosition()), position, position);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.reject).performClick();
        assertTrue(Harness.waitUntil(() -> "删除成功".equals(Harness.toast()), 5000));
        // The dissolved group must disappear from the list, not only produce the success toast.
        assertTrue(Harness.waitUntil(() -> Harness.scrollTo("集邮会") == null, 5000));

        // a created group opens on its main page
        position = listView.getPositionForView(Harness.scrollTo("跳伞团"));
        listView.performItemClick(listView.getChildAt(position - listView.getFirstVisiblePosition()), position, position);
        ForumMainChangeActivity main = Harness.followTo(ForumMainChangeActivity.class, 5000);
        assertEquals(running, main.getIntent().getStringExtra("forumId"));
        // Opening a group starts its main page without finishing the list.
        assertEquals(false, list.isFinishing());
    }

    @Test
    public void aGroupTappedToRecommendIsRecommended() throws Exception {
        StandInServer server = Harness.startServer();
        ForumPaths.putGroup(server, "观鸟会", "1", "0", ForumFixtures.CARD_ID, ForumFixtures.USER_ID);
        ForumFixtures.login(server);

        Activity list = openList("2");
        assertTrue(Harness.waitUntil(() -> Harness.scrollTo("观鸟会") != null, 8000));
        ListView listView = ((PullToRefreshListView) Harness.find("group_listview")).getRefreshableView();
        int position = listView.getPositionForView(Harness.scrollTo("观鸟会"));
        listView.performItemClick(listView.getChildAt(position - listView.getFirstVisiblePosition()), position, position);
        // Under formType "2", tapping a row recommends the group, then closes the list and shows
        // the success toast.
        assertTrue(Harness.waitUntil(list::isFinishing, 5000));
        assertEquals("推荐成功", Harness.toast());
    }

    /** Opens the card's created groups through the forum's router path, as the given type asks. */
    private static Activity openList(String formType) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("context", caller);
        map.put("formType", formType);
        // Router values go under context, formType and cardFeedId; the list opens from the given
        // caller.
        map.put("cardFeedId", ForumFixtures.USER_ID);
        AndroidRouter.open("toon://forumProvider/openMyCreatedForumActivity", map).call();
        return Harness.launch(shadowOf(caller).getNextStartedActivity());
    }
}
