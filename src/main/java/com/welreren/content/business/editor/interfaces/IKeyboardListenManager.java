/*
 * Starts soft keyboard watching on a view, reporting the covered height to the callback, with an
 * onDestroy teardown.
 */
package com.welreren.content.business.editor.interfaces;

import android.view.View;

/**
 * 软键盘弹出、收起的监听
 */
public interface IKeyboardListenManager {

    void initKeyBoardListen(IKeyboardListenCallBack editorIml, View view);

    boolean getKeyBoardPro();

    void onDestroy();

    interface IKeyboardListenCallBack {
        /**
         * @param height 软键盘遮挡的高度
         */
        void invisibleHeightCallBack(int height);
    }
}
