/*
 * Shows a list of feeds as contact-style rows. The row building and the friend lookup come from
 * the parent adapter. Each time the feed list changes, in either constructor or in setData,
 * fillFriendMap runs again before rows are drawn, so the lookup it fills follows the current list.
 * After release, the context and the list are both null.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welreren.content.business.dependencies.bean.TNPFeed;

import java.util.List;

public class MyCreateForumAdapter extends ForumContactListBaseAdapter {

    public MyCreateForumAdapter(Context context, List<? extends TNPFeed> list) {
        this.mContext = context;
        this.mFeedList = list;
        fillFriendMap();
    }

    /**
     * Same as the other constructor, plus a flag stored in the parent that changes how rows are
     * drawn.
     */
    public MyCreateForumAdapter(Context context, List<? extends TNPFeed> list, boolean changeBackground) {
        this.mContext = context;
        this.mFeedList = list;
        this.mChangeBackground = changeBackground;
        fillFriendMap();
    }

    public void setData(List<? extends TNPFeed> list) {
        this.mFeedList = list;
        // The map is refilled before notifyDataSetChanged, so the redrawn rows use data that
        // matches the new list.
        fillFriendMap();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFeedList == null || mFeedList.isEmpty() ? 0 : mFeedList.size();
    }

    @Override
    public TNPFeed getItem(int position) {
        return mFeedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each row, reused view and position go to the parent's createContactItemView, which
        // builds the row.
        return createContactItemView(mFeedList.get(position), convertView, position);

    }

    public List<? extends TNPFeed> getFeedList() {
        return mFeedList;
    }

    /**
     * After this, getCount reports zero, so an attached list shows no rows.
     */
    public void release() {
        mContext = null;
        mFeedList = null;
    }
}
