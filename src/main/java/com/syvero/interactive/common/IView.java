package com.syvero.interactive.common;

import android.os.Bundle;
import android.view.View;

/**
 * Contract a screen implements to supply its layout, menu, presenter, data setup, view binding and
 * event binding.
 */
public interface IView<P> {
    int getLayoutId();

    int getOptionsMenuId();

    P newP();

    void initData(Bundle savedInstanceState);

    void bindUI(View rootView);

    void bindEvent();

    boolean useEventBus();
}
