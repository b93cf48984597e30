/*
 * Shows a copy popup above a long-pressed view and copies that view's rich text to the clipboard.
 * The constructor inflates the layout into a focusable popup and measures its natural size once.
 * setPosition must supply the touch point before a long press, because onLongClick reads the
 * stored x. onLongClick keeps the pressed view until the copy button uses it. Every dismissal runs
 * onDismiss, which clears the StaticPopWindow record and notifies the listener.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welreren.content.business.R;

public class PopupWindowController implements View.OnClickListener, View.OnLongClickListener,
        PopupWindow.OnDismissListener {
    private PopupWindow mPopup;
    private View mPopView;
    /**
     * Natural size from the unspecified measure in initPop, used only for positioning.
     */
    private int mPopHeight;
    private int mPopWidth;

    private Context mContext;

    /**
     * 为true时长按才会显示弹出窗口
     */
    private boolean mIfCanLongClick = true;

    /**
     * Touch point given by setPosition; both are -1 after a copy.
     */
    private int mClickX;
    private int mClickY;

    private TextView mCopyTextView;

    private OnBodyTextPanelLongClickListener mPopListener;

    private ClipboardManager mClipboardManager;

    /**
     * 持有长按的视图实例，使用完注意释放，防止内存泄漏
     */
     private View mLongClickView;

    /**
     * 控制整体是否可用
     */
    private boolean mPopEnable = true;

    public PopupWindowController(final Context context, int layoutId) {
        mContext = context;
        mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        initPop(layoutId);
    }

    public void setOnPopWindowListener(OnBodyTextPanelLongClickListener listener) {
        mPopListener = listener;
    }

    private void initPop(int layoutId) {
        mPopView = LayoutInflater.from(mContext).inflate(layoutId, null);
        mPopView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The last argument makes the popup focusable.
        mPopup = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setContentView(mPopView);
        mPopup.setTouchable(true);
        mPopup.setOutsideTouchable(true);
        // With clipping off, the popup may be placed partly outside the screen, for example above
        // its top when the view is near it.
        mPopup.setClippingEnabled(false);
        mPopup.setOnDismissListener(this);
        mCopyTextView = (TextView) mPopView.findViewById(R.id.content_textpanel_copy);
        mCopyTextView.setOnClickListener(this);

        mPopView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch not taken by a child, such as the copy button, closes
                // the popup. Returning false leaves it unconsumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mPopup != null && mPopup.isShowing()) {
                    mPopup.dismiss();
                }
                return false;
            }
        });
        // Unspecified specs give the wrapped size the popup will take, since the popup uses
        // WRAP_CONTENT.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mPopView.measure(widthMeasureSpec, heightMeasureSpec);
        mPopHeight = mPopView.getMeasuredHeight();
        mPopWidth = mPopView.getMeasuredWidth();
    }

    @Override
    public void onClick(View v) {

        if (mCopyTextView == null) {
            return;
        }

        if (v.getId() == mCopyTextView.getId()) {
            // Copy only works when the long-pressed view is an AutoLinkTextView. mLongClickView is null
            // after a copy.
            if (mLongClickView == null || !(mLongClickView instanceof AutoLinkTextView)) {

                return ;
            }

            mClipboardManager.setText(((AutoLinkTextView) mLongClickView).getRichText());


            // 释放mLongClickView，避免持有视图引起内存泄漏。
            mLongClickView = null;
            setPosition(-1, -1);


            if (mPopup.isShowing()) {
                mPopup.dismiss();
                if (mPopListener != null) {
                    mPopListener.onBodyTextPanelPopupWindowDismiss();
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // 如果弹出窗口功能被禁用，不会显示弹出窗体。
        if (!mPopEnable) {
            // A disabled controller still consumes the long press, so no other long-click handling
            // runs.
            return true;
        }

        // Shifts the stored touch point so the popup fits; see getRealPosition.
        getRealPosition(v);
        mLongClickView = v;
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        // The popup's bottom sits at the top of the view's visible area: top 400 and height 120
        // give y 280.
        int y = rect.top - mPopHeight;

        // With long-click showing turned off, the view is still recorded but no popup appears.
        if (mIfCanLongClick) {
            mPopup.showAtLocation(v, Gravity.NO_GRAVITY, mClickX , y);
            StaticPopWindow.save(mPopup);
            if (mPopListener != null) {
                mPopListener.onBodyTextPanelPopupWindowShow();
            }
        }
        return true;
    }

    private void getRealPosition(View v) {
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);
        // Example: popup width 200, touch x 500 and visible right edge 600 leave only 100, so x
        // moves to 300 and the popup ends inside the view. A touch x that is not above the width
        // is kept.
        if (mClickX > mPopWidth) {
            if (rect.right - mClickX < mPopWidth) {
                mClickX -= mPopWidth;
            }
        }
        // The y value is raised by the popup height when the touch is too close to the bottom or
        // far enough from the top; onLongClick computes its own y from the view's top.
        if (rect.bottom - mClickY < mPopHeight) {
            mClickY -= mPopHeight;
        } else {
            if (mClickY - rect.top > mPopHeight) {
                mClickY -= mPopHeight;
            }
        }

    }


    public void setPosition(int x, int y) {
        mClickX = x;
        mClickY = y;
    }

    @Override
    public void onDismiss() {
        StaticPopWindow.release();
        if (mPopListener != null) {
            mPopListener.onBodyTextPanelPopupWindowDismiss();
        }
    }

    public void setIfCanLongClick(boolean canClick) {
        mIfCanLongClick = canClick;
    }

    boolean isShowing() {
        if (mPopup != null) {
            return mPopup.isShowing();
        }
        return false;
    }

    void disMiss() {
        if (mPopup != null && mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    /**
     * 控制整体是否可用
     */
    public void setEnable(boolean value) {
        mPopEnable = value;
    }
}
