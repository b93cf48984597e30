/*
 * Checks that TelescopicTextView folds text that runs past its line limit. Four short lines are
 * set in a 1000-pixel-wide view, and the view is measured, laid out and drawn. After the draw, the
 * text must keep two lines, end the second with an ellipsis, and add a "全文" link after a CRLF.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TelescopicTextViewTest {

    @Test
    public void shortParagraphsPastTheLineLimitAreFolded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TelescopicTextView text = new TelescopicTextView(activity);
        activity.setContentView(text);
        text.setTelescopicText("周六集合\n带好水壶\n穿跑鞋\n八点出发");
        // The width is fixed at 1000 and the height left unspecified, so the view measures the
        // full text height before layout.
        text.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        text.layout(0, 0, 1000, text.getMeasuredHeight());
        // The fold is applied during drawing, so the text is checked only after a draw onto a
        // 1000x200 bitmap.
        text.draw(new Canvas(Bitmap.createBitmap(1000, 200, Bitmap.Config.ARGB_8888)));
        // Of the four lines, the first two remain, the ellipsis follows the second, and "\r\n全文"
        // is appended after it.
        assertEquals("周六集合\n带好水壶...\r\n全文", text.getText().toString());
    }
}
