/*
 * Drives a RecyclerView whose rows each come from one AContentDetailBinder in detailItemBinders.
 * The binder's layout resource id serves as the view type, so onCreateViewHolder inflates that
 * layout directly and onBindViewHolder hands the row back to the same binder. While binding, the
 * adapter records the measured heights of comment or like rows and tracks a fixed empty-state
 * height. The footer binder can then ask getUnavailableSpace and getUGCViewHeight how much room is
 * left. Binder clicks are forwarded with the row position to one optional OnItemClickListener.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.syvero.forum.content.lib.content.detail.IContentDetailAdapter;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailCommentBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailCommentEmptyBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailEmptyFooterBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLikeBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLikeEmptyBinder;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class AContentDetailAdapter extends RecyclerView.Adapter implements IContentDetailAdapter, ContentDetailEmptyFooterBinder.UnavailableSpaceSupplier {
    /**
     * Fixed chrome heights in pixels; emptyViewHeight stays 0 until an empty-state row is bound,
     * and commentBarViewHeight stays 0 until setCommentBarViewHeight is called.
     */
    protected int statusBarViewHeight = ScreenUtils.getStatusBarHeight();
    protected int headBarViewHeight = ScreenUtils.dp2px(48f);
    protected int emptyViewHeight = 0;
    protected int tabBarViewHeight = ScreenUtils.dp2px(48f);
    protected int commentBarViewHeight;
    /**
     * Maps adapter position to the measured pixel height of a comment or like row;
     * getUGCViewHeight sums these values.
     */
    protected Map<Integer, Integer> commentListHeight = new HashMap<>();
    protected Map<Integer, Integer> likeListHeight = new HashMap<>();

    /**
     * Index in this list equals adapter position; each entry supplies both the view type and the
     * binding for its row.
     */
    protected List<AContentDetailBinder> detailItemBinders = new ArrayList<>(7);
    private OnItemClickListener mOnItemClickListener;

    /**
     * layoutId is whatever getItemViewType returned, which is the binder's layout resource id, so
     * no separate type-to-layout table is needed.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        // 根据布局Id加载对应layout的item
        View root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // Every holder is a ContentViewHolder, which is why onBindViewHolder can cast
        // unconditionally.
        return new ContentViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AContentDetailBinder binder = detailItemBinders.get(position);
        // 处理评论和赞的列表的高度
        if (binder instanceof ContentDetailCommentBinder) {
            // Binding a comment row discards the like heights, so only the tab currently shown
            // contributes to getUGCViewHeight.
            likeListHeight.clear();
            // The height is only known after layout, so a one-shot global layout listener records
            // it and then removes itself; otherwise it would fire on every later layout pass.
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    commentListHeight.put(position, holder.itemView.getHeight());
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            binder.onBindViewHolder((ContentViewHolder) holder, position, 0);
        } else if (binder instanceof ContentDetailLikeBinder) {
            // Mirror of the comment branch: binding a like row drops the comment heights.
            commentListHeight.clear();
            holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    likeListHeight.put(position, holder.itemView.getHeight());
                    holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            binder.onBindViewHolder((ContentViewHolder) holder, position, 0);
        } else if (binder instanceof ContentDetailEmptyFooterBinder) {
            ((ContentDetailEmptyFooterBinder) binder).onBindViewHolder((ContentViewHolder) holder, position,
                    0, this);
        } else if (binder instanceof ContentDetailCommentEmptyBinder) {
            binder.onBindViewHolder((ContentViewHolder) holder, position, 0);
            // An empty comment or like placeholder adds a fixed dp2px(180) to the unavailable
            // space until setDetail or an append call resets it to 0.
            emptyViewHeight = ScreenUtils.dp2px(180f);
        } else if (binder instanceof ContentDetailLikeEmptyBinder) {
            binder.onBindViewHolder((ContentViewHolder) holder, position, 0);
            emptyViewHeight = ScreenUtils.dp2px(180f);
        } else {
            binder.onBindViewHolder((ContentViewHolder) holder, position, 0);
        }


        ((ContentViewHolder) holder).setParentPosition(position);
        // A fresh listener is installed on each bind so clicks report the position this row was
        // last bound at; clicks are dropped while no OnItemClickListener is set.
        binder.setOnDetailItemClickListener(new AContentDetailBinder.OnDetailItemClickListener() {
            @Override
            public void clickItemBinder(IContentDetailItemBean bean) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.clickItem(position, bean);
                }
            }

            @Override
            public void clickCommentTab() {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.clickCommentTab();
                }
            }

            @Override
            public void clickLikeTab() {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.clickLikeTab();
                }
            }
        });
        // Runs after binding so the binder can mark whether this row is the last of its kind.
        bottomLineChange(position, binder);
    }

    /**
     * Example: with binders [header, tab, like, like, footer], position 3 is
     * getLastLikePosition(), so row 3 gets true and row 2 gets false.
     */
    private void bottomLineChange(final int position, AContentDetailBinder binder) {
        if (binder == null || position == -1)
            return;
        if (binder instanceof ContentDetailLikeBinder) {
            ((ContentDetailLikeBinder) binder).bottomLineChange(position == getLastLikePosition());
        } else if (binder instanceof ContentDetailCommentBinder) {
            ((ContentDetailCommentBinder) binder).bottomLineChange(position == getLastCommentPosition());
        }
    }

    /**
     * 得到最后一个赞的position
     *
     * @return
     */
    private int getLastLikePosition() {
        // Scans from the end and returns the first like binder found, or -1 for an empty list or
        // one with no like rows.
        if (detailItemBinders == null || detailItemBinders.size() == 0)
            return -1;
        else {
            for (int i = detailItemBinders.size() - 1; i >= 0; i--) {
                if (detailItemBinders.get(i) != null) {
                    if (detailItemBinders.get(i) instanceof ContentDetailLikeBinder) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }

    /**
     * 得到最后评论的位置
     *
     * @return
     */
    private int getLastCommentPosition() {
        // Same backward scan as getLastLikePosition, but for comment binders.
        if (detailItemBinders == null || detailItemBinders.size() == 0)
            return -1;
        else {
            for (int i = detailItemBinders.size() - 1; i >= 0; i--) {
                if (detailItemBinders.get(i) != null) {
                    if (detailItemBinders.get(i) instanceof ContentDetailCommentBinder) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }


    @Override
    public int getItemCount() {
        return detailItemBinders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so rows sharing a layout share recycled holders.
        AContentDetailBinder binder = detailItemBinders.get(position);
        return binder.getLayoutResId();
    }

    @Override
    public <O extends AContentDetailBinder> void setDetail(List<O> list) {
        // Keeps the caller's list reference, not a copy, and clears all measured state so heights
        // are re-measured after notifyDataSetChanged rebinds every row.
        detailItemBinders = (List<AContentDetailBinder>) list;
        emptyViewHeight = 0;
        commentListHeight.clear();
        likeListHeight.clear();
        notifyDataSetChanged();
    }

    @Override
    public <O extends AContentDetailBinder> void appendCommentList(List<O> list) {
        // Only clears the empty-state height so it no longer counts in getUnavailableSpace.
        emptyViewHeight = 0;
    }

    @Override
    public <O extends AContentDetailBinder> void appendLikeList(List<O> list) {
        emptyViewHeight = 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getUnavailableSpace() {
        // Example: with statusBar 60, headBar 144, tabBar 144, an empty placeholder of 540 and
        // commentBar 0, the result is 888 pixels.
        return statusBarViewHeight + headBarViewHeight + tabBarViewHeight + emptyViewHeight + commentBarViewHeight;
    }

    @Override
    public int getUGCViewHeight() {
        // Example: comment rows at positions 5 and 6 measured 200 and 150, with the like map
        // cleared, give 350.
        int commentHeight = 0;
        int likeHeight = 0;
        if (commentListHeight.size() > 0) {
            Iterator<Map.Entry<Integer, Integer>> iterator = commentListHeight.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Integer> entry = iterator.next();
                commentHeight = commentHeight + entry.getValue();
            }
        }
        if (likeListHeight.size() > 0) {
            Iterator<Map.Entry<Integer, Integer>> iterator = likeListHeight.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Integer> entry = iterator.next();
                likeHeight = likeHeight + entry.getValue();
            }
        }


        return commentHeight + likeHeight;
    }

    public void setHeadBarViewHeight(int headHeight) {
        this.headBarViewHeight = headHeight;
    }

    public void setCommentBarViewHeight(int height) {
        this.commentBarViewHeight = height;
    }

    /**
     * Switching tabs drops the other tab's heights, so a later getUGCViewHeight counts only the
     * selected list.
     */
    public void clickCommentTab() {
        likeListHeight.clear();
    }

    public void clickLikeTab() {
        commentListHeight.clear();
    }

    public interface OnItemClickListener {
        void clickItem(int position, IContentDetailItemBean detailItemBean);

        void clickCommentTab();

        void clickLikeTab();
    }
}
