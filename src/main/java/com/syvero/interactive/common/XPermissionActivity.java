/*
 * The presenter lives only from its first getP call until onDestroy, and context is assigned
 * before any hook runs so every hook can use it.
 */
package com.syvero.interactive.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * MVP的Activity基类: getLayoutId为布局, newP建presenter(第一次getP时建并attachV),
 * 之后依次bindUI、bindEvent、initData
 */
public abstract class XPermissionActivity<P extends IPresent> extends AppCompatActivity implements IView<P> {
    protected Activity context;
    private P p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A layout id of 0 or below skips setContentView, leaving the subclass to set its content
        // itself.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        // Passes null because the activity looks views up on itself, which is what the
        // single-argument $(id) does.
        bindUI(null);
        bindEvent();
        initData(savedInstanceState);
    }

    public Context getContext() {
        return context;
    }

    protected P getP() {
        // If newP returns null, null is returned and newP is tried again on the next call.
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // Unchecked cast: a wrong type argument shows up as ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(View view, int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void bindUI(View rootView) {
    }

    @Override
    public void bindEvent() {
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing p after detachV means any later getP builds and attaches a fresh presenter.
        if (p != null) {
            p.detachV();
        }
        p = null;
    }
}
