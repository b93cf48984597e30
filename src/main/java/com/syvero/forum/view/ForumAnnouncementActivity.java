/*
 * Shows a forum's announcement list and passes each user action on to a presenter, which handles
 * loading, deleting and result handling. initDataFromFront reads the visiting and visited feed ids
 * and an aspect flag from the intent. An aspect of "1" marks a manager, and only a manager gets
 * the publish button and long-press delete. The presenter is built in onCreateContentView from
 * those ids, so the extras must already be read, and it loads in initDataForActivity. It reports
 * back through showData, showEmpty, showNonNetwork and showDeleteDialog, which switch between the
 * list and the empty view.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumAnnouncementAdapter;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.contract.ForumAnnouncementContract;
import com.syvero.forum.interfaces.OnItemClickListenerThrottle;
import com.syvero.forum.presenter.ForumAnnouncementPresenter;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.CommonConfig;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.bean.TCommonDialogBean;

import java.util.List;

/**
 *
 *     <p>展示公告列表</p>
 *
 */
public class ForumAnnouncementActivity extends ContentTitleActivity implements ForumAnnouncementContract.View {
    /**
     * Visiting card feed id from the "visitFeedId" extra, handed to the presenter's constructor.
     */
    private String mCardFeedId;
    /**
     * Visited forum feed id from the "beVisitFeedId" extra, handed to the presenter's constructor.
     */
    private String mForumFeedId;
    /**
     * Shares the screen with the list; showEmpty and showNonNetwork make exactly one of the two
     * visible.
     */
    private ToonEmptyView mToonEmptyView;
    /**
     * Created in onCreateContentView and set to null in onDestroy, right after the presenter's own
     * teardown.
     */
    private ForumAnnouncementContract.Presenter mPresenter;
    /**
     * Raw aspect extra; a missing extra stays null, and isManager then returns false.
     */
    private String mAspect;
    /**
     * A new adapter replaces this one on every showData call instead of being refreshed in place.
     */
    private ForumAnnouncementAdapter mAdapter;
    private ListView mAnnounceList;

    private View mView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        mAspect = intent.getStringExtra(CommonConfig.ASPECT);
        mCardFeedId = intent.getStringExtra("visitFeedId");
        mForumFeedId = intent.getStringExtra("beVisitFeedId");
    }

    @Override
    public Header onCreateHeader(RelativeLayout contentLayout) {
        Header.Builder builder = new Header.Builder(this, contentLayout)
                .setMiddleTitle(getString(R.string.announcement))
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Only managers get the publish button; the click itself is handled entirely by the
        // presenter.
        if (isManager()) {
            builder.setRightButton(R.string.released, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //发布群公告
                    mPresenter.rightButtonClick();
                }
            });
        }
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        // Built here and not earlier because it needs the feed ids that initDataFromFront stored.
        mPresenter = new ForumAnnouncementPresenter(this, mCardFeedId, mForumFeedId);
        mView = View.inflate(getContext(), R.layout.activity_forum_announcement_list, null);
        mAnnounceList = mView.findViewById(R.id.forum_announce_list);
        mAnnounceList.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        mToonEmptyView = mView.findViewById(R.id.empty_view);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The throttled listener drops rapid repeat taps before they reach the presenter.
        mAnnounceList.setOnItemClickListener(new OnItemClickListenerThrottle() {
            @Override
            public void onItemClickBack(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.listItemClick(parent, view, position, id);
            }
        });
        //只有管理员可以删除公告
        if (isManager()) {
            mAnnounceList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    mPresenter.onItemLongClickListener(parent, view, position, id);
                    // Returning true consumes the long press, so Android does not also fire the
                    // ordinary item click for it.
                    return true;
                }
            });
        }

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Starts the first load; the presenter answers through the View callbacks below, such as
        // showData or showNonNetwork.
        mPresenter.loadData();
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void showData(List<ForumAnnouncementBean> detailBeans) {
        // A null or empty list shows the empty view, yet an adapter is still built and set with
        // that same list.
        showEmpty(detailBeans == null || detailBeans.size() == 0);
        mAdapter = new ForumAnnouncementAdapter(getContext(), detailBeans);
        mAnnounceList.setAdapter(mAdapter);
    }

    @Override
    public void showTextViewPrompt(String prompt) {
        ToastUtil.showTextViewPrompt(prompt);
    }

    @Override
    public void showErrorToast(String errorMessage) {
        // Null or empty messages are skipped, so no blank toast appears.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtil.showErrorToast(errorMessage);
        }
    }

    @Override
    public void showOkToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showOkToast(message);
        }
    }

    @Override
    public void showDeleteDialog(final ForumAnnouncementBean data, final int position) {
        TCommonDialogBean tCommonDialogBean = new TCommonDialogBean();
        tCommonDialogBean.setTitle(getResources().getString(R.string.announcement_delete));
        tCommonDialogBean.setTitleColor(getResources().getColor(R.color.c28));

        tCommonDialogBean.setRightButText(getResources().getString(R.string.forum_ok));
        tCommonDialogBean.setRightButColor(getResources().getColor(R.color.c14));

        tCommonDialogBean.setLeftButText(getResources().getString(R.string.cancel));
        tCommonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(this, tCommonDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only the value 0 from the dialog triggers the delete; the null check covers a
                // dialog answered after onDestroy cleared the presenter.
                if (integer == 0 && mPresenter != null) {
                    mPresenter.deleteAnnouncement(data, position);
                }
            }
        });
    }

    @Override
    public void showNonNetwork() {
        mToonEmptyView.setVisibility(View.VISIBLE);
        mAnnounceList.setVisibility(View.GONE);
        // The retry tap on the no-network view reloads through the presenter, throttled against
        // double taps.
        mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.loadData();
            }
        });
    }

    @Override
    public void showEmpty(boolean isShow) {
        if (isShow) {
            mToonEmptyView.setVisibility(View.VISIBLE);
            mAnnounceList.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.forum_announce_list_empty);
            // The empty icon is tinted with the skin's "emptyColor", so it follows the current
            // theme.
            drawable = ContentSkinUtil.getDrawableWithColor(drawable, SkinColorConfig.getSkinColor("emptyColor"));
            mToonEmptyView.setIconText(drawable, getString(R.string.forum_announce_list_empty));
            TextView tv = mToonEmptyView.findViewById(R.id.tv_view_common_empty_title);
            // The title view is looked up by id inside the empty view; when it is absent,
            // centering is skipped.
            if (tv != null) {
                tv.setGravity(Gravity.CENTER);
            }
        } else {
            mToonEmptyView.setVisibility(View.GONE);
            mAnnounceList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered; the presenter decides what each request code
        // means.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        mPresenter = null;
    }

    @Override
    public void finish() {
        // handleResult runs before super.finish, because an activity result must be set before
        // finishing to reach the caller.
        mPresenter.handleResult();
        super.finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    protected boolean isManager() {
        // Comparing the literal first means a null aspect gives false instead of throwing.
        return "1".equals(mAspect);
    }
}
