/*
 * A search box made of a keyword EditText, a close button and a progress bar, which are looked up
 * in onFinishInflate. It must therefore be inflated from a layout holding those ids before any
 * setter is called. A text watcher shows the close button while there is text; when the text
 * becomes empty it hides the progress bar and calls editClearText. The keyboard's search action
 * passes the raw text to onSearch. The close button is not wired here: the host sets the click
 * listener and calls onClick, which empties the text and so reaches editClearText through the
 * watcher.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;

/**
 * 搜索框：内含输入框(keyword)、清除按钮(closeBtn)与进度条(progressBar)。按下搜索键时回调onSearch，
 * 内容清空时回调editClearText
 */
public class DiscoverySearchEditText extends LinearLayout implements View.OnClickListener {

    private EditText mEditText;
    private View mCloseBtn;
    private View mProgressBar;
    private OnSearchListener mOnSearchListener;

    public DiscoverySearchEditText(Context context) {
        super(context);
    }

    public DiscoverySearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEditText = (EditText) findViewById(R.id.keyword);
        mCloseBtn = findViewById(R.id.closeBtn);
        mProgressBar = findViewById(R.id.progressBar);
        // Both start hidden; text and searches make them visible later.
        mCloseBtn.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCloseBtn.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                // Both the progress-bar reset and the callback happen only while a listener is
                // set.
                if (s.length() == 0 && mOnSearchListener != null) {
                    hideProgressBar();
                    mOnSearchListener.editClearText();
                }
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed and sent untrimmed; other editor actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && mOnSearchListener != null) {
                    mOnSearchListener.onSearch(mEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 清除按钮：清空输入
     */
    @Override
    public void onClick(View v) {
        // Emptying the text fires the watcher, which hides the close button and progress bar and
        // calls editClearText.
        mEditText.setText("");
    }

    public void setOnSearchListener(OnSearchListener listener) {
        mOnSearchListener = listener;
    }

    public void setHideText(String hint) {
        mEditText.setHint(hint);
    }

    public void showProgressBar() {
        mProgressBar.setVisibility(VISIBLE);
    }

    public void hideProgressBar() {
        mProgressBar.setVisibility(GONE);
    }

    /**
     * Hides the keyboard using the input field's window token; without an input method service it
     * does nothing.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    public interface OnSearchListener {
        void onSearch(String searchText);

        void editClearText();
    }
}
