/*
 * Shows the share panel for one forum and checks that it offers a cancel entry and a contacts
 * entry. Choosing contacts closes the panel, and the share then ends in a failure toast.
 */
package com.syvero.forum.utils;

import android.app.Activity;
import android.app.Dialog;

import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ForumShareUtilsTest {

    @Test
    public void aForumIsOfferedToContactsOnTheSharePanel() {
        Harness.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ForumShareUtils().shareForum(activity, "c_100001", "g_1001", "读书会", "每周读一本书", "");

        Dialog panel = Harness.dialog();
        assertNotNull(Harness.find(panel.getWindow().getDecorView(), "取消"));
        Harness.find(panel.getWindow().getDecorView(), "通讯录好友").performClick();
        // The panel is already closed by the time the toast is read, so the failure is reported
        // after the panel is gone.
        assertFalse(panel.isShowing());
        // the channel shares through its chat route, which the message module would answer; this
        // program holds no such module
        assertEquals("分享失败", Harness.toast());
    }
}
