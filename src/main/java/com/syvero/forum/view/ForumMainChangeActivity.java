/*
 * Forum home screen. initDataForActivity builds ForumMainChangePresenter from the launching
 * Intent, and the presenter calls back updateHeadView, updateSignStatus, the announcement methods
 * and initContentListView as data arrives. The header is inflated separately and passed into a
 * topic list obtained from the content module router as its head view, and that list reports load
 * and scroll events back here. Reloads go through refresh(), which runs at once only while the
 * screen is resumed; otherwise isNeedRefresh holds it until onResume.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.bean.ForumMainBean;
import com.syvero.forum.contract.ForumMainChangeContract;
import com.syvero.forum.mutual.ForumOperation;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.presenter.ForumMainChangePresenter;
import com.syvero.forum.protocols.forumcontent.AbstractGroupTopicListView;
import com.syvero.forum.protocols.forumcontent.IGroupTopicListDecouple;
import com.syvero.forum.router.ForumContentModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

/**
 * 小组主页: 头部信息、签到、公告、加入, 以及小组的话题列表
 */
public class ForumMainChangeActivity extends ContentTitleActivity implements ForumMainChangeContract.View,
        IGroupTopicListDecouple.IGroupTopicListListenerDecouple, View.OnClickListener {

    /**
     * The announcement (12) and chat group (13) results are handled in this class; the forum info
     * and image setting codes go to the presenter.
     */
    private static final int REQUEST_FORUM_INFO = 8;
    private static final int REQUEST_SETTING_AVATAR = 10;
    private static final int REQUEST_SETTING_BACKGROUND = 11;
    private static final int REQUEST_ANNOUNCEMENT = 12;
    private static final int REQUEST_CHAT_GROUP = 13;

    private ForumMainChangeContract.Presenter mPresenter;
    private LinearLayout mContentLayout;
    private View mHeadView;
    private ImageView ivBackground;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvSubtitle;
    private TextView tvMembers;
    private TextView tvSign;
    private TextView tvJoin;
    private View layoutAnnounce;
    private TextView tvAnnounce;
    private AbstractGroupTopicListView mTopicListView;
    /**
     * isNeedRefresh marks a reload still to run. isResumed follows onResume and onPause, so
     * setReadyIsNeedRefresh knows whether it can run the reload now.
     */
    private boolean isNeedRefresh;
    private boolean isResumed;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        // Starts empty; updateHeadView sets the forum name, and onScrolled shows or clears it as
        // the header scrolls.
        builder.setTitle("");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        builder.setRightButton(R.string.forum_main_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumMainBean bean = mPresenter.getForumBaseInfo();
                // Ignored until forum info with a feed id has loaded.
                if (bean != null && !TextUtils.isEmpty(bean.getFeedId())) {
                    new OpenForumAssist().openForumInfoActivity(ForumMainChangeActivity.this, bean.getCardFeedId(),
                            bean.getFeedId(), bean.getName(), REQUEST_FORUM_INFO);
                }
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forum_main_change, null);
        mContentLayout = (LinearLayout) view.findViewById(R.id.ll_forum_main_content);
        // Inflated with no parent, because it is either handed to the topic list as its head view
        // or added straight to mContentLayout.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.forum_main_change_head, null);
        ivBackground = (ImageView) mHeadView.findViewById(R.id.iv_forum_main_bg);
        ivAvatar = (ImageView) mHeadView.findViewById(R.id.iv_forum_main_avatar);
        tvName = (TextView) mHeadView.findViewById(R.id.tv_forum_main_name);
        tvSubtitle = (TextView) mHeadView.findViewById(R.id.tv_forum_main_subtitle);
        tvMembers = (TextView) mHeadView.findViewById(R.id.tv_forum_main_members);
        tvSign = (TextView) mHeadView.findViewById(R.id.tv_forum_main_sign);
        tvJoin = (TextView) mHeadView.findViewById(R.id.tv_forum_main_join);
        layoutAnnounce = mHeadView.findViewById(R.id.ll_forum_main_announce);
        tvAnnounce = (TextView) mHeadView.findViewById(R.id.tv_forum_main_announce);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        ivBackground.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        tvJoin.setOnClickListener(this);
        layoutAnnounce.setOnClickListener(this);
        mHeadView.findViewById(R.id.tv_forum_main_talent).setOnClickListener(this);
        mHeadView.findViewById(R.id.tv_forum_main_chat).setOnClickListener(this);
        mHeadView.findViewById(R.id.tv_forum_main_qrcode).setOnClickListener(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        Intent intent = getIntent();
        // 打开方传的是 group_source, presenter 读取 mGroupSource
        if (intent.hasExtra("group_source") && !intent.hasExtra("mGroupSource")) {
            // An mGroupSource extra that is already present is left as it is.
            intent.putExtra("mGroupSource", intent.getStringExtra("group_source"));
        }
        // initData with the possibly amended Intent starts the first load; onNetErrorRetryClick
        // repeats it with the same Intent.
        mPresenter = new ForumMainChangePresenter(this);
        mPresenter.initData(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // A reload requested while paused runs here, once.
        if (isNeedRefresh) {
            refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        // Passed on to the topic list, which exists only after initContentListView obtained one.
        if (mTopicListView != null) {
            mTopicListView.onPause();
        }
    }

    private void refresh() {
        // Cleared first so the same pending flag cannot trigger a second reload from onResume or
        // setReadyIsNeedRefresh.
        isNeedRefresh = false;
        mPresenter.convertVisitIdAndGetData(false);
    }

    @Override
    protected void onNetErrorRetryClick(View v) {
        // Leaves the error view and restarts the full load from the Intent, not just a refresh.
        showContentView(CONTENT_VIEW);
        mPresenter.initData(getIntent());
    }

    @Override
    public void onClick(View v) {
        ForumMainBean bean = mPresenter.getForumBaseInfo();
        // Every header tap is ignored until base info with a feed id has loaded.
        if (bean == null || TextUtils.isEmpty(bean.getFeedId())) {
            return;
        }
        int id = v.getId();
        // Identity "1" counts as owner; only then do avatar and background taps open the image
        // setting screen.
        boolean isOwner = TextUtils.equals(bean.getIdentity(), "1");
        if (id == R.id.tv_forum_main_sign) {
            mPresenter.signForum();
        } else if (id == R.id.tv_forum_main_join) {
            mPresenter.joinForum(bean.getFeedId());
        } else if (id == R.id.iv_forum_main_avatar) {
            if (isOwner) {
                // Type 0 goes with the icon URL and REQUEST_SETTING_AVATAR; type 1 below goes with
                // the background URL and REQUEST_SETTING_BACKGROUND.
                new FrameModuleRouter().openForumSettingImageActivity(this, bean.getFeedId(), bean.getCardFeedId(),
                        0, bean.getIconUrl(), REQUEST_SETTING_AVATAR);
            }
        } else if (id == R.id.iv_forum_main_bg) {
            if (isOwner) {
                new FrameModuleRouter().openForumSettingImageActivity(this, bean.getFeedId(), bean.getCardFeedId(),
                        1, bean.getBackground(), REQUEST_SETTING_BACKGROUND);
            }
        } else if (id == R.id.ll_forum_main_announce) {
            new OpenForumAssist().openGroupAnnouncement(this, bean.getIdentity(), bean.getCardFeedId(),
                    bean.getFeedId(), REQUEST_ANNOUNCEMENT);
        } else if (id == R.id.tv_forum_main_talent) {
            ForumOperation.getInstance().JumpToForumTalentListActivity(this, bean.getName(), bean.getCardFeedId(),
                    LoginUtils.getInstance().getId(), "", bean.getFeedId());
        } else if (id == R.id.tv_forum_main_chat) {
            ForumOperation.getInstance().JumpToForumChatGroupForResult(this, bean.getCardFeedId(), bean.getFeedId(),
                    bean.getName(), REQUEST_CHAT_GROUP);
        } else if (id == R.id.tv_forum_main_qrcode) {
            ForumQrCodeActivity.openQrCode(this, bean.getFeedId(), bean.getName(), bean.getSubTitle(),
                    bean.getIconUrl(), bean.getCardFeedId());
        }
    }

    @Override
    public void updateHeadView(ForumMainBean bean) {
        if (bean == null) {
            return;
        }
        // When isDel is "1", the no-data view replaces the content and no header field is updated.
        if (TextUtils.equals(bean.getIsDel(), "1")) {
            showNoDataView(R.drawable.icon_empty_group, "forum_main_dissolved", 300, 300);
            return;
        }
        // Clears any no-data view left by an earlier call before filling the header.
        dismissNoDataView();
        getHeader().setTitle(bean.getName());
        tvName.setText(bean.getName());
        tvSubtitle.setText(bean.getSubTitle());
        // The count is concatenated with the forum_member string; for example, 25 gives "25"
        // followed by that text.
        tvMembers.setText(bean.getMembers() + getString(R.string.forum_member));
        // Images load only for non-empty URLs, so a missing URL keeps whatever image was shown
        // before.
        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            ToonImageLoader.getInstance().displayImage(bean.getIconUrl(), ivAvatar);
        }
        if (!TextUtils.isEmpty(bean.getBackground())) {
            ToonImageLoader.getInstance().displayImage(bean.getBackground(), ivBackground);
        }
        // Join shows only for non-members and sign only for members, and sign status is fetched
        // only for members.
        boolean inGroup = mPresenter.isInGroup();
        tvJoin.setVisibility(inGroup ? View.GONE : View.VISIBLE);
        tvSign.setVisibility(inGroup ? View.VISIBLE : View.GONE);
        if (inGroup) {
            mPresenter.getForumSignData();
        }
        // Skipped until initContentListView has created the list; after that the list gets the
        // name and the membership flag for its right button.
        if (mTopicListView != null) {
            mTopicListView.setGroupName(bean.getName());
            mTopicListView.setRightBtnShowState(inGroup);
        }
    }

    @Override
    public void updateSignStatus(boolean isSign, boolean isClick) {
        // Once signed, the button shows the signed text and cannot be tapped again.
        tvSign.setText(isSign ? R.string.forum_main_signed : R.string.forum_main_sign);
        tvSign.setEnabled(!isSign);
    }

    @Override
    public void addAnnounceData(List list) {
        // a member sees the row with no announcement too, the way into the list and its publish button
        if (list == null || list.isEmpty()) {
            tvAnnounce.setText(R.string.forum_announce_list_empty);
        } else {
            // Only the first announcement's title is shown, and list elements are cast to
            // ForumAnnouncementBean.
            tvAnnounce.setText(((ForumAnnouncementBean) list.get(0)).getTitle());
        }
        layoutAnnounce.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAnnounceData() {
        layoutAnnounce.setVisibility(View.GONE);
    }

    @Override
    public void initContentListView() {
        // A later call only pulls the existing list down to refresh it instead of creating another
        // one.
        if (mTopicListView != null) {
            mTopicListView.pullDown();
            return;
        }
        mTopicListView = new ForumContentModuleRouter().getGroupTopicListView(this);
        if (mTopicListView != null) {
            mTopicListView.init(this, mPresenter.getForumContentData(), this, mHeadView);
            // The list fills the content area, and the header sits inside it as its head view.
            mContentLayout.addView(mTopicListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        } else if (mHeadView.getParent() == null) {
            mContentLayout.addView(mHeadView);
        }
    }

    @Override
    public void showNetErrorView() {
        // Closes any loading dialog before the error view takes over the screen.
        dismissLoadingDialog();
        showContentView(NET_ERROR_VIEW);
    }

    @Override
    public void setResultCode(int resultCode) {
        setResult(resultCode);
    }

    @Override
    public void setIsNeedRefresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }

    @Override
    public void setReadyIsNeedRefresh() {
        // Runs the pending reload now only while resumed; otherwise onResume runs it later.
        if (isResumed && isNeedRefresh) {
            refresh();
        }
    }

    @Override
    public void destroySelf() {
        finish();
    }

    @Override
    public void setPresenter(ForumMainChangeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        ForumMainBean bean = mPresenter.getForumBaseInfo();
        // Shows the name only once the head view's bottom is at or above the top, or missing bean
        // gives "". For example, a bottom of 0 or -40 shows the name and 12 clears it.
        getHeader().setTitle(mHeadView.getBottom() <= 0 && bean != null ? bean.getName() : "");
    }

    @Override
    public void resetTitle() {
        getHeader().setTitle("");
    }

    @Override
    public void onLoadStart() {
        // Load progress goes to the presenter: GET_ING on start, and GET_FINISH on end and when
        // either pull refresh completes.
        mPresenter.updateContentStatus(ForumMainChangePresenter.GET_ING);
    }

    @Override
    public void onLoadEnd() {
        mPresenter.updateContentStatus(ForumMainChangePresenter.GET_FINISH);
    }

    @Override
    public void onPullDownRefreshComplete() {
        mPresenter.updateContentStatus(ForumMainChangePresenter.GET_FINISH);
    }

    @Override
    public void onPullUpRefreshComplete() {
        mPresenter.updateContentStatus(ForumMainChangePresenter.GET_FINISH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The topic list sees every result first, including the ones this class handles itself.
        if (mTopicListView != null) {
            mTopicListView.onActivityResult(requestCode, resultCode, data);
        }
        // Announcement and chat group results only trigger a reload, and only with RESULT_OK; they
        // never reach the presenter.
        if (requestCode == REQUEST_ANNOUNCEMENT || requestCode == REQUEST_CHAT_GROUP) {
            if (resultCode == Activity.RESULT_OK) {
                refresh();
            }
            return;
        }
        // All other codes, such as forum info and image setting, are left to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The topic list is destroyed before the presenter is released, and both fields are
        // cleared.
        if (mTopicListView != null) {
            mTopicListView.onDestroy();
            mTopicListView = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
