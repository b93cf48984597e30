/*
 * EditText that takes over the paste menu action when a handler is set. It reads the first
 * clipboard item as text and gives that text and the cursor position to the handler instead of
 * inserting it. All other menu actions, and paste with no handler, keep the default behavior.
 */
package com.welreren.content.business.oldeditor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可拦截粘贴的输入框: 设置了TextContextMenuClickInterface时, 粘贴交给它处理
 */
public class ExtendEditText extends AppCompatEditText {

    private TextContextMenuClickInterface mTextContextMenuClickInterface;

    public ExtendEditText(Context context) {
        super(context);
    }

    public ExtendEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Only paste is intercepted, and only when a handler is set.
        if (id == android.R.id.paste && mTextContextMenuClickInterface != null) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard != null ? clipboard.getPrimaryClip() : null;
            // An empty clipboard does nothing, but true is still returned, so the default paste
            // never runs while a handler is set.
            if (clip != null && clip.getItemCount() > 0) {
                // coerceToText turns a non-text item, such as a URI, into text.
                CharSequence text = clip.getItemAt(0).coerceToText(getContext());
                // The handler gets the selection start, which is -1 when there is no cursor; a
                // selected range is not replaced here, so the handler decides what happens to it.
                mTextContextMenuClickInterface.paste(this, getSelectionStart(), text != null ? text.toString() : null);
            }
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    public TextContextMenuClickInterface getmTextContextMenuClickInterface() {
        return mTextContextMenuClickInterface;
    }

    public void setmTextContextMenuClickInterface(TextContextMenuClickInterface textContextMenuClickInterface) {
        this.mTextContextMenuClickInterface = textContextMenuClickInterface;
    }

    public interface TextContextMenuClickInterface {
        /**
         * pasteString can be null when the clip item gives no text.
         */
        void paste(EditText view, int start, String pasteString);
    }
}
