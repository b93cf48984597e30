/*
 * Editor list callbacks for title or content focus, scrolling to a position, rechecking data, and
 * keyboard and emoji state queries.
 */
package com.welreren.content.business.editor.interfaces.content;

import android.widget.EditText;

/**
 * 编辑列表中输入框的焦点变化
 */
public interface IRecyclerviewFocusContentResponse {

    void focusTitleCallBack(EditText titleEditText);

    void focusContentCallBack(EditText currentEdt, boolean isSingle);

    void followScrollCurrent(int targetPositon, int surplusCursorBottoom);

    void requestCheckData(boolean isEnable);

    boolean getKeyboardPop();

    boolean isEmojiOpen();
}
