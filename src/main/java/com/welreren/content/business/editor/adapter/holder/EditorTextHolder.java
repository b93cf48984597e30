/*
 * Binds a body text item to an EditText. It also reports to the adapter which field sits in the
 * last row and which sits at position 1, since the title holder tags itself as position 0. Each
 * bind sets the hint, writes the bean's text, tags the field with its position and attaches the
 * adapter's shared focus listener. onBindViewHolder must store textBean before onBind runs.
 */
package com.welreren.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.welreren.content.business.R;
import com.welreren.content.business.editor.adapter.IRichEditorAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentTextBean;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.util.ContentLog;

public class EditorTextHolder extends EditorHolder {
    private EditText itemEdt;
    private ContentTextBean textBean;

    public EditorTextHolder(View convertView, IRichEditorAdapter callback) {
        super(convertView, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, BaseContentBean item, int position) {
        initView();
        if (null == item || !(item instanceof ContentTextBean)) {
            return;
        }
        textBean = (ContentTextBean) item;
        onBind(holder, position);
    }

    private void initView() {
        itemEdt = (EditText) findViewById(R.id.ed_content);
    }

    private void onBind(final ContentViewHolder holder, int position) {

        if (null == holder) {
            return;
        }
        if (null == iRichEditorAdapterIml) {
            return;
        }
        if (null == itemEdt) {
            throw new RuntimeException("EditorAdapter itemEdt is null");
        }
        if (null == textBean) {
            return;
        }
        if (null == getData()) {
            return;
        }

        // For example, with 4 items the row at position 3 goes to signLastEdt. With only 2 items,
        // position 1 is both last and first, so both calls below are made for the same field.
        if ((position == getData().size() - 1) && iRichEditorAdapterIml != null) {
            this.iRichEditorAdapterIml.signLastEdt(itemEdt);
        }
        if ((1 == position) && iRichEditorAdapterIml != null) {
            this.iRichEditorAdapterIml.signFirstEdt(itemEdt);
        }

        // The hint is set on every bind because a recycled field may still carry the prompt from
        // an earlier bind at position 1.
        setEmptyHint(position);

        if (null != textBean) {
            itemEdt.setText(textBean.getText());
        } else {
            ContentLog.log_d("", "RichEditAdapter attachTextView itemBean is null");
        }
        // The position tag is stored on the field itself, because the same focus listener is
        // attached to every text row and to the title.
        itemEdt.setTag(R.id.rich_edit_edt_position, position);
        itemEdt.setOnFocusChangeListener(iRichEditorAdapterIml.getTextFocusChangeListener());
    }

    private void setEmptyHint(int position) {
        if (null == itemEdt) {
            return;
        }
        // Only the first row after the title shows the publish prompt, and every other position
        // gets an empty hint.
        if (position == 1) {
            itemEdt.setHint(iRichEditorAdapterIml.getContext().getString(R.string.editor_publish_prompt_msg));

        } else {
            itemEdt.setHint("");
        }
    }
}
