/*
 * Hosts the content detail screen as a single fragment inside an activity whose header is hidden.
 * initDataFromFront copies the file URL, content id and identity extras from the launching intent
 * into the fragment's arguments. onCreate commits that same fragment into the layout's container,
 * so both steps act on the one lazily created instance held in contentDetailView. Activity results
 * are forwarded to that fragment, and subclasses can swap the fragment, root layout or container
 * id through the three protected getters.
 */
package com.welreren.content.business.detail.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welreren.content.business.R;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

/**
 * 默认详情界面
 */
public class DefaultContentDetailActivity extends ContentTitleActivity {
    protected static final int OPEN_COMMENT_INPUT = 0x0102;
    public static final String KEY_IDENTIFY = "identity";
    public static final String KEY_FILE_URL = "file_url";
    public static final String KEY_CONTENT_ID = "content_id";

    public static final String KEY_TRENDS_ID = "trendsId";
    public static final String KEY_VISIT_FEED_ID = "visit_feedId";

    public static final String KEY_RESULT_LIKE_NUM = "likeNum";
    public static final String KEY_RESULT_LIKE_STATUS = "likeStatus";
    public static final String KEY_RESULT_COMMENT_NUM = "commentNum";
    public static final String KEY_RESULT_DETAIL_DELETE = "detailDelete";

    /**
     * Created on the first call to getContentDetailView; volatile so that the double-checked lock
     * there publishes a fully built fragment.
     */
    protected volatile DefaultContentDetailView contentDetailView;

    protected String contentId;
    protected String fileUrl;
    protected String identify;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // getContentDetailView never returns null, so the fragment is always placed; using replace
        // keeps a single fragment in the container.
        if (getContentDetailView() != null) {
            fragmentManager.beginTransaction().replace(getFragmentId(), contentDetailView).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed only to the fragment, which is where request handling for this screen
        // lives.
        if (getContentDetailView() != null) getContentDetailView().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateContentView() {
        return LayoutInflater.from(this).inflate(getRootLayout(), null);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerVu) {
        // The header is hidden and no Header is returned, so the fragment supplies its own top
        // area.
        if (headerVu != null) headerVu.setVisibility(View.GONE);
        return null;
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        // A launch intent is required, but missing extras just leave the fields null.
        if (intent == null) throw new NullPointerException("intent can not be null");
        fileUrl = intent.getStringExtra(KEY_FILE_URL);
        contentId = intent.getStringExtra(KEY_CONTENT_ID);
        identify = intent.getStringExtra(KEY_IDENTIFY);

        DefaultContentDetailView contentDetailView = getContentDetailView();
        Bundle     b               = new Bundle();
        b.putString(KEY_FILE_URL, fileUrl);
        b.putString(KEY_CONTENT_ID, contentId);
        b.putString(KEY_IDENTIFY, identify);
        // Android accepts setArguments only while the fragment is not yet added, so this must run
        // before the transaction in onCreate commits. The arguments land on the same instance that
        // onCreate commits.
        contentDetailView.setArguments(b);
    }

    protected DefaultContentDetailView getContentDetailView() {
        if (contentDetailView == null) {
            // Locks on the class, so every instance of this activity shares one monitor; the
            // second null check stops two threads from both creating a fragment.
            synchronized (DefaultContentDetailActivity.class) {
                if (contentDetailView == null) {
                    contentDetailView = new DefaultContentDetailView();
                }
            }
        }
        return contentDetailView;
    }

    protected int getRootLayout() {
        return R.layout.content_detail_activity;
    }

    protected int getFragmentId() {
        return R.id.content_detail_view;
    }
}
