/*
 * Measures the soft keyboard's height with an invisible popup and reports it to a listener. The
 * popup's window resizes when the keyboard opens, so the bottom of its visible frame follows the
 * keyboard's top edge. showPop registers a global layout listener on the content view. On each
 * layout pass, the screen height minus that bottom edge is passed to
 * KeyBoardHeightChangeInterface. dismiss removes the listener and clears the view reference.
 */
package com.welreren.content.business.editor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.welreren.content.business.util.ScreenUtils;

public class KeyboardPopWindow extends PopupWindow {
    private View popupView;

    private KeyBoardHeightChangeInterface keyBoardHeightChangeInterface;
    public KeyboardPopWindow(Context context) {
        super(context);
        popupView = new FrameLayout(context);
        setContentView(popupView);
        initParams();
    }


    private void initParams() {
        // ADJUST_RESIZE shrinks the popup window above the keyboard instead of letting the
        // keyboard cover it, and the height calculation depends on that.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Zero width keeps the popup out of sight, while full height lets its visible frame span
        // the screen.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // A layout pass can still arrive after dismiss has cleared popupView.
            if (popupView == null) {
                return;
            } else {
                handleOnGlobalLayout();
            }
        }
    };

    private void moniteLayoutChange() {
        if (popupView == null) {
            return;
        } else {
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    //监听布局改变
    private void handleOnGlobalLayout() {
        Rect r = new Rect();
        //r 值为popupView窗体的可视区域,这个区域不包含键盘部分
        popupView.getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = ScreenUtils.heightPixels;
        // For example, a 1920-pixel screen whose visible frame ends at 1200 reports 720. The value
        // is sent on every layout pass, whether it changed or not.
        int heightDifference = (screenHeight - r.bottom);
        //回调给页面
        notifyKeyboardHeightChanged(heightDifference);
    }

    private void notifyKeyboardHeightChanged(int height) {
        if (null != keyBoardHeightChangeInterface) {
            keyBoardHeightChangeInterface.onKeyboardHeightChanged(height);
        }
    }

    /**
     * 使用这个方法弹出PopWindow
     */

    public void showPop(View editView) {
        popupView = getContentView();
        moniteLayoutChange();
        if (editView != null && !isShowing()) {
            int[] position = new int[2];
            editView.getLocationOnScreen(position);
            // Gravity 0 at offset 0,0 places the popup at the top-left, and editView only supplies
            // the window token.
            showAtLocation(editView, 0, 0, 0);
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        clearGlobalLayoutListener();
    }

    //取消监听布局变化的全局监听
    private void clearGlobalLayoutListener() {
        if (popupView != null) {
            popupView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            // showPop restores popupView from the content view and registers the listener again,
            // so height reports resume after the popup is shown again.
            popupView = null;
        }
    }

    public void onDestroy() {
        // Only a showing popup is dismissed, and that dismiss also detaches the layout listener.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setKeyBoardHeightChangeInterface(KeyBoardHeightChangeInterface keyBoardHeightChangeInterface) {
        this.keyBoardHeightChangeInterface = keyBoardHeightChangeInterface;

    }

    public interface KeyBoardHeightChangeInterface {
        void onKeyboardHeightChanged(int height);

    }


}
