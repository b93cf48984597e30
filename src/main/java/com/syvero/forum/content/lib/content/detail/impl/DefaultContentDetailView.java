/*
 * Base fragment for the detail screen. It reads the trends and rss ids, media index and scroll
 * flag from its arguments and takes the logged-in user's id as the viewer feed. It hides its own
 * header and asks the presenter to load the detail once its view exists.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.view.base.Header;

public abstract class DefaultContentDetailView extends AContentDetailView {
    protected String mFeedId;
    public static final String KEY_TRENDS_ID = "trendsId";
    public static final String KEY_RSS_ID = "rssId";
    public static final String KEY_VISIT_FEED_ID = "visit_feedId";
    public static final String KEY_MEDIA_INDEX = "media_index";
    public static final String KEY_SCROLL_TO_TAB = "scroll_to_tab";

    protected int mMediaIndex;

    /**
     * Added to the incoming media index, so index -1 maps to 0 and index 2 maps to 3.
     */
    protected static final int itemOffset = 1;

    protected String mTrendsId;
    protected String mRssId;
    protected boolean scrollToTab;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }



        mTrendsId = bundle.getString(KEY_TRENDS_ID);
        mRssId = bundle.getString(KEY_RSS_ID);
        // Without an rss id the feed id, media index and scroll flag are left unset.
        if (TextUtils.isEmpty(mRssId)) {
            return;
        }
        // The viewer identity comes from the login state, not from the arguments; setMyFeedId can
        // replace it later.
        mFeedId = LoginUtils.getInstance().getId();

        mMediaIndex = bundle.getInt(KEY_MEDIA_INDEX, -1);
        // Values below -1 become 0, the same as -1 after the offset.
        if (mMediaIndex >= -1) {
            mMediaIndex += itemOffset;
        } else {
            mMediaIndex = 0;
        }
        // Read as a boolean argument, defaulting to false when absent.
        scrollToTab = bundle.getBoolean(KEY_SCROLL_TO_TAB);
    }

    @Override
    protected Header onCreateHeader(RelativeLayout parentLayout) {
        Header.Builder builder = new Header.Builder(getContext(), parentLayout);
        if(builder.build() != null){
            // The built header is hidden before it is returned.
            builder.build().hideHeader();
        }
        return builder.build();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getPresenter() != null){
            // Loading starts only after the view exists, and is skipped when there is no
            // presenter.
            getPresenter().initDetail();
        }
    }

    /**
     * 获取 FeedId，MyFeedId，即当前登录身份
     */
    @Override
    protected String getMyFeedId() {
        return mFeedId;
    }

    /**
     * 设置当前登录身份
     * @param feedId
     */
    @Override
    public void setMyFeedId(String feedId) {
        mFeedId = feedId;
    }

    @Override
    protected String getTrendsId() {
        return mTrendsId;
    }

    @Override
    protected String getRssId() {
        return mRssId;
    }

    public boolean isScrollToTab() {
        return scrollToTab;
    }

    @Override
    public void onCollectionSuccess(boolean state) {

    }

    @Override
    public void onCollectionFailure(boolean s, Exception e) {

    }
}
