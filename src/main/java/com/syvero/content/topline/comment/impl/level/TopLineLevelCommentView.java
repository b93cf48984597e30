/*
 * Drives the second-level comment screen, which has a header showing the parent comment, a list of
 * replies and a bottom input bar. Bundle values for the comment id, source and parent comment are
 * read first and feed the presenter, the header helper and the input. Tapping the bar or the
 * header opens an editor activity. Its result returns through onActivityResult to
 * ActivityResultControl, which calls back here to cache a draft or to add or delete a comment.
 * Drafts are kept in the presenter under the key "0" for a direct comment, or under the target
 * comment's id for a reply. An RxBus subscription rebuilds the screen on a retry-refresh
 * broadcast, and onDestroy releases the header helper and the subscriptions.
 */
package com.syvero.content.topline.comment.impl.level;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.CommentUtils;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.binder.TopLineLevelCommentHeader;
import com.syvero.content.topline.comment.impl.level.utils.ActivityResultControl;
import com.syvero.content.topline.comment.impl.level.utils.TopLineCommentAssist;
import com.syvero.content.topline.comment.impl.level.utils.TopLineLevelCommentHeaderUtils;
import com.syvero.content.topline.common.widget.input.utils.CommentEdtJumpAssist;
import com.syvero.content.topline.common.widget.input.view.TopLineInputView;
import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.binder.BaseBinder;
import com.welreren.content.business.comment.IContentComment;
import com.welreren.content.business.comment.IContentCommentDeleteInput;
import com.welreren.content.business.comment.IContentCommentItem;
import com.welreren.content.business.comment.IContentCommentPresenter;
import com.welreren.content.business.comment.IContentCommentResult;
import com.welreren.content.business.comment.impl.DefaultContentCommentListInput;
import com.welreren.content.business.comment.impl.DefaultContentCommentView;
import com.welreren.content.business.event.RxBus;
import com.welreren.content.business.log.Log;
import com.welreren.content.business.widget.input.bean.ActionBean;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;

import java.io.Serializable;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 二级评论界面
 * 职责：1.展示头部内容 2.展示评论列表 3.展示评论编辑框
 */
public class TopLineLevelCommentView extends DefaultContentCommentView implements ITopLineCommentView {

    /**
     * Bottom bar that holds the current ContentCommentInput, which the editor flow reads and
     * rewrites. It is cleared in onDestroy, so every use checks it for null.
     */
    private TopLineInputView inputView;
    private String commentId;

    /**
     * Parent comment taken from the bundle; it is only used as the like-count fallback in
     * notifyCommentLikeData.
     */
    private TopLineComment mTopLineComment;

    /**
     * Holds the RxBus subscription. Each init replaces it, so a re-init never leaves two receivers
     * active.
     */
    private CompositeSubscription mSubscriptions;
    private TopLineLevelCommentHeaderUtils topLineLevelCommentHeaderUtils;
    private String source;
    /**
     * Created on the first activity result and reused afterwards.
     */
    private ActivityResultControl mActivityResultControl;

    @Override
    protected int getViewStubResource() {
        return R.layout.topline_level_comment_bottom;
    }

    @Override
    public IContentCommentPresenter getCommentPresenter() {
        // Built once with the source held at the first call, so later changes to source do not
        // reach an existing presenter.
        if (commentPresenter == null) {
            commentPresenter = new TopLineLevelCommentPresenter(this, getHostId(),source);
        }
        return commentPresenter;
    }

    @Override
    protected void init(String hostId) {
        super.init(hostId);
        dealWithHeaderData();
        initCommentView();
        // Unsubscribes the previous set before building a new one, because a retry broadcast
        // re-runs init on a live screen.
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        mSubscriptions = new CompositeSubscription();
        registerRequestReceiver();
    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        commentId = getBundleUtils().getBundleStringValue(this, "commentId");
        source = getBundleUtils().getBundleStringValue(this, TopLineCommentAssist.TOP_LINE_LEVEL_SOURCE_BUNDLE);
    }

    @Override
    protected String getHostId() {
        // The host id is the parent comment id, not the content id, so the presenter loads the
        // replies to that comment.
        return commentId;
    }

    /**
     * 初始化编辑框
     */
    private void initCommentView() {
        if (rootView == null) {
            return;
        }
        inputView = (TopLineInputView) rootView.findViewById(R.id.top_line_level_comment_view);
        if (inputView == null) {
            return;
        }
        // Stays hidden until resetCommentToView decides whether replies may be shown.
        inputView.setVisibility(View.GONE);
        ContentCommentInput input = CommentUtils.getDefaultContentCommentInput(getString(R.string.comment_hint_edt), source, contentId, commentId);
        loadCommentViewData(input);
        inputView.setmClickCallBack(new TopLineInputView.ClickCallBack() {
            @Override
            public void doAction(ActionBean action) {
                // Passes a null input, so openEdt builds one from the bar with the direct-comment
                // key.
                openEdt(action, null, false);
            }
        });
    }

    @Override
    public void openEdt(ActionBean actionBean, ContentCommentInput input, boolean isReply) {
        // With no input given, the bar's own input is reused and its id is set to "0". That is the
        // same key requestCacheComment uses for a non-reply draft, so the draft saved on cancel is
        // found again here.
        if (input == null && inputView != null) {
            input = getContentCommentInput();
            if (input != null) {
                input.setId("0");
            }
        }
        if (input != null) {
            input.setReply(isReply);
        }
        // Fills the text and image from any cached draft before the editor opens.
        perfectCommentInput(input);
        CommentEdtJumpAssist.openCommentEdt(getActivity(), true, input, actionBean, CommentEdtJumpAssist.OPEN_COMMENT_INPUT_REQUESTCODE);

    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public void requestCacheComment() {
        if(getCommentPresenter() == null) return;
        ContentCommentInput input = getContentCommentInput();
        if (input == null) return;
        // Example: a reply to comment "c9" is cached under "c9", while a direct comment is cached
        // under "0".
        String cacheId = "0";
        if (input.isReply()) {
            cacheId = input.getId();
        }
        // Passes a clone, so later edits made to the bar's input are not made on the object handed
        // to the cache.
        getCommentPresenter().requestCacheComment(cacheId, (ContentCommentInput) input.clone());
    }

    /**
     * 完善参数 图片地址和内容
     *
     * @param input 待补全的评论输入
     */
    protected void perfectCommentInput(ContentCommentInput input) {
        if (input != null && getCommentPresenter() != null) {
            String key = input.getId();
            ContentCommentInput cacheInput = getCommentPresenter().requestCachedComment(key);
            if (cacheInput != null) {
                String txt = cacheInput.getmTxt();
                String img = cacheInput.getmImgPath();
                input.setmTxt(txt);
                input.setmImgPath(img);
            } else {
                input.setmTxt("");
                input.setmImgPath("");
            }
        }
    }

    @Override
    public void loadCommentViewData(ContentCommentInput input) {
        if (inputView == null) {
            return;
        }
        inputView.initData(input);
    }

    @Override
    public ContentCommentInput getContentCommentInput() {
        if (inputView == null) {
            return null;
        }
        return inputView.getmContentCommentInput();
    }

    @Override
    public void requestAddComment(IContentComment input) {
        if (getCommentPresenter() != null && input != null) {
            getCommentPresenter().requestAddComment(this, input);
        }
    }

    @Override
    public void requestDelComment(final String commentId) {
        if (getCommentPresenter() != null) {
            getCommentPresenter().requestDeleteComment(this, new IContentCommentDeleteInput() {
                @Override
                public String getCommentId() {
                    return commentId;
                }
            });
        }
    }

    /**
     * 处理头部数据 commentBeanKey为参数key
     */
    private void dealWithHeaderData() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        Serializable serializable = bundle.getSerializable("commentBeanKey");
        // Binding succeeds only if the header helper already exists; bindHeaderData returns early
        // otherwise.
        if (serializable != null && serializable instanceof TopLineComment) {
            TopLineComment comment = (TopLineComment) serializable;
            mTopLineComment = comment;
            if (comment != null) {
                bindHeaderData(comment);
            }
        }
    }

    /**
     * 设置adapter
     */
    @Override
    protected void setAdapter() {
        if (id_content_view == null) return;
        ContentAdapterWrapper adapterWrapper = new ContentAdapterWrapper();
        adapterWrapper.setInnerAdapter(getCommentAdapter());

        // Reused when setAdapter runs again, which keeps a single header and a single event
        // registration.
        if (topLineLevelCommentHeaderUtils == null) {
            topLineLevelCommentHeaderUtils = new TopLineLevelCommentHeaderUtils(this, source);
        }
        TopLineLevelCommentHeader header =
                topLineLevelCommentHeaderUtils.getTopLineLevelCommentHeader();
        // The header is added as a head view above the presenter's comment adapter.
        adapterWrapper.addHeadView(header);
        id_content_view.setAdapter(adapterWrapper);
    }

    /**
     * 绑定头部数据
     *
     * @param comment 头部评论数据
     */
    private void bindHeaderData(TopLineComment comment) {
        if (topLineLevelCommentHeaderUtils == null) {
            return;
        }
        topLineLevelCommentHeaderUtils.bindHeaderData(comment);
    }

    /**
     * 编辑器刷新结果
     *
     * @param comment 编辑器返回的评论
     */
    public void notifyCommentByEditorReply(TopLineComment comment) {
        if (topLineLevelCommentHeaderUtils == null) {
            return;
        }
        topLineLevelCommentHeaderUtils.notifyCommentByEditorReply(comment);
    }

    /**
     * 点赞刷新数据
     *
     * @param likeCount  点赞数
     * @param replyCount 回复数
     */
    public void notifyCommentLikeData(int likeCount, int replyCount) {
        if (topLineLevelCommentHeaderUtils == null) {
            return;
        }
        // Example: for the hot-talk source, a refresh reporting 0 likes while the parent comment
        // holds 12 shows 12. Other sources pass 0 through unchanged.
        if(likeCount == 0 && mTopLineComment != null && TextUtils.equals(source, TopLineCommentAssist.TOP_LINE_LEVEL_SOURCE_HOT_TALK)) {
            // 热聊来源且点赞数为0时，沿用原评论的点赞数
            long likeCountOld = mTopLineComment.getLikeCount();
            // The stored count is a long and is narrowed to int here.
            likeCount = (int) likeCountOld;
        }
        topLineLevelCommentHeaderUtils.notifyCommentLikeData(likeCount, replyCount);

    }

    @Override
    public void onAddCommentResponseSuccess(@NonNull BaseBinder<IContentCommentItem> itemBinder) {
        // Clears the bar, then drops the draft stored under the input's id, so the next editor
        // opening starts empty.
        inputView.resetContent();
        ContentCommentInput contentCommentInput = inputView.getmContentCommentInput();
        if (contentCommentInput != null && getCommentPresenter() != null) {
            getCommentPresenter().removeCachedComment(contentCommentInput.getId(), true);
        }
        // Requests the reply list again with a list input of 0 before the base class handles the
        // new item.
        getCommentPresenter().requestComments(this, new DefaultContentCommentListInput(0));
        super.onAddCommentResponseSuccess(itemBinder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(mActivityResultControl == null) {
            mActivityResultControl = new ActivityResultControl(this);
        }
        // Editor results are handled for every result code, because a cancel still has to cache
        // the draft.
        if (requestCode == CommentEdtJumpAssist.OPEN_COMMENT_INPUT_REQUESTCODE) {
            mActivityResultControl.dealWithCommentDataForResult(resultCode, data);
        }else if (requestCode == 659 && resultCode == Activity.RESULT_OK){
            mActivityResultControl.dealResultAction(data);
        }
        // The base class always receives the result as well.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置回傳值
     */
    public void setActivityFinishResult() {
        IContentCommentResult resultBean = null;
        if (topLineLevelCommentHeaderUtils != null) {
            resultBean = topLineLevelCommentHeaderUtils.getContentDetailForResult();
        }
        // When the header has no comment, no result is set on the activity.
        if (resultBean != null) {
            Intent intent = getActivity().getIntent();
            Bundle bundle = intent.getExtras();
            // Writes into the host intent's existing extras under "detailResult" and hands that
            // intent back with RESULT_OK.
            bundle.putSerializable("detailResult", resultBean);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
        }
    }

    /**
     * 注册事件监听对象
     */
    protected void registerRequestReceiver() {
        Subscription contentRequestSubscription = RxBus.getInstance().toObservable(Intent.class)
                .filter(new Func1<Intent, Boolean>() {
                    @Override
                    public Boolean call(Intent s) {
                        // Only "comment_retry_refresh" intents get through, and only while this
                        // screen's activity is in the foreground.
                        if (s != null && TextUtils.equals(s.getAction(), "comment_retry_refresh")) {
                            if (AppContextUtils.isForeground(getContext(),getActivity().getClass().getName())) {
                                return true;
                            }
                        }
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Intent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Intent o) {
                        // Re-runs init, which cancels this subscription's set and subscribes
                        // again.
                        init(getHostId());
                    }
                });
        // Relies on init having created mSubscriptions just before this call.
        mSubscriptions.add(contentRequestSubscription);
    }

    @Override
    public void onDestroy() {
        inputView = null;
        // Unregisters the header's CommentCountEvent handler before the base teardown runs.
        if (topLineLevelCommentHeaderUtils != null) {
            topLineLevelCommentHeaderUtils.onDestroy();
            topLineLevelCommentHeaderUtils = null;
        }
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
            mSubscriptions = null;
        }
        super.onDestroy();
    }

    @Override
    public void resetCommentToView(@NonNull List<BaseBinder> binderList, boolean hasMore) {
        // The input bar and the divider are looked up from rootView again instead of read from the
        // field.
        TopLineInputView inputView = (TopLineInputView) rootView.findViewById(R.id.top_line_level_comment_view);
        View diver = rootView.findViewById(R.id.newsReply);
        // When the first binder's item has type 6, the list is emptied, the bar and divider are
        // hidden and paging stops. In every other case, including an empty list, both are shown.
        if (binderList != null && !binderList.isEmpty() && binderList.get(0) != null && binderList.get(0).getItemBean() instanceof IContentCommentItem
                && ((IContentCommentItem) binderList.get(0).getItemBean()).getItemType() == 6) {
            binderList.clear();
            if (null != inputView) {
                inputView.setVisibility(View.GONE);
            }
            if (null != diver) {
                diver.setVisibility(View.GONE);
            }
            hasMore = false;
        } else {
            if (null != inputView) {
                inputView.setVisibility(View.VISIBLE);
            }
            if (null != diver) {
                diver.setVisibility(View.VISIBLE);
            }
        }
        // Stored before the container reads it, so the container sees the value that may have been
        // forced to false.
        this.hasMore = hasMore;
        content_comment_view_container.finishRefresh();
        content_comment_view_container.setHasMore(this.hasMore);
        // When the adapter is missing, the refresh is already finished but the list is left
        // unchanged.
        if (getCommentAdapter() == null) {
            Log.logE("essential instance is null");
            return;
        }
        getCommentAdapter().setBinders(binderList);
    }
}
