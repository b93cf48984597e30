/*
 * Extends a shared list adapter to show topic rows in a RecyclerView, mapping view-type codes 2,
 * 17, 18, 19 and 21 to holder classes and their layouts. Before handing binding to the parent, it
 * passes the show-tag flag to social holders and, when built with source value 1, hides the first
 * row's divider if a type list is present. setGroupTypeData only records whether that type list is
 * non-empty and triggers no refresh, so it takes effect on rows bound after it; update replaces
 * the rows and the footer flag and refreshes everything.
 */
package com.syvero.forum.content.content.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.forum.R;
import com.syvero.forum.content.adapter.ForumListAdapter;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.holder.TrendsHomePageActivityHolder;
import com.syvero.forum.content.holder.TrendsHomePageHolder;
import com.syvero.forum.content.holder.TrendsHomePageShareCardHolder;
import com.syvero.forum.content.holder.TrendsHomePageShareHtmlHolder;
import com.syvero.forum.content.holder.TrendsHomePageSocialHolder;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class GroupTopicListAdapter extends ForumListAdapter {

    private boolean mIsShowTypeName = true; // 是否显示置顶定制类型的标签
    /**
     * Set only by the four-argument constructor; with the three-argument one it stays 0 and the
     * divider step in onBindViewHolder is skipped.
     */
    private int mSourceFrom;
    private boolean hasGroupTypeData;


    public GroupTopicListAdapter(Context context, OnTrendsItemClickListener listener, int sourceFrom) {
        super(context, listener, sourceFrom);
    }

    public GroupTopicListAdapter(Context context, OnTrendsItemClickListener listener, int sourceFrom, boolean showBackground) {
        super(context, listener, sourceFrom, showBackground);
        this.mSourceFrom = sourceFrom;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Codes 17 and 18 both build a social holder on the circle layout, while 19 and 21 share
        // one layout but differ in holder class; any other code leaves viewHolder null.
        switch (viewType) {
            case 2:

                viewHolder = new TrendsHomePageActivityHolder(
                        getHolderView(R.layout.content_forum_showtype_activity, parent),
                        mContext, mVisitFeedId, mListener);
                break;

            case 17:
                viewHolder = new TrendsHomePageSocialHolder(
                        getHolderView(R.layout.content_forum_showtype_circle, parent),
                        mContext, mVisitFeedId, mListener, this);
                break;

            case 18:
                viewHolder = new TrendsHomePageSocialHolder(
                        getHolderView(R.layout.content_forum_showtype_circle, parent),
                        mContext, mVisitFeedId, mListener, this);
                break;

            case 19:
                viewHolder = new TrendsHomePageShareCardHolder(
                        getHolderView(R.layout.content_trends_showtype_share, parent),
                        mContext, mVisitFeedId, mListener);
                break;

            case 21:
                viewHolder = new TrendsHomePageShareHtmlHolder(getHolderView(R.layout.content_trends_showtype_share, parent),
                        mContext, mVisitFeedId, mListener);
                break;

            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrendsHomePageSocialHolder) {
            ((TrendsHomePageSocialHolder) holder).setShowTagView(mIsShowTypeName);
        }
        if (mSourceFrom == 1) {
            setFirstDivisionViewVisible(holder, position);
        }
        // The parent's binding runs last, after the tag and divider state have been set on the
        // holder.
        super.onBindViewHolder(holder, position);
    }

    public void update(List<TrendsHomePageListItem> list, boolean isShowFooter) {
        // A null list becomes an empty one, so this method never leaves the row list null.
        mList = list == null ? new ArrayList<TrendsHomePageListItem>() : list;
        mIsShowFooter = isShowFooter;
        notifyDataSetChanged();
    }

    /**
     * 是否第一个item的分割线。话题列表有分类列表时，去掉分割线
     * @param position 第一个item时，有分类列表则隐藏分割线
     */
    public void setFirstDivisionViewVisible(RecyclerView.ViewHolder holder, int position) {
        final int visible;
        // Only position 0 can lose its divider; for example, with two types loaded, row 0 gets
        // GONE and row 1 gets VISIBLE. Holders that are not TrendsHomePageHolder are left
        // untouched.
        if (position == 0 && hasGroupTypeData) {
            visible = View.GONE;
        } else {
            visible = View.VISIBLE;
        }
        if (holder instanceof TrendsHomePageHolder) {
            ((TrendsHomePageHolder) holder).setFirstDivisionViewVisible(visible);
        }
    }

    public void setGroupTypeData(List<TopicTypeListBean> mGroupTypeData) {
        // Only emptiness is kept here; the type objects themselves are not stored, and rows
        // already on screen keep their divider until they are rebound.
        if (mGroupTypeData != null && mGroupTypeData.size() > 0) {
            hasGroupTypeData = true;
        } else {
            hasGroupTypeData = false;
        }
    }

    public void setIsShowTypeName(boolean isShowTypeName) {
        this.mIsShowTypeName = isShowTypeName;
    }

    public boolean isShowTypeName() {
            return mIsShowTypeName;
    }
}
