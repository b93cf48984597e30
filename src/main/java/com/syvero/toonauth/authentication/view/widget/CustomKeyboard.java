/*
 * Drives an in-app keyboard for ID numbers, defined in an XML keyboard resource, and writes each
 * key into one bound EditText at the cursor. Showing and hiding only toggle the KeyboardView's
 * visibility. Callers pair them with the static helpers that hide or show the system soft
 * keyboard, so that the two keyboards do not appear together.
 */
package com.syvero.toonauth.authentication.view.widget;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syvero.toonauth.R;

/**
 * 身份证号键盘：数字、X与删除，按键写入绑定的输入框
 */
public class CustomKeyboard {

    private final MyKeyboardView mKeyboardView;
    private final EditText mEditText;

    public CustomKeyboard(Activity activity, MyKeyboardView keyboardView, EditText editText) {
        mKeyboardView = keyboardView;
        mEditText = editText;
        // Key codes come from the XML layout; any code other than delete is written as the
        // character with that code.
        mKeyboardView.setKeyboard(new Keyboard(activity, R.xml.auth_idcard_keyboard));
        // Key previews are turned off, so the keyboard shows no popup on press.
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable text = mEditText.getText();
                // Only the selection start is used; with a selected range, delete removes the
                // character before it and a key press inserts before it without replacing the
                // range.
                int start = mEditText.getSelectionStart();
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    // At position 0 there is nothing before the cursor, so delete does nothing.
                    if (start > 0) {
                        text.delete(start - 1, start);
                    }
                } else {
                    // The key code becomes one character, e.g. 55 becomes "7". Math.max turns a
                    // selection start of -1 (field never focused) into 0, so the character goes at
                    // the front.
                    text.insert(Math.max(start, 0), Character.toString((char) primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void showKeyboard() {
        // Visibility alone is changed; the system keyboard stays up unless hideSystemSofeKeyboard
        // is called as well.
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardView.setVisibility(View.GONE);
    }

    public boolean isShowKeyboard() {
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    public static void hideSystemSofeKeyboard(Activity activity, EditText editText) {
        // Uses the EditText's window token, so it has an effect only after the field is attached
        // to a window.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSystemSofeKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The request goes to the EditText itself and is generally ignored unless that field has
        // focus.
        imm.showSoftInput(editText, 0);
    }
}
