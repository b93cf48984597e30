/*
 * Shortens text that lays out to more than five lines. After each normal draw it cuts the text at
 * the end of the fifth line, ends it with a colored "...全文" marker, and sets that as the displayed
 * text.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvero.forum.R;

public class LimitLinesTextView extends TextView {

    private static final String END_WORD = "...全文";
    private static final int END_WORD_LENGTH = END_WORD.length();
    /**
     * Zero-based index of the fifth line, the last one kept, matching MAX_LINE_COUNT.
     */
    private static final int MAX_LINE_INDEX = 4;
    private static final int MAX_LINE_COUNT = 5;
    private SpannableString mSpannableString;

    public LimitLinesTextView(Context context) {
        super(context);
    }

    public LimitLinesTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitLinesTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getLayout().getLineCount() <= MAX_LINE_COUNT) {
            return;
        }
        int lineEndIndex = getLayout().getLineEnd(MAX_LINE_INDEX);

        String text = getText().toString();
        // The marker takes the place of the last END_WORD_LENGTH characters, so the length is
        // kept. If the fifth line ends at offset 120, characters 0 to 114 plus the five marker
        // characters give 120.
        String subText = text.subSequence(0, lineEndIndex - END_WORD_LENGTH) + END_WORD;
        mSpannableString = new SpannableString(subText);
        int length = subText.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.circle_title_color));
        mSpannableString.setSpan(colorSpan, length - END_WORD_LENGTH, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(mSpannableString);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
