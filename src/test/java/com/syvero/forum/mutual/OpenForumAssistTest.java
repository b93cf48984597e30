/*
 * Drives the two dialogs of OpenForumAssist on a bare Robolectric activity and checks what each
 * button does. In the dialog shown after a group is created, 知道了 starts nothing. In the same
 * dialog, 去看看 starts ForumMainChangeActivity with the group's forumId and the card's visitFeedId.
 * The leave-page dialog keeps the activity on 取消 and finishes it on 确定. Each button is tried on
 * its own newly shown dialog.
 */
package com.syvero.forum.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.view.ForumMainChangeActivity;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenForumAssistTest {

    @Test
    public void theCreatedDialogOpensTheNewGroupOnlyOnGoSee() {
        Harness.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OpenForumAssist assist = new OpenForumAssist();

        assist.showCreateForumSuccessView(activity, "g_1001", "c_100001", "我的小组", 118);
        Harness.click("知道了");
        // getNextStartedActivity takes the next started intent off the queue, so null here means
        // dismissing started nothing, and the later call sees only the start made by 去看看.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assist.showCreateForumSuccessView(activity, "g_1001", "c_100001", "我的小组", 118);
        Harness.click("去看看");
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumMainChangeActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("g_1001", main.getStringExtra("forumId"));
        assertEquals("c_100001", main.getStringExtra("visitFeedId"));

        // leaving an edited page: cancel stays, confirm closes it
        assist.showDialogAnnouncement(activity);
        Harness.click("取消");
        assertFalse(activity.isFinishing());
        assist.showDialogAnnouncement(activity);
        Harness.click("确定");
        assertTrue(activity.isFinishing());
    }
}
