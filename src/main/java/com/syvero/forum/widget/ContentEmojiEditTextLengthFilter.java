/*
 * Input filter that leaves the byte-length limit to EditTextLengthFilter and keeps a bracketed
 * emoji token such as [name] from being split when that limit shortens the inserted text. If the
 * kept part ends inside such a token, and the whole token in the source passes
 * EmojiUtil.isEmojiText, the result is cut back to just before its '['. Otherwise the shortened
 * text stands.
 */
package com.syvero.forum.widget;

import android.content.Context;
import android.text.Spanned;
import android.widget.TextView;

import com.syvero.forum.utils.EmojiUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;

/**
 * Content
 * 控制输入框内容长度
 */
public class ContentEmojiEditTextLengthFilter extends EditTextLengthFilter {

    public ContentEmojiEditTextLengthFilter(Context context, int maxByteLength) {
        super(context, maxByteLength);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxByteLength, EditTextLengthChangeListener editTextLengthChangeListener) {
        super(context, maxByteLength, editTextLengthChangeListener);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxByteLength, TextView textView) {
        super(context, maxByteLength, textView);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxByteLength, String countSymbol) {
        super(context, maxByteLength, countSymbol);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxByteLength, String countSymbol, EditTextLengthChangeListener editTextLengthChangeListener) {
        super(context, maxByteLength, countSymbol, editTextLengthChangeListener);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxByteLength, TextView textView, String countSymbol) {
        super(context, maxByteLength, textView, countSymbol);
    }

    public ContentEmojiEditTextLengthFilter(Context context, int maxByteLength, String countSymbol, TextView textView, EditTextLengthChangeListener editTextLengthChangeListener) {
        super(context, maxByteLength, countSymbol, textView, editTextLengthChangeListener);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A null from the parent keeps the source unchanged, as InputFilter defines, and is passed
        // on as null.
        CharSequence result = super.filter(source, start, end, dest, dstart, dend);
        if(result == null){
            return null;
        }
        if(result.length() < source.length()){
            result = handleCutStr(source, result);
        }
        return result;
    }

    private boolean validRangeInOriginStr(int resultLength, int firstSubStr, int lastSubStr){
        // Both brackets must exist, and the ']' must lie past the last kept index, meaning the
        // token was cut.
        return firstSubStr > -1 && lastSubStr > -1 && lastSubStr > resultLength;
    }

    private CharSequence handleCutStr(CharSequence source, CharSequence result){
        if(source == null || result == null){
            return null;
        }
        String oldSource = source.toString();
        String newSource = result.toString();

        //oldSource [微笑][微笑]  newSource[微笑][微
        //oldSource [微笑][测试]  newSource[微笑][测
        int firstSubStr = newSource.lastIndexOf('[');
        int lastSubStr = oldSource.indexOf(']', firstSubStr);

        if(validRangeInOriginStr(newSource.length() - 1, firstSubStr, lastSubStr)){
            String subStr = oldSource.substring(firstSubStr, ++lastSubStr);
            if(EmojiUtil.isEmojiText(subStr)){
                result = result.subSequence(0, firstSubStr);
            }
        }
        return result;
    }
}
