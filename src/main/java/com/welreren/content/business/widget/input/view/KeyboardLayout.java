/*
 * A RelativeLayout that surrounds every measure pass with calls to its KeyboardWatcher. The
 * watcher is reachable through getKeyboardWatcher.
 */
package com.welreren.content.business.widget.input.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.welreren.content.business.widget.input.utils.KeyboardWatcher;

public class KeyboardLayout extends RelativeLayout {
    /**
     * Created during field initialization, so the watcher exists in every constructor, and each
     * layout has exactly one.
     */
    private final KeyboardWatcher mWatcher = new KeyboardWatcher();

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The order matters: onBeforeMeasure runs before super.onMeasure and onAfterMeasured runs
        // after it, so the two calls bracket exactly this layout's own measuring.
        mWatcher.onBeforeMeasure();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWatcher.onAfterMeasured();
    }

    public final KeyboardWatcher getKeyboardWatcher() {
        return mWatcher;
    }
}
