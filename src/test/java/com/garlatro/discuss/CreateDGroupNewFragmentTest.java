/*
 * Tests the create-discussion-group page opened through AssistantUtils.createGroup. setUp loads
 * the contact config through MessageModel and makes WANG a friend of LI. LI's own request to ZHAO
 * is left pending, and both peers send LI a message, and the page must show both names. Picking
 * both creates a group named after the three members; picking only the friend opens a one-to-one
 * chat and creates no group.
 */
package com.garlatro.discuss;

import android.app.Activity;
import android.view.View;

import com.garlatro.ChatFixtures;
import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.chat.ChatFragment;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.module.MessageModel;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.RouterPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CreateDGroupNewFragmentTest {

    private static final String LI = "li@msg-a.example";
    private static final String WANG = "wang@mail-b.example";
    private static final String ZHAO = "zhao@corp-c.example";

    @Before
    public void setUp() {
        StandInServer server = Harness.startServer();
        ChatFixtures.reset();
        // the contact page's entries, as the contacts tab fetched them from the config center
        RouterPaths.putConfig(server, MessageModel.CONTACT_CONFIG_KEY, "[{\"groupId\":\"CONTACT_GROUP_MYCONTACTS\",\"children\":[{\"itemId\":"
                + "\"CONTACT_GROUP_MYCONTACTS_FRIEND\",\"title\":\"我的好友\",\"type\":1,\"openUrl\":\"tmail://message/openFriendContact\"}]}]");
        // The callback sets the flag, and waiting on it makes sure the config is loaded before the
        // page opens.
        final boolean[] fetched = new boolean[1];
        MessageModel.getInstance().getListAppConfig(output -> fetched[0] = true);
        assertTrue(Harness.waitUntil(() -> fetched[0], 5000));
        ChatFixtures.account(LI);
        NativeApiServices.createAccount(WANG, "Abc12345", true);
        NativeApiServices.createAccount(ZHAO, "Abc12345", true);
        NativeApiServices.ContactServer.applyAddFriend(WANG, LI, "", "", 1, 1);
        NativeApiServices.ContactServer.acceptAddFriend(LI, WANG);
        // LI applies to ZHAO, but nobody accepts, so ZHAO is not a friend of LI.
        NativeApiServices.ContactServer.applyAddFriend(LI, ZHAO, "", "", 1, 1);
        NativeApiServices.ChatServer.sendMessage(WANG, LI, "在吗");
        NativeApiServices.ChatServer.sendMessage(ZHAO, LI, "你好");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AssistantUtils.createGroup(caller, LI);
        assertNotNull(Harness.follow(5000));
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("wang") != null && Harness.find("zhao") != null, 8000));
        // Besides contacts, the page offers the entry for picking an existing group.
        assertNotNull(Harness.find("选择一个已有的群"));
    }

    /**
     * Climbs two parents from the name text to the clickable row.
     */
    private static void tap(String name) {
        ((View) Harness.find(name).getParent().getParent()).performClick();
    }

    @Test
    public void twoContactsMakeADiscussionGroup() {
        tap("wang");
        tap("zhao");
        // The button label carries the number of picked contacts, e.g. "创建(2)" after two taps.
        Harness.click("创建(2)");
        // The toast only confirms submission; the group is created asynchronously, so its
        // appearance is polled.
        assertEquals("建群申请已提交", Harness.toast());
        assertTrue(Harness.waitUntil(() -> !NativeApiServices.GroupServer.getMyGroups(LI).isEmpty(), 5000));
        List<TNPGroupChat> groups = NativeApiServices.GroupServer.getMyGroups(LI);
        // The name joins the members' names with "、" in the order li, wang, zhao, and the group's
        // address starts with "D.".
        assertEquals("li、wang、zhao", groups.get(0).getGroupName());
        assertTrue(groups.get(0).getGroupTmail().startsWith("D."));
        assertTrue(NativeApiServices.GroupServer.isMember(ZHAO, groups.get(0).getGroupTmail()));
    }

    @Test
    public void oneFriendOpensTheChat() {
        tap("wang");
        Harness.click("创建(1)");
        Activity chat = Harness.follow(5000);
        assertEquals(WANG, chat.getIntent().getStringExtra(ChatFragment.KEY_TALKER_TMAIL));
        // The chat is opened with back type 2, read with 0 as the default when the extra is
        // missing.
        assertEquals(2, chat.getIntent().getIntExtra(ChatFragment.KEY_BACK_TYPE, 0));
        assertTrue(NativeApiServices.GroupServer.getMyGroups(LI).isEmpty());
    }
}
