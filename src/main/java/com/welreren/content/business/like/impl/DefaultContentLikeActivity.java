/*
 * Hosts a single like fragment inside the content_like_activity layout. onCreate puts whatever
 * getContentLikeView returns into the content_like_view container, so a subclass that overrides
 * that getter can supply a different fragment or none at all.
 */
package com.welreren.content.business.like.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.welreren.content.business.R;

public class DefaultContentLikeActivity extends FragmentActivity {

    protected volatile DefaultContentLikeView contentLikeView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_like_activity);
        FragmentManager fm = getSupportFragmentManager();
        // A null view can only come from an overriding getter; it skips the transaction and leaves
        // the container empty.
        if (getContentLikeView() != null) {
            fm.beginTransaction().replace(R.id.content_like_view, getContentLikeView()).commit();
        }
    }

    protected DefaultContentLikeView getContentLikeView() {
        if (contentLikeView == null) {
            synchronized (DefaultContentLikeActivity.class) {
                if (contentLikeView == null) {
                    contentLikeView = new DefaultContentLikeView();
                }
            }
        }
        return contentLikeView;
    }
}
