/*
 * Defines the action types and payload keys for the new-friends screens, with factories for three
 * request actions. Each factory puts its arguments under A_ keys into a new LightBundle, and
 * results come back under S_ keys, such as S_SUCCESS, which the accept screen reads.
 */
package com.garlatro.contact.newfriend;

import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

/**
 * Description :新的朋友
 */
public class NewFriendsAction extends AbstractAction {

    private static final String PREFIX = "NewFriendsAction_";

    public NewFriendsAction(String type, LightBundle payload) {
        super(type, payload);
    }

    public static final String GET_FRIEND_LIST = PREFIX + "GET_FRIEND_LIST";
    public static final String SYNC_FRIEND_LIST = PREFIX + "SYNC_FRIEND_LIST";
    /**
     * No factory here builds LIST_ACCEPT_RESULT or ACCEPT_RESULT; AcceptFriendFragment dispatches
     * ACCEPT_ADD_FRIEND but listens for ACCEPT_RESULT.
     */
    public static final String LIST_ACCEPT_RESULT = PREFIX + "LIST_ACCEPT_RESULT";
    public static final String ACCEPT_RESULT = PREFIX + "ACCEPT_RESULT";
    public static final String ACCEPT_ADD_FRIEND = PREFIX + "ACCEPT_ADD_FRIEND";

    public static NewFriendsAction getNewFriendList(String myTemail) {
        LightBundle payload = new LightBundle();
        payload.putValue(Keys.A_MY_TMAIL, myTemail);
        return new NewFriendsAction(GET_FRIEND_LIST, payload);
    }

    /**
     * The sync request carries no arguments, so its payload is an empty bundle.
     */
    public static NewFriendsAction syncNewFriendList() {
        LightBundle payload = new LightBundle();
        return new NewFriendsAction(SYNC_FRIEND_LIST, payload);
    }

    public static NewFriendsAction acceptAddFriend(String myTemail, String talkerTmail) {
        LightBundle payload = new LightBundle();
        payload.putValue(Keys.A_MY_TMAIL, myTemail);
        // Both addresses are needed: the caller's own address and the address of the person whose
        // request is being accepted.
        payload.putValue(Keys.A_TALKER_TMAIL, talkerTmail);
        return new NewFriendsAction(ACCEPT_ADD_FRIEND, payload);
    }


    public interface Keys {
        String A_MY_TMAIL = "A_MY_TMAIL";
        String A_TALKER_TMAIL = "A_TALKER_TMAIL";
        String S_SEARCH_KEY = "S_SEARCH_KEY";
        String S_SEARCH_DATA = "S_SEARCH_DATA";
        String S_FRIEND_LIST = "S_FRIEND_LIST";
        String S_SUCCESS = "S_SUCCESS";
    }

}
