/*
 * Base for footer actions such as favorite or like that are driven by a presenter. On destroy it
 * runs the parent cleanup and then destroys the presenter if one was set, while recycling does
 * nothing. Binding is not overridden here.
 */
package com.welreren.content.business.list.base.manager.footerlike;

import com.welreren.content.business.binder.ASimilarBinder;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.IOuterBinderResponder;

/**
 * Description 如收藏，点赞
 */
public abstract class AFooterLikeManager extends ASimilarBinder {
    protected IFooterLikePresenter mFooterLikePresenter;

    public AFooterLikeManager(IOutSupplier iOutSupplier, IOuterBinderResponder iOuterBinderResponder) {
        super(iOutSupplier, iOuterBinderResponder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFooterLikePresenter != null) {
            mFooterLikePresenter.onDestroy();
        }
    }

    /**
     * Replacing the presenter does not destroy the old one; only the presenter held when onDestroy
     * runs is destroyed.
     */
    protected void setLikePresenter(IFooterLikePresenter iFooterLikePresenter) {
        this.mFooterLikePresenter = iFooterLikePresenter;
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

}
