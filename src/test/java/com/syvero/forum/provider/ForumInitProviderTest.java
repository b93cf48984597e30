/*
 * Follows the forum module through a login and a logout using router routes only. It clears the
 * cache, saves login data carrying a token the server issues for a phone number, and raises the
 * forum's login event with the application. It then reads the seeded member group back through
 * both the feed-id list and the feed provider. A final clearCache must leave DBManager with no
 * open database.
 */
package com.syvero.forum.provider;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.forum.bean.GroupFeed;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.db.DBManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import standin.StartPaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForumInitProviderTest {

    @Test
    public void loginSyncsTheUsersGroupsAndClearCacheClosesThem() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumFixtures.memberGroup(server, "读书会");
        Map<String, Object> application = new HashMap<>();
        application.put("application", RuntimeEnvironment.getApplication());
        AndroidRouter.open("toon://forumInit/clearCache").call();

        JSONObject login = new JSONObject();
        login.put("userId", ForumFixtures.USER_ID);
        login.put("userToken", StartPaths.issueToken(server, "13800138000"));
        login.put("mobile", "13800138000");
        Map<String, Object> map = new HashMap<>();
        map.put("loginData", login.toString());
        // The login data is saved through the user provider before the forum's login event is
        // raised, so the event has a user and token to sync with.
        AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();
        // the login handler returns once the user's groups are synced
        assertEquals(true, AndroidRouter.open("toon://forumInit/loginEvent", application).getValue());
        assertTrue(feedIds().contains(forumId));
        Map<String, Object> group = new HashMap<>();
        group.put("feedId", forumId);
        group.put("cardFeedId", ForumFixtures.USER_ID);
        GroupFeed feed = (GroupFeed) AndroidRouter.open("toon://forumFeedProvider/getGroupFeedByFeedId", group).getValue();
        assertEquals("读书会", feed.getTitle());

        // logout closes the user's database
        AndroidRouter.open("toon://forumInit/clearCache").call();
        assertNull(DBManager.getInstance().getDatabase());
    }

    /**
     * Wraps the route so a null answer becomes an empty list, letting contains return false
     * instead of throwing.
     */
    private static List<?> feedIds() {
        List<?> ids = (List<?>) AndroidRouter.open("toon://forumProvider/findForumFeedIds").getValue();
        return ids == null ? new java.util.ArrayList<>() : ids;
    }
}
