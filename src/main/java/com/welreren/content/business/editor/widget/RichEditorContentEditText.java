/*
 * An AppCompatEditText that, in each constructor, turns off showing the soft keyboard when the
 * field gains focus, choosing how by API level.
 */
package com.welreren.content.business.editor.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.lang.reflect.Method;

public class RichEditorContentEditText extends AppCompatEditText{
    public RichEditorContentEditText(Context context) {
        super(context);
        init();
    }

    public RichEditorContentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditorContentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Keeps the soft keyboard from showing on focus
    private void init() {
        String methodName = null;
        if (Build.VERSION.SDK_INT >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            // Below API 14 no method name is chosen, so the input type becomes TYPE_NULL, which
            // stops the keyboard opening for this field.
            setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // The method is looked up by name on EditText with a boolean parameter and invoked
                // on this view with false. If lookup or invocation throws, the trace is printed
                // and focus behaves as before.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(this, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
