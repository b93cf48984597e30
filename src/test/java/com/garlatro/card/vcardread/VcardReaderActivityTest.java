/*
 * Checks the card reader screen for a target address seen by a local account. The footer button
 * depends on the relationship: "add to contacts" for a non-friend, "send message" for a friend,
 * none on the user's own card. An address no account holds is written to by mail. Each test starts
 * the local server, resets the chat fixtures and creates two local accounts, so every test begins
 * with no friendships or sessions.
 */
package com.garlatro.card.vcardread;

import android.app.Activity;
import android.content.Intent;

import com.garlatro.ChatFixtures;
import com.garlatro.chat.ChatFragment;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VcardReaderActivityTest {

    private static final String LI = "li@msg-a.example";
    private static final String WANG = "wang@mail-b.example";

    @Before
    public void setUp() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        ChatFixtures.account(WANG);
    }

    /**
     * Launches the reader with the card's address as "targetTmail" and the viewing account as
     * "mTmail". It waits up to 5 s for the card-number label, which appears once the card has
     * loaded.
     */
    private static Activity open(String target, String my) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VcardReaderActivity.class);
        intent.putExtra("targetTmail", target);
        intent.putExtra("mTmail", my);
        Activity reader = Harness.launch(intent);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("名片号") != null, 5000));
        return reader;
    }

    @Test
    public void aCardWithoutPhotoShowsAndItsOwnerIsAskedToBeAFriend() {
        open(WANG, LI);
        assertNotNull(Harness.find("wang@mail-b.example"));
        assertNotNull(Harness.find("添加到通讯录"));

        Harness.click("btn_vcard_footer");
        // The footer of a non-friend's card leads to the friend application page.
        assertNotNull(Harness.follow(5000));
        assertTrue(Harness.waitUntil(() -> Harness.find("contact_apply_send") != null, 5000));
        Harness.type("contact_apply_msg", "我是李，工作上的朋友");
        Harness.click("contact_apply_send");

        assertTrue(Harness.waitUntil(() -> "申请已发送".equals(Harness.toast()), 5000));
        // Sending the application creates exactly one session on the receiver's side on the
        // server.
        assertEquals(1, NativeApiServices.ChatServer.getSessionListFromServer(java.util.Collections.singletonList(WANG), -1, 2).size());
    }

    @Test
    public void aFriendsCardOpensTheChat() {
        // Friendship is made on the server before the card is opened, so the reader loads the
        // friend state and shows "send message".
        NativeApiServices.ContactServer.applyAddFriend(WANG, LI, "", "", 1, 1);
        NativeApiServices.ContactServer.acceptAddFriend(LI, WANG);
        open(WANG, LI);
        assertNotNull(Harness.find("发消息"));

        Harness.click("btn_vcard_footer");
        Activity chat = Harness.follow(5000);
        assertNotNull(chat);
        // The chat opens with the card's owner as talker and the viewing account as "me".
        assertEquals(WANG, chat.getIntent().getStringExtra(ChatFragment.KEY_TALKER_TMAIL));
        assertEquals(LI, chat.getIntent().getStringExtra(ChatFragment.KEY_MY_TMAIL));
    }

    @Test
    public void anAddressNobodyHoldsIsWrittenToByMail() {
        open("zhang@example.org", LI);
        // With no account behind the address, tapping it starts a share chooser. The 500 ms idle
        // lets the click's work run first.
        Harness.click("zhang@example.org");
        Harness.idle(500);
        Intent next = Harness.nextStarted();
        assertNotNull(next);
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        Intent mail = next.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a mailto intent for the tapped address.
        assertEquals("mailto:zhang@example.org", mail.getDataString());
    }

    @Test
    public void myOwnCardIsEditedAndTheEmptyNameRefused() {
        Activity reader = open(LI, LI);
        // One's own card has no footer button; editing goes through the "more" button instead.
        assertFalse(Harness.find("btn_vcard_footer") != null);
        Harness.click("tv_more_text");
        Intent editing = Harness.nextStarted();
        Activity edit = Harness.launch(editing);
        Harness.type("vcard_edit_name", "");
        Harness.click("vcard_edit_save");
        // Saving with an empty name is refused with a toast, and the edit page stays open.
        assertEquals("名字不能为空", Harness.toast());

        Harness.type("vcard_edit_name", "李明");
        Harness.type("vcard_edit_phone", "13800138000");
        Harness.click("vcard_edit_save");
        assertTrue(edit.isFinishing());
        // The edit's result code and intent are handed to the reader by hand, so its result
        // handler can reload the card with the new name and phone.
        shadowOf(reader).receiveResult(editing, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("李明") != null && Harness.find("13800138000") != null, 5000));
        // The edit is also stored as the account's default card, not only shown.
        assertEquals("李明", ContactManager.getInstance().getDefaultCard(LI).getName());
    }
}
