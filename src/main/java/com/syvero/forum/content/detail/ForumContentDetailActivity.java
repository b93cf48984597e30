/*
 * Forum screen built on the generic content detail activity. On start it reads the content id from
 * the extras, copies it into the "trendsId" and "rssId" extras and only then runs the base setup.
 * A lazily built ForumContentDetailView supplies the top, essential and permission state. The
 * getters cache that state in fields, and the result intent carries it back to the caller.
 * Activity results go to the base class first and then to the view's presenter.
 */
package com.syvero.forum.content.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.forum.content.lib.content.detail.impl.AContentDetailView;
import com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity;

/**
 * 社区内容详情
 */
public class ForumContentDetailActivity extends DefaultContentDetailActivity {
    /**
     * Id read from the launching extras; after setup the base class also sees it as both trends id
     * and rss id.
     */
    protected String mContentId;
    /**
     * Together with the two fields below, this holds the last value read from the forum view, so a
     * getter returns the previous value when the view is not a ForumContentDetailView.
     */
    protected boolean isTop;
    protected boolean isEssential;
    protected String permission;
    protected AContentDetailView forumDetailView;

    public static final String ACTION_CONTENT_DETAIL_BROADCAST = "ACTION_FORUM_CONTENT_DETAIL_BROADCAST";
    public static final String KEY_CONTENT_ID = "contentId";
    public static final String KEY_TOP_STATUS = "topStatus";
    public static final String KEY_ESSENTIAL_STATUS = "EssentialStatus";

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }
        // An empty or missing id returns before super.initDataFromFront, so none of the base setup
        // runs and inherited fields keep their defaults.
        mContentId = bundle.getString(KEY_CONTENT_ID);
        //内容详情号不能为null
        if(TextUtils.isEmpty(mContentId)) {
            return;
        }
        // Overwriting the extras before calling super makes the base class read the same id for
        // both values; for example, a launch with contentId "42" ends up with trendsId "42" and
        // rssId "42".
        intent.putExtra("trendsId", mContentId);
        intent.putExtra("rssId", mContentId);
        super.initDataFromFront();
    }

    @Override
    public Intent getContentDetailIntent() {
        // A null result from super is returned unchanged, with no forum extras added.
        Intent intent = super.getContentDetailIntent();
        if(intent != null) {
            intent.putExtra(KEY_CONTENT_ID, mContentId);
            // The instanceof test also rejects null. Only a ForumContentDetailView can report top,
            // essential and feed state.
            if (getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
                ForumContentDetailView detailView = (ForumContentDetailView) getContentDetailView();
                // Refreshing the cached fields here keeps them in step with what is sent back in
                // the result.
                isTop = detailView.isTopStatus();
                isEssential = detailView.isEssentialStatus();
                permission = detailView.getPermission();
                intent.putExtra("visit_feedId", detailView.getMyFeedId());
                intent.putExtra(KEY_TOP_STATUS, detailView.isTopStatus());
                intent.putExtra(KEY_ESSENTIAL_STATUS, detailView.isEssentialStatus());
            }
        }
        return intent;
    }

    @Override
    protected AContentDetailView getContentDetailView() {
        // Built once from the inherited mFeedId, mRssId, mMediaIndex and scrollToTab and then
        // reused. The first call must therefore come after the base setup has filled those fields,
        // or the view keeps whatever values they held at that moment.
        if (forumDetailView == null) {
            forumDetailView = ForumContentDetailView.newInstance(mFeedId, mContentId, mRssId, mMediaIndex, scrollToTab);
        }
        return forumDetailView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; the presenter is then notified only if the view
        // and its presenter already exist.
        super.onActivityResult(requestCode, resultCode, data);
        if(forumDetailView != null && forumDetailView.getPresenter() != null) {
            forumDetailView.getPresenter().onAcitivtyResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String[] getQueryCollectionStatusObject() {
        // Pairs the trends id, set by the base setup from the copied extra, with the fixed second
        // value "12" for the collection-status query.
        return new String[]{mTrendsId, "12"};
    }

    @Override
    protected String getIsHasTopAndEssential() {
        return "1";
    }

    @Override
    protected boolean getIsTopStatus() {
        // Reads fresh state when possible, otherwise falls back to the last cached value, which
        // starts as false.
        if(getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
            isTop =((ForumContentDetailView)getContentDetailView()).isTopStatus();
        }
        return isTop;
    }

    @Override
    protected boolean getIsEssentialStatus() {
        if(getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
            isEssential =((ForumContentDetailView)getContentDetailView()).isEssentialStatus();
        }
        return isEssential;
    }

    @Override
    protected String getPermission() {
        if(getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
            // Same refresh-or-cache pattern as above; the cached permission starts as null.
            permission =((ForumContentDetailView)getContentDetailView()).getPermission();
        }
        return permission;
    }

    @Override
    public String getContentDetailBroadcastAction() {
        // Forum-specific action name the base class uses for its detail broadcasts.
        return ACTION_CONTENT_DETAIL_BROADCAST;
    }
}
