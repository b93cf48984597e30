/*
 * Hosts the comment screen. It hides the standard header, inflates a layout that holds a
 * container, and during initDataForActivity places a single DefaultContentCommentView fragment
 * into that container. The fragment is created lazily, once, and receives the intent extras as its
 * arguments. Activity results are passed to every non-null fragment that the support fragment
 * manager holds.
 */
package com.welreren.content.business.comment.impl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welreren.content.business.R;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

/**
 * 评论页面
 *
 * @see com.welreren.content.business.comment.impl.DefaultContentCommentView
 */
public class DefaultContentCommentActivity extends ContentTitleActivity {

    protected volatile DefaultContentCommentView contentCommentView;
    private FragmentManager manager;

    @Override
    public Header onCreateHeader(RelativeLayout headLayout) {
        // The passed layout is hidden and null is returned, so no Header object exists for this
        // screen.
        if (headLayout != null) {
            headLayout.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public View onCreateContentView() {
        return LayoutInflater.from(this).inflate(R.layout.content_comment_activity, null);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        manager = getSupportFragmentManager();
        if (getContentCommentView() != null) {
            // replace is used, so after this commit the container holds this fragment alone.
            manager.beginTransaction().replace(R.id.content_comment_view, getContentCommentView()).commit();
        }
    }

    protected DefaultContentCommentView getContentCommentView() {
        if (contentCommentView == null) {
            // Double-checked creation under the class lock, together with the volatile field,
            // makes every later call return the same instance with the same arguments.
            synchronized (DefaultContentCommentActivity.class) {
                if (contentCommentView == null) {
                    contentCommentView = new DefaultContentCommentView();
                    // The view reads "contentId" from its arguments: the screen's extras.
                    contentCommentView.setArguments(getIntent().getExtras());
                }
            }
        }
        return contentCommentView;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /** 将结果分发给所有Fragment */
        if (manager == null) {
            // manager is set only in initDataForActivity, so any result that arrives before that
            // call is dropped.
            return;
        }
        List<Fragment> fragments = manager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
