package com.syvero.forum.view;

import android.content.Intent;
import android.view.View;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForumMainChangeActivityTest {

    @Test
    public void visitorJoinsAnOpenGroupThenSignsIn() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "0", "c_200", "200");
        ForumPaths.putAnnouncement(server, forumId, "周六读书分享", "地点：图书馆");
        ForumFixtures.login(server);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class)
                .putExtra("forumId", forumId).putExtra("group_source", "test");
        Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会") != null, 5000));
        assertEquals("1成员", ((TextView) Harness.find("tv_forum_main_members")).getText().toString());
        assertEquals(View.VISIBLE, Harness.find("tv_forum_main_join").getVisibility());

        Harness.click("tv_forum_main_join");
        assertTrue(Harness.waitUntil(() -> "已申请加入".equals(Harness.toast()), 5000));
        // the join syncs "my groups" and the page reloads as a member
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_forum_main_sign") != null, 8000));
        assertEquals("2成员", ((TextView) Harness.find("tv_forum_main_members")).getText().toString());
        assertTrue(Harness.waitUntil(() -> Harness.find("周六读书分享") != null, 5000));

        Harness.click("tv_forum_main_sign");
        assertTrue(Harness.waitUntil(() -> "已签到".equals(((TextView) Harness.find("tv_forum_main_sign")).getText().toString()), 5000));
    }
}
