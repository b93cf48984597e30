/*
 * Holds voice item rows, but binding does nothing, so the row shows only what its layout inflates
 * and gets no data, listeners or click handling.
 */
package com.welreren.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.welreren.content.business.editor.adapter.IRichEditorAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.holder.ContentViewHolder;

public class EditorVoiceHolder extends EditorHolder {

    public EditorVoiceHolder(View convertView, IRichEditorAdapter callback) {
        super(convertView, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder viewHolder, BaseContentBean item, int position) {

    }
}
