/*
 * Tests the join-mode picker's result rules. Opened with enrollType "1", it marks the apply
 * option, and confirming without a change cancels. Choosing the privacy row and confirming returns
 * "2". Without extras it opens on the open mode.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumJoinModeActivityTest {

    @Test
    public void aChangedModeGoesBackAndAnUnchangedOneGivesNoResult() {
        Harness.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForumJoinModeActivity.class).putExtra("enrollType", "1");
        Activity screen = Harness.launch(intent);
        assertEquals(View.VISIBLE, Harness.find("iv_apply_mark").getVisibility());
        // The open-mode mark is not found while the apply mode is selected.
        assertNull(Harness.find("iv_open_mark"));
        Harness.click("content_header_right");
        assertTrue(screen.isFinishing());
        // With the mode unchanged, confirming finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        // The same intent is launched again so the second half starts from mode "1".
        screen = Harness.launch(intent);
        // The privacy row selects the mode returned as "2" and clears the apply mark.
        Harness.click("rl_join_mode_privacy");
        assertNull(Harness.find("iv_apply_mark"));
        Harness.click("content_header_right");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("enrollType"));
    }

    @Test
    public void opensWithTheOpenModeWhenStartedWithoutExtras() {
        Harness.startServer();
        // No enrollType extra is given.
        Activity screen = Harness.launch(new Intent(RuntimeEnvironment.getApplication(), ForumJoinModeActivity.class));
        assertEquals(View.VISIBLE, Harness.find("iv_open_mark").getVisibility());
        Harness.click("content_header_right");
        assertTrue(screen.isFinishing());
    }
}
