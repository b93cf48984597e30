/*
 * Builds the shared screen for a content detail page: a list of detail items with a
 * pull-up-to-load layout, a floating like/comment tab header, a bottom comment bar, placeholder
 * and empty-state views. Subclasses supply the adapter and ids, and a presenter from the base
 * fragment does the data work, reached through null-checked getPresenter() calls. Taps on items,
 * tabs and the comment bar are turned into presenter calls, and the presenter calls back through
 * the view interface to bind data, refresh rows and scroll. A random per-instance tag links the
 * comment editor to this list, so keyboard position events from the event bus scroll only this
 * list. Event handlers are registered while the view is built and unregistered in onDestroy.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.bean.EventTrendsDelete;
import com.syvero.forum.content.lib.content.detail.DetailInputPlaceHolderPlug;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailView;
import com.syvero.forum.content.lib.content.detail.IDetailActivityBack;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailCommentBean;
import com.syvero.forum.content.lib.content.detail.view.ContentDetailLikeCommentTabView;
import com.syvero.forum.view.ToonEmptyView;
import com.syvero.forum.widget.input.CommentEditInputOpen;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.event.EventDispatcher;
import com.welreren.content.business.event.ScrollByEvent;
import com.welreren.content.business.list.base.core.FoucsLinearLayoutManager;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.util.ViewUtils;
import com.welreren.content.business.view.base.BaseFragment;
import com.welreren.content.business.widget.input.bean.EditPositionEvent;
import com.welreren.toon.view.RefreshLoadLayout;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class AContentDetailView extends BaseFragment implements IContentDetailView {
    /**
     * Sentinel for "no visible item" when clamping the refresh range after a removal.
     */
    private static final int mNumNagative = -1;
    protected IDetailActivityBack mActivityBack;
    private FoucsLinearLayoutManager mLayoutManager;
    private RecyclerView mDetailRecyclerView;
    private RefreshLoadLayout mRefreshLoadLayout;
    private ToonEmptyView mToonEmptyView;
    private ContentDetailLikeCommentTabView mStickyHeaderView;
    /**
     * Adapter position of the last in-list tab row seen at the top of the list; -1 means none has
     * been seen yet and the floating header stays hidden.
     */
    private int mStichyHeaderPosition = -1; //头标签栏位置

    /**
     * Label prefixes are resolved once per instance from the application context, so they do not
     * need the fragment to be attached.
     */
    private final String TV_COMMENT = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_comment);
    private final String TV_LIKE = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_like);

    protected View mCommentHolder;
    private DetailInputPlaceHolderPlug mInputPlaceHolderPlug;
    protected View mPlaceholder;
    protected View vPlace1, vPlace2, vPlace3, vPlace4, vPlace5;
    protected View hPlace1, hPlace2, hPlace3, hPlace4;
    protected View detail_tab_like_comment;
    private ContentDetailCommentBean mCommentBean;
    /**
     * Random for each fragment instance; handed to the comment editor, and incoming scroll and
     * edit-position events are acted on only when they carry this exact tag.
     */
    private String mCommentInputActScrollTag = UUID.randomUUID().toString();

    @Override
    protected View onCreateContentView() {
        // With pan mode the window is shifted rather than resized when the keyboard opens, and the
        // list is then scrolled by the edit-position events to keep the tapped comment in sight.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        View view = View.inflate(getContext(), R.layout.content_detail_base_view, null);
        // initView must run first: the scroll listener below returns early unless the list and the
        // sticky header have already been found in the layout.
        initView(view);
        setListener();
        addRecyclerViewScrollListener();
        return view;
    }

    @Override
    public void showLoading(boolean show) {
        showLoadingDialog(show);
    }

    @Override
    public void dismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showPlaceHolder(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        // Hiding takes the placeholder out of the content view instead of marking it gone; showing
        // only changes its visibility.
        if (mPlaceholder != null) {
            if (!show) {
                if (mContentView != null) {
                    ((ViewGroup) mContentView).removeView(mPlaceholder);
                }
            } else {
                mPlaceholder.setVisibility(visibility);
            }
        }
    }

    @Override
    public void openCommentEditActivity(int requestType, AuthorBean targetAuthorBean, String fromReplyFeedId, String fromReplyCommentId, String trendsId, String scrollTag) {
        CommentEditInputOpen.open(AppContextUtils.getCurrentActivity(), requestType, targetAuthorBean, fromReplyFeedId, fromReplyCommentId, trendsId, scrollTag);
    }

    @Override
    public void onStop() {
        super.onStop();

        stopCurrentVoice();
    }


    @Override
    public void onDestroy() {
        //取消订阅
        EventDispatcher.unregister(mScrollHandler);
        EventDispatcher.unregister(mEditPositionHandler);
        EventDispatcher.unregister(mEventContentDeleteHandler);
        super.onDestroy();
    }

    protected void initView(View contentView) {
        if (contentView == null) {
            return;
        }
        initStickHeaderView(contentView);
        mPlaceholder = contentView.findViewById(R.id.content_detail_placeholder_layout);
        vPlace1 = contentView.findViewById(R.id.placeholder1);
        vPlace2 = contentView.findViewById(R.id.placeholder2);
        vPlace3 = contentView.findViewById(R.id.placeholder3);
        vPlace4 = contentView.findViewById(R.id.placeholder4);
        vPlace5 = contentView.findViewById(R.id.placeholder5);
        hPlace1 = contentView.findViewById(R.id.trends_placeholder_headimg);
        hPlace2 = contentView.findViewById(R.id.trends_placeholder_head1);
        hPlace3 = contentView.findViewById(R.id.trends_placeholder_head2);
        hPlace4 = contentView.findViewById(R.id.trends_placeholder_head3);
        detail_tab_like_comment = contentView.findViewById(R.id.detail_tab_like_comment);
        mToonEmptyView = (ToonEmptyView) contentView.findViewById(R.id.empty_view);
        mCommentHolder = contentView.findViewById(R.id.placeholder);
        mRefreshLoadLayout = contentView.findViewById(R.id.content_detail_recycler_view);
        mDetailRecyclerView = contentView.findViewById(R.id.id_content_view);
        // getAdapter() is called again later for listeners and data, so it must return this same
        // adapter each time.
        mDetailRecyclerView.setAdapter(getAdapter());
        mLayoutManager = new FoucsLinearLayoutManager(getActivity());
        mDetailRecyclerView.setLayoutManager(mLayoutManager);
        // Registered here and released in onDestroy; each handler drops events whose tag is not
        // this fragment's tag.
        EventDispatcher.register(ScrollByEvent.class, mScrollHandler);
        EventDispatcher.register(EditPositionEvent.class, mEditPositionHandler);
        EventDispatcher.register(EventTrendsDelete.class, mEventContentDeleteHandler);

        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLoadLayout parent, int state, int oldState) {
                // 上拉加载状态
                if (state == 524288) {
                    // Only the one state value tested here asks the presenter for the next page;
                    // all other state changes are ignored.
                    if (getPresenter() != null) {
                        getPresenter().pullUpToRefresh();
                    }
                }
            }
        });
        // Skin colours are applied after every view above has been looked up, and each view is
        // null-checked because a layout may leave some out.
        setSkin();
    }


    /**
     * 设置皮肤
     */
    private void setSkin() {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
        if (mPlaceholder != null) {
            mPlaceholder.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
        if (vPlace1 != null) {
            vPlace1.setBackgroundColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (vPlace2 != null) {
            vPlace2.setBackgroundColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (vPlace3 != null) {
            vPlace3.setBackgroundColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (vPlace4 != null) {
            vPlace4.setBackgroundColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (vPlace5 != null) {
            vPlace5.setBackgroundColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (hPlace1 != null) {
            hPlace1.setBackgroundColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (hPlace2 != null) {
            hPlace2.setBackgroundColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (hPlace3 != null) {
            hPlace3.setBackgroundColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (hPlace4 != null) {
            hPlace4.setBackgroundColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        }
        if (detail_tab_like_comment != null) {
            detail_tab_like_comment.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
    }

    private void initStickHeaderView(View contentView) {
        if (contentView == null) {
            return;
        }
        mStickyHeaderView = contentView.findViewById(R.id.content_detail_tab_view);
        if (mStickyHeaderView != null) {
            // Hidden at first; the scroll listener shows it only once the list has scrolled to or
            // past the in-list tab row.
            mStickyHeaderView.setVisibility(View.GONE);
            mStickyHeaderView.setTabViewCheckedChanged(new ContentDetailLikeCommentTabView.ITabViewCheckedChanged() {
                @Override
                public void checkCommentTab() {
                    if (getPresenter() == null) {
                        return;
                    }
                    // The floating header has no data of its own: tab changes are passed on with
                    // the recorded row position so the presenter can rebind the in-list tab item.
                    getPresenter().notifyTabItemBinder(mStichyHeaderPosition, ContentDetailTabStatus.COMMENT);
                }

                @Override
                public void checkLikeTab() {
                    if (getPresenter() == null) {
                        return;
                    }
                    getPresenter().notifyTabItemBinder(mStichyHeaderPosition, ContentDetailTabStatus.LIKE);
                }
            });
        }
    }

    private void addRecyclerViewScrollListener() {
        if (mDetailRecyclerView == null || mStickyHeaderView == null) {
            return;
        }

        mDetailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (mLayoutManager == null) {
                    return;
                }
                // The first visible row decides both the presenter's scrolling index and whether
                // the floating header should appear.
                int position = mLayoutManager.findFirstVisibleItemPosition();
                if (mLayoutManager.getItemCount() < position) {
                    return;
                }
                if (getPresenter() != null) {
                    getPresenter().onScrollingIndex(position);
                }
                View view = mLayoutManager.findViewByPosition(position);
                if (view == null) {
                    return;
                }

                // Only the tab row contains this view id, so a match means the tab row is at the
                // top of the list.
                View commentView = view.findViewById(R.id.content_detail_tab_view);

                if (commentView instanceof ContentDetailLikeCommentTabView) {
                    ContentDetailLikeCommentTabView radioGroup = (ContentDetailLikeCommentTabView) commentView;
                    int id = radioGroup.getCheckedRadioButtonId();
                    // Records the tab row's position and copies its checked tab to the floating
                    // header, so both show the same tab.
                    mStichyHeaderPosition = position;
                    mStickyHeaderView.check(id, true);
                }

                if (mStichyHeaderPosition == -1) {
                    mStickyHeaderView.setVisibility(View.GONE);
                    return;
                }
                // For example, with the tab row at 4: first visible 4 or 6 shows the header, first
                // visible 2 hides it again.
                if (position >= mStichyHeaderPosition) {
                    mStickyHeaderView.setVisibility(View.VISIBLE);
                } else {
                    mStickyHeaderView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initCommentInput(AuthorBean authorBean) {
        // Builds the comment bar only once; resetCommentInput clears it so a later call builds a
        // new one.
        if (mInputPlaceHolderPlug != null) {
            return;
        }
        mInputPlaceHolderPlug = new DetailInputPlaceHolderPlug(mCommentHolder);
        mInputPlaceHolderPlug.setFeed(authorBean);
        // The like button state is read from the presenter only when an author is given; otherwise
        // the bar keeps its default state.
        if (getPresenter() != null && authorBean != null) {
            mInputPlaceHolderPlug.setLikeBtnState(getPresenter().getLikeStatus());
        }
        // Each bar action goes to a protected method, so subclasses can change it without touching
        // the bar.
        mInputPlaceHolderPlug.setPlaceHolderPlugBack(new DetailInputPlaceHolderPlug.IDetailInputPlaceHolderPlugBack() {

            @Override
            public void clickShare(ImageView ivShareAnim) {
                clickShareEvent(ivShareAnim);
            }

            @Override
            public void clickLike() {
                clickLikeEvent();
            }

            @Override
            public void clickInput() {
                clickInputEvent();
            }

            @Override
            public void onPortraitViewClickListener() {
                onCommentPortraitViewClickListener();
            }

            @Override
            public void onBackgroundViewClickListener() {
                onCommentBarBackgroundClickListener();
            }
        });
    }

    protected void clickShareEvent(ImageView ivShareAnim) {
        if (getPresenter() == null) {
            return;
        }
        getPresenter().requestShare(ivShareAnim);
    }

    /**
     * 点击点赞入口
     */
    protected void clickLikeEvent() {
        if (getPresenter() == null) {
            return;
        }
        // The button is flipped to the new state before the request is sent, and clicks are turned
        // off until setLikeClickAble re-enables them.
        boolean hasLike = getPresenter().getLikeStatus();
        if (mInputPlaceHolderPlug != null) {
            mInputPlaceHolderPlug.setLikeBtnState(!hasLike);
            mInputPlaceHolderPlug.setLikeBtnClickAble(false);
        }
        // The current state picks the request: an existing like is removed, otherwise a like is
        // sent.
        if (hasLike) {
            getPresenter().requestDislike();
        } else {
            getPresenter().requestDoLike();
        }
    }

    /**
     * Empty hook for subclasses; the base screen does nothing on a tap on the bar's portrait.
     */
    protected void onCommentPortraitViewClickListener() {

    }

    protected void onCommentBarBackgroundClickListener() {

    }

    //评论入口
    protected void clickInputEvent() {
        if (getPresenter() != null) {
            // Opens the editor for a new top-level comment: no comment to reply to and no scroll
            // tag, so no scroll events are matched afterwards.
            getPresenter().openCommentEditActivity(null, null, false);
        }
    }

    @Override
    public void resetCommentInput() {
        if (mInputPlaceHolderPlug != null) {
            // The callback is detached before the reference is dropped, so the old bar can no
            // longer call into this fragment.
            mInputPlaceHolderPlug.setPlaceHolderPlugBack(null);
        }
        mInputPlaceHolderPlug = null;
    }

    /*--------------------------------相关事件监听--------------------*/

    private void setListener() {
        if (getAdapter() != null) {
            getAdapter().setOnItemClickListener(new AContentDetailAdapter.OnItemClickListener() {
                @Override
                public void clickItem(int position, IContentDetailItemBean detailBinder) {
                    // Tap handling is chosen by the item type; types other than comment and video
                    // are ignored.
                    if (detailBinder == null) {
                        return;
                    }
                    int type = detailBinder.getType();
                    switch (type) {
                        case ContentDetailOutput.TYPE_COMMENT:
                            // The tapped comment is kept until clearCommentData resets it.
                            mCommentBean = (ContentDetailCommentBean) detailBinder;
                            showCommentInputView(position, mCommentBean);
                            break;
                        // Tapping a video stops current playback through the same path used in
                        // onStop.
                        case ContentDetailOutput.TYPE_VIDEO:
                            stopCurrentVoice();
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void clickCommentTab() {
                    if (getAdapter() != null) {
                        getAdapter().clickCommentTab();
                    }
                    if (getPresenter() != null) {
                        getPresenter().tabToCommentClick(AContentDetailView.this);
                        if (mRefreshLoadLayout != null) {
                            // The load-more state is reset after the tab switch, because each tab
                            // can have a different next page; with no presenter it is left as
                            // having more.
                            mRefreshLoadLayout.setHasMore(getPresenter() == null || getPresenter().hasMore());
                        }

                    }
                }

                @Override
                public void clickLikeTab() {
                    if (getAdapter() != null) {
                        getAdapter().clickLikeTab();
                    }
                    if (getPresenter() != null) {
                        getPresenter().tabToLikeTabClick(AContentDetailView.this);
                    }
                    if (mRefreshLoadLayout != null) {
                        mRefreshLoadLayout.setHasMore(getPresenter() == null || getPresenter().hasMore());
                    }
                }
            });
        }
    }


    public void showCommentInputView(int position, ContentDetailCommentBean commentBean) {
        if (commentBean == null) {
            return;
        }
        // A comment posted from the user's own feed id opens the delete choice; any other comment
        // opens a reply editor.
        if (TextUtils.equals(commentBean.getFeedId(), getMyFeedId())) {
            showCommentClickDelDialog(position, commentBean.getCommentId());
        } else {
            if (getPresenter() != null) {
                // The scroll tag is null when the tapped row is not laid out, and then the
                // editor's position events are not acted on.
                getPresenter().openCommentEditActivity(commentBean, getScrollTag(position), false);
            }
        }
    }

    /**
     * @param position  点击的item的位置
     * @param commentId 删除的评论的id
     */
    private void showCommentClickDelDialog(final int position, final String commentId) {
        List<TDialogBean> list = new ArrayList<>();
        // The dialog holds a single list entry, delete, so index 0 in the callback means delete;
        // the bottom entry cancels.
        list.add(new TDialogBean(getResources().getString(R.string.content_comment_del_content), getResources().getColor(R.color.c14)));
        TOperateDialogBean bean = new TOperateDialogBean();
        bean.setBottomStr(getResources().getString(R.string.cancel));
        bean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        bean.setListStr(list);
        DialogProvider provider = new DialogProvider();
        provider.showNewOperateDialog(AppContextUtils.getCurrentActivity(), bean, new Resolve<Integer>() {
            @Override
            public void call(Integer data) {
                // A null index, such as a dismissed dialog, or a missing presenter does nothing.
                if (data == null || getPresenter() == null) {
                    return;
                } else if (data == 0) {
                    getPresenter().requestDelComment(position, commentId);
                }
            }
        });
    }


    public void clearCommentData() {
        mCommentBean = null;
    }

    /*--------------------------------空状态处理----------------------*/

    @Override
    public void showErrorVersionView() {
        // These empty-state methods expect the empty view to be present in the layout; the list
        // itself is left as it is.
        mToonEmptyView.setVisibility(View.VISIBLE);
        mToonEmptyView.setIconText(getResources().getDrawable(R.drawable.content_detail_rss_del),
                getResources().getString(R.string.content_detail_unsupported));
    }

    @Override
    public void showNoDataView() {
        mToonEmptyView.setVisibility(View.VISIBLE);
        mToonEmptyView.setIconText(getResources().getDrawable(R.drawable.content_detail_rss_del),
                getResources().getString(R.string.content_detail_del));
    }

    @Override
    public void showNetErrorView() {
        mToonEmptyView.setVisibility(View.VISIBLE);
        // Retry runs the presenter's initDetail again, and the throttled listener filters out
        // rapid repeat taps.
        mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if (getPresenter() != null) {
                    getPresenter().initDetail();
                }
            }
        });
    }

    @Override
    public void showNetErrorToast() {
        ToastUtil.showTextViewPrompt(getString(R.string.content_net_error_toast));
    }


    @Override
    public <O extends AContentDetailBinder> void bindDetailToView(@NonNull List<O> detailBinders) {
        // The empty view is hidden and the load state finished before the idle check, so each
        // deferred retry repeats these two steps.
        mToonEmptyView.setVisibility(View.GONE);
        finishLoad(getPresenter() == null || getPresenter().hasMore());
        // The adapter is not touched while the list is scrolling or computing layout, because
        // RecyclerView rejects adapter changes during layout. In that case binding is posted
        // again until the list is idle.
        if (mDetailRecyclerView == null) {
            return;
        }
        if (mDetailRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || mDetailRecyclerView.isComputingLayout()) {
            final List<O> pendingBinders = detailBinders;
            mDetailRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    bindDetailToView(pendingBinders);
                }
            });
            return;
        }
        if (getAdapter() != null) {
            // The bar height is passed with the data, so the adapter can allow for the comment
            // bar; it is 0 when the holder is absent or not yet laid out.
            getAdapter().setDetail(detailBinders);
            getAdapter().setCommentBarViewHeight(getCommentContainerHeight());
        }
    }

    @Override
    public void notifyItemChange(int position) {
        if (getAdapter() != null) {
            getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void notifyItemRangeRemoved(int position) {
        AContentDetailAdapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        // Positions at or beyond the adapter's current count are ignored.
        if (adapter.getItemCount() <= position) {
            return;
        }

        adapter.notifyItemRemoved(position);

        // The rows from the removed position to the last visible row are refreshed, so they rebind
        // with their new positions.
        int lastPosition = mNumNagative;
        if (mLayoutManager != null) {
            lastPosition = mLayoutManager.findLastVisibleItemPosition();
        }
        // Without a layout manager, or with no visible row, the range runs to the item count.
        if (lastPosition != mNumNagative) {
            if (lastPosition >= adapter.getItemCount()) {
                lastPosition = adapter.getItemCount();
            }
        } else {
            lastPosition = adapter.getItemCount();
        }

        // For example, removing row 2 with last visible row 7 and 10 items refreshes 5 rows,
        // positions 2 to 6; a last visible row of 12 would be cut to 10, giving 8.
        int num = lastPosition - position;
        adapter.notifyItemRangeChanged(position, num);
    }

    @Override
    public void notifyItemInserted(int position) {
        if (getAdapter() != null) {
            getAdapter().notifyItemInserted(position);
        }
    }

    @Override
    public void setRightMenuBtnVisibility(boolean visibility) {
        if (mActivityBack != null) {
            mActivityBack.setRightMenuBtnVisibility(visibility);
        }
    }

    @Override
    public <O extends AContentDetailBinder> void bindLikeToView(@NonNull O binder) {
    }

    @Override
    public <O extends AContentDetailBinder> void bindDislikeToView(@NonNull O binder) {

    }

    @Override
    public <O extends AContentDetailBinder> void onTabToCommentListView(int position) {
        scrollToTargetView(position);
    }

    @Override
    public <O extends AContentDetailBinder> void onTabToLikeListView(int position) {
        scrollToTargetView(position);
    }

    @Override
    public void onDetailDeleteSuccess() {

    }

    @Override
    public void onDetailDeleteFailure(Exception e) {

    }


    /**
     * 滚动到目标位置
     *
     * @param position targetView position
     */
    @Override
    public void scrollToTargetView(int position) {
        if (mLayoutManager == null) {
            return;
        }
        // Negative positions are ignored, so no adapter position of -1 is passed on.
        if (position < 0) {
            return;
        }

        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLayoutManager.findLastVisibleItemPosition();
        // Targets above or at the first visible row, or below the last, are reached with
        // scrollToPosition, which brings them just into view.
        if (position <= firstItem) {
            mDetailRecyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // 目标在可见范围内，按其顶部偏移滚动
            int top = mDetailRecyclerView.getChildAt(position - firstItem).getTop();
            // A visible target is moved to the top by its own top offset: with rows 3 to 8 visible
            // and target 5, child 2's top, say 240 px, scrolls the list by 240.
            mDetailRecyclerView.scrollBy(0, top);
        } else {
            mDetailRecyclerView.scrollToPosition(position);
        }

        if (getPresenter() != null) {
            // The presenter is told the target index whichever branch ran.
            getPresenter().onScrollingIndex(position);
        }
    }

    @Override
    public void bindLikeStatus() {
    }


    @Override
    public void scrollToTabView(int position) {
        if (mLayoutManager != null) {
            // Unlike scrollToTargetView, this always puts the row at the very top of the list,
            // with no offset.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
        if (getPresenter() != null) {
            getPresenter().onScrollingIndex(position);
        }
    }

    //更新ItemTabView
    protected void notifyStickyHeaderView(int commentNum, int likeNum) {
        if (mStickyHeaderView != null) {
            // The count is appended straight after the label, with no separator, for example the
            // comment label followed by 12.
            mStickyHeaderView.setCommentTxt(TV_COMMENT + commentNum);
            mStickyHeaderView.setLikeTxt(TV_LIKE + likeNum);
        }
    }

    @Override
    public void showInputContainerView(boolean show) {

    }

    @Override
    public void showSpaceHolderView() {

    }

    public void updateLikeStatus() {
        // Reloads the button state from the presenter, for example after a like request has
        // finished.
        if (getPresenter() != null && mInputPlaceHolderPlug != null) {
            mInputPlaceHolderPlug.setLikeBtnState(getPresenter().getLikeStatus());
        }
    }

    public void setLikeClickAble(boolean clickable) {
        if (mInputPlaceHolderPlug != null) {
            mInputPlaceHolderPlug.setLikeBtnClickAble(clickable);
        }
    }

    /**
     * These getters give false or 0 when there is no presenter, so callers need no null check.
     */
    public boolean getLikeStatus() {
        if (getPresenter() == null) {
            return false;
        }
        return getPresenter().getLikeStatus();
    }

    public int getLikeNum() {
        if (getPresenter() == null) {
            return 0;
        }
        return getPresenter().getLikeNum();
    }

    public int getCommentNum() {
        if (getPresenter() == null) {
            return 0;
        }
        return getPresenter().getCommentNum();
    }

    public boolean isReliability() {
        if (getPresenter() == null) {
            return false;
        }
        return getPresenter().isReliability();
    }

    public boolean isDeleted() {
        if (getPresenter() == null) {
            return false;
        }
        return getPresenter().getDetailDeleteStatus();
    }

    public boolean isBelongToMe() {
        if (getPresenter() == null) {
            return false;
        }
        return getPresenter().isBelongToMe();
    }

    /**
     * Must return one adapter instance for the fragment's life; it is attached to the list once
     * and used again for listeners, data and row notices.
     */
    protected abstract AContentDetailAdapter getAdapter();

    /**
     * Compared with a comment's feed id to tell whether a tapped comment is the user's own.
     */
    protected abstract String getMyFeedId();
    protected abstract String getTrendsId();
    protected abstract String getRssId();
    protected abstract void setMyFeedId(String myFeedId);

    /**
     * Handles requests to scroll this list by a given distance; only events tagged with this
     * fragment's tag are used.
     */
    private final EventDispatcher.EventHandler<ScrollByEvent> mScrollHandler = new EventDispatcher.EventHandler<ScrollByEvent>() {
        @Override
        public void onEvent(final ScrollByEvent e) {
            if (e != null) {
                ContentLog.log_d("ScrollByEvent ", e.toString());

                if (null == mDetailRecyclerView || !TextUtils.equals(mCommentInputActScrollTag, e.tag)) {
                    return;
                }
                // The scroll is posted to the list, so it runs on the UI thread after the current
                // work there.
                mDetailRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        mDetailRecyclerView.smoothScrollBy(e.dx, e.dy);
                    }
                });
            }

        }
    };

    /**
     * Records the tapped row's screen rectangle in mTapPosition and returns this fragment's tag
     * only when that row is laid out with a height above zero; otherwise returns null.
     */
    private String getScrollTag(int position) {
        String tag = null;
        if (mDetailRecyclerView != null) {
            RecyclerView.ViewHolder holder = mDetailRecyclerView.findViewHolderForAdapterPosition(position);
            View itemView = (holder != null) ? holder.itemView : null;
            if (itemView != null) {
                // The rectangle is cleared first so no earlier tap's values are left if the lookup
                // fills nothing.
                mTapPosition.set(0, 0, 0, 0);
                ViewUtils.getLocationOnScreen(itemView, mTapPosition);

                if ((mTapPosition.bottom - mTapPosition.top) > 0) {
                    tag = mCommentInputActScrollTag;
                }
            }
        }
        return tag;
    }

    /**
     * Shared by getScrollTag, which writes the tapped row's screen position, and the edit-position
     * handler, which reads its bottom edge.
     */
    private final Rect mTapPosition = new Rect();

    /**
     * Handles the editor's report of where its input box sits on screen, and scrolls this list so
     * the tapped row ends just above it.
     */
    private final EventDispatcher.EventHandler<EditPositionEvent> mEditPositionHandler = new EventDispatcher.EventHandler<EditPositionEvent>() {
        @Override
        public void onEvent(final EditPositionEvent event) {
            if (event != null) {
                ContentLog.log_d("ScrollByEvent_1111 ", event.toString());
                if (null == mDetailRecyclerView || !TextUtils.equals(mCommentInputActScrollTag, event.tag)) {
                    return;
                }

                ContentLog.log_d("ScrollByEvent_1111 ", "onEditPositionEvent: pos=" + event.position);

                // Distance from the tapped row's bottom to the input's top; for example, a row
                // bottom of 900 and an input top of 600 give dy = -300.
                final int dy = event.position.top - mTapPosition.bottom;

                if (mDetailRecyclerView != null) {
                    mDetailRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolling by -dy, 300 in that example, moves the row up so its
                            // bottom meets the input's top.
                            mDetailRecyclerView.smoothScrollBy(0, -dy);
                        }
                    });
                }
            }
        }
    };

    /**
     * 设置报错状态
     */
    @Deprecated
    public void showErrorStatusView(int iconRes, String showTxt, int iconWidth, int iconHeight, String widthHeightMode) {
        // Uses the base fragment's no-data view; when it is absent nothing changes.
        if (mNoDataView != null) {
            ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            View mn_bg = (View) imageView.getParent();
            mn_bg.setBackgroundResource(R.color.c5);
            mn_bg.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            if (iconRes != 0) {
                // The icon is sized from the given dp values and is only replaced when a resource
                // id is given; 0 leaves the current icon.
                LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ScreenUtils.dp2px(iconWidth),
                        ScreenUtils.dp2px(iconHeight));

                lp1.gravity = Gravity.CENTER_HORIZONTAL;
                // The top and bottom margins come from the dp fields declared below the method.
                lp1.setMargins(0, ScreenUtils.dp2px(errorStatusImgMarginTop), 0, ScreenUtils.dp2px(errorStatusImgMarginBotton));
                imageView.setLayoutParams(lp1);
                imageView.setBackground(getResources().getDrawable(iconRes));
            }
            TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            LinearLayout.LayoutParams layoutParams1;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            // The text keeps its current width and height but gets weight 1, so it fills the space
            // left under the icon.
            layoutParams1 = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height, 1);
            layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
            textView.setLayoutParams(layoutParams1);
            textView.setText(showTxt);
            // The content view is hidden and the no-data view shown in its place.
            mContentView.setVisibility(View.GONE);
            mNoDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Margins in dp above and below the error icon, read only by showErrorStatusView.
     */
    private int errorStatusImgMarginTop = 120;
    private int errorStatusImgMarginBotton = 44;

    /**
     * 获取评论框的高度
     */
    protected int getCommentContainerHeight() {
        // The height is 0 before the holder has been laid out.
        if (mCommentHolder != null) {
            return mCommentHolder.getHeight();
        }
        return 0;
    }

    @Override
    public void setOnDetailActivityBack(IDetailActivityBack activityBack) {
        mActivityBack = activityBack;
    }

    @Override
    public void showTextViewPrompt(@StringRes int res) {
        ToastUtil.showTextViewPrompt(res);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists and the fragment's view is in place, so getView() can
        // return the root.
        removeOverdraw();
    }

    /**
     * Clears the root's and container's backgrounds; setSkin gives the list and placeholder their
     * own background colours.
     */
    private void removeOverdraw() {
        View contentView = getView();
        if (contentView != null) {
            contentView.setBackground(null);
            View container = contentView.findViewById(R.id.main_layout_container);
            if (container != null) {
                container.setBackground(null);
            }
        }
    }

    @Override
    public void finishLoad(boolean hasMore) {
        // Ends the current load and sets whether a further pull-up can load more.
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.finishLoad(hasMore);
            mRefreshLoadLayout.setHasMore(hasMore);
        }
    }

    /**
     * Stopping playback is the presenter's task; the view only asks it to stop when the screen is
     * stopped or a video is tapped.
     */
    private void stopCurrentVoice() {
        if (getPresenter() != null) {
            getPresenter().invisiblePresenter();
        }
    }

    /**
     * Passes content-deletion events to the presenter; unlike the scroll handlers it does not
     * check any tag.
     */
    private final EventDispatcher.EventHandler<EventTrendsDelete> mEventContentDeleteHandler = new EventDispatcher.EventHandler<EventTrendsDelete>() {
        @Override
        public void onEvent(EventTrendsDelete trendsObject) {
            if(getPresenter() !=null){
                getPresenter().receiveShareErrorBus(trendsObject);
            }
        }
    };
}
