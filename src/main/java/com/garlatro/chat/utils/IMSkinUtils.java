/*
 * Resolves colours from the current skin through ThemeConfigUtil and applies them to views. The
 * colour resource's entry name is the lookup key, and the resource's own colour is the default.
 * Each setter ignores a null view. getColor falls back to the application context when none is
 * given. Drawables are tinted with the resolved colour before they are set.
 */
package com.garlatro.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThemeConfigUtil;

/**
 * 按皮肤取色: 颜色资源的名字即皮肤里的颜色名, 皮肤里没有时用资源本身的颜色
 */
public class IMSkinUtils {

    public static int getColor(Context context, int colorRes) {
        Context ctx = context != null ? context : TAppManager.getContext();
        // Example: for a resource named chat_bg the skin is asked for "chat_bg"; if the skin has
        // no such colour, the value from resources is returned.
        return ThemeConfigUtil.getColor(ctx.getResources().getResourceEntryName(colorRes), ctx.getResources().getColor(colorRes));
    }

    public static int getColor(Context context, int colorRes, int fallbackRes) {
        Context ctx = context != null ? context : TAppManager.getContext();
        // Uses the same lookup key as the two-argument form, but the default comes from
        // fallbackRes instead of colorRes.
        return ThemeConfigUtil.getColor(ctx.getResources().getResourceEntryName(colorRes), ctx.getResources().getColor(fallbackRes));
    }

    public static void setViewBgColor(View view, int colorRes) {
        if (view != null) {
            view.setBackgroundColor(getColor(view.getContext(), colorRes));
        }
    }

    public static void setTextColor(TextView view, int colorRes) {
        if (view != null) {
            view.setTextColor(getColor(view.getContext(), colorRes));
        }
    }

    public static void setTextColor(TextView view, int colorRes, int hintColorRes) {
        if (view != null) {
            view.setTextColor(getColor(view.getContext(), colorRes));
            view.setHintTextColor(getColor(view.getContext(), hintColorRes));
        }
    }

    public static Drawable getImageDrawableWithColor(int drawableRes, int colorRes) {
        Context context = TAppManager.getContext();
        // Always loads the drawable and colour through the application context, not the context of
        // the view that will show it.
        return ThemeConfigUtil.getDrawableWithColor(context.getResources().getDrawable(drawableRes), getColor(context, colorRes));
    }

    public static void setImageColor(ImageView view, int drawableRes, int colorRes) {
        if (view != null) {
            view.setImageDrawable(getImageDrawableWithColor(drawableRes, colorRes));
        }
    }

    public static void setEditTextColor(EditText view, int colorRes, int hintColorRes) {
        setTextColor(view, colorRes, hintColorRes);
    }

    /**
     * 光标用皮肤的主色
     */
    public static void setEditTextCursor(EditText view) {
        // getTextCursorDrawable and setTextCursorDrawable exist only from API 29, so older devices
        // keep the default cursor.
        if (view != null && android.os.Build.VERSION.SDK_INT >= 29) {
            Drawable cursor = view.getTextCursorDrawable();
            if (cursor != null) {
                view.setTextCursorDrawable(ThemeConfigUtil.getDrawableWithColor(cursor, ThemeConfigUtil.getThemeColor()));
            }
        }
    }
}
