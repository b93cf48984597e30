/*
 * Feeds a RecyclerView with forum trend items held in mList, picking a holder class for each item
 * from its trend's show type. Callers load data through update or updateLikeCommentList. The
 * RecyclerView then calls getItemViewType, onCreateViewHolder and onBindViewHolder. Before each
 * bind the holder is given the current visit feed id, source and footer flag, so a setter called
 * later reaches a row on its next bind. A single row can be refreshed by index, patched in place
 * through its like counter view, or removed by position.
 */
package com.syvero.forum.content.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.holder.TrendsHomePageActivityHolder;
import com.syvero.forum.content.holder.TrendsHomePageHolder;
import com.syvero.forum.content.holder.TrendsHomePageShareCardHolder;
import com.syvero.forum.content.holder.TrendsHomePageShareHtmlHolder;
import com.syvero.forum.content.holder.TrendsHomePageSocialHolder;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.welreren.content.business.util.CommonUtil;
import com.welreren.content.business.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumListAdapter extends AbstractIncludeVoiceAdapter {
    protected Context mContext;
    /**
     * Backing list, created in each constructor. update and updateLikeCommentList copy into it
     * instead of replacing it, so the reference never changes.
     */
    protected List<TrendsHomePageListItem> mList;
    protected OnTrendsItemClickListener mListener;
    /**
     * Given to holders when they are created, and again on every bind.
     */
    protected String mVisitFeedId;
    /**
     * Source code handed to each holder on bind; what it means is up to the holder.
     */
    protected int mSource;
    /**
     * The footer flag starts as true, and the three-argument constructor leaves it that way.
     */
    protected boolean mIsShowFooter = true;

    /**
     * Works like the three-argument constructor, but also sets the footer flag.
     */
    public ForumListAdapter(Context context, OnTrendsItemClickListener listener, int source, boolean mIsShowFooter) {
        mContext = context;
        mList = new ArrayList<>();
        mListener = listener;
        mSource = source;
        this.mIsShowFooter = mIsShowFooter;
    }

    public ForumListAdapter(Context context, OnTrendsItemClickListener listener, int source) {
        mContext = context;
        mList = new ArrayList<>();
        mListener = listener;
        mSource = source;
    }

    public boolean ismIsShowFooter() {
        return mIsShowFooter;
    }

    public void setmIsShowFooter(boolean mIsShowFooter) {
        this.mIsShowFooter = mIsShowFooter;
    }

    public void setVisitFeedId(String visitFeedId) {
        mVisitFeedId = visitFeedId;
    }

    /**
     * Copies the given items into mList and redraws every row. The caller's list is not kept, so
     * later changes to it do not reach the adapter.
     */
    public void update(List<TrendsHomePageListItem> list) {

        list = CommonUtil.nonNullList(list);
        if (mList != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range indexes are ignored; for example, index 5 on a list of 5 items does nothing.
     */
    public void updateItem(int index) {
        if (mList != null && (index >= 0 && index < mList.size())) {
            notifyItemChanged(index);
        }
    }

    /**
     * Uses List.indexOf, so a match depends on the item's equals. Returns -1 when the item is null
     * or not in the list.
     */
    public int indexOfItem(TrendsHomePageListItem item) {
        if (mList != null && item != null) {
            return mList.indexOf(item);
        }
        return -1;
    }

    /**
     * Patches only the like counter of a row view already on screen, with no rebind. The like
     * count must be non-null, because intValue is called on it.
     */
    public void updateItem(View view, TrendsHomePageListItem item) {
        if (view != null && item != null && item.getTrends() != null) {
            ToonTrends trends = item.getTrends();
            TextView tvLike = (TextView) view.findViewById(R.id.trends_footer_praise_num);

            if (tvLike != null) {
                tvLike.setText(DateUtil.getLikeNum(trends.getLikeCount().intValue()));
                customLikeIcon(tvLike, trends.getLikeStatus());
            }
        }
    }


    /**
     * 根据点赞状态改变点赞的图标和文字颜色
     *
     * @param tvLike
     * @param likeStatus
     */
    private void customLikeIcon(TextView tvLike, int likeStatus) {
        if (tvLike == null) {
            return;
        }
        Context context = tvLike.getContext();
        boolean isNotPraised = likeStatus == 0;
        //点赞图标是否选中
        int drawableId = isNotPraised ? R.drawable.content_list_footer_like_icon : R.drawable.content_list_footer_like_icon_selected;
        Drawable drawableImg = context.getResources().getDrawable(drawableId);
        if (drawableImg != null) {
            //将图标设置到文本左边
            tvLike.setCompoundDrawablesWithIntrinsicBounds(drawableImg, null, null, null);
        }
        //点赞文字颜色是否选中
        if (isNotPraised) {
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.content_list_footer_bt_textcolor));
        } else {
            tvLike.setTextColor(ContextCompat.getColor(context, R.color.content_list_footer_bt_like_selected));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Show types 17 and 18 share the circle layout and holder, and that is the only holder
        // that also receives this adapter. Types 19 and 21 share the share layout but use
        // different holders. Type 2 uses the activity layout.
        switch (viewType) {
            case 17:
            case 18:
                return new TrendsHomePageSocialHolder(getHolderView(R.layout.content_forum_showtype_circle, parent),
                        mContext, mVisitFeedId, mListener, this);
            case 19:
                return new TrendsHomePageShareCardHolder(getHolderView(R.layout.content_trends_showtype_share, parent),
                        mContext, mVisitFeedId, mListener);
            case 21:
                return new TrendsHomePageShareHtmlHolder(getHolderView(R.layout.content_trends_showtype_share, parent),
                        mContext, mVisitFeedId, mListener);
            case 2:
                return new TrendsHomePageActivityHolder(getHolderView(R.layout.content_forum_showtype_activity, parent),
                        mContext, mVisitFeedId, mListener);
        }
        return null;
    }


    /**
     * Inflates with the parent so layout params apply, but does not attach the view, because
     * RecyclerView attaches it itself.
     */
    protected View getHolderView(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item needs non-null trends, because the show type read here picks the holder in
        // onCreateViewHolder.
        return mList.get(position).getTrends().getShowType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders that are not TrendsHomePageHolder are not bound. The setters run before
        // bindHolder so the bind sees the current settings.
        if (holder instanceof TrendsHomePageHolder) {
            TrendsHomePageHolder databindingHolder = (TrendsHomePageHolder) holder;
            databindingHolder.setVisitFeedId(mVisitFeedId);
            databindingHolder.setSource(mSource);
            databindingHolder.setmIsShowFooter(mIsShowFooter);
            databindingHolder.bindHolder(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the contents like update does, but sends no change notification, so the caller must
     * refresh the views afterwards.
     */
    public void updateLikeCommentList(List<TrendsHomePageListItem> LikeCommentList) {
        if (mList != null) {
            List<TrendsHomePageListItem> temList = CommonUtil.nonNullList(LikeCommentList);
            mList.clear();
            mList.addAll(temList);
        }
    }

    /**
     * 根据position删除数据并更新view
     *
     * @param position
     */
    public void removeByPosition(int position) {

        // Positions outside 0 to size-1 are ignored.
        if (position < 0 || position > mList.size() - 1) {
            return;
        }
        mList.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward, so each holder receives its new
        // position in bindHolder.
        notifyItemRangeChanged(position, getItemCount());
    }

    private static final int ELEMENT_NOT_IN_LIST = -1;

    /**
     * 获取该数据在数组中的位置
     *
     * @param item
     * @return
     */
    public int getItemIndex(TrendsHomePageListItem item) {
        // Behaves like indexOfItem and returns ELEMENT_NOT_IN_LIST (-1) for a null item or one not
        // in the list.
        if (mList != null && item != null) {
            return mList.indexOf(item);
        }
        return ELEMENT_NOT_IN_LIST;
    }
}
