/*
 * Creates a group as a web page does, through the openCreateForumActivityFromH5 route. A call
 * whose userId is not the logged-in user is answered at once with a status string. A matching call
 * answers null and starts the creation page with the name, description and avatar from the map.
 * Each test picks a category, waits past the done button's throttle, submits and reads the result.
 * The first test then polls the local queries until the synced group appears with its owner's
 * permission. The second checks that the CreateForumStatus for the web caller carries code "0" and
 * the new feed id.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateForumActivityTest {

    @Test
    public void h5CreatesAGroupThatSyncsIntoMyForums() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.login(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        Map<String, Object> wrongUser = new HashMap<>();
        wrongUser.put("activity", caller);
        wrongUser.put("userId", "999");
        wrongUser.put("createFeedId", ForumFixtures.CARD_ID);
        wrongUser.put("requestCode", 5);
        // "999" is not the logged-in user, so the route replies with statusCode "1" straight away.
        assertEquals("{\"statusCode\":\"1\"}", AndroidRouter.open("toon://forumProvider/openCreateForumActivityFromH5", wrongUser).getValue());

        // Copying the refused map keeps activity, createFeedId and requestCode; only userId is
        // replaced, with the logged-in user.
        Map<String, Object> map = new HashMap<>(wrongUser);
        map.put("userId", ForumFixtures.USER_ID);
        map.put("groupName", "读书会");
        map.put("groupDesc", "每周读一本书");
        map.put("groupAvatar", "http://127.0.0.1:47615/files/avatar.png");
        map.put("enrollType", "1");
        // A null answer means the route started the creation page instead of replying, and the
        // intent sits on the caller's queue.
        assertNull(AndroidRouter.open("toon://forumProvider/openCreateForumActivityFromH5", map).getValue());
        Intent started = shadowOf(caller).getNextStartedActivity();
        Activity create = Harness.launch(started);

        Harness.click("content_header_right");
        // Submitting before a category is chosen gives this toast, so the categories must load and
        // one must be picked before the real submit.
        assertEquals("请选择小组分类", Harness.toast());
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("生活") != null, 5000));
        Harness.click("生活");
        // the done button ignores a second tap within its throttle time
        Harness.idle(1500);
        Harness.click("content_header_right");
        // The page is polled until it finishes, which happens only after the server has created
        // the group.
        assertTrue(Harness.waitUntil(create::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        String forumId = shadowOf(create).getResultIntent().getStringExtra("forumId");
        // The new group's id comes back in the result intent and begins with "g_", like the other
        // group ids here.
        assertTrue(forumId.startsWith("g_"));

        // the creation syncs "my groups": the local queries now hold the new group (other tests' groups too), as its owner
        Map<String, Object> query = new HashMap<>();
        query.put("feedId", ForumFixtures.USER_ID);
        // The sync follows the page closing, so the query is polled rather than read once, and
        // null is tolerated until something is stored.
        assertTrue(Harness.waitUntil(() -> {
            List<?> mine = (List<?>) AndroidRouter.open("toon://forumProvider/getForumListNativeToMyForumBean", query).getValue();
            return mine != null && mine.stream().anyMatch(bean -> forumId.equals(((MyForumBean) bean).getGroupFeedId()));
        }, 5000));
        Map<String, Object> aspect = new HashMap<>();
        aspect.put("groupFeedId", forumId);
        // A second poll waits until the aspect query answers for the new group, so the single read
        // below is not null.
        assertTrue(Harness.waitUntil(() -> {
            List<?> mine = (List<?>) AndroidRouter.open("toon://forumProvider/getForumListNativeToMyForumBean", query).getValue();
            return mine != null && !mine.isEmpty() && AndroidRouter.open("toon://forumProvider/getGroupMaxAspect", aspect).getValue() != null;
        }, 5000));
        MyForumBean owner = (MyForumBean) AndroidRouter.open("toon://forumProvider/getGroupMaxAspect", aspect).getValue();
        // The creator's group reports permission type 1, and its name is the groupName passed in
        // the map.
        assertEquals(1, owner.getPermissionType());
        assertEquals("读书会", owner.getGroupName());
    }

    @Test
    public void theH5CallerGetsTheStatusWithTheNewGroup() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.login(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("userId", ForumFixtures.USER_ID);
        map.put("createFeedId", ForumFixtures.CARD_ID);
        map.put("requestCode", 5);
        map.put("groupName", "观鸟会");
        map.put("groupDesc", "周末去湿地看鸟");
        map.put("groupAvatar", "http://127.0.0.1:47615/files/avatar.png");
        map.put("enrollType", "1");
        assertNull(AndroidRouter.open("toon://forumProvider/openCreateForumActivityFromH5", map).getValue());
        Activity create = Harness.launch(shadowOf(caller).getNextStartedActivity());

        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("生活") != null, 5000));
        Harness.click("生活");
        Harness.idle(1500);
        Harness.click("content_header_right");
        assertTrue(Harness.waitUntil(create::isFinishing, 5000));
        Intent result = shadowOf(create).getResultIntent();
        // The status travels as a serializable extra beside the plain forumId extra, and both must
        // name the same group.
        CreateForumStatus status = (CreateForumStatus) result.getSerializableExtra("create_group_result_for_h5");
        assertEquals("0", status.getStatusCode());
        assertTrue(status.getFeedId().startsWith("g_"));
        assertEquals(status.getFeedId(), result.getStringExtra("forumId"));
    }
}
