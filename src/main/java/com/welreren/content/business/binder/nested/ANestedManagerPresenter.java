/*
 * Owns the item binders of a nested list and keeps them wired to an adapter and to the hosting
 * manager. The constructor turns beans into binders through the factory and attaches two listeners
 * to each. Item changes either refresh the adapter row or, with payload -1, remove and destroy
 * that binder. Outer changes are passed up to the responder as a notice for the whole manager.
 * Binders collected before setAdapter are handed to the adapter when it is set.
 */
package com.welreren.content.business.binder.nested;

import com.welreren.content.business.adapter.ContentAdapter;
import com.welreren.content.business.interfaces.ContentBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持嵌套列表的manager的业务层抽象类。需要和{@link ANestedManager}一起使用。
 */

public abstract class ANestedManagerPresenter<T> implements INestedManagerContract.INestedManagerPresenter {

    protected static final int DEFAULT_LIST_LENGTH = 10;
    protected final List<INestedItemBinder<T>> mBinderList;
    protected final INestedBinderFactory<T> mBinderFactory;
    protected INestedManagerContract.INestedManagerResponder mNestedBinderResponder;
    protected ContentAdapter<INestedItemBinder<T>> mAdapter;

    /**
     * Forwards only for binders the adapter still holds, and passes on only the payload, not the
     * binder's position.
     */
    private final INestedItemBinder.OuterChangedListener<T> mOutBinderListener = new INestedItemBinder.OuterChangedListener<T>() {
        @Override
        public void onContentChanged(ContentBinder<T> binder, int payload) {
            if (null == mAdapter) {
                return;
            }
            int index = mAdapter.indexOf(binder);
            if (index >= 0 && null != mNestedBinderResponder) {
                mNestedBinderResponder.notifyNestedManagerChange(payload);
            }
        }
    };
    private final ContentBinder.ChangedListener<T> mItemChangeListener = new ContentBinder.ChangedListener<T>() {
        @Override
        public void onContentChanged(ContentBinder<T> binder, int payload) {
            if (null == mAdapter) {
                return;
            }
            int index = mAdapter.indexOf(binder);
            if (index >= 0) {
                // Payload -1 is what BaseBinder.remove sends, so calling remove(true) on the
                // binder at index 2 removes row 2 instead of refreshing it.
                if (payload != -1) {
                    mAdapter.notifyItemChanged(index, payload);
                } else {
                    removeBinder(index);
                }
            }
        }
    };

    public ANestedManagerPresenter(List<T> binderBeans, INestedManagerContract.INestedManagerResponder responder, INestedBinderFactory<T> binderFactory) {
        this(binderBeans, responder, binderFactory, DEFAULT_LIST_LENGTH);
    }

    public ANestedManagerPresenter(List<T> binderBeans, INestedManagerContract.INestedManagerResponder responder, INestedBinderFactory<T> binderFactory, int initCapacity) {
        this.mNestedBinderResponder = responder;
        this.mBinderFactory = binderFactory;
        // Sized to initCapacity, 10 by default; this is only the starting capacity, not a limit.
        this.mBinderList = new ArrayList<>(initCapacity);

        List<INestedItemBinder<T>> binders = convertBinders(binderBeans);
        // mAdapter is normally still null at this point, so binders only land in mBinderList until
        // setAdapter runs.
        setItemBinders(binders);
    }

    @Override
    public void onDestroy() {
        mNestedBinderResponder = null;
    }

    @Override
    public ContentAdapter<INestedItemBinder<T>> getAdapter() {
        return mAdapter;
    }

    protected void setAdapter(ContentAdapter<INestedItemBinder<T>> adapter) {
        this.mAdapter = adapter;
        // An empty list is not pushed, which leaves the adapter's current content untouched.
        if (null != adapter && !mBinderList.isEmpty()) {
            adapter.setBinders(mBinderList);
        }
    }

    protected List<INestedItemBinder<T>> convertBinders(List<T> beans) {
        // Returns null rather than an empty list, so setItemBinders adds nothing.
        if (null == beans || null == mBinderFactory) {
            return null;
        }

        List<INestedItemBinder<T>> binders = new ArrayList<>();
        for (T bean : beans) {
            // Null beans, and beans the factory makes no binder for, are dropped, so the result
            // can be shorter than the input.
            if (bean == null) {
                continue;
            }

            INestedItemBinder<T> binder = mBinderFactory.createBinder(bean);
            if (null == binder) {
                continue;
            }
            binder.setChangedListener(mItemChangeListener);
            binder.setOutBinderListener(mOutBinderListener);
            binders.add(binder);
        }

        return binders;
    }

    private void setItemBinders(List<INestedItemBinder<T>> binders) {
        if (null == binders) {
            return;
        }

        mBinderList.addAll(binders);
        if (null != mAdapter) {
            mAdapter.setBinders(mBinderList);
        }
    }

    private boolean removeBinder(int index) {
        if (mAdapter == null) {
            return false;
        }
        INestedItemBinder<T> removedBinder = mAdapter.remove(index);
        boolean res = removedBinder != null;
        // Listeners are cleared before onDestroy, so the destroyed binder can no longer call back
        // into this presenter.
        if (res) {
            removedBinder.setChangedListener(null);
            removedBinder.setOutBinderListener(null);
            removedBinder.onDestroy();
        }
        return res;
    }

}
