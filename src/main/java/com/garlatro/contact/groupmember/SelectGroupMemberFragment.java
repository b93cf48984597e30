/*
 * Group-member picker screen that reuses the generic contact picker and replaces only its data
 * source. initDataFromFront reads the arguments and binds this fragment to
 * SelectGroupMemberViewState. getContactData then dispatches one load request, and the results
 * come back through the two @ActionResolve methods, which pass them to the base class for display.
 * A search is dispatched only for non-empty text, and onDestroyView drops the binding.
 */
package com.garlatro.contact.groupmember;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.garlatro.contact.base.utils.SelectContactHelper;
import com.garlatro.contact.selectcontact.SelectContactFragment;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.List;

public class SelectGroupMemberFragment extends SelectContactFragment {

    private int mExcludeType;

    /**
     * Guards getContactData so the member list is loaded only once per fragment instance, even if
     * the base class calls it again.
     */
    private boolean isFirst = true;
    private String mGroupTmail;

    @Override
    protected void initView(View root) {
        super.initView(root);
        showSelectedPanel();
    }

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mMyTmail = bundle.getString("myTmail");
            mGroupTmail = bundle.getString("groupTmail");
            mNavTitle = bundle.getString("title");
            mSelectType = bundle.getInt("selectType");
            mCheckList = (List) bundle.getSerializable("selectedList");
            mExcludeType = bundle.getInt("excludeType");

            // single selection
            if (mSelectType == 2) {
                mSelectedMode = 2;
            }

            mSelectListener = SelectContactHelper.getInstance().getSelectContactListener();
        }
        // This binding lets SelectGroupMemberAction results reach this fragment's @ActionResolve
        // methods; onDestroyView undoes it.
        ActionDispatcher.getInstance().bind(SelectGroupMemberAction.class, SelectGroupMemberViewState.class, this);
    }

    @Override
    protected void initEmptyView() {
        String emptyStr = getString(R.string.empty_group_member);
        addExternalEmptyView(emptyStr, "group_member_empty_icon");
    }

    @Override
    protected void getContactData() {
        if (!isFirst){
            return;
        }
        isFirst = false;
        // The exclude type from the arguments goes out with the request, so the filtering happens
        // in the view state, not here.
        ActionDispatcher.getInstance().dispatch(SelectGroupMemberAction.getGroupMemberList(mMyTmail, mGroupTmail, mExcludeType));
    }

    @Override
    @ActionResolve(SelectGroupMemberAction.GET_GROUP_MEMBER_LIST)
    public void showContactList(LightBundle bundle) {
        super.showContactList(bundle);
    }

    @Override
    @ActionResolve(SelectGroupMemberAction.SEARCH_GROUP_MEMBER)
    public void showSearchResult(LightBundle bundle) {
        super.showSearchResult(bundle);
    }

    @Override
    protected void obtainSearchResult(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)){
            ActionDispatcher.getInstance().dispatch(SelectGroupMemberAction.searchGroupMember(keyWord));
        } else {
            // Empty text skips the view state and clears the search results directly, with a null
            // list.
            setSearchData(keyWord, null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ActionDispatcher.getInstance().unBind(SelectGroupMemberAction.class, this);
    }
}
