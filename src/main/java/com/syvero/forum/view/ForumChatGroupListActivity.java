/*
 * Lists a forum's discussion groups in a RecyclerView; a tap opens a group, and a long press
 * offers removal. The presenter is created while the content view is built and first reads the
 * launch intent, because the header's add button and the long-press removal both depend on the
 * permission type it returns. Permission types "1" and "2" unlock both actions; any other value,
 * including null, hides the add button and ignores long presses. Data reaches the list through
 * showDataView, and onResume asks the presenter for app and link data on every resume, including
 * the first.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumGroupChatAdapter;
import com.syvero.forum.bean.GroupChatListBean;
import com.syvero.forum.contract.ForumChatGroupContract;
import com.syvero.forum.presenter.ForumChatGroupPresenter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.dependencies.widgets.MultiVerticLineDialog;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子下的讨论组列表页
 */
public class ForumChatGroupListActivity extends ContentTitleActivity implements ForumChatGroupContract.View, AdapterView.OnItemClickListener
, AdapterView.OnItemLongClickListener{

    /**
     * Created in onCreateContentView; setPresenter leaves it untouched, so an injected presenter
     * is never used.
     */
    private ForumChatGroupContract.Presenter mPresenter;
    private ForumGroupChatAdapter adapter;
    private RecyclerView forum_chatgroup_list;

    @Override
    public Header onCreateHeader(final RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(getResources().getString(R.string.forum_all_group_chat));

        // The back button closes the page directly, with no result set.
        builder.setBackButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        builder.setRightButton(getResources().getString(R.string.add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible only for permission types "1" and "2"; see initRightButton.
                mPresenter.onGroupChat();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        adapter = new ForumGroupChatAdapter(this);
        mPresenter = new ForumChatGroupPresenter(this);
        // Must run before initRightButton, which reads the permission type the presenter takes
        // from this intent.
        mPresenter.getIntent(getIntent());

        View view = View.inflate(this, R.layout.activity_forum_chatgroup, null);
        forum_chatgroup_list = (RecyclerView) view.findViewById(R.id.forum_chatgroup_list);
        // If the layout lacks the list view, no listeners are attached and the adapter is not
        // shown.
        if (forum_chatgroup_list != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            forum_chatgroup_list.setLayoutManager(layoutManager);
            forum_chatgroup_list.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemLongClickListener(this);
        }
        // Uses mHeader, so the header has to be built before the content view.
        initRightButton();
        return view;
    }

    private void initRightButton() {
        String permisstionType = mPresenter.getPermisstionType();
        // Constant-first equals keeps a null permission type on the hidden branch.
        if ("1".equals(permisstionType) || "2".equals(permisstionType)) {
            mHeader.setRightButtonVisibility(View.VISIBLE);
        } else {
            mHeader.setRightButtonVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String hint) {
        ToastUtil.showTextViewPrompt(hint);
    }

    @Override
    public void showDataView(List<GroupChatListBean> groupChatList) {
        // A null list leaves the adapter's current items in place, not an empty list.
        if (groupChatList != null) {
            adapter.replaceList(groupChatList);
        }
    }

    @Override
    public Context getContext() {
        return ForumChatGroupListActivity.this;
    }

    @Override
    public void setPresenter(ForumChatGroupContract.Presenter presenter) {}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupChatListBean bean = adapter.getItem(position);
        // A null item from the adapter, or a missing presenter, makes the tap do nothing.
        if (bean != null && mPresenter != null) {
            mPresenter.toChatGroup(bean);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String permisstionType = mPresenter.getPermisstionType();
        // Without permission type "1" or "2" no dialog opens, yet true is still returned, so the
        // long press is consumed and no item click follows.
        if ("1".equals(permisstionType) || "2".equals(permisstionType)) {
            showDelDialog(adapter.getItem(position));
        }
        return true;
    }

    private void showDelDialog(final GroupChatListBean bean) {
        final MultiVerticLineDialog dialog = new MultiVerticLineDialog(ForumChatGroupListActivity.this);
        List<String> items = new ArrayList<>();
        items.add(getResources().getString(R.string.forum_remove));
        items.add(getResources().getString(R.string.forum_cancel));
        // Position 0 is the remove entry and position 1 is cancel; the dialog is dismissed for
        // either choice.
        dialog.setItemData(items, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    if (bean != null) {
                        // Only reached for a non-null item; removal itself is left to the
                        // presenter.
                        mPresenter.delChatGroup(bean);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the presenter, which handles the request codes.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, the first one after creation included.
        mPresenter.getAppAndLink();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released on destroy but its reference is kept.
        mPresenter.onDestroyPresenter();
    }
}
