package com.welreren.content.business.dependencies.widgets.text;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;

import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;

/**
 * Static helpers that trim spanned text to a line budget and build the ellipsis suffix.
 */
final class TextUtilsEx {

    //Line space multiple
    private static final float VERTICAL_SPACEING = 1f;

    //Additional line spacing
    private static final float VERTICAL_SPACEING_ADD = 0f;

    //Index of the first line of the text
    private static final int ALL_TEXT_SPAN_START = 0;

    //Default number of characters to cut
    private static final int DEFAULT_CUT_SIZE = 1;

    //Default ellipsis text
    private static final String ELLIPSIS_ELLIPS;

    //Default "all text" label
    private static final String ELLIPSIS_ALL_Text;

    private TextUtilsEx() {
    }

    static {
        // These strings are read from the app context the first time this class is used, so that
        // context must already exist.
        ELLIPSIS_ALL_Text = new String(AppContextUtils.getAppContext().getString(R.string.content_text_panel_all_text));
        ELLIPSIS_ELLIPS = new String(AppContextUtils.getAppContext().getString(R.string.content_text_panel_ellips));
    }

    /**
     * Weight version of clipping methods. It can be determined when to cut. Avoid cutting the font, etc., and remove the characters that are not displayed.
     * Point is the one under consideration.
     */
    static CharSequence cutTextTail(CharSequence chars) {
        if (chars == null) {
            return chars;
        }
        // Only spanned text gets the span-aware cut. Plain text just loses its last character.
        if (chars instanceof Spannable) {
            Spannable spString = (Spannable) chars;
                /*
                If the clipping point is inside the wildcard (such as in @ or #), the wildcard is cut off as well.
                Get all the font styles of the text.
                 */
            CharacterStyle cStyles[] = spString.getSpans(0, chars.length(), CharacterStyle.class);
            if (cStyles != null && cStyles.length > 0) {
                for (CharacterStyle cStyle : cStyles) {
                    // Get the end position of the wildcard
                    int end = spString.getSpanEnd(cStyle);
                    int start = spString.getSpanStart(cStyle);
                    // A span ending exactly at the text end is dropped whole, so a styled token is
                    // never left half shown. For example, with length 20 and a span at 15..20, the
                    // first 15 characters are kept. Only the first such span in getSpans order is
                    // used, and empty spans are skipped.
                    if (end == spString.length() && end > start) {
                        //If the end position of the wildcard is the same as the end position of the source character, the wildcard is truncated
                        // (i.e., the garbled problem is prone to occur)
                        int diff = end - start;
                        CharSequence result = chars.subSequence(0, chars.length() - diff);
                        // If dropping the span would leave nothing, stop searching and fall back
                        // to the one-character cut.
                        if (TextUtils.isEmpty(result)) {
                            break;
                        }
                        return result;
                    }
                }
            }
        }

        // Non-empty input is required, since length 0 would give subSequence(0, -1).
        return chars.subSequence(0, chars.length() - DEFAULT_CUT_SIZE);
    }

    /**
     * Remove the text up to the maximum number of lines.
     */
    static CharSequence cutTextByCount(TextPaint textPaint,CharSequence chars,int count,int widthPixelSize) {
        //Get layout first
        StaticLayout staticLayout = new StaticLayout(chars, textPaint, widthPixelSize, Layout.Alignment.ALIGN_NORMAL, VERTICAL_SPACEING, VERTICAL_SPACEING_ADD, true);
        //If the total number of lines is not more than the maximum, do not cut it
        if (staticLayout.getLineCount() <= count) {
            // Text that fits within count lines at this width comes back as the same object.
            return chars;
        }
        int start = staticLayout.getLineStart(ALL_TEXT_SPAN_START);
        //Get the end position of the "maximum limit"
        int end = staticLayout.getLineEnd(count - 1);
        return chars.subSequence(start, end);
    }

    /**
     * The number of lines is less than or equal to the maximum value and cannot be cut out.
     */
    static boolean textIsFitCount(TextPaint textPaint,CharSequence chars,int count,int widthPixelSize) {
        // Spacing 1.0, extra 0 and includepad true match cutTextByCount, so both methods agree on
        // line counts.
        StaticLayout staticLayout = new StaticLayout(chars, textPaint, widthPixelSize, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        return staticLayout.getLineCount() <= count;
    }

    /**
     * Any type other than 1 yields the ellipsis alone.
     */
    static CharSequence getDefaultEllipsize(int type) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString stringEllipsize = new SpannableString(ELLIPSIS_ELLIPS);
        builder.append(stringEllipsize);
        // type 1: append the colored "all text" label after the ellipsis
        if (type == 1) {
            SpannableString stringAllText = new SpannableString(ELLIPSIS_ALL_Text);
            Context mContext = AppContextUtils.getAppContext();
            // Without a context or resources, the label is still appended, just uncolored.
            if (mContext != null) {
                Resources resources = mContext.getResources();
                if (resources != null) {
                    // Text inserted at either edge does not take the color.
                    stringAllText.setSpan(new ForegroundColorSpan(resources.getColor(R.color.c1)), 0, stringAllText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            builder.append(stringAllText);
        }
        return builder;
    }
}
