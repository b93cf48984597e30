/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text. Tapping that icon's area empties the field. Icon visibility is recomputed after
 * every text change and on every focus change. The touch handler checks that the right slot is
 * currently set before treating a tap as a clear.
 */
package com.welreren.tuser.common.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.welreren.tuser.R;

/**
 * 有内容且获得焦点时右侧显示删除图标，点击图标清空
 */
public class EditTextWithDel extends EditText {
    /**
     * Loaded once in init and given bounds equal to its intrinsic size, because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private Drawable mDelDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mDelDrawable = getResources().getDrawable(R.drawable.edit_delete);
        mDelDrawable.setBounds(0, 0, mDelDrawable.getIntrinsicWidth(), mDelDrawable.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDelVisible(hasFocus() && length() > 0);
            }
        });
        // Starts hidden, since the view has no focus when it is constructed.
        setDelVisible(false);
    }

    private void setDelVisible(boolean visible) {
        // Re-reads the current drawables and replaces only the right one (index 2), so left, top
        // and bottom drawables set elsewhere are kept.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mDelDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDelVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as an icon tap only when the icon is shown and x lies within the icon
        // width from the right padding edge; e.g. width 600, padding 20, icon 40 gives x > 540.
        // Returning true consumes the event, so the base class does not also handle it.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mDelDrawable.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
