/*
 * Stores rich-editor content beans in one list owned by the instance. setData replaces the list's
 * contents rather than the list, so a list obtained from getData stays live and sees later
 * updates. Also holds the change listener for subclasses.
 */
package com.welreren.content.business.editor.model;

import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;

import java.util.ArrayList;
import java.util.List;

public class RichEditorBaseContentParts implements PublishDataStoragePInterface<BaseContentBean> {

    protected ArrayList<BaseContentBean> contentBeans = new ArrayList<>();
    protected EditorContentChangePInterface contentChangeIml;

    @Override
    public void setData(List<BaseContentBean> data) {
        // Clear then addAll; the argument must not be null, since addAll would throw.
        contentBeans.clear();
        contentBeans.addAll(data);
    }

    @Override
    public List<BaseContentBean> getData() {
        // Returns the internal list itself, not a copy, so callers' changes alter the stored
        // content.
        return contentBeans;
    }

    @Override
    public void setContentChangeInterface(EditorContentChangePInterface contentChangeInterface) {
        this.contentChangeIml = contentChangeInterface;
    }
}
