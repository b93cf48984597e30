/*
 * Base RecyclerView holder for the forum home feed. It keeps the bound item, position, context,
 * visiting feed id and click listener, plus display flags set through its setters and read by
 * subclasses while binding. Both subclasses call super.bindHolder first, so mBean and mPosition
 * are current before they fill their views.
 */
package com.syvero.forum.content.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;

/**
 * Description : 版块首页动态holder
 */

public class TrendsHomePageHolder extends RecyclerView.ViewHolder {

    protected TrendsHomePageListItem mBean;
    protected View mView;
    protected int mPosition;
    protected Context mContext;
    protected OnTrendsItemClickListener mListener;
    /**
     * Source tag passed on by subclasses, e.g. to TrendsFeedManager; starts at 1.
     */
    protected int mSource = 1;
    protected boolean mIsShowFeedInfo = true;
    protected String mVisitFeedId;
    protected boolean mIsShowFooter = true;
    /**
     * Holds a View visibility constant for the first divider; the default of 0 equals
     * View.VISIBLE.
     */
    public int mIsFirstDivisionView;
    // 用戶头像页面展示图片个数标识
    protected int mImageCountStatus;
    protected int mImageCount = 0;

    /**
     * Null until setHeadView is called, e.g. by a subclass after it builds its header.
     */
    private RelativeLayout mHeadView;// 头布局

    public TrendsHomePageHolder(View view, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(view);
        this.mView = view;
        this.mContext = context;
        this.mVisitFeedId = visitFeedId;
        this.mListener = listener;
    }

    /**
     * Only records the item and position; subclasses fill their views after calling this.
     */
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        this.mBean = bean;
        this.mPosition = position;
    }

    public void setSource(int source) {
        this.mSource = source;
    }

    public View getView() {
        return mView;
    }

    public void setIsShowFeedInfo(boolean isShowFeedInfo) {
        this.mIsShowFeedInfo = isShowFeedInfo;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.mVisitFeedId = visitFeedId;
    }

    /**
     * 设置用戶头像页面展示图片个数标识
     */
    public void setImageCountStatus(int imageCountStatu) {
        mImageCountStatus = imageCountStatu;
    }

    /**
     * 获取用戶头像页面展示图片个数标识
     */
    public int getmImageCountStatus() {
        return mImageCountStatus;
    }

    /**
     * 头信息
     */
    public RelativeLayout getHeadView() {
        return mHeadView;
    }

    public void setHeadView(RelativeLayout mHeadView) {
        this.mHeadView = mHeadView;
    }

    public void setmIsShowFooter(boolean isShowFooter) {
        this.mIsShowFooter = isShowFooter;
    }

    public void setFirstDivisionViewVisible(int visibility) {
        this.mIsFirstDivisionView = visibility;
    }

    public boolean ismIsShowFooter() {
        return mIsShowFooter;
    }
}
