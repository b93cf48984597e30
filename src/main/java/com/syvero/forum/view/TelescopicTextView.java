/*
 * Shows text cut to a set number of lines, with an ellipsis and a coloured, clickable suffix, and
 * a tap on that suffix swaps in the full text. setTelescopicText only stores the string. Every
 * onMeasure rebuilds both the collapsed and full versions from the measured width, and onDraw then
 * puts the version matching the collapsed flag on screen. The click span flips that flag, swaps
 * the text and reports the new state, with the caller's position, to an OnTelescopicClick
 * listener. Layout attributes can override the line limit, ellipsis, suffixes, colour, start state
 * and whether the suffix sits on its own line.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvero.forum.R;

/**
 * TelescopicTextView
 */
public class TelescopicTextView extends TextView {

    private static final String TAG = TelescopicTextView.class.getName();

    private static final boolean COLLAPSED = true;//是否折叠状态
    private static final String COLLAPSED_SUFFIX = "收起";//展开后缀

    private static final int LINES_THRESHOLD = 2;//最大显示2行
    private static final String ELLIPSIS = "...";//省略号样式
    private static final String EXPANDED_SUFFIX = "全文";//折叠后缀
    private static final String SUFFIX_COLOR = "#FF0000";//后缀文本颜色
    /**
     * When true the suffix goes on a new line after the ellipsis. When false it stays on the last
     * line, so its width is reserved there.
     */
    private static final boolean LINE_BREAK = true;//最后一行是否折行显示后缀

    private int lineThreshold = LINES_THRESHOLD;
    private String ellipsis = ELLIPSIS;
    /**
     * Text appended after the ellipsis in the collapsed version. It is the only part that is
     * clickable and coloured, and it defaults to EXPANDED_SUFFIX.
     */
    private String collapsedSuffix = EXPANDED_SUFFIX;
    /**
     * This is only measured, when lineBreak is false, to reserve room on the last line. The full
     * version gets no suffix appended.
     */
    private String expandedSuffix = COLLAPSED_SUFFIX;
    private String suffixColor = SUFFIX_COLOR;
    /**
     * Decides which version onDraw shows, and each suffix tap flips it.
     */
    private boolean collapsed = COLLAPSED;
    private boolean lineBreak = LINE_BREAK;

    /**
     * One span instance is attached to every rebuilt collapsed text.
     */
    private TelescopicClickableSpan telescopicClickableSpan;
    /**
     * Built from suffixColor in init and again in setSuffixColor, so a colour change shows in the
     * next rebuilt collapsed text.
     */
    private ForegroundColorSpan foregroundColorSpan;

    private Paint paint;

    /**
     * Both versions are rebuilt from originText in every onMeasure, and they are null until the
     * first measure.
     */
    private CharSequence expandedText;
    private CharSequence collapsedText;

    private OnTelescopicClick onTelescopicClick;

    /**
     * Source text for both versions. It is never null, because setTelescopicText turns null into
     * an empty string.
     */
    private String originText = "";
    /**
     * Index given by the caller and passed back unchanged in the click callback.
     */
    private int position;

    public TelescopicTextView(Context context) {
        super(context);
        init(context, null);
    }

    public TelescopicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TelescopicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * String attributes replace the defaults only when they are non-empty.
     */
    private void init(Context context, AttributeSet attrs) {
        telescopicClickableSpan = new TelescopicClickableSpan();
        paint = getPaint();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TelescopicTextView);
            lineThreshold = ta.getInteger(R.styleable.TelescopicTextView_lineThreshold, LINES_THRESHOLD);
            if (!TextUtils.isEmpty(ta.getString(R.styleable.TelescopicTextView_ellipsis))) {
                ellipsis = ta.getString(R.styleable.TelescopicTextView_ellipsis);
            }
            if (!TextUtils.isEmpty(ta.getString(R.styleable.TelescopicTextView_collapsedSuffix))) {
                collapsedSuffix = ta.getString(R.styleable.TelescopicTextView_collapsedSuffix);
            }
            if (!TextUtils.isEmpty(ta.getString(R.styleable.TelescopicTextView_expandedSuffix))) {
                expandedSuffix = ta.getString(R.styleable.TelescopicTextView_expandedSuffix);
            }
            if (!TextUtils.isEmpty(ta.getString(R.styleable.TelescopicTextView_suffixColor))) {
                suffixColor = ta.getString(R.styleable.TelescopicTextView_suffixColor);
            }
            collapsed = ta.getBoolean(R.styleable.TelescopicTextView_collapsed, COLLAPSED);
            lineBreak = ta.getBoolean(R.styleable.TelescopicTextView_lineBreak, LINE_BREAK);
            ta.recycle();
        }
        // The colour is parsed after the attributes so that an attribute colour applies.
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot read.
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(suffixColor));
    }

    public void setTelescopicText(String text) {
        setTelescopicText(text, true);
    }

    /**
     * Only stores the text and the state, and nothing is redrawn here. Both versions are built on
     * the next measure and swapped in on the next draw.
     */
    public void setTelescopicText(String text, boolean collapsed) {
        this.originText = text == null ? "" : text;
        this.collapsed = collapsed;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Line fitting uses the spec's size, not the measured width. The height is passed on, but
        // measureText does not use it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        measureText(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // setText schedules another layout and draw, so swapping only when the content differs
        // keeps onDraw from setting text on every pass.
        if (collapsed) {
            // The shown text is swapped to match collapsed when its content differs.
            if (!TextUtils.equals(getText(), collapsedText)) {
                setText(collapsedText);
            }
        } else if (!TextUtils.equals(getText(), expandedText)) {
            setText(expandedText);
        }
    }

    /**
     * Line count is a ceiling for each paragraph between line breaks, e.g. 500px of text on a 200px
     * line gives 2.5 → 2, and the remainder bumps it to 3; an empty paragraph is one line.
     */
    private void measureText(int width, int height) {
        // Padding is taken off the spec width to get the width one line of text can use.
        float lineAvailableWidth = width - getPaddingRight() - getPaddingLeft();
        int lines = 0;
        // The limit -1 keeps trailing empty paragraphs, so "a\n" counts as two lines.
        for (String paragraph : originText.split("\n", -1)) {
            float allTextWidth = paint.measureText(paragraph);
            lines += Math.max(1, (int) Math.ceil(allTextWidth / lineAvailableWidth));
        }

        // With no width (a first measure pass) no line can be cut.
        if (lines > lineThreshold && lineAvailableWidth > 0) {//收起全文
            // Average characters per estimated line, used as the first guess for each cut. For
            // example, 300 characters over 5 lines gives 60.
            int perLines = originText.length() / lines;
            int ellipsisWidth = (int) paint.measureText(ellipsis);
            // When the suffix stays on the last line, room for the wider of the two suffixes is
            // reserved along with the ellipsis.
            if (!lineBreak) {
                ellipsisWidth += Math.max((int) paint.measureText(collapsedSuffix),
                        (int) paint.measureText(expandedSuffix));
            }
            int currentLines = 1;
            int start = 0;
            int end = 0;
            while (currentLines <= lineThreshold) {
                int extraWidth = 0;
                // Only the last visible line gives up width for the ellipsis, and for the suffix
                // when it stays on that line.
                if (currentLines == lineThreshold) {
                    extraWidth = ellipsisWidth;
                }
                // A line ends at the latest at the next line break.
                int paragraphEnd = originText.indexOf('\n', start);
                if (paragraphEnd < 0) {
                    paragraphEnd = originText.length();
                }
                end = start + perLines;
                if (end > paragraphEnd) {//不要越界
                    end = paragraphEnd;
                }
                float curWidth = paint.measureText(originText, start, end);
                float availableWidth = lineAvailableWidth - extraWidth;
                // If the slice is too wide, characters are dropped one at a time until it fits.
                if (curWidth > availableWidth) {
                    end--;
                    while (paint.measureText(originText, start, end) > availableWidth) {
                        end--;
                    }
                } else {
                    // If the slice fits, characters are added while it stays narrower than the
                    // line and inside the paragraph, then end steps back one. For example, with
                    // 200px available, 20 characters measure 180px, 21 measure 190px and 22
                    // measure 205px, so the loop stops at 22 and end becomes 21.
                    end++;
                    while (end <= paragraphEnd && paint.measureText(originText, start, end) < availableWidth) {
                        end++;
                    }
                    end--;
                }
                // The next line starts at this cut, past a line break that ends it, so after the
                // loop end is the cutoff of the last visible line.
                start = end < originText.length() && originText.charAt(end) == '\n' ? end + 1 : end;
                currentLines++;
            }
            // The collapsed version is the visible part, then the ellipsis, then a CRLF when
            // lineBreak is true, then the suffix. The suffix must be appended last, because the
            // spans are placed on the final characters.
            SpannableStringBuilder ssbCollapsed = new SpannableStringBuilder(originText, 0, end).append(ellipsis);
            if (lineBreak) {
                ssbCollapsed.append("\r\n");
            }
            CharSequence suffixText = collapsedSuffix;
            ssbCollapsed.append(suffixText);
            SpannableStringBuilder ssbExpanded = new SpannableStringBuilder(originText);
            // The full version is the plain string, with no suffix and no span.
            expandedText = ssbExpanded.toString();
            ssbCollapsed = addClickableSpan(ssbCollapsed, suffixText);
            ssbCollapsed = addClickableSpanColor(ssbCollapsed, suffixText);
            collapsedText = ssbCollapsed;
            // LinkMovementMethod routes taps on the text to the ClickableSpan.
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            // Text that fits needs no cut, so both versions are the plain string and no suffix is
            // shown.
            collapsedText = originText;
            expandedText = originText;
        }
    }

    /**
     * 为全文设置clickable
     */
    private SpannableStringBuilder addClickableSpan(SpannableStringBuilder ssb, CharSequence expanded) {
        // The span covers the last expanded.length() characters, which are the suffix only while
        // it is the last thing appended.
        ssb.setSpan(telescopicClickableSpan, ssb.length() - expanded.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 为全文设置颜色
     */
    private SpannableStringBuilder addClickableSpanColor(SpannableStringBuilder ssb, CharSequence expanded) {
        ssb.setSpan(foregroundColorSpan, ssb.length() - expanded.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    /**
     * 展开全文和收起 点击事件
     */
    private class TelescopicClickableSpan extends ClickableSpan {
        /**
         * Keeps the link styling from ClickableSpan but removes the underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {//is called when the user clicks on the spanned text
            // Shows the other version, then flips the flag so that onDraw keeps showing it. The
            // listener receives the state after the flip.
            if (collapsed) {
                setText(expandedText);
            } else {
                setText(collapsedText);
            }
            collapsed = !collapsed;
            if(onTelescopicClick != null){
                onTelescopicClick.onClick(position, collapsed);
            }
        }
    }

    public int getLineThreshold() {
        return lineThreshold;
    }

    /**
     * The new limit takes effect at the next measure pass, because no new layout is requested
     * here.
     */
    public void setLineThreshold(int lineThreshold) {
        this.lineThreshold = lineThreshold;
    }

    public String getEllipsis() {
        return ellipsis;
    }

    public void setEllipsis(String ellipsis) {
        this.ellipsis = ellipsis;
    }

    public String getCollapsedSuffix() {
        return collapsedSuffix;
    }

    public void setCollapsedSuffix(String collapsedSuffix) {
        this.collapsedSuffix = collapsedSuffix;
    }

    public String getExpandedSuffix() {
        return expandedSuffix;
    }

    public void setExpandedSuffix(String expandedSuffix) {
        this.expandedSuffix = expandedSuffix;
    }

    public String getSuffixColor() {
        return suffixColor;
    }

    public void setSuffixColor(String suffixColor) {
        this.suffixColor = suffixColor;
        // The new span applies only to collapsed text built after this call.
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(this.suffixColor));
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /**
     * onDraw reads this on its next pass, because no redraw is requested here.
     */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isLineBreak() {
        return lineBreak;
    }

    public void setLineBreak(boolean lineBreak) {
        this.lineBreak = lineBreak;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnTelescopicClick(OnTelescopicClick onTelescopicClick) {
        this.onTelescopicClick = onTelescopicClick;
    }

    /**
     * 展开全文和收起 点击事件
     *
     */

    public interface OnTelescopicClick{
        /**
         * collapsed is the state after the tap has flipped it.
         */
        void onClick(int position, boolean collapsed);
    }
}
