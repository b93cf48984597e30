/*
 * Scales text sizes and view dimensions through FontConvertUtil under a level key, "DX1", "DX2" or
 * "DX3". The applied size therefore depends on the factor FontConvertUtil holds for that key. Text
 * sizes go in as dp. View sizes are converted from dp to px before scaling, except in
 * setImageFontDX3Px, which takes pixels.
 */
package com.welreren.content.business.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.tutils.font.FontConvertUtil;
import com.syvero.tutils.ui.ScreenUtil;

public class ContentFontConfigUtils {

    public static void setTextFontDX1(TextView view, float size) {
        // The size is set in dip units, so the converted value is treated as dp, not sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX1", size));
    }

    public static void setTextFontDX2(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX2", size));
    }

    public static void setTextFontDX3(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontConvertUtil.getRealFloatValue("DX3", size));
    }

    /**
     * Writes into the view's existing LayoutParams, which must not be null. Unlike
     * setImageFontDX3Px, it does not call setLayoutParams, so no layout is requested here.
     */
    public static void setImageFontDX3(View view, float widthDp, float heightDp) {
        view.getLayoutParams().width = FontConvertUtil.getRealIntValue("DX3", ScreenUtil.dp2px(widthDp));
        view.getLayoutParams().height = FontConvertUtil.getRealIntValue("DX3", ScreenUtil.dp2px(heightDp));
    }
    public static void setImageFontDX3Px(View view, float widthPx, float heightPx) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Pixel floats are rounded before scaling, so 10.5 becomes 11. setLayoutParams then
        // requests a new layout.
        lp.width = FontConvertUtil.getRealIntValue("DX3",Math.round(widthPx));
        lp.height = FontConvertUtil.getRealIntValue("DX3", Math.round(heightPx));
        view.setLayoutParams(lp);
    }

    public static void setImageFontDX1(View view, float widthDp, float heightDp) {
        view.getLayoutParams().width = FontConvertUtil.getRealIntValue("DX1", ScreenUtil.dp2px(widthDp));
        view.getLayoutParams().height = FontConvertUtil.getRealIntValue("DX1", ScreenUtil.dp2px(heightDp));
    }

}
