/*
 * Exposes the last focused and last-line EditTexts and a content-change signal.
 */
package com.welreren.content.business.editor.adapter;

import android.widget.EditText;

/**
 * 富文本编辑列表的数据
 */
public interface IRichEditorDataAdapter {

    EditText getLastFocusView();

    void notifyContentChange();

    EditText getLastLineEdtView();
}
