/*
 * Handles the discussion-group actions on the dispatcher side, extending the chat contact view
 * state. parseCustomViewData reshapes the contact configuration into custom view parameters for
 * the picker. registerDGroup answers the one-contact case with friend status. createDGroup starts
 * group creation on a worker thread.
 */
package com.garlatro.discuss;

import android.app.Activity;

import com.garlatro.contact.base.utils.ContactConfigModel;
import com.garlatro.contact.base.utils.ContactHelper;
import com.garlatro.contact.base.utils.ConvertContactUtils;
import com.garlatro.contact.bean.ConfigGroupBean;
import com.garlatro.contact.bean.ExtraCustomParam;
import com.garlatro.contact.chatcontact.ChatContactViewState;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.chat.GroupChatManager;
import com.garlatro.service.message.TmailDetail;
import com.syvero.tdispatcher.TaskDispatcher;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.List;

public class CreateDGroupNewViewState extends ChatContactViewState {

    @Action(CreateDGroupNewAction.PARSE_CUSTOM_VIEW_DATA)
    @Override
    public void parseCustomViewData(final LightBundle input, final ActionPromise actionPromise) {
        // Values are read under the literal keys written by
        // CreateDGroupNewAction.parseCustomViewData.
        Activity activity = input.getValue("A_ACTIVITY");
        String myTmail = input.getValue("A_MY_TMAIL");
        List<ConfigGroupBean> configGroupBeans = ContactManager.getInstance().getContactConfigs();

        // The promise is resolved only when contact configs exist; with none, the picker gets no
        // custom views.
        if (configGroupBeans != null && configGroupBeans.size() > 0) {
            // Removes config children for the company and recent-contacts ids before the configs
            // are grouped.
            ContactConfigModel.getInstance().removeConfigChild(configGroupBeans, "CONTACT_GROUP_COMPANY", "CONTACT_GROUP_RECENTCONTACTS");

            List<ConfigGroupBean> configGroupBeansGroupy = ContactConfigModel.getInstance().getConfigGroupByIds(configGroupBeans, "CONTACT_GROUP_COMPANY", "CONTACT_GROUP_MYCONTACTS", "CONTACT_GROUP_MYCONTACTS_FRIEND", "CONTACT_GROUP_RECENTCONTACTS");

            List<ExtraCustomParam> customParams = ConvertContactUtils.convertConfig2CustomParam(configGroupBeansGroupy);

            List<ExtraCustomParam> customParamsSource = ContactHelper.getInstance().selectSourceParams(activity, myTmail);

            // Source parameters from ContactHelper are merged in under the company group id.
            ContactConfigModel.getInstance().addConfigItemParms(customParams, customParamsSource, "CONTACT_GROUP_COMPANY");
            checkWebSource(customParams);
            ContactConfigModel.getInstance().matchConfigParamUrl(customParams, myTmail);
            input.putValue("A_MY_TMAIL", myTmail);

            // The result goes back in the same input bundle, so the caller's keys remain available
            // alongside it.
            input.putValue("S_CUSTOM_VIEW_BEANS", customParams);
            actionPromise.resolve(input);
        }
    }

    @Action(CreateDGroupNewAction.REGISTER_D_GROUP)
    @Override
    public void registerDGroup(final LightBundle bundle, final ActionPromise promise) {
        if (bundle == null) {
            return;
        }
        String myTmail = bundle.getValue("myTmail");
        List<TmailDetail> joinTmails = bundle.getValue(CreateDGroupNewAction.A_JOIN_TMAILS);
        // Only the first entry is used; the fragment dispatches this action only when exactly one
        // contact is selected.
        String tmail = joinTmails.get(0).getTmail();
        // The contact counts as a friend when a contact record exists for the pair (contact tmail,
        // myTmail).
        boolean isFriend = ContactManager.getInstance().getContact(tmail, myTmail) != null;
        bundle.putValue(CreateDGroupNewAction.S_IS_FRIEND, isFriend);
        bundle.putValue(CreateDGroupNewAction.S_SINGLE_CHAT, joinTmails.get(0).getTmail());
        // The same bundle is resolved, so "myTmail" is still there for the fragment's resolve.
        promise.resolve(bundle);

    }

    @Action(CreateDGroupNewAction.CREATE_D_GROUP)
    public void createDGroup(final LightBundle bundle, final ActionPromise promise) {
        if (bundle == null) {
            return;
        }

        String myTmail = bundle.getValue("myTmail");
        String groupName = bundle.getValue(CreateDGroupNewAction.A_GROUP_NAME);
        List<TmailDetail> joinTmails = bundle.getValue(CreateDGroupNewAction.A_JOIN_TMAILS);
        // Creation runs on a worker thread. The fragment finishes its activity right after
        // dispatching, so it does not wait on this action.
        TaskDispatcher.exec(new Runnable() {
            @Override
            public void run() {
                GroupChatManager.getInstance().createDGroupWithMember(myTmail, groupName, joinTmails);
            }
        });
    }

}
