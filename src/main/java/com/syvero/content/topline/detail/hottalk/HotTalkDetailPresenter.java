/*
 * Presenter for the hot-talk detail screen. It lazily builds its detail model, binder factories
 * and comment presenter, and plugs them into the base detail presenter. When the model reports a
 * loaded subject, the subject is passed through the base success handling and the view's toolbar
 * switches to topic style. An error switches the toolbar to system style instead. Sharing runs
 * through TrendsShareUtil, and each returned subscription is collected so that onDestroy can
 * cancel it along with clearing the view.
 */
package com.syvero.content.topline.detail.hottalk;

import android.app.Activity;
import android.content.Context;

import com.syvero.content.topline.comment.hottalk.HotTalkCommentFactory;
import com.syvero.content.topline.comment.hottalk.HotTalkCommentPresenter;
import com.syvero.content.topline.detail.HotTalkDetailContract;
import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;
import com.syvero.content.topline.detail.bean.ToplineShareInput;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.comment.IContentCommentPresenter;
import com.welreren.content.business.comment.IContentCommentResult;
import com.welreren.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.IContentDetailModel;
import com.welreren.content.business.detail.impl.DefaultContentDetailBinderFactory;
import com.welreren.content.business.detail.impl.DefaultContentDetailPresenter;
import com.welreren.content.business.router.share.TrendsShareUtil;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.ErrorUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HotTalkDetailPresenter extends DefaultContentDetailPresenter implements HotTalkDetailContract.Presenter, IContentDetailModel.IContentDetailModelCallback {
    private HotTalkDetailContract.View mView;
    private IContentDetailModel mDetailModel;
    private Context mContext;
    private HotTalkDetailBinderFactory mBinderFactory;
    protected final CompositeSubscription mSubscription = new CompositeSubscription();

    public HotTalkDetailPresenter(Context mContext, HotTalkDetailContract.View mView, String fileUrl, String contentId) {
        super(mView, fileUrl, contentId);
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    protected IContentDetailModel getDetailModel() {
        // Built once on first request with this presenter as the callback, so the load results
        // come back to the two callbacks below. It uses the contentId inherited from the base
        // presenter.
        if (mDetailModel == null) mDetailModel = new HotTalkDetailModel(contentId, this);
        return mDetailModel;
    }

    @Override
    public void onRequestDetailError(ErrorUtil.NetWorkErrorResult errorResult) {
        // onDestroy clears mView, so a result that arrives after destruction is dropped here,
        // including the base error handling.
        if (null == mView) return;
        super.onRequestDetailError(errorResult);
        mView.setToonSystemStyle();
    }

    @Override
    public void onRequestTalkDetailSuccess(HotTalkDetailSubjectBean subjectBean) {
        if (null == mView) return;
        // The base success handler takes a list, so the single subject bean becomes a one-element
        // list.
        List<IContentDetailItem> listData = new ArrayList<>();
        listData.add(subjectBean);
        super.onRequestDetailSuccess(listData, false);
        // Runs after the base handler has processed the data, so the transparent topic toolbar is
        // applied to the loaded screen.
        mView.setTopicStyle();
    }

    @Override
    protected DefaultContentDetailBinderFactory getDetailBinderFactory() {
        if (mBinderFactory == null) mBinderFactory = new HotTalkDetailBinderFactory();
        return mBinderFactory;
    }

    @Override
    public IContentCommentPresenter getCommentPresenter() {
        // Lazily fills the inherited commentPresenter field. Later calls reuse the same instance,
        // and notifyCommentItemChange depends on that.
        if (commentPresenter == null) {
            commentPresenter = new HotTalkCommentPresenter(this, contentId, 0);
        }
        return commentPresenter;
    }

    @Override
    protected DefaultContentCommentBinderFactory getCommentBinderFactory() {
        if (commentBinderFactory == null) commentBinderFactory = new HotTalkCommentFactory();
        return commentBinderFactory;
    }

    protected void notifyCommentItemChange(IContentCommentResult commentResult) {
        // getCommentPresenter creates the presenter on demand, so this forwards the edited comment
        // result that HotTalkDetailView.synchronizeComment receives from a returning activity.
        if (getCommentPresenter() != null) getCommentPresenter().notifyItemChange(commentResult);
    }

    @Override
    public void onShare() {
        ToplineShareInput input = new ToplineShareInput();
        input.setObjId(contentId);
        // Fixed tab code passed with the content id so the share request targets this subject.
        input.setTabCode("subjects");
        Activity activity = CommonUtil.getActivity(mContext);
        Subscription subscription = TrendsShareUtil.getInstance().doShareWithCallback(activity, input, 0, new TrendsShareUtil.ContentShareListener() {
            @Override
            public void onSuccess(ShareBean shareBean) {

            }

            @Override
            public void onFail(Throwable e) {
                // Share failures surface only as a toast, with the message produced by
                // ToplineErrorUtil from the throwable.
                ToastUtil.showVerboseToast(ToplineErrorUtil.getErrorResult(e).getErrorMsg());
            }

            @Override
            public void onCompleted() {

            }
        });

        // Tracked so onDestroy can unsubscribe a share that is still running.
        if (subscription != null) mSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so the callbacks above become no-ops from here on.
        mView = null;
        if (mSubscription != null) mSubscription.unsubscribe();
    }
}
