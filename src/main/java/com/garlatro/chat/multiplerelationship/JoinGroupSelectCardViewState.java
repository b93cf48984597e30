/*
 * Handles the three join-group actions away from the view, with each method registered by @Action
 * for its command key. Every handler reads its inputs from the incoming LightBundle and writes its
 * result back into the same bundle under a KEY_ constant. It then resolves the promise with the
 * same command key, which is the key the fragment's resolve switches on.
 */
package com.garlatro.chat.multiplerelationship;

import android.text.TextUtils;

import com.garlatro.bean.chat.TNPGroupChatMember;
import com.garlatro.card.utils.CardUtils;
import com.garlatro.module.TmailInitManager;
import com.garlatro.service.chat.GroupChatManager;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpError;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractViewState;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JoinGroupSelectCardViewState extends AbstractViewState {

    @Action(JoinGroupSelectCardAction.GET_GROUP_INFO)
    public void getGroupInfo(LightBundle value, ActionPromise promise){
        // A missing Tmail defaults to an empty string.
        String myTmail = value.getString("myTmail", "");
        String groupTmail = value.getString("groupTmail", "");
        //获取群资料
        value.putValue(JoinGroupSelectCardAction.KEY_GROUP_INFO,
                GroupChatManager.getInstance().getGroupInfoFromServer(myTmail, groupTmail, 4, -3));
        promise.resolve(JoinGroupSelectCardAction.GET_GROUP_INFO, value);
    }

    @Action(JoinGroupSelectCardAction.GET_MY_CARD_LIST)
    public void getMyGroupList(LightBundle value, ActionPromise promise){
        List<String> myTmails = TmailInitManager.getInstance().getTemails();
        // With no Tmails the promise is never resolved, so the fragment receives no card-list
        // result and its picker keeps its initial layout.
        if (myTmails != null && myTmails.size() > 0){
            List<CdtpCard> mMyCardList = new ArrayList<>();
            CdtpCard mCdtpCard;
            for (String myTmail: myTmails) {
                //根据名片ID获取名片
                mCdtpCard = CardUtils.getMyCard(myTmail);
                // Tmails without a card are skipped, so the list can be shorter than the Tmail
                // list.
                if (mCdtpCard != null) {
                    mMyCardList.add(mCdtpCard);
                }
            }
            value.putValue(JoinGroupSelectCardAction.KEY_CARD_LIST, mMyCardList);
            promise.resolve(JoinGroupSelectCardAction.GET_MY_CARD_LIST, value);
        }
    }

    @Action(JoinGroupSelectCardAction.APPLY_JOIN_GROUP)
    public void applyJoinGroup(LightBundle value, ActionPromise promise){
        String myTmail = value.getString("myTmail", "");
        String groupTmail = value.getString("groupTmail", "");
        String barcodeTmail = value.getString(JoinGroupSelectCardAction.KEY_BARCODE_TMAIL, "");
        // A missing timestamp becomes 0.
        Long timestamp = value.getLong(JoinGroupSelectCardAction.KEY_TIMESTAMP, 0L);

        boolean isJoined = isJoinedGroup(myTmail, groupTmail);
        int errorCode = CdtpError.ErrorCode.ERROR_NO_ERROR;
        // When the user is already a member, no server call is made and the code stays
        // ERROR_NO_ERROR, so the fragment opens the chat directly.
        if (!isJoined){
            //获取我的名片
            CdtpCard mCdtpCard = CardUtils.getMyCard(myTmail);
            TNPGroupChatMember member = new TNPGroupChatMember();
            member.setMemberTmail(myTmail);
            // The member's title is the name on the user's own card for that Tmail.
            member.setTitle(mCdtpCard.getName());
            List<TNPGroupChatMember> memberList = new ArrayList<>(Arrays.asList(member));
            // Sends a one-member list holding the user, together with the barcode Tmail and
            // timestamp; only the response's error code is kept.
            errorCode = GroupChatManager.getInstance().inviteUsersToGroupByBarCode(myTmail, groupTmail, memberList,
                    barcodeTmail, "", timestamp).getErrorCode();
        }
        value.putValue(JoinGroupSelectCardAction.KEY_ERROR_CODE, errorCode);
        promise.resolve(JoinGroupSelectCardAction.APPLY_JOIN_GROUP, value);
    }

    /**
     * 是否已加入该群
     */
    private boolean isJoinedGroup(String myTmail, String groupTmail) {
        // If either Tmail is empty the check returns false, so applyJoinGroup goes on to send the
        // join request.
        if (!TextUtils.isEmpty(myTmail) && !TextUtils.isEmpty(groupTmail)){
            return GroupChatManager.getInstance().isMyJoinedGroup(myTmail, groupTmail);
        }
        return false;
    }
}
