/*
 * A TextView that records each value passed to setEnabled. When attached to a window, if it was
 * enabled, it switches enabled off and back on. A view never enabled through this setter skips the
 * toggle.
 */
package com.welreren.content.business.widget.text.core;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可选中文本
 */
public class SelectableTextView extends TextView {
    /**
     * Starts false and changes only through this class's setEnabled.
     */
    private boolean mEnabled;

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Any exception from the toggle is printed and swallowed, so attaching still completes.
        try {
            if (!mEnabled) {
                return;
            }

            // 重新设置启用状态以刷新文本选择
            super.setEnabled(false);
            super.setEnabled(mEnabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        super.setEnabled(enabled);
    }
}
