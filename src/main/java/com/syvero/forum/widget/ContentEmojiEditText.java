/*
 * Edit text that takes over cut and paste from the text context menu. Cut copies the selected
 * substring to the clipboard as plain text and deletes it. Paste turns the first clip item into
 * text, passes it with the line height to FaceModuleRouter.from, and inserts the result at the
 * selection start. After either action, the optional ContentTextContextMenuClickInterface is told.
 * Other menu ids, and pastes with no clip item, go to the default handling; its exceptions are
 * logged and reported as handled.
 */
package com.syvero.forum.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welreren.content.business.emoji.FaceModuleRouter;

public class ContentEmojiEditText extends AppCompatEditText {

    /**
     * Holds the last value given to setEnabled, not the focus state.
     */
    private boolean hasFocus;

    private ContentTextContextMenuClickInterface mContentTextContextMenuClickInterface;

    public ContentEmojiEditText(Context context) {
        super(context);

    }

    public ContentEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // If enabled was last set true, it is switched off and back on after attaching; a
            // false state is left as is.
            if (hasFocus) {
                super.setEnabled(false);
                super.setEnabled(hasFocus);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        hasFocus = enabled;
        super.setEnabled(enabled);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if(id == android.R.id.cut) {
            try {
                // Cut returns true even when no text was selected, so the default cut runs only if
                // this throws.
                textCutControl();
                return true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Handled only when the clipboard has a primary clip with a first item; otherwise the
            // default paste runs.
            if (clipboardNotNull(clipboard)) {
                textParseToEmojiText(clipboard.getPrimaryClip() != null
                        ? clipboard.getPrimaryClip().getItemAt(0) : null);
                return true;
            }
        }
        try {
            return super.onTextContextMenuItem(id);
        }catch (Exception e){
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 解析相应text中文本为emojiText
     * @param item  被复制的内容
     */
    private void textParseToEmojiText(ClipData.Item item){
        if (item == null) {
            return;
        }
        // coerceToText also yields text for clips holding only a URI or an intent.
        String text = item.coerceToText(getContext()).toString();
        int start = getSelectionStart();
        Editable et = getEditableText();
        CharSequence result = null;
        try {
            result = FaceModuleRouter.from(text, getLineHeight());
            if (result != null && et != null) {
                et.insert(start, result);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The callback fires even when the router returned null or the insertion failed.
        if(mContentTextContextMenuClickInterface != null){
            mContentTextContextMenuClickInterface.paste(this);
        }
    }



    /**
     * 自定义内容剪切
     */
    private void textCutControl() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // E.g. text "hello" with selection 1 to 3 cuts "el"; an empty selection, or an end past
        // the text, skips both the copy and the delete.
        if (cutNotNull(start, end)) {
            String selectionContent = getText().toString().substring(start, end);
            if (!TextUtils.isEmpty(selectionContent)) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(selectionContent);
            }
            Editable editable = getEditableText();
            if (editable != null) {
                editable.delete(start, end);
            }
        }

        // Called whether or not anything was cut.
        if(mContentTextContextMenuClickInterface != null){
            mContentTextContextMenuClickInterface.cut(this);
        }
    }

    private boolean clipboardNotNull(ClipboardManager clip){
        if(clip == null){
            return false;
        }
        if(clip.getPrimaryClip() == null){
            return false;
        }
        if(clip.getPrimaryClip().getItemAt(0) == null){
            return false;
        }
        return true;
    }

    private boolean cutNotNull(int start, int end) {
        if (TextUtils.isEmpty(getText())) {
            return false;
        }
        return end > start && getText().toString().length() >= end;
    }

    public ContentTextContextMenuClickInterface getContentTextContextMenuClickInterface() {
        return mContentTextContextMenuClickInterface;
    }

    public void setContentTextContextMenuClickInterface(ContentTextContextMenuClickInterface contentTextContextMenuClickInterface) {
        this.mContentTextContextMenuClickInterface = contentTextContextMenuClickInterface;
    }

    /**
     * 内容复制点击事件回调接口
     */
    public interface ContentTextContextMenuClickInterface{
        void cut(EditText editText);
        void paste(EditText editText);
    }
}
