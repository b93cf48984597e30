/*
 * Binds the title item to a single EditText that is configured once and then reused. The hint, a
 * 60-length input filter and an Enter-consuming action listener are set only on the first
 * initView; later calls find titleEdt non-null and skip the setup. Each bind then writes the
 * bean's text, tags the field as position 0 and attaches the adapter's shared text focus listener.
 */
package com.welreren.content.business.editor.adapter.holder;

import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvero.tutils.ui.EditTextLengthFilter;
import com.welreren.content.business.R;
import com.welreren.content.business.editor.adapter.IRichEditorAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentTitleBean;
import com.welreren.content.business.holder.ContentViewHolder;

public class EditorTitleHolder extends EditorHolder {
    protected EditText titleEdt;
    protected ContentTitleBean titleBean;

    public EditorTitleHolder(View convertView, IRichEditorAdapter callback) {
        super(convertView, callback);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, BaseContentBean item, int position) {
        initView();
        if (null == item || !(item instanceof ContentTitleBean)) {
            return;
        }

        titleBean = (ContentTitleBean) item;
        onBind(holder);
    }

    protected void initView() {
        // Unlike the other holders, the view lookup and setup run only once per holder, so
        // repeated binds do not stack filters or listeners.
        if (null == titleEdt) {
            titleEdt = (EditText) findViewById(R.id.tv_title);
            titleEdt.setHint(R.string.editor_publish_forum_title_hint);
            // setFilters replaces any filters declared in the layout, leaving this 60-length
            // filter as the only one.
            InputFilter[] inputFilters = {new EditTextLengthFilter(getContext(), 60, "")};
            titleEdt.setFilters(inputFilters);
            // Swallow the Enter key so the title stays on one line
            titleEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(final TextView viewArg, final int actionIdArg, final KeyEvent eventArg) {
                    // Returning true consumes only events whose key is Enter. An IME action with a
                    // null event returns false and falls through to default handling.
                    return (eventArg != null && eventArg.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                }
            });
        }
    }

    private void onBind(final ContentViewHolder holder) {
        if (null == holder) {
            return;
        }
        if (null == iRichEditorAdapterIml) {
            return;
        }
        if (null == titleEdt) {
            throw new RuntimeException("EditorAdapter titleEdt is null");
        }
        if (null == titleBean) {
            return;
        }

        titleEdt.setText(titleBean.getText());
        // The tag is always 0, whatever position is passed in; the text holder's hint and
        // first-field logic begin at position 1.
        titleEdt.setTag(R.id.rich_edit_edt_position, 0);
        titleEdt.setOnFocusChangeListener(iRichEditorAdapterIml.getTextFocusChangeListener());
    }

}
