/*
 * A RecyclerView that measures itself shorter by a set bottom space, reports size changes to an
 * OnResizeListener, and watches the touches that pass through it. A press outside both the focused
 * EditText and the footer view hides the soft keyboard. Once a touch has moved past the system
 * touch slop, the ListDispatchListner is told on each such move and again on release. mContext
 * must be an Activity, because the down handler casts it to read the current focus.
 */
package com.welreren.content.business.oldeditor;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Pixels taken off the parent's height spec in onMeasure.
     */
    private int bottomSpaceHeight;
    private InputMethodManager im;
    private Context mContext;
    private OnResizeListener mListener;
    private View footerView;

    public void setListDispatchListner(RichEditActivity.ListDispatchListner listDispatchListner) {
        this.listDispatchListner = listDispatchListner;
    }

    private RichEditActivity.ListDispatchListner listDispatchListner;

    public void setmListener(OnResizeListener mListener) {
        this.mListener = mListener;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public MaxHeightRecyclerView(Context context) {
        super(context);
        this.mContext = context;
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    public void setBottomSpaceHeight(int bottomSpaceHeight) {
        this.bottomSpaceHeight = bottomSpaceHeight;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's mode is kept and the size reduced, e.g. AT_MOST 1000 with bottomSpaceHeight
        // 200 becomes AT_MOST 800.
        int realHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightSpec) -
                bottomSpaceHeight, MeasureSpec.getMode(heightSpec));
        super.onMeasure(widthSpec, realHeightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs after the super call, so the listener sees the new size already applied.
        if (null != mListener)
            mListener.OnResize(w, h, oldw, oldh);
    }

    /**
     * Positions in this view's own coordinates; downX and downY from ACTION_DOWN are the reference
     * point for both slop tests.
     */
    float downX;
    float downY;
    float upX;
    float upY;
    float moveX;
    float moveY;

    /**
     * Zero means not read yet; it is filled from ViewConfiguration on the first touch.
     */
    int touchSlop;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (touchSlop == 0) {
            touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        }
        // getAction is compared as-is, so actions for extra pointers, which carry index bits,
        // match none of these cases.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                // This cast is the reason the view must be created with an Activity context.
                View v=((Activity) mContext).getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    if(v != null){
                        hideSoftInput(v.getWindowToken());
                    }
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                upX = ev.getX();
                upY = ev.getY();

                // Movement past the slop on either axis counts as a drag, e.g. slop 8 and a 10 px
                // horizontal move; together with the move case, the listener can fire many times
                // per gesture.
                if (Math.abs(upX - downX) > touchSlop || Math.abs(upY - downY) > touchSlop) {
                    if (listDispatchListner != null) {
                        listDispatchListner.dispatchMoveEvent();
                    }
                }

                break;
            }
            case MotionEvent.ACTION_MOVE: {
                moveX = ev.getX();
                moveY = ev.getY();

                if (Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop) {
                    if (listDispatchListner != null) {
                        listDispatchListner.dispatchMoveEvent();
                    }
                }
                break;
            }
        }
        // Every event is still passed on, so scrolling and child clicks work as usual.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false when the raw screen point lies strictly inside the focused EditText or the
     * footer, with edges counting as outside. Any other focused view, or none, gives true unless
     * the footer is hit.
     */
    private boolean isShouldHideInput(View view, MotionEvent event) {
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            }
        }


        if (footerView != null) {
            int[] leftTop = {0, 0};
            footerView.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + footerView.getHeight();
            int right = left + footerView.getWidth();
            if (event.getRawX() > left && event.getRawX() < right
                    && event.getRawY() > top && event.getRawY() < bottom) {
                return false;
            }
        }
        return true;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            // The InputMethodManager is fetched on first use and cached.
            if (im == null) {
                im = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // With HIDE_NOT_ALWAYS, a keyboard that was opened with SHOW_FORCED stays open.
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
