/*
 * InputFilter that caps an edit's weighted length, in which chars above 255 count 2, at a maximum.
 * filter weighs the text kept around the replaced range plus the incoming text. If the sum exceeds
 * the limit, it keeps the longest prefix that fits and shows the prompt, if there is one. Either
 * way it updates the count view as "current/max" and reports the new length to the listener.
 * Constructors chain to the two-argument one, then add the prompt, count view and listener.
 */
package com.syvero.tutils.ui;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.syvero.tutils.StringsUtils;

/**
 * 按字数(见StringsUtils.getWordCount, 汉字算2)限制输入长度; 超出时截断, 有提示语就toast提示,
 * 计数TextView显示"当前/最大"
 */
public class EditTextLengthFilter implements InputFilter {

    private final int mMaxLength;
    private String mPrompt;
    private TextView mCountView;
    private EditTextLengthChangeListener mListener;

    public EditTextLengthFilter(Context context, int maxByteLength) {
        mMaxLength = maxByteLength;
    }

    public EditTextLengthFilter(Context context, int maxByteLength, EditTextLengthChangeListener listener) {
        this(context, maxByteLength);
        mListener = listener;
    }

    public EditTextLengthFilter(Context context, int maxByteLength, TextView textView) {
        this(context, maxByteLength);
        setCountView(textView);
    }

    public EditTextLengthFilter(Context context, int maxByteLength, String prompt) {
        this(context, maxByteLength);
        mPrompt = prompt;
    }

    public EditTextLengthFilter(Context context, int maxByteLength, String prompt, EditTextLengthChangeListener listener) {
        this(context, maxByteLength, prompt);
        mListener = listener;
    }

    public EditTextLengthFilter(Context context, int maxByteLength, TextView textView, String prompt) {
        this(context, maxByteLength, prompt);
        setCountView(textView);
    }

    public EditTextLengthFilter(Context context, int maxByteLength, String prompt, TextView textView, EditTextLengthChangeListener listener) {
        this(context, maxByteLength, prompt, listener);
        setCountView(textView);
    }

    private void setCountView(TextView textView) {
        mCountView = textView;
        if (mCountView != null) {
            // Shows "0/max" until the first edit, whatever text the field already holds.
            mCountView.setText("0/" + mMaxLength);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Weight of the text that survives the edit: dest before dstart and after dend, with the
        // replaced range excluded.
        int keep = StringsUtils.getWordCount(dest.subSequence(0, dstart).toString())
                + StringsUtils.getWordCount(dest.subSequence(dend, dest.length()).toString());
        String input = source.subSequence(start, end).toString();
        int inputLength = StringsUtils.getWordCount(input);
        CharSequence result = null;
        int newLength = keep + inputLength;
        if (newLength > mMaxLength) {
            // Room left for the input, floored at 0; e.g. max 10, keep 8 and input "中中" (weight 4)
            // leave room 2, so "中" is kept and newLength is 10.
            String fit = StringsUtils.subTextString(input, Math.max(mMaxLength - keep, 0));
            // Returns a subsequence of source so spans in the kept part survive; fit has as many
            // chars as the kept prefix.
            result = source.subSequence(start, start + fit.length());
            newLength = keep + StringsUtils.getWordCount(fit);
            if (!TextUtils.isEmpty(mPrompt)) {
                ToastUtil.showTextViewPrompt(mPrompt);
            }
        }
        if (mCountView != null) {
            mCountView.setText(newLength + "/" + mMaxLength);
        }
        if (mListener != null) {
            mListener.currentLength(newLength);
        }
        // null tells the framework to accept the input unchanged.
        return result;
    }

    public interface EditTextLengthChangeListener {
        void currentLength(int currentLength);
    }
}
