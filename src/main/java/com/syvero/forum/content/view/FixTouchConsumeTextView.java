/*
 * Lets a text view react to taps on link spans while passing other taps on to its parent. The
 * nested LocalLinkMovementMethod maps each press or release to a character offset, then fires or
 * selects a ClickableSpan found there and sets the view's linkHit flag. onTouchEvent clears that
 * flag before delegating to TextView and, while dontConsumeNonUrlClicks is true, reports the touch
 * as handled only when the flag was set.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class FixTouchConsumeTextView extends TextView {

    /**
     * 是否完全消费非超链接点击事件，保持LinearLayout布局点击效果正常执行
     */
    boolean dontConsumeNonUrlClicks = true;
    /**
     * Set only by LocalLinkMovementMethod for the current touch. With any other movement method it
     * stays false, so no touch is then reported as handled.
     */
    boolean linkHit;

    public FixTouchConsumeTextView(Context context) {
        super(context);
    }

    public FixTouchConsumeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixTouchConsumeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared before super runs because TextView hands the event to the movement method, which
        // sets the flag again only when a link is hit.
        linkHit = false;

        boolean res = super.onTouchEvent(event);

        if (dontConsumeNonUrlClicks)
            return linkHit;

        return res;
    }

    public void setTextViewHTML(String html) {
        // Html.fromHtml turns anchor tags into URLSpan, a ClickableSpan, which the movement method
        // finds by offset. The builder wraps the result as an editable Spannable.
        Spanned sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        setText(strBuilder);
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        static LocalLinkMovementMethod sInstance;

        /**
         * Created on first use and shared by every widget. The class has no instance fields, so
         * one instance serves all of them.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates into layout coordinates. For example, a touch at x=120
                // with 20px total left padding and scrollX 0 becomes x=100 for the offset lookup.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof FixTouchConsumeTextView) {
                        ((FixTouchConsumeTextView) widget).linkHit = true;
                    }

                    return true;
                } else {
                    // A miss clears any selection left from a press on a link. Touch still gets
                    // the event for scrolling, and false is returned so the tap is not claimed.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }

            return Touch.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * Always reports no focusable content to parents that ask.
     */
    @Override
    public boolean hasFocusable() {
        return false;
    }

    /**
     * Long presses are never handled here, since super is not called and false is returned.
     */
    @Override
    public boolean performLongClick() {
        return false;
    }

}
