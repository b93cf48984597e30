/*
 * Adds only constructors and listener adapters whose callbacks take this class's type instead of
 * the parent's. Each adapter overrides the parent's callbacks, casts the layout argument to this
 * class and calls a same-named overload that is empty by default; subclasses override those
 * overloads. Because of the cast, these adapters expect the layout reporting to them to be an
 * instance of this class.
 */
package com.welreren.toon.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新、上拉加载的容器，同 com.syvero.toon.view.RefreshLoadLayout；
 * 这里的回调收到的是本类的实例。
 */
public class RefreshLoadLayout extends com.syvero.toon.view.RefreshLoadLayout {

    public RefreshLoadLayout(Context context) {
        super(context);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static class EmptyRefreshListener extends com.syvero.toon.view.RefreshLoadLayout.EmptyRefreshListener {

        @Override
        public void onStateChanged(com.syvero.toon.view.RefreshLoadLayout layout, int state, int oldState) {
            // The cast makes overload resolution pick the subclass-typed method below. Without it,
            // this call would resolve to itself and recurse.
            onStateChanged((RefreshLoadLayout) layout, state, oldState);
        }

        @Override
        public void onRefresh(com.syvero.toon.view.RefreshLoadLayout layout) {
            onRefresh((RefreshLoadLayout) layout);
        }

        public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        }

        public void onRefresh(RefreshLoadLayout layout) {
        }
    }

    /**
     * Same pattern as the refresh adapter, for the load side's state and onLoad callbacks.
     */
    public static class EmptyLoadListener extends com.syvero.toon.view.RefreshLoadLayout.EmptyLoadListener {

        @Override
        public void onStateChanged(com.syvero.toon.view.RefreshLoadLayout layout, int state, int oldState) {
            onStateChanged((RefreshLoadLayout) layout, state, oldState);
        }

        @Override
        public void onLoad(com.syvero.toon.view.RefreshLoadLayout layout) {
            // The cast selects the overload below, not this method again.
            onLoad((RefreshLoadLayout) layout);
        }

        public void onStateChanged(RefreshLoadLayout layout, int state, int oldState) {
        }

        public void onLoad(RefreshLoadLayout layout) {
        }
    }

    /**
     * 列表滑到底自动加载
     */
    public static class EmptyListLoadListener extends EmptyLoadListener implements ListLoadListener {
    }
}
