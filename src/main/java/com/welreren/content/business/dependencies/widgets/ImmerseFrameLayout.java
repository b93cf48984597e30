/*
 * Passes window insets on to FrameLayout's own handling with the top system-window inset removed
 * on API 21 and later, so children are laid out with no top inset while the left, right and bottom
 * insets still apply.
 */
package com.welreren.content.business.dependencies.widgets;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

public class ImmerseFrameLayout extends FrameLayout {

    public ImmerseFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public ImmerseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImmerseFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // For example, insets of left 0, top 72, right 0, bottom 96 reach super as 0, 0, 0, 96;
        // below API 21 they pass unchanged.
        if(Build.VERSION.SDK_INT >= 21){
            return super.onApplyWindowInsets(insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), 0, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom()));
        }
        return super.onApplyWindowInsets(insets);
    }

}
