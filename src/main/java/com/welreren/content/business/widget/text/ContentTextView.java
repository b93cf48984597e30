/*
 * A text view that makes ClickableSpans respond to taps. After the superclass handles the touch,
 * on down and up it maps the touch point to a character offset. On up, it calls onClick of the
 * first ClickableSpan covering that offset. The return value always comes from the superclass.
 */
package com.welreren.content.business.widget.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welreren.content.business.widget.text.core.SelectableTextView;

public class ContentTextView extends SelectableTextView {

    public ContentTextView(Context context) {
        super(context);
    }

    public ContentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            CharSequence text = getText();

            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates into layout coordinates by removing the padding and adding
            // the scroll. For example, x=50 with 16 padding and scrollX 0 gives 34.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] link = null;
            // Only SpannedString and SpannableString are inspected. Any other Spanned type, such
            // as SpannableStringBuilder, leaves link null, so no click fires.
            if (text instanceof SpannedString) {
                link = ((SpannedString) text).getSpans(off, off, ClickableSpan.class);
            } else if (text instanceof SpannableString) {
                link = ((SpannableString) text).getSpans(off, off, ClickableSpan.class);
            }

            // On ACTION_DOWN the span lookup runs but nothing is clicked. The click does not
            // change the returned handled value.
            if (link != null && link.length != 0 && action == MotionEvent.ACTION_UP) {
                link[0].onClick(this);
            }
        }
        return handled;
    }

}
