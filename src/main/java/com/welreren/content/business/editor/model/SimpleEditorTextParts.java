/*
 * Binds a single EditText to one ContentTextBean for publishing. The constructor attaches a
 * watcher that, after every edit, tells the change listener whether the field holds non-blank
 * text, along with the bean's type. setData loads the first bean's text into the field. getData
 * copies the current text back into that bean and returns it in a one-element list, or null when
 * the field is blank.
 */
package com.welreren.content.business.editor.model;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welreren.content.business.editor.bean.ContentTextBean;
import com.welreren.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;

import java.util.ArrayList;
import java.util.List;

public class SimpleEditorTextParts implements PublishDataStoragePInterface<ContentTextBean> {

    private EditText contentText;
    private ContentTextBean textBean;
    private EditorContentChangePInterface contentChangeIml;
    /**
     * Reused by every getData call, which clears and refills it, so a list returned earlier
     * changes along with it.
     */
    private List<ContentTextBean> data = new ArrayList<>(1);

    public SimpleEditorTextParts(EditText contentText) {
        this.contentText = contentText;
        // A default bean, so getType and getData work before setData is ever called.
        textBean = new ContentTextBean();
        listenTextChanged();
    }

    private void listenTextChanged() {
        if (null == contentText) {
            return;
        }

        contentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener can be set after construction; edits made before that are not
                // reported.
                if (contentChangeIml != null && null != textBean) {
                    contentChangeIml.onContentChange(isEffectiveData(), textBean.getType());
                }
            }
        });
    }

    @Override
    public void setData(List<ContentTextBean> data) {
        // Null or empty input, a null first element, or a missing field leaves the current bean
        // and text as they were.
        if (null != data && data.size() > 0 && null != data.get(0) && null != contentText) {
            textBean = data.get(0);
            // setText fires the watcher, so loading data also reports a content change.
            contentText.setText(textBean.getText());
        }
    }

    @Override
    public List<ContentTextBean> getData() {
        // Whitespace-only text such as "  " counts as empty and yields null.
        if (isEffectiveData()) {
            // The bean gets the untrimmed text.
            textBean.setText(contentText.getText().toString());
            data.clear();
            data.add(textBean);
            return data;
        } else {
            return null;
        }
    }

    @Override
    public void setContentChangeInterface(EditorContentChangePInterface contentChangeInterface) {
        this.contentChangeIml = contentChangeInterface;
    }

    private boolean isEffectiveData() {
        return contentText != null && contentText.getText() != null && !TextUtils.isEmpty(contentText.getText().toString().trim());
    }
}
