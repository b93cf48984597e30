/*
 * Screen that lists group chats, lets the user tick the ones to link, and offers a way to create a
 * new one. Intent extras give a card id, a forum feed id and a title, which go to
 * ForumAddGroupChatPresenter before it loads data. The presenter pushes the list through showData
 * and shows or hides the label. A row's checked string of "2" marks it ticked, and unticking sets
 * "1". The header's right button is enabled only while at least one row is ticked.
 */
package com.syvero.forum.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumAddGroupChatAdapter;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.syvero.forum.contract.ForumAddGroupChatContract;
import com.syvero.forum.presenter.ForumAddGroupChatPresenter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

/**
 * 把我的群聊关联到小组, 或新建群聊
 */
public class ForumAddGroupChatActivity extends ContentTitleActivity implements ForumAddGroupChatContract.View,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ForumAddGroupChatContract.Presenter mPresenter;
    private ForumAddGroupChatAdapter mAdapter;
    private TextView tvMyGroup;
    /**
     * Filled from the launching Intent and handed to the presenter in initDataForActivity; they
     * stay null when there is no Intent.
     */
    private String cardId;
    private String groupId;
    private String title;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        if (intent != null) {
            cardId = intent.getStringExtra("visitFeedId");
            groupId = intent.getStringExtra("beVisitFeedId");
            title = intent.getStringExtra("title");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.forum_add_group_chat_title);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        builder.setRightButton(R.string.forum_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交期间按钮不可点, 失败时 presenter 调用 setButtonEnable 恢复
                setRightBtnEnable(false);
                mPresenter.onRightButtonPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forum_add_group_chat, null);
        tvMyGroup = (TextView) view.findViewById(R.id.tv_my_group_chat);
        view.findViewById(R.id.tv_create_group_chat).setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_group_chat);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with a null list; rows arrive later through showData.
        mAdapter = new ForumAddGroupChatAdapter(this, null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Nothing is ticked yet, so the button starts disabled and the label stays hidden until
        // the presenter asks for it.
        setRightBtnEnable(false);
        tvMyGroup.setVisibility(View.GONE);
        // initData runs before loadData, so the presenter has the card id, forum id and title
        // before it loads.
        mPresenter = new ForumAddGroupChatPresenter(this);
        mPresenter.initData(cardId, groupId, title);
        mPresenter.loadData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_create_group_chat) {
            mPresenter.openCreateGroupChat();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TNPFeedGroupChat chat = mAdapter.getItem(position);
        if (chat == null) {
            return;
        }
        // Unticking a ticked row never checks the limit. Only ticking a new row asks the presenter
        // whether the maximum is reached; if so, it shows a prompt and leaves the row and the
        // button unchanged.
        if (TextUtils.equals(chat.getChecked(), "2")) {
            chat.setChecked("1");
        } else if (mPresenter.isGroupChatMax()) {
            ToastUtil.showTextViewPrompt(getString(R.string.forum_group_chat_max));
            return;
        } else {
            chat.setChecked("2");
        }
        mAdapter.notifyItemChanged(position);
        // Scans the whole list after each tap so the button reflects every row; for example,
        // unticking the last ticked chat disables it.
        boolean hasSelected = false;
        for (TNPFeedGroupChat item : mAdapter.getList()) {
            if (TextUtils.equals(item.getChecked(), "2")) {
                hasSelected = true;
                break;
            }
        }
        setRightBtnEnable(hasSelected);
    }

    @Override
    public void showData(List<TNPFeedGroupChat> data) {
        mAdapter.replaceList(data);
    }

    @Override
    public void showMyGroupText() {
        tvMyGroup.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMyGroupText() {
        tvMyGroup.setVisibility(View.GONE);
    }

    @Override
    public void setButtonEnable() {
        setRightBtnEnable(true);
    }

    @Override
    public void setRightBtnEnable(boolean enable) {
        // Does nothing while the header has not been built, so an early call is harmless.
        if (mHeader != null) {
            mHeader.setRightBtnEnable(enable);
        }
    }

    @Override
    public void setPresenter(ForumAddGroupChatContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the presenter after the base class has handled it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initDataForActivity ran; the field is cleared
        // after onDestroyPresenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
