/*
 * Redraws its text range with its own size and color and centers it vertically in the line box.
 * getSize measures with the same derived paint that draw uses, so the reserved width matches the
 * drawn text.
 */
package com.welreren.content.business.dependencies.widgets.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class CustomVerticalCenterSpan extends ReplacementSpan {

    private int fontSizeSp;
    private int fontColor;

    public CustomVerticalCenterSpan(int fontSizeSp, int fontColor) {
        this.fontSizeSp = fontSizeSp;
        this.fontColor = fontColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        CharSequence customText = text.subSequence(start, end);
        // Line metrics are left untouched, so the line height comes from the rest of the text.
        return (int) getCustomTextPaint(paint).measureText(customText.toString());  //返回最小宽度
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence customText = text.subSequence(start, end);
        TextPaint customPaint = getCustomTextPaint(paint);
        Paint.FontMetricsInt fmi = customPaint.getFontMetricsInt();
        // Example: line top 0, bottom 60, baseline 45, ascent -20 and descent 5 give 37 minus 30,
        // so transY is 7 and the text is drawn from 18 to 43 around the line center 30.
        int transY = ((y + fmi.descent) + (y + fmi.ascent)) / 2 - (bottom + top) / 2;

        canvas.drawText(customText.toString(), x, y - transY, customPaint);   //代表x坐标文本画图的起点，y代表底线的位置（是基线位置，不是view的buttom位置），然后他会根据你的baseline位置，绘制包括baseline以上的所有，以下的根据descent, 决定绘制多少
    }

    private TextPaint getCustomTextPaint(Paint srcPaint) {
        TextPaint textPaint = new TextPaint(srcPaint);   //新建文本画笔，根据需要修改大小，颜色等。
        // The value goes to Paint.setTextSize, which takes pixels.
        textPaint.setTextSize(fontSizeSp);
        textPaint.setColor(fontColor);
        return textPaint;
    }
}
