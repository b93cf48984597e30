package com.syvero.interactive.common;

import android.view.View;

/**
 * View委托
 */
public interface VDelegate {

    /**
     * Lifecycle callbacks the delegate receives from its host.
     */
    void resume();

    void pause();

    void destory();

    void toastShort(String msg);

    void toastLong(String msg);

    void gone(boolean visible, View view);

    void visible(boolean visible, View view);

    void inVisible(View view);
}
