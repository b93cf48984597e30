/*
 * Binder for a list row that hosts a nested RecyclerView. A presenter set through
 * setNestedPresenter supplies the nested adapter. On each bind the row's RecyclerView, if found,
 * gets that adapter, and subclasses then fill it and the row's other views. Nested change notices
 * are forwarded to the outer responder.
 */
package com.welreren.content.business.binder.nested;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welreren.content.business.R;
import com.welreren.content.business.binder.ASimilarBinder;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.base.IOutSupplier;
import com.welreren.content.business.list.base.IOuterBinderResponder;

import java.util.List;

public abstract class ANestedManager<T> extends ASimilarBinder implements INestedManagerContract.INestedManagerResponder {

    /**
     * Its own final copy of the responder; the superclass onDestroy nulls only its private field,
     * not this one.
     */
    protected final IOuterBinderResponder mOuterBinderResponder;
    private ANestedManagerPresenter<T> mPresenter;

    public ANestedManager(List<T> binderBeans, IOutSupplier mOutSupplier, IOuterBinderResponder mOuterBinderResponder) {
        super(mOutSupplier, mOuterBinderResponder);
        this.mOuterBinderResponder = mOuterBinderResponder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void notifyNestedManagerChange(int payload) {
        if (null != mOuterBinderResponder) {
            mOuterBinderResponder.notifyOuterBinderChange(payload);
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int bizType, final int payload) {

        View renderView = holder.itemView.findViewById(R.id.content_list_nested_binder_recyclerview);
        RecyclerView recyclerView = null;
        // If the view is missing or is not a RecyclerView, the adapter and bindRecyclerView steps
        // are skipped, but bindOtherViews still runs.
        if (null != renderView && renderView instanceof RecyclerView) {
            recyclerView = (RecyclerView) renderView;
        }

        // Until a presenter is set, nothing is bound into the nested list.
        if (null != mPresenter && null != recyclerView) {
            recyclerView.setAdapter(mPresenter.getAdapter());
            bindRecyclerView(recyclerView, bizType, payload);
        }

        bindOtherViews(holder, bizType, payload);
    }

    /*
     * Sets Nested's pro-operated executor.
     */
    protected void setNestedPresenter(ANestedManagerPresenter<T> presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Called only after the presenter's adapter has been attached to the view.
     */
    protected abstract void bindRecyclerView(RecyclerView view, int bizType, int payload);

    /*
     * Bind other views for holder.
     */
    protected abstract void bindOtherViews(ContentViewHolder holder, int bizType, int payload);

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {
        // do nothing
    }

}
