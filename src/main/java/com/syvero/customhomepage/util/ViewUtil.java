/*
 * Static view helpers: a 2dp solid cursor drawable for an EditText on API 29 and later, tab widths
 * fitted to their text, and a tint that fades an ImageView from white to dark grey as a 0 to 1
 * progress grows. The tint comes from interpolateColor, which blends each RGB channel linearly and
 * returns an opaque color.
 */
package com.syvero.customhomepage.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;

/**
 * 界面相关的工具类
 */
public class ViewUtil {
    //白色
    public static final int whiteColor = 0xffffff;
    //深灰色
    public static final int blaceColor = 0x5C5C5C;

    /**
     * 设置光标颜色
     */
    public static void setCursorColor(EditText editText, @ColorInt int color) {
        // Below API 29 the call does nothing, because setTextCursorDrawable exists only from that
        // level on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(color);
            drawable.setSize(DensityUtil.dip2px(editText.getContext(), 2.0f), ViewGroup.LayoutParams.MATCH_PARENT);
            editText.setTextCursorDrawable(drawable);
        }
    }

    /**
     * tab的宽度设为文字宽度，左右各加间距
     */
    public static void setTabLine(final Context context, final TabLayout tab) {
        // Posted so the loop runs after the TabLayout has added its tabs; the first child is cast
        // as the strip that holds the tab views.
        tab.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout tabStrip = (LinearLayout) tab.getChildAt(0);
                int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_10);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    tabView.setPadding(0, 0, 0, 0);
                    // Measuring with 0, 0 is an unspecified spec, so the measured width is what
                    // the tab's content asks for, and that becomes its fixed width.
                    tabView.measure(0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    params.width = tabView.getMeasuredWidth();
                    params.leftMargin = padding;
                    params.rightMargin = padding;
                    tabView.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * 白色过渡到深灰色，progress为0到1
     */
    public static void turnNoticeWhiteToBlaceColor(ImageView image, float progress) {
        // Out-of-range progress leaves the current filter unchanged. Progress 0 gives white and 1
        // gives dark grey; at 0.5 the red channel is (255 − 92) × 0.5 + 92 = 173.5, cut to 173.
        if (progress < 0.0f || progress > 1.0f) {
            return;
        }
        image.setColorFilter(interpolateColor(whiteColor, blaceColor, 1 - progress));
    }

    /**
     * 颜色过渡：grey为1时是colorWhite，为0时是colorBlack
     */
    private static int interpolateColor(int colorWhite, int colorBlack, float grey) {
        int r = (int) ((Color.red(colorWhite) - Color.red(colorBlack)) * grey + Color.red(colorBlack));
        int g = (int) ((Color.green(colorWhite) - Color.green(colorBlack)) * grey + Color.green(colorBlack));
        int b = (int) ((Color.blue(colorWhite) - Color.blue(colorBlack)) * grey + Color.blue(colorBlack));
        return Color.argb(255, r, g, b);
    }
}
