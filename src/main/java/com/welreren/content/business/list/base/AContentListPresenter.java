/*
 * Base presenter for content lists that keeps an ordered binder list in step with a
 * ContentAdapter. The append, insert, reset and remove helpers change mBinders and the adapter
 * together. Every binder that leaves the list through these helpers or onDestroy is destroyed, and
 * a shared change listener lets a binder ask for a repaint or for its own removal. onDestroy
 * cancels the load record and the Rx subscriptions; subclasses supply the model, the binder
 * factory and the argument setup.
 */
package com.welreren.content.business.list.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.welreren.content.business.adapter.ContentAdapter;
import com.welreren.content.business.binder.IBinderFactory;
import com.welreren.content.business.interfaces.ContentBinder;
import com.welreren.content.business.list.base.core.LoadRequstRecord;
import com.welreren.content.business.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Content List基类，Presenter的相关逻辑代码，在这里管理。
 */
public abstract class AContentListPresenter<T> implements IContentList.Presenter {
    /**
     * Paging hints read by the fragment's setHasMoreState. NOT_SUPPORT means the reply carries no
     * flag, so the number of returned items decides instead.
     */
    public static final int HASMORE_NOT_SUPPORT = -1;
    public static final int HASMORE_FALSE = 0;
    public static final int HASMORE_TRUE = 1;

    public abstract void initPresenter(Bundle arguments);
    public abstract AContentListModel getModel();
    public abstract IBinderFactory<T> getBinderFactory();

    protected final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Mirrors the adapter's contents in the same order, so a position means the same binder in
     * both.
     */
    protected final List<ContentBinder<T>> mBinders = new ArrayList<>(7);
    protected final ContentAdapter mAdapter = new ContentAdapter<>();
    protected final LoadRequstRecord mLoadRecorder = new LoadRequstRecord();


    /**
     * The view argument is not stored by this class.
     */
    public AContentListPresenter(IContentList.View view) {
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return mAdapter;
    }

    protected void appendBinders(List<ContentBinder<T>> binders) {
        binders = CommonUtil.nonNullList(binders);
        if (mBinders != null && mAdapter != null) {
            mBinders.addAll(binders);
            mAdapter.appendBinders(binders);
        }
    }

    protected void insertBinder(int position, ContentBinder<T> binder) {
        if (mBinders == null || mAdapter == null) {
            return;
        }

        // position follows List.add rules (0 to size inclusive); an out-of-range value throws from
        // mBinders before the adapter is touched.
        mBinders.add(position, binder);
        mAdapter.insertBinder(position, binder);
    }

    protected void resetBinders(List<ContentBinder<T>> binders) {
        binders = CommonUtil.nonNullList(binders);
        if (mBinders != null) {
            // Every current binder is destroyed before the new ones are added, and mBinders itself
            // is then handed to setAdapterBinders.
            clearBinders();
            mBinders.addAll(binders);

            setAdapterBinders(mBinders);
        }
    }

    protected void clearBinders() {
        if (mBinders == null) {
            return;
        }

        for (ContentBinder<T> binder : mBinders) {
            if (binder != null) {
                binder.onDestroy();
            }
        }
        mBinders.clear();
    }

    protected void setAdapterBinders(List<ContentBinder<T>> binders) {
        // 这里再检查一遍，是否已有binder已经被标注为了被删除状态
        Iterator<ContentBinder<T>> iterator = binders.iterator();
        // Removal works on the list passed in, so when called from resetBinders the binders marked
        // removed also leave mBinders, and each one is destroyed.
        while (iterator.hasNext()) {
            ContentBinder<T> binder = iterator.next();
            if (binder.isRemoved()) {
                iterator.remove();
                binder.onDestroy();
            }
        }

        if (mAdapter != null) {
            mAdapter.setBinders(binders);
        }
    }

    protected boolean removeBinder(int position) {
        if (mAdapter == null) {
            return false;
        }

        // The binder leaves both the adapter's list and mBinders.
        ContentBinder<T> binder = mAdapter.remove(position);
        // The listener is detached before onDestroy, so the destroyed binder cannot trigger
        // another change callback here.
        if (binder != null) {
            mBinders.remove(binder);
            binder.setChangedListener(null);
            binder.onDestroy();

            return true;
        }
        return false;
    }

    protected void updateBinder(int position) {
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 非追加加载时，重置加载记录的加载状态。
     */
    protected void resetLoadMoreState(boolean append) {
        if (!append && mLoadRecorder != null) {
            mLoadRecorder.resetLoadingState();
        }
    }

    /**
     * View销毁时调用，取消订阅并销毁所有binder。
     */
    @Override
    public void onDestroy() {
        // Pending load subscriptions are cleared first. Unsubscribing the composite, which in
        // RxJava also cancels anything added to it later, comes next, and binders are destroyed
        // last.
        if (mLoadRecorder != null) {
            mLoadRecorder.clearLoadSubscription();
        }

        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        if (mBinders != null) {
            for (ContentBinder<T> binder : mBinders) {
                if (binder != null) {
                    binder.onDestroy();
                }
            }

            mBinders.clear();
        }
    }

    protected final ContentBinder.ChangedListener<T> mItemChangeListener = new ContentBinder.ChangedListener<T>() {
        @Override
        public void onContentChanged(ContentBinder<T> binder, int changedState) {
            if (mAdapter == null) {
                return;
            }
            // The position is looked up at callback time, so binders shifted by earlier inserts or
            // removals still update the right row, and a negative index ignores the callback. Any
            // other changedState becomes the payload: state 2 for a binder at row 5 rebinds row 5
            // with payload 2.
            int position = mAdapter.indexOf(binder);
            if (position >= 0) {
                // -1 表示binder已被删除
                if (changedState != -1) {
                    mAdapter.notifyItemChanged(position, changedState);
                } else {
                    removeBinder(position);
                }
            }
        }
    };
}
