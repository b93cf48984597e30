/*
 * Builds the two request actions for the group-member picker and defines the bundle keys that the
 * sender and the handler share. Each factory puts its arguments under A_ keys into a new
 * LightBundle and tags the action with a type string. The handler reads those keys and writes its
 * results back into the same bundle under S_ keys.
 */
package com.garlatro.contact.groupmember;

import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

public class SelectGroupMemberAction extends AbstractAction {
    /**
     * The prefix makes each type string unique to this class; for example GET_GROUP_MEMBER_LIST
     * becomes "SelectGroupMemberAction_GET_GROUP_MEMBER_LIST".
     */
    private static final String PREFIX = "SelectGroupMemberAction_";

    public static final String GET_GROUP_MEMBER_LIST = PREFIX + "GET_GROUP_MEMBER_LIST";
    public static final String SEARCH_GROUP_MEMBER = PREFIX + "SEARCH_GROUP_MEMBER";

    public SelectGroupMemberAction(String type, LightBundle payload) {
        super(type, payload);
    }

    public static SelectGroupMemberAction getGroupMemberList(String myTmail, String groupTmail, int excludeType) {
        LightBundle payload = new LightBundle();
        payload.putValue(Keys.A_MY_TMAIL, myTmail);
        payload.putValue(Keys.A_GROUP_TMAIL, groupTmail);
        // The value is passed on unchanged; the view state treats 1 as "drop admins", 2 as "drop
        // the caller" and any other value as no filter.
        payload.putValue(Keys.A_EXCLUDE_TYPE, excludeType);
        return new SelectGroupMemberAction(GET_GROUP_MEMBER_LIST, payload);
    }

    public static SelectGroupMemberAction searchGroupMember(String keyTxt){
        LightBundle payload = new LightBundle();
        payload.putValue(Keys.A_SEARCH, keyTxt);
        return new SelectGroupMemberAction(SEARCH_GROUP_MEMBER, payload);
    }

    interface Keys {
        String A_MY_TMAIL = "A_MY_TMAIL";
        String A_GROUP_TMAIL = "A_GROUP_TMAIL";
        String A_EXCLUDE_TYPE = "A_EXCLUDE_TYPE";
        String A_SEARCH = "A_SEARCH";

        String S_MEMBER_LIST = "S_MEMBER_LIST";
        String S_CONTACT_FEEDS = "S_CONTACT_FEEDS";
        String S_RESULT_LIST = "S_RESULT_LIST";
        String S_SEARCH_KEY = "S_SEARCH_KEY";
        String S_SEARCH_DATA = "S_SEARCH_DATA";
    }
}
