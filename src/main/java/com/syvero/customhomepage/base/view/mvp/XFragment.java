/*
 * Base fragment that inflates its layout once and keeps the root view across view re-creation.
 * onAttach stores the context, onActivityCreated runs initData, and getP creates the presenter
 * lazily. onDestroy detaches the presenter only if getP created one.
 */
package com.syvero.customhomepage.base.view.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：onCreateView时加载getLayoutId的布局并bindUI，onActivityCreated时initData
 */
public abstract class XFragment<P extends IPresent> extends Fragment implements IView<P> {

    protected Activity context;
    protected Context mContext;
    private P p;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mContext is always set, but context stays null when the fragment is attached to a
        // Context that isn't an Activity.
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached. On a later onCreateView it is removed from its old parent
        // before being returned, because a view that still has a parent can't be added to a new
        // container.
        if (rootView == null && getLayoutId() > 0) {
            // With a null parent, the layout_* attributes on the layout's root element aren't
            // turned into layout params at inflation.
            rootView = inflater.inflate(getLayoutId(), null);
            bindUI(rootView);
        } else if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Returns null when getLayoutId is 0 or below, so the fragment has no view.
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs on each onActivityCreated, including when the cached root view is reused,
        // so it must tolerate repeated calls.
        initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
    }

    protected P getP() {
        if (p == null) {
            p = newP();
            // If newP returns null, p stays null, and each later getP calls newP again.
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    protected View $(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
        }
    }
}
