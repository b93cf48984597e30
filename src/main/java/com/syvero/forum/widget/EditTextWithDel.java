/*
 * Edit text with an optional left icon and a delete icon on the right that shows only while
 * focused and non-empty. isDel records whether the delete icon is on screen. While it is, a
 * release in the rightmost 100 px of the view notifies the optional listener and then clears the
 * text. Text changes and focus changes both refresh the icons, unless hide is set, which freezes
 * them as they are.
 */
package com.syvero.forum.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.syvero.forum.R;

public class EditTextWithDel extends EditText {
    private Context mContext;
    private Drawable imgInable;
    private Drawable leftDrawable = null;
    private Paint mPaint;
    private OnTextDeleteListener listener;
    /**
     * Replaced by the setDrawable call in init before any touch can read it.
     */
    private boolean isDel = true;
    private boolean hide = false;

    public EditTextWithDel(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);

        //这里改变提示文字的颜色
        setHintTextColor(getResources().getColor(R.color.c8));
        imgInable = mContext.getResources().getDrawable(R.drawable.common_close_gray);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }

        });

        // A new view normally has no focus, so only the left icon is shown at first.
        setDrawable();

    }

    /**
     * 设置删除图标
     */
    private void setDrawable(){
        if (!hide) {
            if (length() < 1 || !hasFocus()) {
                isDel = false;
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            } else {
                isDel = true;
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, imgInable, null);
            }
        }
    }

    /**
     * 设置左图标
     */
    public void setLeftDrawable(int id){
        // Applied at once through setDrawable, unless hide is set.
        leftDrawable= mContext.getResources().getDrawable(id);
        this.setDrawable();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imgInable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Screen coordinates are compared with the global visible rect, whose left edge is
            // moved to 100 px before its right edge; e.g. a right edge of 720 gives a zone from
            // 620 to 720.
            int eventX = (int) event.getRawX();
            int eventY = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            rect.left = rect.right - 100;
            if (rect.contains(eventX, eventY) && isDel) {
                if (listener != null) {
                    listener.onTextDelete();
                }
                setText("");
            }
        }
        // Default handling still runs after a clear, so cursor and focus behave as usual.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus changes do not trigger the text watcher, so the same rule as setDrawable is
        // applied here with the new focus value.
        if (!hide) {
            if (focused && length() > 0) {
                isDel = true;
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, imgInable, null);
            } else {
                isDel = false;
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            }
        }
    }

    public void setListener(OnTextDeleteListener listener){
        this.listener = listener;
    }

    public interface OnTextDeleteListener{
        void onTextDelete();
    }

    /**
     * 设置是否显示删除图标
     */
    public void setDeleteIconHide(boolean hide){
        // Does not redraw; the new value takes effect at the next text or focus change.
        this.hide = hide;
    }
}
