/*
 * Binds the tab row that switches a content detail list between its comment and like views.
 * onBindViewHolder attaches a checked-change listener that forwards to the clickCommentTab and
 * clickLikeTab methods inherited from the base binder. When the bean has a tab status, it then
 * writes each label with its count and checks the tab that status names.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.view.View;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailTabBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailTabStatus;
import com.syvero.forum.content.lib.content.detail.view.ContentDetailLikeCommentTabView;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailTabBinder extends AContentDetailBinder {
    /**
     * Both labels are read from string resources through the application context when the binder
     * is constructed, not at each bind.
     */
    private final String TV_COMMENT = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_comment);
    private final String TV_LIKE = AppContextUtils.getAppContext().getString(R.string.content_detail_tab_like);
    private ContentDetailTabBean mContentDetailTabBean;

    public ContentDetailTabBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailTabBean) {
            this.mContentDetailTabBean = (ContentDetailTabBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int type) {
        if (holder == null) {
            return;
        }
        final View tabLayout = holder.findViewById(R.id.content_detail_tab_view);
        // The instanceof test also covers a failed lookup, so a layout without this tab view binds
        // nothing.
        if (tabLayout instanceof ContentDetailLikeCommentTabView) {
            ContentDetailLikeCommentTabView contentDetailLikeCommentTabView
                    = (ContentDetailLikeCommentTabView) tabLayout;
            // The listener is attached before the bean check, so tab switches still reach the
            // binder when no counts or status can be shown.
            contentDetailLikeCommentTabView.setTabViewCheckedChanged(new ContentDetailLikeCommentTabView.ITabViewCheckedChanged() {
                @Override
                public void checkCommentTab() {
                    ContentDetailTabBinder.this.clickCommentTab();
                }

                @Override
                public void checkLikeTab() {
                    ContentDetailTabBinder.this.clickLikeTab();
                }
            });
            if (mContentDetailTabBean == null || mContentDetailTabBean.getTabStatus() == null) {
                return;
            }
            // Each label is the resource text followed directly by the count with no separator
            // added; a comment count of 12 appends "12" to the comment label.
            ContentDetailTabStatus contentDetailTabStatus = mContentDetailTabBean.getTabStatus();
            // 评论
            contentDetailLikeCommentTabView.setCommentTxt(TV_COMMENT + mContentDetailTabBean.getCommentCount());
            // 点赞
            contentDetailLikeCommentTabView.setLikeTxt(TV_LIKE + mContentDetailTabBean.getLikeCount());
            // The checked tab is set after the texts, from the status stored in the bean.
            contentDetailLikeCommentTabView.check(contentDetailTabStatus);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_tab;
    }
}
