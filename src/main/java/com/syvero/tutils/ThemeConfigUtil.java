/*
 * Looks up themed colors and drawables by name in the app's resources and builds tinted and
 * state-based drawables from them. Color names get the "theme_" prefix before lookup, while
 * drawable names are used as given. Both resolve in the application package through TAppManager's
 * context, and the current skin id is read from SPUtils. A missing color falls back to DEFCOLOR or
 * the given default, and a missing drawable to null. The tint and selector builders carry those
 * fallbacks through.
 */
package com.syvero.tutils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;

/**
 * 主题(皮肤)配置: 颜色按名字取自资源 theme_&lt;名字&gt;, 图片按名字取自drawable并着色
 */
public class ThemeConfigUtil {

    /**
     * 主题里没有配置的颜色返回这个值
     */
    public static final int DEFCOLOR = 0xFF333333;

    /**
     * 未换过皮肤时的皮肤id
     */
    private static final String DEFAULT_SKIN = "defColor";
    /**
     * Preference key under which the current skin id is stored.
     */
    private static final String KEY_CURRENT_SKIN = "current_skin";
    private static final String COLOR_PREFIX = "theme_";

    /**
     * An unset or empty stored value yields DEFAULT_SKIN, so a fresh install reports "defColor".
     */
    public static String getCurrentResId() {
        String resId = SPUtils.getInstance().getString(KEY_CURRENT_SKIN);
        return TextUtils.isEmpty(resId) ? DEFAULT_SKIN : resId;
    }

    /**
     * 记录的皮肤id和当前的不同时说明换过皮肤
     */
    public static boolean isSkinChange(String resId) {
        // getCurrentResId never returns null, so a null resId always counts as a change.
        return !TextUtils.equals(resId, getCurrentResId());
    }

    public static int getColor(String colorName) {
        return getColor(colorName, DEFCOLOR);
    }

    public static int getColor(String colorName, int defaultColor) {
        if (TextUtils.isEmpty(colorName)) {
            return defaultColor;
        }
        Context context = TAppManager.getContext();
        // getIdentifier returns 0 when nothing matches; e.g. "mainColor" looks up the color
        // resource theme_mainColor.
        int id = context.getResources().getIdentifier(COLOR_PREFIX + colorName, "color", context.getPackageName());
        return id == 0 ? defaultColor : context.getResources().getColor(id);
    }

    public static int getThemeColor() {
        return getColor("mainColor");
    }

    private static Drawable getDrawable(String drawableName) {
        if (TextUtils.isEmpty(drawableName)) {
            return null;
        }
        Context context = TAppManager.getContext();
        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        // Returns null when no drawable of that name exists, which the tint and selector builders
        // pass through.
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    public static Drawable getDrawableWithColor(String drawableName, String colorName) {
        return getDrawableWithColor(getDrawable(drawableName), getColor(colorName));
    }

    public static Drawable getDrawableWithColor(Drawable drawable, String colorName) {
        return getDrawableWithColor(drawable, getColor(colorName));
    }

    public static Drawable getDrawableWithColor(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the color filter does not spread to other
        // drawables from the same resource.
        Drawable tinted = drawable.mutate();
        // SRC_IN keeps the drawable's alpha shape and paints it entirely in the given color.
        tinted.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        return tinted;
    }

    /**
     * 选中/按下时用第一张图, 其余用第二张图
     */
    public static Drawable getDrawableSelector(String selectedDrawableName, String normalDrawableName) {
        return selector(getDrawable(selectedDrawableName), getDrawable(normalDrawableName));
    }

    /**
     * 同一张图, 选中/按下时着selectedColorName色, 其余着normalColorName色
     */
    public static Drawable getDrawableSelector(String drawableName, String selectedColorName, String normalColorName) {
        Drawable selected = getDrawableWithColor(getDrawable(drawableName), getColor(selectedColorName));
        // The image is loaded twice so each tint sits on its own mutated copy; one shared instance
        // would end up with a single color for both states.
        Drawable normal = getDrawableWithColor(getDrawable(drawableName), getColor(normalColorName));
        return selector(selected, normal);
    }

    /**
     * StateListDrawable picks the first matching state set, and the empty set matches everything,
     * so normal must be added last. A null image drops its states; with both null the result has
     * no states at all.
     */
    private static Drawable selector(Drawable selected, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        if (selected != null) {
            drawable.addState(new int[]{android.R.attr.state_selected}, selected);
            drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        }
        if (normal != null) {
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }

    public static ColorStateList getColorSelectedSelector(String selectedColorName, String normalColorName) {
        int selected = getColor(selectedColorName);
        // Same order rule as the drawable selector: selected, then pressed, then the catch-all
        // normal color.
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{selected, selected, getColor(normalColorName)});
    }
}
