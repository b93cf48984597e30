/*
 * Builds the news detail screen's header and supplies the base detail activity with its view,
 * layout and container id. The header has a back button, a title and a share icon. The back button
 * destroys the detail view and closes the activity. The share icon starts a share request for the
 * current article. The detail view is created lazily and cached in the inherited contentDetailView
 * field. Share subscriptions gather in one CompositeSubscription, which is cancelled in onDestroy.
 */
package com.syvero.content.topline.detail.impl;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.bean.ToplineShareInput;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.detail.impl.DefaultContentDetailActivity;
import com.welreren.content.business.detail.impl.DefaultContentDetailView;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.router.share.TrendsShareUtil;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.util.ErrorUtil;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.view.base.Header;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * describe:新闻详情页
 */
public class TopLineDetailActivity extends DefaultContentDetailActivity {

    /**
     * Holds the subscription from every share click so pending shares can be cancelled together.
     * In RxJava 1, anything added after unsubscribe() is unsubscribed at once.
     */
    public final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        final Header.Builder builder = new Header.Builder(this, parent);
        builder.setBackButton
                (new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        // The view is destroyed and the cached field cleared before finish(), so a
                        // back press tears the view down at once rather than waiting for activity
                        // destruction.
                        DefaultContentDetailView detailView = getContentDetailView();
                        if (null != detailView) {
                            detailView.onDestroy();
                        }
                        contentDetailView = null;
                        finish();
                    }
                })
                .setMiddleTitle(ResourcesUtils.getString(this, R.string.string_top_detail_title))
                .setNormalIcon(R.drawable.topline_detail_share, new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View view) {
                        //分享
                        ToplineShareInput shareInput = new ToplineShareInput();
                        // contentId is the inherited id of the shown article; the tab code "news"
                        // goes with it in the share input.
                        shareInput.setObjId(contentId);
                        shareInput.setTabCode("news");
                        Subscription subscription = TrendsShareUtil.getInstance().doShareWithCallback(TopLineDetailActivity.this, shareInput, 0, new TrendsShareUtil.ContentShareListener() {
                            @Override
                            public void onSuccess(ShareBean bean) {
                            }

                            @Override
                            public void onFail(Throwable t) {
                                // The throwable is mapped to an error result, and notExists() is
                                // called on it before its message is read for the toast.
                                ErrorUtil.NetWorkErrorResult errorResult = ToplineErrorUtil.getErrorResult(t);
                                errorResult.notExists();
                                ToastUtil.showVerboseToast(errorResult.getErrorMsg());
                            }

                            @Override
                            public void onCompleted() {
                            }
                        });
                        // The share call may return null, and only a non-null subscription is
                        // tracked.
                        if (subscription != null) {
                            mCompositeSubscription.add(subscription);
                        }
                    }
                });
        return builder.build();
    }

    @Override
    protected DefaultContentDetailView getContentDetailView() {
        // Created on first use and reused afterwards, so the back button and the base class see
        // the same instance.
        if (null == contentDetailView) {
            contentDetailView = new TopLineDetailView();
        }
        return contentDetailView;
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
    protected void onDestroy() {
        // Unsubscribing cancels any share still in flight; the isUnsubscribed check skips a
        // repeated unsubscribe.
        super.onDestroy();
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
