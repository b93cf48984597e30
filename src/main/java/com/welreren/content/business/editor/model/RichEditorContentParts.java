/*
 * Extends the base content store with a data-adapter reference and a check that the title is
 * filled in.
 */
package com.welreren.content.business.editor.model;

import android.text.TextUtils;

import com.welreren.content.business.editor.adapter.IRichEditorDataAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentTitleBean;

public class RichEditorContentParts extends RichEditorBaseContentParts {

    protected IRichEditorDataAdapter editorDataAdapterIml;

    public void setEditorDataAdapterIml(IRichEditorDataAdapter editorDataAdapterIml) {
        this.editorDataAdapterIml = editorDataAdapterIml;
    }

    /**
     * True only when the first bean is a ContentTitleBean whose trimmed text is non-empty. An
     * empty list, a different first bean, or a title of "  " all give false.
     */
    public boolean checkTitle() {
        if (getData() != null && getData().size() > 0) {
            BaseContentBean contentBean = getData().get(0);
            if (contentBean instanceof ContentTitleBean) {
                return !TextUtils.isEmpty(((ContentTitleBean) contentBean).getText().trim());
            }
        }
        return false;
    }
}
