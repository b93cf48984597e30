/*
 * Base for the footer part of a vertical item, such as its like, comment, share or navigation
 * actions. It delegates bind, recycle and destroy to an optional like part that subclasses install
 * through setLikeManager. The outer supplier and responder go straight to ASimilarBinder.
 */
package com.welreren.content.business.list.base.manager;

import com.welreren.content.business.binder.ASimilarBinder;
import com.welreren.content.business.binder.IBindView;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.IOuterBinderResponder;

/**
 * Description 垂直结构中的footer，如赞，评，转，收，上一条，下一条，等等
 */
public abstract class AFooterManager extends ASimilarBinder {
    protected IBindView mFooterLikeManager;

    public AFooterManager(IOutSupplier iOutSupplier, IOuterBinderResponder iOuterBinderResponder) {
        super(iOutSupplier, iOuterBinderResponder);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int size) {
        // With no like part set, this class binds nothing itself.
        if (mFooterLikeManager != null) {
            mFooterLikeManager.onBindViewHolder(holder, position, size);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
        if (mFooterLikeManager != null) {
            mFooterLikeManager.onRecycleViewHolder(holder);
        }
    }

    @Override
    public void onDestroy() {
        // The parent cleanup runs before the like part's. The field is not cleared, so a second
        // call repeats both.
        super.onDestroy();
        if (mFooterLikeManager != null) {
            mFooterLikeManager.onDestroy();
        }
    }

    /**
     * The previous like part, if any, is dropped without being destroyed.
     */
    protected void setLikeManager(IBindView iBindView) {
        mFooterLikeManager = iBindView;
    }

}
