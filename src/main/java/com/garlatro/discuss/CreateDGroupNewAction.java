/*
 * Builds the dispatcher actions for creating a discussion group. Each factory packs its inputs
 * into a LightBundle and tags it with one of the prefixed action names. CreateDGroupNewViewState's
 * @Action methods and CreateDGroupNewFragment's resolve switch on those names.
 */
package com.garlatro.discuss;

import android.content.Context;

import com.garlatro.service.message.TmailDetail;
import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.List;

public class CreateDGroupNewAction extends AbstractAction {

    /**
     * Every action name and S_ key starts with this prefix, which keeps them distinct from other
     * actions on the dispatcher.
     */
    private static final String prefix = "CreateDGroupAction_";

    public static final String PARSE_CUSTOM_VIEW_DATA = prefix + "parse_custom_view_data";
    public static final String REGISTER_D_GROUP = prefix + "action_register_d_group";
    public static final String ACTION_INIT_DATA = prefix + "init_data_first_contact";
    public static final String CREATE_D_GROUP = prefix + "action_create_d_group";


    /**
     * Request keys, not prefixed, read back by the view state when registering or creating a
     * group.
     */
    public static final String A_GROUP_NAME = "key_group_name";
    public static final String A_JOIN_TMAILS = "key_join_tmails";

    /**
     * Response keys written by the view state's registerDGroup and read in the fragment's resolve.
     */
    public static final String S_IS_FRIEND = prefix + "key_friend";
    public static final String S_SINGLE_CHAT = prefix + "key_single_chat";

    /**
     * The literal keys A_ACTIVITY and A_MY_TMAIL are read back by name in
     * CreateDGroupNewViewState.parseCustomViewData.
     */
    public static CreateDGroupNewAction parseCustomViewData(Context context, String curTmail, int selectType) {
        LightBundle lightBundle = new LightBundle();
        lightBundle.putValue("A_ACTIVITY", context);
        lightBundle.putValue("A_MY_TMAIL", curTmail);
        lightBundle.putValue("A_SELECT_TYPE", selectType);
        return new CreateDGroupNewAction(PARSE_CUSTOM_VIEW_DATA, lightBundle);
    }

    /**
     * Builds the same bundle as createDGroupAction; only the action name differs, which routes the
     * request to the one-contact path.
     */
    public static CreateDGroupNewAction registerDGroupAction(String myTmail, String groupName, List<TmailDetail> list){
        LightBundle lightBundle = new LightBundle();
        lightBundle.putValue("myTmail", myTmail);
        lightBundle.putValue(A_GROUP_NAME, groupName);
        lightBundle.putValue(A_JOIN_TMAILS, list);
        return new CreateDGroupNewAction(REGISTER_D_GROUP, lightBundle);
    }

    public static CreateDGroupNewAction createDGroupAction(String myTmail, String groupName, List<TmailDetail> list){
        LightBundle lightBundle = new LightBundle();
        lightBundle.putValue("myTmail", myTmail);
        lightBundle.putValue(A_GROUP_NAME, groupName);
        lightBundle.putValue(A_JOIN_TMAILS, list);
        return new CreateDGroupNewAction(CREATE_D_GROUP, lightBundle);
    }

    public CreateDGroupNewAction(String action, LightBundle input) {
        super(action, input);
    }
}
