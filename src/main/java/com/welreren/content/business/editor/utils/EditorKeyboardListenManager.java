/*
 * Tracks whether the soft keyboard is shown. initKeyBoardListen waits for the root view's first
 * global layout, then shows a KeyboardPopWindow that reports height changes back through
 * onKeyboardHeightChanged. That method turns raw heights into open and close transitions, stores
 * them in isKeyboardPop, and forwards each transition once to the callback. onDestroy releases the
 * pop window.
 */
package com.welreren.content.business.editor.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.welreren.content.business.editor.interfaces.IKeyboardListenManager;
import com.welreren.content.business.editor.widget.KeyboardPopWindow;

public class EditorKeyboardListenManager implements IKeyboardListenManager, KeyboardPopWindow.KeyBoardHeightChangeInterface {
    /**
     * Starts false, so the first positive height reported counts as the keyboard opening.
     */
    private boolean isKeyboardPop = false;

    private KeyboardPopWindow keyboardPopWindow;

    private IKeyboardListenCallBack keyboardListenCallBackIml;

    @Override
    public boolean getKeyBoardPro() {
        return isKeyboardPop;
    }

    /**
     * 初始化键盘监听
     *
     * @param view 最外层的View控件
     */
    @Override
    public void initKeyBoardListen(IKeyboardListenCallBack editorIml, final View view) {
        // The callback is stored even when view is null, but the pop window is created only
        // through the layout listener below.
        this.keyboardListenCallBackIml = editorIml;
        if (view == null) {
            return;
        }
        final Context context = view.getContext();
        if (keyboardListenCallBackIml != null && context != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so each registration shows
                    // the pop window at most once.
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this); // 回调中移除界面绘制的监听，防止多次弹出popwindow
                    if (keyboardPopWindow == null) {
                        keyboardPopWindow = new KeyboardPopWindow(context);
                        keyboardPopWindow.setKeyBoardHeightChangeInterface(EditorKeyboardListenManager.this);
                    }
                    // An already showing window is not shown again, for example after a second
                    // initKeyBoardListen call.
                    if (keyboardPopWindow.isShowing()) {
                        return;
                    }
                    keyboardPopWindow.showPop(view);
                }
            });
        }
    }


    @Override
    public void onKeyboardHeightChanged(int height) {
        //判断软键盘是否弹出
        if (height > 0) {
            if (!isKeyboardPop) {
                isKeyboardPop = true;
                callBackKeyboardStatus(height);
            }
        } else {
            if (isKeyboardPop) {
                isKeyboardPop = false;
                callBackKeyboardStatus(0);
            }
        }
    }

    /**
     * @param height 键盘高度；0表示收起键盘。
     */
    private void callBackKeyboardStatus(int height) {
        if (keyboardListenCallBackIml == null) {
            return;
        }
        keyboardListenCallBackIml.invisibleHeightCallBack(height);
    }


    @Override
    public void onDestroy() {
        // The field is cleared so that a later initKeyBoardListen builds a fresh window.
        if (keyboardPopWindow != null) {
            keyboardPopWindow.onDestroy();
            keyboardPopWindow = null;
        }
    }
}
