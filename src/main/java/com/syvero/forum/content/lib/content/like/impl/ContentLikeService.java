/*
 * Process-wide guard around AContentLikePresenter that drops a like, unlike or list request while
 * an earlier one for the same post id is still pending. It marks the post id as busy in a map,
 * then calls the presenter with a wrapper view. The wrapper clears the mark when the request
 * errors or completes and forwards every result to the caller's view, which may be null. Like and
 * unlike share one map, so a pending like also blocks an unlike of the same post; list loads are
 * tracked separately.
 */
package com.syvero.forum.content.lib.content.like.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.syvero.forum.content.lib.content.like.IContentLikeBean;
import com.syvero.forum.content.lib.content.like.IContentLikeInput;
import com.syvero.forum.content.lib.content.like.IContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @describe: 为AContentLikePresenter方法包装一层状态控制, 防止非法操作问题.(如:网慢重复点赞)
 */
public final class ContentLikeService {

    /**
     * A key is present only while a request is pending, and its value is always true when present.
     */
    private Map<String, Boolean> likeStatusMap;  // key = rssId, value = true --> 则点赞方法调用了,还未返回结果
    private Map<String, Boolean> likeListStatusMap;  // key = rssId, value = true --> 则获取点赞列表方法调用了,还未返回结果

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ContentLikeService contentLikeService;

    private ContentLikeService() {
        likeStatusMap = new ConcurrentHashMap<>();
        likeListStatusMap = new ConcurrentHashMap<>();
    }

    /**
     * Created lazily on first call; the second null check under the lock stops two threads from
     * each creating an instance.
     */
    public static ContentLikeService getInstance() {
        if (contentLikeService == null) {
            synchronized (ContentLikeService.class) {
                if (contentLikeService == null) {
                    contentLikeService = new ContentLikeService();
                }
            }
        }
        return contentLikeService;
    }

    /**
     * 点赞请求
     *
     * @param presenter
     * @param input
     */
    public void requestDoLike(final AContentLikeView contentLikeView, AContentLikePresenter presenter, @NonNull final IContentLikeInput input, @Nullable Map<String, Object> extraInputParams) {
        if(input == null || TextUtils.isEmpty(input.getPostId())){
            return;
        }

        if(presenter == null) {
            return;
        }
        // A pending like or unlike for this post makes the call return without any callback to
        // contentLikeView.
        if(likeStatusMap.containsKey(input.getPostId()) && likeStatusMap.get(input.getPostId())) {
            return;
        }
        // The mark is set before the presenter is called, so a second tap arriving before the
        // response is dropped.
        likeStatusMap.put(input.getPostId(), true);

        // The presenter receives the wrapper rather than contentLikeView, so the mark is cleared
        // even when the caller passed a null view.
        presenter.requestDoLike(new AContentLikeView() {
            @Override
            public <T extends IContentLikeOutput, O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T contentLikeOutput, @NonNull O likeBean, int likeCount) {
                if(contentLikeView != null) {
                    contentLikeView.onDoLikeResponseSuccess(contentLikeOutput, likeBean, likeCount);
                }
            }

            @Override
            public void onDoLikeResponseError(Throwable throwable) {
                // RxJava delivers either onError or onCompleted, not both, so the mark must be
                // cleared in each to free the post for the next request.
                likeStatusMap.remove(input.getPostId());

                if(contentLikeView != null) {
                    contentLikeView.onDoLikeResponseError(throwable);
                }
            }

            @Override
            public void onResponseComplete() {
                super.onResponseComplete();
                likeStatusMap.remove(input.getPostId());
                if(contentLikeView != null) {
                    contentLikeView.onResponseComplete();
                }
            }
        }, input.getPostId(), input.getFeedId(), extraInputParams);
    }

    /**
     * 取消点赞请求
     *
     * @param presenter
     * @param input
     */
    public void requestUndoLike(final AContentLikeView contentLikeView, AContentLikePresenter presenter, @NonNull final IContentLikeInput input, @Nullable final Map<String, Object> extraInputParams) {
        if(input == null || TextUtils.isEmpty(input.getPostId())){
            return;
        }

        if(presenter == null) {
            return;
        }

        if(likeStatusMap.containsKey(input.getPostId()) && likeStatusMap.get(input.getPostId())) {
            return;
        }
        likeStatusMap.put(input.getPostId(), true);

        presenter.requestUndoLike(new AContentLikeView() {
            @Override
            public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T contentLikeOutput, int likeCount) {
                if(contentLikeView != null) {
                    contentLikeView.onUndoLikeResponseSuccess(contentLikeOutput, likeCount);
                }
            }

            @Override
            public void onUndoLikeResponseError(Throwable throwable) {
                likeStatusMap.remove(input.getPostId());

                if(contentLikeView != null) {
                    contentLikeView.onUndoLikeResponseError(throwable);
                }
            }

            @Override
            public void onResponseComplete() {
                super.onResponseComplete();
                likeStatusMap.remove(input.getPostId());
                if(contentLikeView != null) {
                    contentLikeView.onResponseComplete();
                }
            }
        }, input.getPostId(), input.getFeedId(), extraInputParams);
    }

    /**
     * 获取点赞列表
     *
     * @param presenter
     * @param input
     */
    public void requestLikeList(final AContentLikeView contentLikeView, AContentLikePresenter presenter, @NonNull final IContentLikeInput input) {
        if(input == null) {
            return;
        }
        if(presenter == null) {
            return;
        }

        // getPostId must be non-null here, since ConcurrentHashMap rejects null keys; unlike the
        // like paths, an empty post id is not rejected up front.
        if(likeListStatusMap.containsKey(input.getPostId()) && likeListStatusMap.get(input.getPostId())) {
            return;
        }
        likeListStatusMap.put(input.getPostId(), true);

        presenter.requestLikeList(new AContentLikeView() {
            @Override
            public <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T contentLikeListOutput) {
                if(contentLikeView != null) {
                    contentLikeView.onLikeListResponseSuccess(contentLikeListOutput);
                }
            }

            @Override
            public void onLikeListResponseError(Throwable throwable) {
                likeListStatusMap.remove(input.getPostId());

                if(contentLikeView != null) {
                    contentLikeView.onLikeListResponseError(throwable);
                }
            }

            @Override
            public void onResponseComplete() {
                // Clearing on completion as well as on error frees the post for the next page load
                // either way.
                likeListStatusMap.remove(input.getPostId());

                if(contentLikeView != null) {
                    contentLikeView.onResponseComplete();
                }
            }
        }, input.getPostId());

    }


}
