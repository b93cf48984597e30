/*
 * LinearLayoutManager that ends every focus search by keeping focus on the view that already has
 * it, so list refreshes and moves do not shift focus.
 */
package com.garlatro.email.sender;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * 列表刷新时不抢焦点
 */
public class FocusLinearLayoutManager extends LinearLayoutManager {

    public FocusLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        return focused;
    }
}
