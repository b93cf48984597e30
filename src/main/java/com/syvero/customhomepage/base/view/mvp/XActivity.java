/*
 * Base activity that runs the IView hooks from onCreate and creates its presenter lazily. detachV
 * runs in onDestroy only if getP produced a presenter.
 */
package com.syvero.customhomepage.base.view.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Activity基类：设置getLayoutId的布局，bindUI，再initData；Presenter由newP在首次getP时创建并绑定
 */
public abstract class XActivity<P extends IPresent> extends AppCompatActivity implements IView<P> {

    protected Activity context;
    private P p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // A layout id of 0 or below skips setContentView and bindUI, but initData still runs.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // bindUI receives null because the content is set on the activity itself; the $
            // helpers find views in the activity or in a given view.
            bindUI(null);
        }
        initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
    }

    protected P getP() {
        if (p == null) {
            p = newP();
            // If newP returns null, p stays null, so every later getP calls newP again.
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    protected View $(int id) {
        return findViewById(id);
    }

    protected View $(View view, int id) {
        return view.findViewById(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
        }
    }
}
