package com.garlatro.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.garlatro.ChatFixtures;
import com.garlatro.base.ui.SingleFragmentActivity;
import com.garlatro.chat.ChatFragment;
import com.garlatro.contact.base.utils.SelectContactHelper;
import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.contact.chatcontact.ChatContactFragment;
import com.garlatro.contact.friendcontact.FriendContactFragment;
import com.garlatro.contact.newfriend.NewFriendsFragment;
import com.garlatro.module.MessageModel;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.RouterPaths;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactPagesTest {

    /**
     * The signed-in account: every page is opened with it as myTmail, and every request and
     * message in setUp is addressed to it.
     */
    private static final String LI = "li@msg-a.example";
    private static final String WANG = "wang@mail-b.example";
    private static final String ZHAO = "zhao@corp-c.example";
    private static final String SUN = "sun@msg-a.example";

    @Before
    public void setUp() throws InterruptedException {
        // The server is started first because putConfig writes into the instance it returns, and
        // the accounts and requests below go through it.
        StandInServer server = Harness.startServer();
        ChatFixtures.reset();
        // One group holds a single child, the friend entry with type 1 and the openUrl that the
        // my-friends test follows; the recent-contacts group starts with no children.
        RouterPaths.putConfig(server, MessageModel.CONTACT_CONFIG_KEY, "[{\"groupId\":\"CONTACT_GROUP_MYCONTACTS\",\"groupName\":\"我的联系人\","
                + "\"children\":[{\"itemId\":\"CONTACT_GROUP_MYCONTACTS_FRIEND\",\"title\":\"我的好友\",\"type\":1,\"openUrl\":\"tmail://message/openFriendContact\"}]},"
                + "{\"groupId\":\"CONTACT_GROUP_RECENTCONTACTS\",\"groupName\":\"最近联系人\",\"children\":[]}]");
        ChatFixtures.account(LI);
        // The peers only get accounts here, so SUN never becomes a friend and must stay absent
        // from the friend list.
        for (String other : new String[]{WANG, ZHAO, SUN}) {
            NativeApiServices.createAccount(other, "Abc12345", true);
        }
        // Both befriended peers become mutual friends before any message arrives.
        befriend(ZHAO);
        befriend(WANG);
        // The 5 ms pause gives the two messages distinct timestamps, so WANG's message is the
        // later one; the first test relies on this when it expects wang, not zhao, at child 1 of
        // the list.
        NativeApiServices.ChatServer.sendMessage(ZHAO, LI, "先到的消息");
        Thread.sleep(5);
        NativeApiServices.ChatServer.sendMessage(WANG, LI, "后到的消息");
        // SUN's request is left unanswered, so the new-friends entry reads a count of one and the
        // requests page shows this greeting.
        NativeApiServices.ContactServer.applyAddFriend(SUN, LI, "我是孙", "", 1, 1);
    }

    /**
     * The peer applies and LI accepts, which the pages below treat as a friendship.
     */
    private static void befriend(String other) {
        NativeApiServices.ContactServer.applyAddFriend(other, LI, "", "", 1, 1);
        NativeApiServices.ContactServer.acceptAddFriend(LI, other);
    }

    /**
     * Launches SingleFragmentActivity with the fragment's class name and LI as myTmail, and
     * returns the launched activity; the picker test uses it as the caller.
     */
    private static Activity open(Class<?> fragment) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        intent.putExtra(SingleFragmentActivity.KEY_FRAGMENT, fragment.getName());
        intent.putExtra("myTmail", LI);
        return Harness.launch(intent);
    }

    /**
     * A label sits two levels below its clickable row, so climbing two parents reaches the view
     * that takes the click; a deeper or shallower row layout breaks this lookup.
     */
    private static View row(String text) {
        return (View) Harness.find(text).getParent().getParent();
    }

    @Test
    public void theContactsTabListsRecentContactsUnderItsEntries() {
        open(ChatContactFragment.class);
        // Waits up to 8 s for the config entry and a recent contact to render; Harness.describe()
        // becomes the failure message.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("我的好友") != null && Harness.find("wang") != null, 8000));
        assertNotNull(Harness.find("新的朋友 (1)"));
        ListView list = (ListView) Harness.find("contact_list");
        // Walks list child 1, its child 2, then that view's child 0, to read the name text of the
        // first recent contact and so check newest-first order.
        assertEquals("wang", ((android.widget.TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(1)).getChildAt(2)).getChildAt(0)).getText().toString());
        assertNotNull(Harness.find("zhao"));

        row("wang").performClick();
        // The activity started by the click must carry the peer's address as KEY_TALKER_TMAIL.
        Activity chat = Harness.follow(5000);
        assertEquals(WANG, chat.getIntent().getStringExtra(ChatFragment.KEY_TALKER_TMAIL));
    }

    @Test
    public void theNewFriendEntryOpensTheRequests() {
        open(ChatContactFragment.class);
        // The entry's label is clicked through its parent, the view that handles the click.
        assertTrue(Harness.waitUntil(() -> Harness.find("新的朋友 (1)") != null, 8000));
        ((View) Harness.find("新的朋友 (1)").getParent()).performClick();
        Activity requests = Harness.follow(5000);
        // The requests page is identified by the fragment class name in the KEY_FRAGMENT extra of
        // the started activity.
        assertEquals(NewFriendsFragment.class.getName(), requests.getIntent().getStringExtra(SingleFragmentActivity.KEY_FRAGMENT));
        assertTrue(Harness.waitUntil(() -> Harness.find("我是孙") != null, 5000));
    }

    @Test
    public void myFriendsAreListedByPinyinAndOpenTheChat() {
        open(ChatContactFragment.class);
        assertTrue(Harness.waitUntil(() -> Harness.find("我的好友") != null, 8000));
        ((View) Harness.find("我的好友").getParent()).performClick();
        Activity friends = Harness.follow(5000);
        assertEquals(FriendContactFragment.class.getName(), friends.getIntent().getStringExtra(SingleFragmentActivity.KEY_FRAGMENT));
        // Friend rows are labelled with the initial, two spaces and the name, e.g. "W  wang"; sun,
        // never accepted, must not appear.
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("W  wang") != null, 5000));
        assertNotNull(Harness.find("Z  zhao"));
        assertNull(Harness.find("sun"));

        row("Z  zhao").performClick();
        Activity chat = Harness.follow(5000);
        assertEquals(ZHAO, chat.getIntent().getStringExtra(ChatFragment.KEY_TALKER_TMAIL));
    }

    @Test
    public void thePickerReturnsTheContactsCheckedUpToItsLimit() {
        // Collects every json that onResult delivers, so the test can count results and inspect
        // their contents.
        final List<String> results = new ArrayList<>();
        SelectContactParam param = new SelectContactParam();
        param.setMyTmail(LI);
        param.setTitle("选择参会人");
        // Select type 2 with a maximum of 1: checking a second contact must bring up the limit
        // message.
        param.setSelectType(2);
        param.setSelectMaxCount(1);
        // The requests page only serves as the caller activity the picker is started from.
        Activity caller = open(NewFriendsFragment.class);
        SelectContactHelper.getInstance().openSelectContact(caller, param, new SelectContactHelper.SelectContactListener() {
            @Override
            public void onResult(String json, Activity activity) {
                results.add(json);
            }

            @Override
            public void onBack() {
            }
        });
        assertNotNull(Harness.follow(5000));
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("wang") != null, 8000));
        // Completing with nothing checked is refused with a toast, and no result is delivered.
        Harness.click("contact_select_complete");
        assertEquals("请至少选择一个联系人", Harness.toast());

        // wang is checked first, so when zhao goes over the limit of one, wang is the contact that
        // stays checked.
        row("wang").performClick();
        row("zhao").performClick();
        assertTrue(Harness.waitUntil(() -> Harness.find("最多只能选择1个联系人") != null, 3000));
        Harness.dialog().dismiss();
        Harness.click("contact_select_complete");
        // Exactly one result arrives, and it names WANG but not ZHAO.
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).contains(WANG));
        assertTrue(!results.get(0).contains(ZHAO));
    }
}
