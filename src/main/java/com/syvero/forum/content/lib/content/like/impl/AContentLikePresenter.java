/*
 * Shared presenter logic for likes on one piece of content. It runs the model's like, unlike and
 * list requests on the IO scheduler and keeps a local list of like entries and a like count in
 * step with the responses. Each outcome is reported to an AContentLikeView on the main thread.
 * Likes are inserted at the front of mLikeList, unlikes are removed by matching author identity,
 * and list pages are appended at the back, with the last entry's likeId serving as the cursor for
 * the next page. setmContentFeed must be called before a like response arrives, since the new
 * entry is built from it.
 */
package com.syvero.forum.content.lib.content.like.impl;

import android.text.TextUtils;

import com.syvero.forum.content.lib.content.like.IContentLikeModel;
import com.syvero.forum.content.lib.content.like.IContentLikePresenter;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.dependencies.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @describe: 点赞Presenter的基类
 */
public abstract class AContentLikePresenter implements IContentLikePresenter {

    /**
     * Author attached to every like entry created by requestDoLike; it must be non-null when a
     * like succeeds, because its title is read there.
     */
    protected AuthorBean mContentFeed;
    /**
     * Newest likes sit at index 0, and paged results are appended after them.
     */
    protected List<ContentLikeBean> mLikeList = new ArrayList<>(50);

    /**
     * Page size, sent as a string in the list request's line parameter.
     */
    protected String line = "50"; //表示设计每次请求50条点赞数据
    /**
     * Set from the server's total on each list page, then moved by one on every like or unlike
     * success; getLikeCount clamps negative values to zero.
     */
    protected int likeCount = 0;
    protected String startId;
    /**
     * Cursor for the next page: set to the last entry's likeId before each list request and reset
     * to null when a list request fails.
     */
    protected String endId;

    /**
     * Every request's Subscription is added here, so unsubscribing this composite cancels all
     * pending requests together.
     */
    protected CompositeSubscription subscription = new CompositeSubscription();

    @Override
    public abstract IContentLikeModel getLikeModel();

    @Override
    public void requestDoLike(final AContentLikeView contentLikeView, final String rssId, final String feedId, Map<String, Object> extraInputParams) {
        // Invalid arguments or a missing model end the call silently, with no view callback at
        // all.
        if (contentLikeView == null || TextUtils.isEmpty(rssId) || TextUtils.isEmpty(feedId)) {
            return;
        }
        IContentLikeModel likeModel = getLikeModel();
        if (likeModel == null) {
            return;
        }
        ContentLikeInput contentLikeInput = new ContentLikeInput(feedId, rssId);
        contentLikeInput.setExtraInputParams(extraInputParams);
        // Network work runs on the IO scheduler and callbacks on the main thread, so these
        // subscribers change mLikeList and likeCount only on the main thread.
        Subscription tmpSubscription = likeModel.requestDoLike(contentLikeInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentLikeOutput>() {
                    @Override
                    public void onCompleted() {
                        contentLikeView.onResponseComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (contentLikeView != null) {
                            contentLikeView.onDoLikeResponseError(e);
                        }
                    }

                    @Override
                    public void onNext(ContentLikeOutput contentLikeOutput) {
                        // The new entry is built locally from the request arguments, the current
                        // mContentFeed and the client clock; only likeId is taken from the
                        // response.
                        ContentLikeBean contentLikeBean = new ContentLikeBean();
                        contentLikeBean.setRssId(rssId);
                        contentLikeBean.setFeedId(feedId);
                        contentLikeBean.setAuthor(mContentFeed);
                        contentLikeBean.setCreateTime(System.currentTimeMillis());
                        contentLikeBean.setLikeId(contentLikeOutput.getLikeId());
                        contentLikeBean.setRemarkName(mContentFeed.getTitle());
                        // Index 0 keeps the newest like first; the view then receives the list
                        // size, not likeCount, as its count.
                        mLikeList.add(0, contentLikeBean);
                        likeCount++;
                        contentLikeView.onDoLikeResponseSuccess(contentLikeOutput, contentLikeBean, mLikeList.size());
                    }
                });
        if (subscription != null) {
            subscription.add(tmpSubscription);
        }
    }

    @Override
    public void requestUndoLike(final AContentLikeView contentLikeView, final String rssId, final String feedId, Map<String, Object> extraInputParams) {
        if (contentLikeView == null || TextUtils.isEmpty(rssId) || TextUtils.isEmpty(feedId)) {
            return;
        }
        IContentLikeModel likeModel = getLikeModel();
        if (likeModel == null) {
            return;
        }
        ContentLikeInput contentLikeInput = new ContentLikeInput(feedId, rssId);
        contentLikeInput.setExtraInputParams(extraInputParams);
        Subscription tmpSubscription = likeModel.requestUndoLike(contentLikeInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentLikeOutput>() {
                    @Override
                    public void onCompleted() {
                        contentLikeView.onResponseComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (contentLikeView != null) {
                            contentLikeView.onUndoLikeResponseError(e);
                        }
                    }

                    @Override
                    public void onNext(ContentLikeOutput contentLikeOutput) {
                        // Entries are matched by author identityId against feedId; if none
                        // matches, the success is dropped with no view callback and the count is
                        // unchanged. Example: with a list of A (identityId "7") and B (identityId
                        // "9"), a feedId of "9" removes index 1 and reports size 1.
                        int position = getPositionByFeedId(feedId);
                        if(position < 0){
                            return;
                        }
                        if (mLikeList.size() > position) {
                            mLikeList.remove(position);
                            likeCount--;
                            contentLikeView.onUndoLikeResponseSuccess(contentLikeOutput, mLikeList.size());
                        }
                    }
                });
        if (subscription != null) {
            subscription.add(tmpSubscription);
        }
    }

    @Override
    public void requestLikeList(final AContentLikeView contentLikeView, final String rssId) {
        if (contentLikeView == null || TextUtils.isEmpty(rssId)) {
            return;
        }
        IContentLikeModel likeModel = getLikeModel();
        if (likeModel == null) {
            return;
        }
        // If the list is empty the previous endId is kept, which is null on the first load or
        // after a failed load.
        int size = mLikeList.size();
        //用最后一条的likeId作为分页请求点赞列表的endId
        if (size > 0 && mLikeList.get(size - 1) != null) {
            endId = mLikeList.get(size - 1).getLikeId();
        }

        // The list request carries no feed id, so an empty string is passed for it.
        ContentLikeInput contentLikeInput = new ContentLikeInput("", rssId, startId, endId, line);
        Subscription tmpSubscription = likeModel.requestLikeList(contentLikeInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContentLikeListOutput>() {
                    @Override
                    public void onCompleted() {
                        contentLikeView.onResponseComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With endId null, hasMore returns true whatever the list holds, and the
                        // next request recomputes the cursor from the tail.
                        endId = null;
                        if (contentLikeView != null) {
                            contentLikeView.onLikeListResponseError(e);
                        }
                    }

                    @Override
                    public void onNext(ContentLikeListOutput contentLikeListOutput) {
                        if (contentLikeListOutput == null) {
                            return;
                        }
                        // The server total replaces the local count, with a missing total counting
                        // as zero; new items are appended behind the existing ones rather than
                        // replacing them.
                        likeCount = contentLikeListOutput.getLikeCount() == null ? 0 : contentLikeListOutput.getLikeCount();
                        if (mLikeList != null) {
                            mLikeList.addAll(CommonUtils.nonNullList(contentLikeListOutput.getLikeList()));
                        }
                        contentLikeView.onLikeListResponseSuccess(contentLikeListOutput);
                    }
                });
        if (subscription != null) {
            subscription.add(tmpSubscription);
        }
    }

    /**
     * 设置当前Feed的AuthorBean
     */
    public void setmContentFeed(AuthorBean mContentFeed) {
        this.mContentFeed = mContentFeed;

    }

    /**
     * 点赞时,保存点赞内容所属Feed的AuthorBean
     */
    public AuthorBean getmContentFeed() {
        return mContentFeed;
    }

    /**
     * Linear scan that returns the first entry whose author identityId equals feedId, or -1 when
     * none does or the list is null.
     */
    private int getPositionByFeedId(String feedId) {
        if(mLikeList != null) {
            int size = mLikeList.size();
            for (int index = 0; index < size; index++) {
                ContentLikeBean contentLikeBean = mLikeList.get(index);
                if (contentLikeBean != null) {
                    AuthorBean authorBean = contentLikeBean.getAuthor();
                    if(authorBean != null && TextUtils.equals(authorBean.getIdentityId(),feedId)){
                        return index;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns a new list with the same entries, so callers can change the returned list without
     * touching mLikeList.
     */
    public List<ContentLikeBean> getLikeList() {
        List<ContentLikeBean> list = new ArrayList<>();
        if(mLikeList != null){
            list.addAll(mLikeList);
        }
        return list;
    }

    public boolean containFeedId(String feedId){
        boolean contain = false;
        for (ContentLikeBean bean : mLikeList){
            if(bean != null
                    && bean.getAuthor() != null
                    && TextUtils.equals(bean.getAuthor().getIdentityId(),feedId)){
                contain = true;
                break;
            }
        }
        return contain;
    }

    /**
     * Only the entries are cleared; likeCount, startId and endId keep their values.
     */
    public synchronized void resetLikeList(){
        if(mLikeList != null){
            mLikeList.clear();
        }
    }
    /**
     * 点赞数
     */
    public int getLikeCount() {
        // Clamps negative counts, so a count of -1 is reported as 0.
        return likeCount > 0 ? likeCount : 0;
    }

    /**
     * Returns true when the list is empty or its tail lacks a likeId; otherwise more data is
     * assumed only if the tail's likeId differs from endId. Example: a load from tail "120" sets
     * endId to "120", and a page ending at "170" makes hasMore true. A following empty page leaves
     * the tail at "170", equal to endId, so it turns false.
     */
    public boolean hasMore() {
        boolean hasNewData = (mLikeList != null && mLikeList.size() > 0
                && mLikeList.get(mLikeList.size() - 1) != null
                && mLikeList.get(mLikeList.size() - 1).getLikeId() != null);
        //最后一条的likeId与上次请求的endId不同时,认为还有更多数据
        return hasNewData ? !TextUtils.equals(endId, mLikeList.get(mLikeList.size() - 1).getLikeId()) : true;
    }

    /**
     * startId is sent unchanged with every list request; nothing in this class changes it.
     */
    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getStartId() {
        return startId;
    }
}
