/*
 * Hosts the topic detail screen on top of DefaultContentDetailActivity. It hides the header,
 * supplies the root layout and the container id for the detail view, and provides a
 * HotTalkDetailView as that view. It also owns an Rx CompositeSubscription that is unsubscribed
 * when the Activity is destroyed.
 */
package com.syvero.content.topline.detail.hottalk;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.topline.R;
import com.welreren.content.business.detail.impl.DefaultContentDetailActivity;
import com.welreren.content.business.detail.impl.DefaultContentDetailView;
import com.welreren.content.business.view.base.Header;

import rx.subscriptions.CompositeSubscription;

public class HotTalkDetailActivity extends DefaultContentDetailActivity {
    public final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public Header onCreateHeader(RelativeLayout rlHeaderBase) {
        // The header is built and returned but hidden at once, so none of it is visible.
        Header header = new Header.Builder(this, rlHeaderBase).build();
        header.hideHeader();
        return header;
    }

    @Override
    protected int getRootLayout() {
        return R.layout.top_detail_activity;
    }

    @Override
    protected int getFragmentId() {
        return R.id.top_detail_view;
    }

    @Override
    protected DefaultContentDetailView getContentDetailView() {
        // The divider is hidden on every call, if the layout has one.
        View v = findViewById(R.id.main_layout_divider);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        // The detail view is created on the first call and reused on later calls.
        if (contentDetailView == null) {
            contentDetailView = new HotTalkDetailView();
        }
        return contentDetailView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribes after the base onDestroy has run, and only if the subscription is not
        // already unsubscribed.
        if (!mCompositeSubscription.isUnsubscribed()) mCompositeSubscription.unsubscribe();
    }
}
