/*
 * Remembers the builder passed to init so showBar can run the parent's init again with the same
 * configuration. init turns setUseStatusBar off before the parent's init sees the builder.
 */
package com.welreren.toon.view.navigationBar;

import android.content.Context;
import android.util.AttributeSet;

import com.syvero.toon.view.navigationBar.NavigationBuilder;

/**
 * 布局里的标题栏，同 com.syvero.toon.view.navigationBar.NavigationBar，不让出状态栏；换肤后 showBar 重新着色
 */
public class NavigationBar extends com.syvero.toon.view.navigationBar.NavigationBar {

    private NavigationBuilder mBuilder;

    public NavigationBar(Context context) {
        super(context);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(NavigationBuilder builder) {
        // Saved before delegating, so it is available to showBar even if the parent's init throws.
        mBuilder = builder;
        setUseStatusBar(false);
        super.init(builder);
    }

    /**
     * 显示标题栏并按当前皮肤重新着色
     */
    public void showBar() {
        setVisibility(VISIBLE);
        if (mBuilder != null) {
            // super.init is called directly to skip this class's init, which would only store the
            // same builder and set the flag again. Before any init call mBuilder is null, and only
            // the visibility changes.
            super.init(mBuilder);
        }
    }
}
