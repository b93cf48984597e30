/*
 * Abstract PopupWindow configured entirely in its constructor: full width, content height,
 * focusable and dismissible by touches outside it. The subclass supplies the content view and
 * background, and can turn off the default animation.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welreren.content.business.R;

/**
 * 从底部滑出的弹窗: 内容由子类提供, 铺满宽度, 点击外部消失
 */
public abstract class BaseSlidingPopWindow extends PopupWindow {

    private final Context mContext;

    public BaseSlidingPopWindow(Context context) {
        super(context);
        // mContext is assigned before the abstract hooks run, so getContext() works inside them.
        mContext = context;
        // The hooks are called from this constructor, before any subclass field initializer or
        // constructor body has run, so implementations must not rely on subclass fields.
        setContentView(getPopWindowContentView());
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(getBackgroundDrawable());
        // haveAnim also runs during construction, so an override should return a value that does
        // not depend on subclass fields.
        if (haveAnim()) {
            setAnimationStyle(R.style.PopupAnimation);
        }
    }

    public Context getContext() {
        return mContext;
    }

    public abstract View getPopWindowContentView();

    protected abstract Drawable getBackgroundDrawable();

    /**
     * 是否使用默认的滑出动画
     */
    protected boolean haveAnim() {
        return true;
    }
}
