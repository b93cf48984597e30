/*
 * Opens the category picker the way another module would, through the router URI with a caller
 * activity and a request code. It then checks that choosing a category enables the confirm button
 * and returns the choice as one "id@name" string.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.syvero.forum.ForumFixtures;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumCategoryActivityTest {

    @Test
    public void theTappedCategoryGoesBackAsItsIdAndName() throws Exception {
        StandInServer server = Harness.startServer();
        ForumFixtures.login(server);
        // A real caller activity is built so the router has something to start the picker from;
        // its next started intent is the picker.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> map = new HashMap<>();
        map.put("activity", caller);
        map.put("createFeedId", ForumFixtures.CARD_ID);
        map.put("requestCode", 7);
        AndroidRouter.open("toon://forumProvider/openForumCategoryActivity", map).call();
        Activity screen = Harness.launch(shadowOf(caller).getNextStartedActivity());

        assertTrue(Harness.waitUntil(() -> Harness.find("学习") != null, 5000));
        // Confirm stays disabled until some category is chosen.
        assertFalse(Harness.find("content_header_right").isEnabled());
        ((View) Harness.find("学习").getParent()).performClick();
        assertTrue(Harness.find("content_header_right").isEnabled());
        Harness.click("content_header_right");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result joins the chosen category's id and its name with '@'.
        assertEquals("3@学习", shadowOf(screen).getResultIntent().getStringExtra("newType"));
    }
}
