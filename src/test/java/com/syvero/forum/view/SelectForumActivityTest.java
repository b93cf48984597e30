/*
 * Tests sharing content into a chosen forum, opened through the JumpToSelectForumActivity router
 * path with a ShareContentBean. The first share must add a content record to the server's
 * forumContents with the group's id and the title. The second targets a group that was removed
 * from the server's forumGroups, so the share fails and the screen still closes.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;
import com.welreren.content.business.router.share.bean.ShareContentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectForumActivityTest {

    @Test
    public void contentIsSharedIntoTheChosenForumAndAGoneForumFails() throws Exception {
        StandInServer server = Harness.startServer();
        String reading = ForumFixtures.memberGroup(server, "书友会");
        String running = ForumFixtures.memberGroup(server, "夜跑团");
        ForumFixtures.login(server);
        // The bean holds the card, title, text, link and share type sent with the share.
        ShareContentBean share = new ShareContentBean();
        share.setFeedId("c_300");
        share.setShareTitle("城市新闻");
        share.setShareContent("今日要闻");
        share.setShareUrl("http://127.0.0.1:47615/news/1");
        share.setShareType("2");

        Activity select = open(share);
        ((View) Harness.scrollTo("书友会").getParent()).performClick();
        assertEquals("城市新闻", ((android.widget.TextView) Harness.find("titletext")).getText().toString());
        Harness.click("tv_dialog_confirm");
        assertTrue(Harness.waitUntil(select::isFinishing, 5000));
        assertEquals("分享成功", Harness.toast());
        @SuppressWarnings("unchecked")
        List<JsonObject> contents = (List<JsonObject>) server.state.get("forumContents");
        // The last entry in forumContents is the one this share added, so its groupFeedId and
        // title are checked.
        assertEquals(reading, contents.get(contents.size() - 1).get("groupFeedId").getAsString());
        assertEquals("城市新闻", contents.get(contents.size() - 1).get("title").getAsString());

        // the server dissolved 夜跑团 meanwhile: the share fails and the screen closes
        @SuppressWarnings("unchecked")
        Map<String, JsonObject> groups = (Map<String, JsonObject>) server.state.get("forumGroups");
        // Removing the group from server state makes the later share target a group that no longer
        // exists.
        groups.remove(running);
        select = open(share);
        ((View) Harness.scrollTo("夜跑团").getParent()).performClick();
        Harness.click("tv_dialog_confirm");
        assertTrue(Harness.waitUntil(select::isFinishing, 5000));
        // A failed share still finishes the screen, showing the failure toast instead of the
        // success one.
        assertEquals("分享失败", Harness.toast());
    }

    private static Activity open(ShareContentBean share) {
        // Each call opens a new screen from a new caller, so the test can open the screen twice.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("bean", share);
        AndroidRouter.open("toon://forumProvider/JumpToSelectForumActivity", map).call();
        Activity select = Harness.launch(shadowOf(caller).getNextStartedActivity());
        // the card's other groups may come first: the list is scrolled to these
        assertTrue(Harness.waitUntil(() -> Harness.scrollTo("书友会") != null && Harness.scrollTo("夜跑团") != null, 5000));
        return select;
    }
}
