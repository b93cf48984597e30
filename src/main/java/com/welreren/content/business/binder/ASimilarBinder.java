/*
 * Base for binders that keep a supplier and a responder from the enclosing list. Subclasses reach
 * both only through the final getters, and onDestroy drops both references, so later getter calls
 * return null.
 */
package com.welreren.content.business.binder;

import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.IOuterBinderResponder;

public abstract class ASimilarBinder implements IBindView {

    private IOutSupplier mOutSupplier;
    private IOuterBinderResponder mOuterBinderResponder;

    /**
     * Either argument may be null, in which case the matching getter returns null.
     */
    public ASimilarBinder(IOutSupplier mOutSupplier, IOuterBinderResponder mOuterBinderResponder) {
        this.mOutSupplier = mOutSupplier;
        this.mOuterBinderResponder = mOuterBinderResponder;
    }

    @Override
    public void onDestroy() {
        if (mOutSupplier != null) {
            mOutSupplier = null;
        }
        if (mOuterBinderResponder != null) {
            mOuterBinderResponder = null;
        }
    }

    protected final IOutSupplier getOutSupplier() {
        return mOutSupplier;
    }

    protected final IOuterBinderResponder getOuterBinderResponder() {
        return mOuterBinderResponder;
    }

}
