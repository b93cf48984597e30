/*
 * Drives a comment screen: it loads pages of comments through the model a subclass supplies, adds
 * and deletes comments, and reports each outcome to an AContentCommentView. Every request runs on
 * the io scheduler, delivers on the Android main thread, and has its Subscription added to one
 * CompositeSubscription. Loaded pages accumulate in mCommentList. endId, set to the last loaded
 * comment id before each list request, serves both as the paging cursor and as the test in
 * hasMore. buildAddCommentInput first compresses and uploads an optional picture, then hands a
 * ContentCommentBean to a callback; that bean is the kind of input requestAddComment takes.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.ImageItem;
import com.syvero.forum.content.lib.content.comment.IContentCommentAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentBuildAddInput;
import com.syvero.forum.content.lib.content.comment.IContentCommentOutput;
import com.syvero.forum.content.lib.content.comment.IContentCommentPresenter;
import com.syvero.forum.content.lib.content.comment.bean.ContentCommentBean;
import com.syvero.forum.utils.RichEditUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.oldeditor.OnTrendsUploadListener;
import com.welreren.content.business.oldeditor.TrendsUploadUtil;
import com.welreren.content.business.util.compress.CompressConfig;
import com.welreren.content.business.util.compress.CompressOutput;
import com.welreren.content.business.util.compress.PicCompressUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class AContentCommentPresenter implements IContentCommentPresenter {

    /**
     * Page size, sent as the line parameter of each list request.
     */
    protected String line = "20";
    /**
     * endId is rewritten before every list request and set to null when one fails. startId changes
     * only through setStartId and is sent unchanged with each request.
     */
    protected String rssId, contentId, startId, endId;
    /**
     * Each list page is appended here, and only resetCommentList clears it; delete responses
     * look up their comment in this list by id.
     */
    protected List<ContentCommentBean> mCommentList = new ArrayList<>(20);
    /**
     * Server total from the latest page reply that has a comment list, lowered by one for each
     * delete applied locally; it can drop below zero, which getCommentCount hides.
     */
    protected int commentCount = 0;
    /**
     * Each request's Subscription is added here when this field is non-null.
     */
    protected CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Callbacks check this for null before reporting.
     */
    protected AContentCommentView contentCommentView;

    public AContentCommentPresenter(@NonNull AContentCommentView contentCommentView,
                                    @NonNull String rssId, String contentId) {
        this.contentCommentView = contentCommentView;
        this.rssId = rssId;
        this.contentId = contentId;
    }

    /**
     * When this returns null, each request method returns without sending or calling the view;
     * requestCommentList has already updated endId by then.
     */
    protected abstract AContentCommentModel getContentCommentModel();

    /**
     * 请求评论列表
     */
    @Override
    public synchronized void requestCommentList() {
        // The cursor is the id of the last loaded comment, or an empty string when nothing is
        // loaded or the last entry is null. For example, with comments a, b and c loaded, endId
        // becomes c and c is sent as the endId parameter.
        if (mCommentList == null || mCommentList.size() <= 0 ||
                mCommentList.get(mCommentList.size() - 1) == null) {
            endId = "";
        } else {
            endId = mCommentList.get(mCommentList.size() - 1).getCommentId();
        }

        ContentCommentListInput input = new ContentCommentListInput(
                rssId, contentId, line, startId, endId);

        if (getContentCommentModel() == null) {
            return;
        }

        Subscription subscription =
                getContentCommentModel().requestCommentList(input)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ContentCommentListOutput>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Synchronized on the presenter because endId is written under the
                                // same lock. Setting it to null makes hasMore return true for a
                                // list whose last id is non-null, so the same page can be
                                // requested again.
                                synchronized (AContentCommentPresenter.this) {
                                    endId = null;
                                    if (contentCommentView != null) {
                                        contentCommentView.onCommentListResponseFailure(e);
                                    }
                                }
                            }

                            @Override
                            public void onNext(ContentCommentListOutput contentCommentListOutput) {
                                // Runs on the main thread without taking the presenter's lock.
                                onCommentListResponseSuccess(contentCommentListOutput);
                            }
                        });
        if (this.subscription != null) {
            this.subscription.add(subscription);
        }
    }

    /**
     * 请求添加评论
     *
     * @param input
     */
    @Override
    public synchronized void requestAddComment(final IContentCommentAddInput input) {
        if (input == null) {
            return;
        }

        if (getContentCommentModel() == null) {
            return;
        }

        // The input is passed with the reply to onCommentAddRequestSuccess, which returns early if
        // either is null.
        Subscription subscription =
                getContentCommentModel().requestAddComment(input)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ContentCommentOutput>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (contentCommentView != null) {
                                    contentCommentView.onCommentAddResponseFailure(e);
                                }
                            }

                            @Override
                            public void onNext(ContentCommentOutput contentCommentOutput) {
                                onCommentAddRequestSuccess(contentCommentOutput, input);
                            }
                        });
        if (this.subscription != null) {
            this.subscription.add(subscription);
        }

    }


    /**
     * 请求删除评论
     * 删除评论
     *
     * @param commentId
     * @param positionInDetail
     */
    @Override
    public synchronized void requestDelComment(String commentId, final int positionInDetail) {
        if (mCommentList == null) {
            return;
        }

        // The position is looked up again by comment id when the response arrives, since other
        // deletes or a reset may have moved the comment meanwhile.
        final int positionInComments = getPositionByCommentId(commentId);
        // An id not in the loaded list sends nothing and calls no view method.
        if (positionInComments < 0) {
            return;
        }
        final ContentCommentBean selectedComment = mCommentList.get(positionInComments);
        // A comment with neither an author nor a feed id has an empty getFeedId and is skipped
        // silently.
        if (TextUtils.isEmpty(selectedComment.getFeedId())) {
            return;
        }

        // Both ids come from the stored bean; the commentId argument served only to find it.
        ContentCommentInput input = new ContentCommentInput(selectedComment.getCommentId(),
                selectedComment.getFeedId());
        if (getContentCommentModel() == null) {
            return;
        }

        Subscription subscription =
                getContentCommentModel().requestDelComment(input)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ContentCommentOutput>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (contentCommentView != null) {
                                    contentCommentView.onCommentDelResponseFailure(e);
                                }
                            }

                            @Override
                            public void onNext(ContentCommentOutput contentCommentOutput) {
                                // The position passed on is found afresh at reply time and is -1
                                // if the comment has left the list; positionInDetail goes to the
                                // view unchanged.
                                onCommentDelResponseSuccess(contentCommentOutput,
                                        getPositionByCommentId(selectedComment.getCommentId()),
                                        positionInDetail);
                            }
                        });
        if (this.subscription != null) {
            this.subscription.add(subscription);
        }
    }

    /**
     * Linear scan returning the first match or -1, skipping null entries. TextUtils.equals treats
     * two nulls as equal, so a null id matches the first bean whose id is null.
     */
    private int getPositionByCommentId(String commentId) {
        if (mCommentList != null) {
            int size = mCommentList.size();
            ContentCommentBean bean;
            for (int i = 0; i < size; i++) {
                bean = mCommentList.get(i);
                if (bean != null && TextUtils.equals(bean.getCommentId(), commentId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 构建评论输入，图片先压缩并上传
     *
     * @param content
     * @param feedId
     * @param picture
     * @param rssId
     * @param commentId
     * @param toAuthor
     */
    public synchronized void buildAddCommentInput(String content, String feedId, final String picture,
                                                  String rssId, String commentId,
                                                  AuthorBean toAuthor, final IContentCommentBuildAddInput buildInput) {
        // Without a callback nothing is built, compressed or uploaded.
        if (buildInput == null) {
            return;
        }
        // No author is set, so the bean's getFeedId returns the feedId argument, or an empty
        // string when it is null.
        final ContentCommentBean commentBean = new ContentCommentBean();
        commentBean.setContent(content);
        commentBean.setFeedId(feedId);
        commentBean.setRssId(rssId);
        commentBean.setCommentId(commentId);
        commentBean.setToAuthor(toAuthor);
        // Holds at most one item, and stays empty when no picture is given.
        final List<ImageItem> pictureList = new ArrayList<>(1);

        if (!TextUtils.isEmpty(picture)) {

            List<String> compressInput = new ArrayList<>();
            compressInput.add(picture);
            PicCompressUtil.toFilesAsync(compressInput, CompressConfig.getDefault(
                    AppContextUtils.getAppContext()), new PicCompressUtil.CompressCallback() {
                @Override
                public void onSuccess(List<CompressOutput> compressList) {
                    // Falls back to the uncompressed path when compression returns no usable first
                    // result.
                    String onlyOnePath = picture;
                    if (compressList != null && compressList.size() > 0
                            && compressList.get(0) != null) {
                        onlyOnePath = compressList.get(0).getResultPath();
                    }
                    // Width and height come from the original picture, not the compressed file.
                    // When the array is null or short, the missing values keep ImageItem's
                    // defaults.
                    int[] wh = RichEditUtil.getImageWH(picture);
                    final ImageItem imageItem = new ImageItem();
                    if (wh != null) {
                        if (wh.length > 0) {
                            imageItem.setWidth(wh[0]);
                        }
                        if (wh.length > 1) {
                            imageItem.setHeight(wh[1]);
                        }
                    }
                    pictureList.add(imageItem);

                    List<String> files = new ArrayList<>();
                    files.add(onlyOnePath);

                    TrendsUploadUtil util = new TrendsUploadUtil();
                    // Only the compressed file, or the original as fallback, is uploaded.
                    util.uploadToSiyuanCloud(files, new OnTrendsUploadListener() {
                        @Override
                        public void onSuccess(List<String> urls) {
                            // One picture gives one item, so success needs exactly one url. For
                            // example, urls of size 1 against a list of size 1 sets the url and
                            // reports the bean, while an empty or null url list reports failure
                            // with a null error.
                            if (urls != null && urls.size() == pictureList.size()) {
                                for (int i = 0; i < pictureList.size(); i++) {
                                    imageItem.setUrl(urls.get(i));
                                }
                                commentBean.setPictureList(pictureList);
                                buildInput.buildSuccess(commentBean);
                            } else {
                                buildInput.buildFalure(null);
                            }
                        }

                        @Override
                        public void onFail(String message, List<String> fileList) {
                            // Upload failure shows a toast, whereas onError below reports the
                            // throwable without one.
                            buildInput.buildFalure(null);
                            ToastUtil.showTextViewPrompt(R.string.format_content_details_upload_image_fail);
                        }

                        @Override
                        public void onError(Throwable e) {
                            buildInput.buildFalure(e);
                        }
                    });

                }

                @Override
                public void onFail(Throwable e, String message) {
                    // Compression failure reports a null error and shows the message only when it
                    // is non-empty.
                    buildInput.buildFalure(null);
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showTextViewPrompt(message);
                    }
                }
            }, 1);
        } else {
            // Without a picture the callback runs at once, inside this call and on the caller's
            // thread, with an empty picture list.
            commentBean.setPictureList(pictureList);
            buildInput.buildSuccess(commentBean);
        }
    }

    /**
     * 重置评论列表
     * 重置
     */
    public synchronized void resetCommentList() {
        // endId is not touched here, but the next requestCommentList recomputes it as an empty
        // string because the list is empty. commentCount keeps its last value.
        if (mCommentList != null) {
            mCommentList.clear();
        }
    }

    /**
     * 请求评论列表回调
     * 评论列表请求结果接口处理
     *
     * @param contentCommentListOutput
     */
    protected void onCommentListResponseSuccess(ContentCommentListOutput contentCommentListOutput) {
        // A reply without a comment list changes neither the list nor commentCount, but the view
        // is still told, even for a null reply.
        if (mCommentList != null &&
                contentCommentListOutput != null &&
                contentCommentListOutput.getCommentList() != null) {
            mCommentList.addAll(contentCommentListOutput.getCommentList());
            // The count is replaced, not added to; a null count becomes 0.
            commentCount = contentCommentListOutput.getCommentCount() == null ? 0 :
                    contentCommentListOutput.getCommentCount();
        }

        if (contentCommentView != null) {
            contentCommentView.onCommentListResponseSuccess(contentCommentListOutput);
        }
    }

    /**
     * 添加评论回调
     * 新增评论结果接口处理
     *
     * @param output
     */
    protected void onCommentAddRequestSuccess(IContentCommentOutput output,
                                              IContentCommentAddInput input) {
        if (output == null || input == null) {
            return;
        }
        // Status decides the outcome. The failure code becomes an exception whose message is that
        // code, and the success code calls the view's success method. A null or any other status
        // calls nothing. The local list does not gain the new comment here.
        if (output.getStatus() != null &&
                output.getStatus().intValue() == IContentCommentOutput.BUSINESS_CODE_FAILURE.intValue()) {

            if (contentCommentView != null) {
                contentCommentView.onCommentAddResponseFailure(new Exception(IContentCommentOutput.BUSINESS_CODE_FAILURE.toString()));
            }
        } else if (output.getStatus() != null &&
                output.getStatus().intValue() == IContentCommentOutput.BUSINESS_CODE_SUCCESS.intValue()) {
            // This check only gates the view callback; the list itself is not changed.
            if (mCommentList == null) {
                return;
            }

            if (contentCommentView != null) {
                contentCommentView.onCommentAddResponseSuccess(output);
            }
        }
    }

    /**
     * 删除评论回调
     * 删除评论请求结果接口处理
     *
     * @param output
     * @param position
     * @param positionInDetail
     */
    private void onCommentDelResponseSuccess(ContentCommentOutput output,
                                             int position, int positionInDetail) {
        // Without a view the reply is dropped entirely, so the local list is not changed either.
        if (contentCommentView == null || output == null) {
            return;
        }

        if (output.getStatus() != null &&
                output.getStatus().intValue() == IContentCommentOutput.BUSINESS_CODE_FAILURE.intValue()) {
            contentCommentView.onCommentDelResponseFailure(new Exception(IContentCommentOutput.BUSINESS_CODE_FAILURE.toString()));

        } else if (output.getStatus() != null &&
                output.getStatus().intValue() == IContentCommentOutput.BUSINESS_CODE_SUCCESS.intValue()) {
            // The index check covers a comment no longer in the list; then nothing is removed, but
            // the view is still notified.
            if (mCommentList != null && position >= 0 && position < mCommentList.size()) {
                // Removes by index, since position is an int.
                mCommentList.remove(position);
                // Can go below zero, for instance after deleting more comments than the last
                // reported total; getCommentCount clamps to 0.
                commentCount--;
            }
            contentCommentView.onCommentDelResponseSuccess(output, positionInDetail);
        }
    }

    public List<ContentCommentBean> getCommentList() {
        // Returns a new list, so callers can't add or remove entries in the presenter's list,
        // though the beans themselves are shared.
        List<ContentCommentBean> commentBeen = new ArrayList<>();
        if (mCommentList != null) {

            commentBeen.addAll(mCommentList);
        }
        return commentBeen;
    }

    public int getCommentCount() {
        return commentCount > 0 ? commentCount : 0;
    }

    /**
     * 获取是否有更多评论
     */
    public synchronized boolean hasMore() {
        // For example, before any request endId is null, so with a, b and c loaded this is true. A
        // request then sets endId to c, and if the page comes back empty the last id is still c,
        // so this turns false. An empty list, or a last entry or id that is null, always gives
        // true.
        boolean isLast = mCommentList != null
                && mCommentList.size() > 0
                && mCommentList.get(mCommentList.size() - 1) != null
                && mCommentList.get(mCommentList.size() - 1).getCommentId() != null
                ;
        if (isLast) {
            return !TextUtils.equals(endId, mCommentList.get(mCommentList.size() - 1).getCommentId());
        }
        return true;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

}
