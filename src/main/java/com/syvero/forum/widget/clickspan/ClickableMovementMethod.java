/*
 * Dispatches taps in a TextView to clickable link spans and to ClickableImageSpan images. On
 * press, the tapped span's range is selected. On release, its onClick runs. Any other touch, or a
 * touch outside every span, returns false so the TextView keeps its own handling, such as long
 * press.
 */
package com.syvero.forum.widget.clickspan;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * @des span 图片 点击事件
 */
public class ClickableMovementMethod extends LinkMovementMethod {
    private static ClickableMovementMethod sInstance;

    /**
     * Builds the shared instance on first call and returns that same object on every later call.
     */
    public static ClickableMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new ClickableMovementMethod();
        }
        return sInstance;
    }


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are examined; moves, cancels and other actions fall
        // through to return false.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates. For example, a touch at x=120
            // with a total left padding of 20 and scrollX 0 becomes layout x=100.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Both span types are queried at the single character offset under the touch, because
            // a ClickableImageSpan is looked up by its own class rather than as a ClickableSpan.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            ClickableImageSpan[] image = buffer.getSpans(off, off, ClickableImageSpan.class);

            //对于非可点击区域（链接本身、图片），跳出该方法，使widget当前类（TextView）能够接受长按事件
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                // Returning true consumes both the press and the release over a span, so the tap
                // is handled here.
                return true;
            } else if (image.length != 0) {//点击图片
                if (action == MotionEvent.ACTION_UP) {
                    image[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(image[0]), buffer.getSpanEnd(image[0]));
                }
                return true;
            } else {
                // A touch off every span clears any earlier span selection before the event is
                // handed back.
                Selection.removeSelection(buffer);
            }
        }
        return false;
    }


}
