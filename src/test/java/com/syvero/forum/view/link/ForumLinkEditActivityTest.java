/*
 * Tests adding and then editing a group link. An empty title is rejected first, then an ftp
 * address; the http link is saved with the default icon. Reopening that link for editing, the test
 * picks the second icon from the library chooser, hands the choice back, and saves. The link must
 * keep its id and take the library icon's URL.
 */
package com.syvero.forum.view.link;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.syvero.forum.ForumFixtures;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumLinkEditActivityTest {

    @Test
    public void aLinkIsCheckedAddedThenGivenAnIconFromTheLibrary() throws Exception {
        StandInServer server = Harness.startServer();
        String forumId = ForumFixtures.memberGroup(server, "读书会");
        ForumFixtures.login(server);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        ForumLinkEditActivity.openLinkEditActivity(caller, forumId, 200);
        Activity add = Harness.launch(shadowOf(caller).getNextStartedActivity());
        Harness.click("content_header_right");
        // With no title typed, saving stops at the title toast before the address is checked.
        assertEquals("请输入链接标题", Harness.toast());
        Harness.type("forum_link_input_title", "市政服务");
        Harness.type("forum_link_input_address", "ftp://city.example");
        Harness.click("content_header_right");
        // The ftp address is refused, while the http address typed next is accepted.
        assertEquals("请输入正确的链接地址", Harness.toast());
        Harness.type("forum_link_input_address", "http://city.example/service");
        Harness.click("content_header_right");
        assertTrue(Harness.waitUntil(add::isFinishing, 5000));
        // The saved link comes back as a serialized GroupLinkBean under linkBean.
        GroupLinkBean added = (GroupLinkBean) shadowOf(add).getResultIntent().getSerializableExtra("linkBean");
        assertEquals("市政服务", added.getTitle());
        assertEquals(ForumLinkEditActivity.DEFAULT_ICON_URL, added.getIcon());

        // The overload that takes the bean opens the same screen for editing that link.
        ForumLinkEditActivity.openLinkEditActivity(caller, forumId, added, 200);
        Activity edit = Harness.launch(shadowOf(caller).getNextStartedActivity());
        Harness.click("forum_link_select_icon");
        Activity choose = Harness.followTo(ForumLinkIconChooseActivity.class, 5000);
        // the library's icons come first (the grid shows once the loading dialog is gone)
        GridView[] grid = new GridView[1];
        // The grid is stored in the array slot inside the lambda so it can be used after the wait.
        // The adapter is needed with at least three entries, because the click picks index 1.
        assertTrue(Harness.waitUntil(() -> (grid[0] = (GridView) Harness.find("gv_other_way")) != null
                && grid[0].getAdapter() != null && grid[0].getAdapter().getCount() >= 3, 5000));
        GridView icons = grid[0];
        icons.performItemClick(icons.getChildAt(1), 1, 1);
        Harness.click("content_header_right");
        assertTrue(choose.isFinishing());
        Intent picked = shadowOf(choose).getResultIntent();
        // The chooser's result intent is handed to the edit screen by hand, with an intent naming
        // the chooser class.
        shadowOf(edit).receiveResult(new Intent(edit, ForumLinkIconChooseActivity.class), Activity.RESULT_OK, picked);
        Harness.click("content_header_right");
        assertTrue(Harness.waitUntil(edit::isFinishing, 5000));
        GroupLinkBean updated = (GroupLinkBean) shadowOf(edit).getResultIntent().getSerializableExtra("linkBean");
        assertEquals(added.getId(), updated.getId());
        // The icon URL is built from the server address and the library icon's file path.
        assertEquals(StandInServer.ADDRESS + "/files/link-icon-service.png", updated.getIcon());
    }
}
