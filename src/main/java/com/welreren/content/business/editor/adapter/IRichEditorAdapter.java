/*
 * Lets rich editor row holders reach the shared block list, context, click and focus listeners,
 * removal by position, and content region size.
 */
package com.welreren.content.business.editor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welreren.content.business.editor.bean.BaseContentBean;

import java.util.List;

/**
 * 富文本编辑列表的adapter, 供各行的holder使用
 */
public interface IRichEditorAdapter {

    List<BaseContentBean> getData();

    Context getContext();

    /**
     * Holders pass the first and last EditText through these two calls.
     */
    void signFirstEdt(EditText editText);

    void signLastEdt(EditText editText);

    AdapterView.OnItemClickListener getItemClickListener();

    View.OnFocusChangeListener getTextFocusChangeListener();

    void delDataByPosition(int position);

    int getContentRegionHeight();

    int getContentRegionWidth();
}
