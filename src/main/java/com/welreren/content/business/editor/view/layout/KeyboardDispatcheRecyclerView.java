/*
 * Watches every touch on the list before normal dispatch and consumes none of them. A press
 * outside the focused EditText hides the soft keyboard, and a move or release farther than the
 * touch slop from the press point notifies the listener. Each event then goes on to RecyclerView's
 * own handling, so scrolling and taps on children still work.
 */
package com.welreren.content.business.editor.view.layout;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.welreren.content.business.util.KeyboardUtils;

/**
 * description：用于在整个列表进行触屏后的监听
 * <p>
 *
 */
public class KeyboardDispatcheRecyclerView extends RecyclerView {
    float downX, downY, upX, upY, moveX, moveY;
    int touchSlop;
    private Context mContext;
    private ListDispatchListner mListDispatchListner;

    public void setListDispatchListner(ListDispatchListner l) {
        this.mListDispatchListner = l;
    }

    public interface ListDispatchListner {
        void dispatchMoveEvent();
    }

    public KeyboardDispatcheRecyclerView(Context context) {
        this(context, null);
    }

    public KeyboardDispatcheRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardDispatcheRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch slop is loaded on the first event; a value of zero means it has not been
        // loaded yet.
        if (touchSlop == 0) {
            touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // The context must be an Activity, or this cast throws on the first press.
                View v = (((Activity) mContext).getCurrentFocus());
                boolean mIsNeedHind = isShouldHideInput(v, ev);
                // The keyboard is hidden only when some view has focus.
                if (mIsNeedHind && v != null) {
                    KeyboardUtils.hideSoftKeyboard(mContext);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();

                // Measured from the press point on each axis, and checked on every move event, so
                // one drag can notify the listener many times; with a slop of 16, a press at y=100
                // and a move to y=120 gives 20 > 16, which fires.
                if ((Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop)
                        && mListDispatchListner != null) {
                    mListDispatchListner.dispatchMoveEvent();
                }
                break;
            case MotionEvent.ACTION_UP:
                upX = ev.getX();
                upY = ev.getY();

                // A release past the slop notifies the listener once more, even if move events
                // already did.
                if (Math.abs(upX - downX) > touchSlop || Math.abs(upY - downY) > touchSlop) {
                    if (mListDispatchListner != null) {
                        mListDispatchListner.dispatchMoveEvent();
                    }
                }
                break;
        }

        return super.dispatchTouchEvent(ev);

    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch's raw screen coordinates with the view's on-screen box using strict
        // bounds, so the edges count as outside; for a view at left 0 with width 300, a touch at
        // rawX 300 hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom);
        }
        // 焦点不是EditText时视为需要隐藏
        return true;

    }

}
