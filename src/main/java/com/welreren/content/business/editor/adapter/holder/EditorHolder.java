/*
 * Base class for the editor's row holders. Each subclass binds one kind of content item and
 * reaches shared adapter state through the IRichEditorAdapter callback passed at construction: the
 * item list, context, content region size, listeners and deletion. Every helper here returns null,
 * returns an empty string or does nothing when that callback is null, so subclasses must check
 * what these helpers return.
 */
package com.welreren.content.business.editor.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.welreren.content.business.editor.adapter.IRichEditorAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.holder.ContentViewHolder;

import java.util.List;

public abstract class EditorHolder extends ContentViewHolder {
    protected IRichEditorAdapter iRichEditorAdapterIml;

    public EditorHolder(View convertView, IRichEditorAdapter callback) {
        super(convertView);
        this.iRichEditorAdapterIml = callback;
    }

    protected List<BaseContentBean> getData() {
        if (null == iRichEditorAdapterIml) {
            return null;
        }
        return iRichEditorAdapterIml.getData();
    }

    protected Context getContext() {
        if (null == iRichEditorAdapterIml) {
            return null;
        }
        return this.iRichEditorAdapterIml.getContext();
    }

    /**
     * Returns an empty string rather than null when no context is reachable, so callers can
     * prepend or compare the result without their own null check.
     */
    protected String getStrRes(int strRes) {
        if (null == getContext()) {
            return "";
        }
        return getContext().getString(strRes);
    }

    /**
     * Deletion is delegated to the adapter, which owns the item list; this holder never changes
     * the list itself.
     */
    protected void delDataByPosition(int position) {
        if (null == iRichEditorAdapterIml) {
            return;
        }
        this.iRichEditorAdapterIml.delDataByPosition(position);
    }

    /**
     * 此方法供 RecyclerView Adapter onBindViewHolder 使用
     *
     * @param viewHolder RecyclerView Holder
     * @param item       数据对象
     * @param position   position
     */
    public abstract void onBindViewHolder(@NonNull ContentViewHolder viewHolder, BaseContentBean item, int position);
}
