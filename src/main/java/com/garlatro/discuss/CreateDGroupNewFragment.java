/*
 * Contact-picker screen for starting a discussion group, built on SelectContactFragment and tied
 * to CreateDGroupNewViewState through the ActionDispatcher. On start it reads the current tmail
 * from its arguments and configures the picker. It also inserts a row that opens the
 * existing-group list. When the user confirms, onCreateGroup checks the network and the selection.
 * Two or more contacts dispatch a group creation and close the activity. A single contact
 * dispatches REGISTER_D_GROUP, and the resolved bundle opens either the chat page or a
 * first-contact page.
 */
package com.garlatro.discuss;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.garlatro.base.ui.AvatarView;
import com.garlatro.chat.firstcontact.FirstContactFragment;
import com.garlatro.chat.utils.IMSkinUtils;
import com.garlatro.contact.base.utils.ContactHelper;
import com.garlatro.contact.base.utils.ConvertContactUtils;
import com.garlatro.contact.base.view.itemView.ItemLineArrow;
import com.garlatro.contact.bean.SelectContactParam;
import com.garlatro.contact.chatcontact.ChatContactActions;
import com.garlatro.contact.common.OpenContactAssist;
import com.garlatro.contact.selectcontact.SelectCardsPanel;
import com.garlatro.contact.selectcontact.SelectContactFragment;
import com.garlatro.module.MessageModel;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpContact;
import com.syvero.toon.view.ToastUtils;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.List;

public class CreateDGroupNewFragment extends SelectContactFragment implements Promise {

    private SelectCardsPanel mCardsListPanel;

    private View mGroupItemView;
    private AvatarView ivNavAvatar;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // The builder passed in may be null, in which case a fresh one is used.
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setDividerVisibility(View.GONE);
        builder.setTitle(getContext().getString(R.string.chat_contact_choose_contact));
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        builder.setType(1);
        return builder;
    }

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both the current and own tmail come from the "myTmail" argument; without arguments
            // they keep whatever the superclass left, and onCreateGroup falls back to the first
            // own tmail.
            mCurTmail = bundle.getString("myTmail");
            mMyTmail = mCurTmail;
        }

        // Picker configured with select type 2, no add-contact entry and apps excluded;
        // mSelectType mirrors the param so later dispatches use the same value.
        mSelectParam = new SelectContactParam();
        mSelectParam.setMyTmail(mCurTmail);
        mSelectParam.setSelectType(2);
        mSelectParam.setShowAddContact(false);
        mSelectParam.setExcludeApp(true);
        mSelectType = mSelectParam.getSelectType();
        // Publishes the select param to the chat contact view state before the RxBus subscriptions
        // are set up.
        ActionDispatcher.getInstance().dispatch(ChatContactActions.setSelectParam(mSelectParam));
        initRxBus();
    }

    @Override
    protected void bindAvsClass() {
        super.bindAvsClass();
        // Routes CreateDGroupNewAction actions to CreateDGroupNewViewState and their results back
        // to this Promise; unBindAvsClass removes the binding.
        ActionDispatcher.getInstance().bind(CreateDGroupNewAction.class, CreateDGroupNewViewState.class, this);
    }

    @Override
    protected void unBindAvsClass() {
        super.unBindAvsClass();
        ActionDispatcher.getInstance().unBind(CreateDGroupNewAction.class, this);
    }

    @Override
    protected void setContentView() {
        super.setContentView();
        selectedPanel.setButtonText(getString(R.string.group_create));
    }

    @Override
    protected void parseCustomViewData() {
        // The view state resolves this only when contact configs exist, and the result arrives in
        // addCustomView through @ActionResolve.
        ActionDispatcher.getInstance().dispatch(CreateDGroupNewAction.parseCustomViewData(getContext(), mCurTmail, mSelectType));
    }

    @Override
    public void createCustomView() {
        super.createCustomView();
    }

    @ActionResolve(CreateDGroupNewAction.PARSE_CUSTOM_VIEW_DATA)
    @Override
    public void addCustomView(LightBundle lightBundle) {
        super.addCustomView(lightBundle);
        // The null check keeps repeated resolutions from inserting the row again; index 0 puts it
        // above the other custom views.
        if (mGroupItemView == null) {
            mGroupItemView = getGroupItem();
            mCustomView.addView(getGroupItem(), 0);
        }
    }

    public View getGroupItem() {
        View itemLineArrow = new ItemLineArrow.Builder(getContext())
                .setLeftText(getString(R.string.select_exist_group))
                .setLeftTextColor(IMSkinUtils.getColor(getContext(), R.color.text_main_color, R.color.color_222222))
                .setRightTextColor(IMSkinUtils.getColor(getContext(), R.color.text_main_color, R.color.color_222222))
                .setBackgroudColor(IMSkinUtils.getColor(getContext(), R.color.list_background_color, R.color.c20))
                .setMarginTop(ScreenUtil.dp2px(0))
                .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                    @Override
                    public void onItemClick(View v, String code) {
                        // Opens the discussion group list, passing an empty string as its second
                        // argument.
                        OpenContactAssist.getInstance().openDiscussGroup(getContext(), "");

                    }
                })
                .build();
        return itemLineArrow;

    }

    @Override
    public void disposeSelectData(List<CdtpContact> contactList) {
        // Called by the picker with the selected contacts when the user confirms.
        onCreateGroup(contactList);
    }

    private void onCreateGroup(List<CdtpContact> contactList) {

        // When offline, it shows a prompt, hides the loading dialog and stops before any action is
        // dispatched.
        boolean temp = NetworkUtils.isNetworkAvailable(getContext());
        if (!temp) {
            ToastUtil.showTextViewPrompt(getString(R.string.no_net_notice));
            this.showLoadingDialog(false);
            return;
        }

        // An empty or null selection only shows a toast; at least one contact is required.
        if (contactList == null || contactList.size() <= 0) {
            ToastUtils.showTextToast(getString(R.string.contact_select_least));
            return;
        } else {
            dismissLoadingDialog();
        }

        // Falls back to the first own tmail when none came through the arguments.
        if (TextUtils.isEmpty(mCurTmail)) {
            List<String> myTemailList= ContactManager.getInstance().getMyTemailList();
            if (myTemailList != null && myTemailList.size() > 0) {
                mCurTmail = myTemailList.get(0);
            }
        }
        String groupName = ContactHelper.getInstance().buildGroupName(getContext(), mCurTmail, contactList);
        // With two or more contacts the group is created in the background. The toast is shown at
        // once because the activity finishes without waiting for a result.
        if (contactList.size() > 1) {
            ToastUtils.showTextToast(getString(R.string.group_application_is_submited));
            ActionDispatcher.getInstance()
                    .dispatch(CreateDGroupNewAction.createDGroupAction(mCurTmail, groupName, ConvertContactUtils.convertContact2TmailDetail(contactList)));
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // Exactly one contact: the view state resolves with that contact's tmail and friend
            // status, handled in resolve below.
            ActionDispatcher.getInstance()
                    .dispatch(CreateDGroupNewAction.registerDGroupAction(mCurTmail, groupName, ConvertContactUtils.convertContact2TmailDetail(contactList)));
        }

    }

    @Override
    public void resolve(String action, LightBundle response) {
        // The superclass handles its own actions first, and the loading dialog is dismissed for
        // every resolved action.
        super.resolve(action, response);
        dismissLoadingDialog();
        switch (action) {
            case CreateDGroupNewAction.REGISTER_D_GROUP:
                if (response != null) {
                    String myTmail = response.getValue("myTmail");
                    String groupTmail = response.getValue(CreateDGroupNewAction.S_SINGLE_CHAT);
                    boolean isFriend = response.getValue(CreateDGroupNewAction.S_IS_FRIEND);

                    // A known contact opens the chat page directly; otherwise a
                    // FirstContactFragment is opened with "groupTmail" holding the single
                    // contact's tmail.
                    if (isFriend) {
                        MessageModel.getInstance().openChatFragment(getContext(),"", myTmail, groupTmail, 0, 2);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("myTmail", myTmail);
                        bundle.putString("groupTmail", groupTmail);
                        MessageModel.getInstance().openSingleFragment(getActivity(),"", bundle, FirstContactFragment.class);
                    }
                }
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
