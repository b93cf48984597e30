/*
 * TextView that remembers the value given to setEnabled. When attached to a window with that value
 * true, it sets enabled to false and back to true through TextView.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelectableTextView extends TextView {

    /**
     * Only set through setEnabled here, so it stays false until that is called, and the attach
     * toggle is then skipped.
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

        try {
            if (!mEnabled) {
                return;
            }
            // 附着到窗口时先禁用再恢复启用状态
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
