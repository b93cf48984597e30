/*
 * Router paths for chat groups on the chat domain. Each path builds an input map, sends it through
 * ServerRequest, and lets ServerRequest.answer settle the promise. The lookups by creator card and
 * by group ids answer lists of TNPFeedGroupChat. Both create paths post a body built by input() to
 * the same endpoint: one answers the created group, the other only the server's result code.
 */
package com.syvero.phoenix.provider.message;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.forum.bean.ContactHeadBean;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.phoenix.provider.ServerRequest;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.welreren.content.business.dependencies.bean.TNPFeed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

/**
 * Chat groups on the group-chat server: the groups a card made, groups by id, and new groups.
 */
@RouterModule(scheme = "toon", host = "messageProvider")
public class MessageProvider implements IRouter {

    private static final String URL_GET_CHAT_GROUPS_BY_FEED_ID = "/user/getChatGroupsByFeedId";

    private static final String URL_GET_CHAT_GROUPS_BY_IDS = "/user/getChatGroupsByIds";

    /**
     * Shared by both create paths, which differ in the myFeedId they send and in what they answer.
     */
    private static final String URL_CREATE_CHAT_GROUP = "/user/createChatGroup";

    /** Joins the members' names into the name of a new group. */
    private static final String NAME_SEPARATOR = "、";

    /** The groups the card myFeedId made. */
    @RouterPath("/getChatGroupDesByMyFeedId")
    public void getChatGroupDesByMyFeedId(String myFeedId, VPromise promise) {
        Map<String, Object> input = new HashMap<>();
        input.put("myFeedId", myFeedId);
        ServerRequest.answer(ServerRequest.list(IPGroupMgr.DOMAIN_CHAT, URL_GET_CHAT_GROUPS_BY_FEED_ID, input,
                TNPFeedGroupChat.class), promise);
    }

    @RouterPath("/getChatGroupDesByChatIdsFromServer")
    public void getChatGroupDesByChatIdsFromServer(String[] groupIds, VPromise promise) {
        Map<String, Object> input = new HashMap<>();
        // A null array is sent as an empty list, not as null.
        input.put("groupIds", groupIds == null ? new ArrayList<String>() : Arrays.asList(groupIds));
        ServerRequest.answer(ServerRequest.list(IPGroupMgr.DOMAIN_CHAT, URL_GET_CHAT_GROUPS_BY_IDS, input,
                TNPFeedGroupChat.class), promise);
    }

    /** A new group of the people chosen, named after them; answers the group. */
    @RouterPath("/obtainCreateChatGroup")
    public void obtainCreateChatGroup(List<ContactHeadBean> listHeadData, VPromise promise) {
        List<String> feedIds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // A null list still posts a create request, with no members and an empty group name.
        if (listHeadData != null) {
            for (ContactHeadBean head : listHeadData) {
                feedIds.add(head.getFeedId());
                // Ids and names are added in step, so heads titled A, B and C give the group name
                // "A、B、C".
                names.add(head.getTitle());
            }
        }
        // myFeedId is sent as null here; only the members are given.
        ServerRequest.answer(ServerRequest.bean(IPGroupMgr.DOMAIN_CHAT, URL_CREATE_CHAT_GROUP,
                input(null, TextUtils.join(NAME_SEPARATOR, names), feedIds), TNPFeedGroupChat.class), promise);
    }

    /** A new group of the card myFeedId and the feeds given; answers the server's code, 0 when it was made. */
    @RouterPath("/createChatGroup")
    public void createChatGroup(String myFeedId, String chatGroupName, List<TNPFeed> feeds, VPromise promise) {
        List<String> feedIds = new ArrayList<>();
        if (feeds != null) {
            for (TNPFeed feed : feeds) {
                feedIds.add(feed.getFeedId());
            }
        }
        // Maps the answer to its meta code, dropping the data part of the pair.
        ServerRequest.answer(ServerRequest.post(IPGroupMgr.DOMAIN_CHAT, URL_CREATE_CHAT_GROUP,
                input(myFeedId, chatGroupName, feedIds)).map(new Func1<Pair<MetaBean, Object>, Integer>() {
                    @Override
                    public Integer call(Pair<MetaBean, Object> pair) {
                        return pair.first.getCode();
                    }
                }), promise);
    }

    /**
     * Every key is put even when its value is null.
     */
    private static Map<String, Object> input(String myFeedId, String groupName, List<String> memberFeedIds) {
        Map<String, Object> input = new HashMap<>();
        input.put("myFeedId", myFeedId);
        input.put("groupName", groupName);
        input.put("memberFeedIds", memberFeedIds);
        return input;
    }
}
