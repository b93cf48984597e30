/*
 * Shows a list of forum categories for the user to pick one, with the header's right button
 * starting disabled until an item is tapped. The intent supplies the preselected category and the
 * caller marker; the presenter is created from the intent step and loads the list, which comes
 * back through setDataList. The presenter reads the current choice through getSelectedCategory,
 * which asks the adapter. Back returns a status result only when the caller marker is "1".
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumCategoryAdapter;
import com.syvero.forum.adapter.RecycleViewDivider;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.syvero.forum.contract.ForumCategoryContract;
import com.syvero.forum.listener.OnItemClickListener;
import com.syvero.forum.presenter.ForumCategoryPresenter;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

public
class ForumCategoryActivity extends ContentTitleActivity implements ForumCategoryContract.View {

    private ForumCategoryAdapter mAdapter;
    private ForumCategoryContract.Presenter mPresenter;
    private RecyclerView mRecyclerView;
    private String mFromWhere;
    private String mSelectedCategory;

    @Override
    public Header onCreateHeader(final RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.forum_select_category);

        // Routed through onBackPressed so the back button gets the same result handling as the
        // system back key.
        builder.setBackButton(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        builder.setRightButton("确认", new View.OnClickListener() {
            public void onClick(View v) {
                // The confirm action is left to the presenter, which reads the choice through
                // getSelectedCategory.
                mPresenter.onNextPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // TextUtils.equals accepts null, so an intent without the marker simply finishes with no
        // result set.
        if (TextUtils.equals(mFromWhere, "1")) {
            CreateForumStatus status = new CreateForumStatus();
            // The caller receives a CreateForumStatus with code "4" under the key
            // create_group_result_for_h5, paired with RESULT_OK.
            status.setStatusCode("4");
            intent.putExtra("create_group_result_for_h5", status);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override public Activity getActivity() {
        return this;
    }

    @Override
    public View onCreateContentView() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this)
                .inflate(R.layout.activity_forum_category, null);
        // This is the only place mRecyclerView is assigned, so initDataForActivity depends on this
        // method having run first.
        mRecyclerView = (RecyclerView) layout.findViewById(R.id.rv_category);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(
                new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2,
                        getResources().getColor(R.color.c6)));
        //点击下一步的按钮初始是不可用的，等到点击某项之后才可以点击
        setRightBtnEnable(false);
        return layout;
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        mSelectedCategory = intent.getStringExtra("broadcastCategory");

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // mFromWhere stays null when the intent has no extras, which onBackPressed treats as
            // the no-result case.
            mFromWhere = bundle.getString("create_group_from_where");
        }
        mPresenter = new ForumCategoryPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        // The adapter receives the category passed in by the caller so that it can start with that
        // choice.
        mAdapter = new ForumCategoryAdapter(this, mSelectedCategory);
        mRecyclerView.setAdapter(mAdapter);
        mPresenter.initData();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            // Any tap enables confirm; the button is never turned off again, so once a choice is
            // made one stays available.
            @Override public void onItemClick(View view, int pos) {
                setRightBtnEnable(true);
            }
        });
    }

    @Override public void setDataList(List<TNPSubscribeCategory> list) {
        mAdapter.setDataList(list);
    }

    @Override public String getSelectedCategory() {
        return mAdapter.getSelectedCategory();
    }

    @Override public Context getContext() {
        return this;
    }

    @Override public void setPresenter(ForumCategoryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Public so the header button's state can also be changed from outside the item-click path.
     */
    public void setRightBtnEnable(boolean enable) {
        mHeader.setRightBtnEnable(enable);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the presenter is released its reference is dropped, so later callbacks that check
        // for null do nothing.
        if(mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
        mSelectedCategory = null;
    }
}
