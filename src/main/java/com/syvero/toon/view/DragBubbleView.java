package com.syvero.toon.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 消息数气泡: 点一下回调clickBubble, 拖离原位超过三个气泡高度后松手回调dragBubble; 没有消息时隐藏
 */
public class DragBubbleView extends com.welreren.toon.view.DragBubbleView {

    private DragBubbleViewListener mDragBubbleViewListener;
    private ClickBubbleViewListener mClickBubbleViewListener;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public DragBubbleView(Context context) {
        this(context, null);
    }

    public DragBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setVisibility(TextUtils.isEmpty(getMsg()) ? GONE : VISIBLE);
    }

    public void setDragBubbleViewListener(DragBubbleViewListener listener) {
        mDragBubbleViewListener = listener;
    }

    public void setClickBubbleViewListener(ClickBubbleViewListener listener) {
        mClickBubbleViewListener = listener;
    }

    @Override
    public void setMsg(CharSequence msg) {
        super.setMsg(msg);
        setVisibility(TextUtils.isEmpty(msg) ? GONE : VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(event.getRawX() - mDownX);
                setTranslationY(event.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
                double distance = Math.hypot(event.getRawX() - mDownX, event.getRawY() - mDownY);
                setTranslationX(0);
                setTranslationY(0);
                if (distance < mTouchSlop) {
                    if (mClickBubbleViewListener != null) {
                        mClickBubbleViewListener.clickBubble();
                    }
                } else if (distance > getHeight() * 3 && mDragBubbleViewListener != null) {
                    mDragBubbleViewListener.dragBubble();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setTranslationX(0);
                setTranslationY(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface DragBubbleViewListener {
        void dragBubble();
    }

    public interface ClickBubbleViewListener {
        void clickBubble();
    }
}
