package com.garlatro.discuss;

import com.garlatro.ChatFixtures;
import com.garlatro.bean.DoNotDisturbEvent;
import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.service.message.TmailDetail;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.phoenix.Harness;
import com.syvero.tutils.RxBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatDiscussSettingViewModelTest {

    private static final String LI = "li@msg-a.example";
    private static final String WANG = "wang@mail-b.example";
    private static final String ZHAO = "zhao@corp-c.example";
    private TNPGroupChat group;
    private ChatDiscussSettingViewModel model;

    @Before
    public void setUp() {
        Harness.startServer();
        ChatFixtures.reset();
        ChatFixtures.account(LI);
        NativeApiServices.createAccount(WANG, "Abc12345", true);
        NativeApiServices.createAccount(ZHAO, "Abc12345", true);
        TNPGroupChatMember wang = new TNPGroupChatMember();
        wang.setMemberTmail(WANG);
        // LI is the creator and WANG the only invited member; ZHAO is kept outside for the invite
        // test.
        group = NativeApiServices.GroupServer.createGroup(LI, "D.", "项目组", new ArrayList<>(Collections.singletonList(wang)));
        model = new ChatDiscussSettingViewModel();
        model.initData(LI, group.getGroupTmail());
        // initData loads asynchronously, so nothing is read from the model until the group
        // LiveData is filled.
        assertTrue(Harness.waitUntil(() -> model.getLiveTnpGroupChat().getValue() != null, 5000));
    }

    @Test
    public void theOwnerSeesTheGroupAndMembersAreInvitedAndRemoved() {
        assertEquals("项目组", model.getLiveTnpGroupChat().getValue().getGroupName());
        assertEquals(group.getGroupTmail(), model.getGroupAddr().getValue());
        assertTrue(model.getIsCurrentTmailGroupOwner().getValue());
        assertFalse(model.getIsNoDisturb().getValue());

        // The invite is checked on the server by polling membership, and its completion is shown
        // by showDialog turning false.
        model.inviteJoinInGroup(LI, group.getGroupTmail(), Collections.singletonList(new TmailDetail(ZHAO, "", "zhao")));
        assertTrue(Harness.waitUntil(() -> NativeApiServices.GroupServer.isMember(ZHAO, group.getGroupTmail()), 5000));
        assertTrue(Harness.waitUntil(() -> Boolean.FALSE.equals(model.getShowDialog().getValue()), 5000));

        model.removeGroupMember(LI, group.getGroupTmail(), Collections.singletonList(new TmailDetail(WANG, "", "wang")));
        assertTrue(Harness.waitUntil(() -> !NativeApiServices.GroupServer.isMember(WANG, group.getGroupTmail()), 5000));
    }

    @Test
    public void aRefusedRemovalOrInviteClosesTheDialogAndSaysWhy() {
        // WANG, not the owner, tries to remove LI: the dialog still closes, the server's refusal
        // text shows as a toast, and LI stays a member.
        model.removeGroupMember(WANG, group.getGroupTmail(), Collections.singletonList(new TmailDetail(LI, "", "li")));
        assertTrue(Harness.waitUntil(() -> Boolean.FALSE.equals(model.getShowDialog().getValue()), 5000));
        assertTrue(Harness.waitUntil(() -> "only the owner removes members".equals(Harness.toast()), 5000));
        assertTrue(NativeApiServices.GroupServer.isMember(LI, group.getGroupTmail()));

        // Once the group is disbanded, an invite fails and the toast carries the server's "group
        // not found" message.
        NativeApiServices.GroupServer.disband(LI, group.getGroupTmail());
        model.inviteJoinInGroup(LI, group.getGroupTmail(), Collections.singletonList(new TmailDetail(ZHAO, "", "zhao")));
        assertTrue(Harness.waitUntil(() -> Boolean.FALSE.equals(model.getShowDialog().getValue()), 5000));
        assertTrue(Harness.waitUntil(() -> "group not found".equals(Harness.toast()), 5000));
    }

    @Test
    public void noDisturbIsSetAndAnnounced() {
        final List<Boolean> events = new ArrayList<>();
        // The subscription is made before the call, so exactly the one event it publishes is
        // captured.
        RxBus.getInstance().toObservable(DoNotDisturbEvent.class).subscribe(event -> events.add(event.isDistrub()));
        // The session key is the account, a colon and the group address; the same key reads the
        // session back with type 4.
        model.setIsNoDisturb(LI + ":" + group.getGroupTmail(), true);
        assertTrue(Harness.waitUntil(() -> Boolean.TRUE.equals(model.getIsNoDisturb().getValue()), 5000));
        assertEquals(Collections.singletonList(true), events);
        assertTrue(NativeApiServices.ChatServer.getSession(4, LI + ":" + group.getGroupTmail()).isNoDisturb());
    }

    @Test
    public void theOwnerDisbandsTheGroup() {
        model.destroyChatGroup(LI, group.getGroupTmail());
        // Completion is read from the actionType LiveData; afterwards the server lists no groups
        // for LI.
        assertTrue(Harness.waitUntil(() -> "".equals(model.getActionType().getValue()), 5000));
        assertTrue(NativeApiServices.GroupServer.getMyGroups(LI).isEmpty());
    }
}
