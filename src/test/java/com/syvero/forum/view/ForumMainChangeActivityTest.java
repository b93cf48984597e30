/*
 * Tests the group main page for different viewers. A visitor joins an open group, and the page
 * reloads as a member's, with the announcement and a working sign-in. A share code that cannot be
 * decoded leads to the retry page. A member who posted quits through the info screen, and the page
 * reloads as a visitor's with the topic still listed.
 */
package com.syvero.forum.view;

import android.app.Activity;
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
import standin.ForumPostPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumMainChangeActivityTest {

    @Test
    public void visitorJoinsAnOpenGroupThenSignsIn() throws Exception {
        StandInServer server = Harness.startServer();
        // The group's owner ids are c_200 and 200, not the logged-in user, so the user arrives as
        // a visitor.
        String forumId = ForumPaths.putGroup(server, "读书会", "1", "0", "c_200", "200");
        // The announcement is only checked after joining, once the page shows the member view.
        ForumPaths.putAnnouncement(server, forumId, "周六读书分享", "地点：图书馆");
        ForumFixtures.login(server);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class)
                .putExtra("forumId", forumId).putExtra("group_source", "test");
        Harness.launch(intent);
        assertTrue(Harness.waitUntil(() -> Harness.find("读书会") != null, 5000));
        // Before joining, the page counts one member: "1成员" becomes "2成员" after the join.
        assertEquals("1成员", ((TextView) Harness.find("tv_forum_main_members")).getText().toString());
        assertEquals(View.VISIBLE, Harness.find("tv_forum_main_join").getVisibility());

        Harness.click("tv_forum_main_join");
        // The join click is confirmed by the toast "已申请加入".
        assertTrue(Harness.waitUntil(() -> "已申请加入".equals(Harness.toast()), 5000));
        // the join syncs "my groups" and the page reloads as a member
        assertTrue(Harness.waitUntil(() -> Harness.find("tv_forum_main_sign") != null, 8000));
        assertEquals("2成员", ((TextView) Harness.find("tv_forum_main_members")).getText().toString());
        assertTrue(Harness.waitUntil(() -> Harness.find("周六读书分享") != null, 5000));

        Harness.click("tv_forum_main_sign");
        // A successful sign-in changes the button's own text to "已签到".
        assertTrue(Harness.waitUntil(() -> "已签到".equals(((TextView) Harness.find("tv_forum_main_sign")).getText().toString()), 5000));
    }

    @Test
    public void aShareCodeThatCannotBeDecodedShowsTheRetryPage() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.login(server);
        Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class)
                .putExtra("code", "share-code-1"));
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("网络不给力，请稍后重试") != null, 5000));
    }

    @Test
    public void aMemberWhoPostedQuitsAndThePageReloadsWithTheTopic() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumFixtures.memberGroup(server, "夜市小组");
        ForumPostPaths.putPost(server, forumId, ForumFixtures.USER_ID, "夜市摊位开放报名", "周五晚上六点开始");
        ForumFixtures.login(server);
        Activity main = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumMainChangeActivity.class)
                .putExtra("forumId", forumId));
        assertTrue(Harness.waitUntil(() -> Harness.find("周五晚上六点开始") != null, 8000));

        // The header's right button opens the info screen.
        Harness.click("content_header_right");
        Intent openInfo = Harness.nextStarted();
        Activity info = Harness.launch(openInfo);
        assertTrue(Harness.waitUntil(() -> Harness.find("退出小组") != null, 5000));
        Harness.click("tv_quit");
        // Confirms the quit in the dialog.
        Harness.click("确定");
        assertTrue(Harness.waitUntil(info::isFinishing, 5000));
        // The info screen's result is what makes the main page reload.
        shadowOf(main).receiveResult(openInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        // the page reloads as a visitor's, the topic of its former member still listed
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("tv_forum_main_join") != null, 8000));
        // Waiting for the dialog to close as well keeps the topic check from passing on the page
        // shown before the reload.
        assertTrue(Harness.waitUntil(() -> Harness.dialog() == null && Harness.find("周五晚上六点开始") != null, 8000));
    }
}
