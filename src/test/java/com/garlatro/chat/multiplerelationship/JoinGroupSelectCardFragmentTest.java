/*
 * Checks joining a group from its scanned code. The group's owner exists only on the server, while
 * two accounts exist locally. scan opens the join fragment with the code's extras. The user picks
 * which local account's card joins; the join either opens the group chat or, for an expired code,
 * is refused. Membership is checked on the server afterwards.
 */
package com.garlatro.chat.multiplerelationship;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garlatro.ChatFixtures;
import com.garlatro.base.ui.SingleFragmentActivity;
import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.chat.ChatFragment;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.phoenix.Harness;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JoinGroupSelectCardFragmentTest {

    private static final String LI = "li@msg-a.example";
    private static final String WANG = "wang@mail-b.example";
    private static final String ZHAO = "zhao@corp-c.example";
    /**
     * The group created in setUp, owned by the server-only account with no members.
     */
    private TNPGroupChat group;

    @Before
    public void setUp() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        ChatFixtures.account(WANG);
        // the group's owner is someone else, whose account is on the server only
        NativeApiServices.createAccount(ZHAO, "Abc12345", true);
        // The owner is made on the server only, so neither local account is a member before the
        // join.
        group = NativeApiServices.GroupServer.createGroup(ZHAO, "D.", "周末爬山", new ArrayList<TNPGroupChatMember>());
    }

    /**
     * Hosts the join fragment in the single-fragment activity, passing the group address, the
     * owner as the code's issuer, the code's time and a member count of 1. It waits up to 5 s for
     * the group name to show.
     */
    private static void scan(String groupTmail, long timestamp) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        intent.putExtra(SingleFragmentActivity.KEY_FRAGMENT, JoinGroupSelectCardFragment.class.getName());
        intent.putExtra("talkerTmail", groupTmail);
        intent.putExtra("barcodetmail", ZHAO);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("count", 1);
        Harness.launch(intent);
        assertTrue(Harness.describe(), Harness.waitUntil(() -> Harness.find("周末爬山") != null, 5000));
    }

    @Test
    public void theGroupIsJoinedWithTheCardPicked() {
        scan(group.getGroupTmail(), System.currentTimeMillis());
        // The member count extra of 1 is shown as "1人".
        assertNotNull(Harness.find("1人"));
        // The card list holds one row per local account, so two rows are awaited before picking.
        assertTrue(Harness.waitUntil(() -> ((RecyclerView) Harness.find("rv_card_list")).getChildCount() == 2, 5000));
        ((RecyclerView) Harness.find("rv_card_list")).getChildAt(1).performClick();

        // The second row was picked, so the join uses the second account's card.
        Harness.click("btn_join_group");
        Activity chat = Harness.follow(5000);
        assertNotNull(chat);
        assertEquals(WANG, chat.getIntent().getStringExtra(ChatFragment.KEY_MY_TMAIL));
        // The opened chat carries the joining account as "me" and chat type 4.
        assertEquals(4, chat.getIntent().getIntExtra(ChatFragment.KEY_CHAT_TYPE, -1));
        assertTrue(NativeApiServices.GroupServer.isMember(WANG, group.getGroupTmail()));
        // Only the picked account joins; the other local account stays outside.
        assertFalse(NativeApiServices.GroupServer.isMember(LI, group.getGroupTmail()));
    }

    @Test
    public void aCodeOlderThanAWeekIsRefused() {
        // The code's time is set 8 days back: 8 × 24 × 3600 × 1000 = 691,200,000 ms.
        scan(group.getGroupTmail(), System.currentTimeMillis() - 8L * 24 * 3600 * 1000);
        Harness.click("btn_join_group");
        // The old code is refused with an "expired" toast, and no join is made.
        assertTrue(Harness.waitUntil(() -> "二维码已过期".equals(Harness.toast()), 5000));
        assertFalse(NativeApiServices.GroupServer.isMember(LI, group.getGroupTmail()));
    }
}
