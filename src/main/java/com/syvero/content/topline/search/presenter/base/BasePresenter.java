/*
 * Base for the search presenters. It keeps the context, an attached view and a lazily built model.
 * It collects Rx subscriptions so onDestroy can cancel them all at once.
 */
package com.syvero.content.topline.search.presenter.base;

import android.content.Context;

import com.syvero.content.topline.search.model.base.MvpBaseModel;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * MVP的Presenter基类: 持有View与Model, 收集订阅以便销毁时取消
 */
public abstract class BasePresenter<V, M extends MvpBaseModel> {
    private Context context;
    private V view;
    private M model;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public BasePresenter(Context context) {
        this.context = context;
    }

    public abstract M bindModel();

    public void attachView(V view) {
        this.view = view;
    }

    public Context getContext() {
        return context;
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        if (model == null) {
            // Built on first request and reused afterwards; bindModel runs again only if it
            // returned null before.
            model = bindModel();
        }
        return model;
    }

    public void addObserver(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void onDestroy() {
        // Once the composite is unsubscribed, any subscription added later is unsubscribed at
        // once, and getView returns null from here on.
        subscriptions.unsubscribe();
        view = null;
    }
}
