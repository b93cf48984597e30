/*
 * Static helpers for views: text setters that skip null views and empty strings, colour blends
 * that fade groups of title-bar views between white and darker tones as a progress value moves
 * from 0 to 1, looping translate animations, drawable builders, and reflective tweaks to an
 * EditText cursor and to TabLayout tab widths. Every colour method routes through
 * interpolateColor, which blends two colours channel by channel. The reflective methods read
 * private framework fields by name, so they work only where those fields exist. The cursor method
 * discards any failure, while the tab methods print the exceptions they catch.
 */
package com.syvero.interactive.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.topline.R;
import com.syvero.topline.util.DensityUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.welreren.toon.common.utils.AppContextUtils;

import java.lang.reflect.Field;

/**
 * 界面相关的工具类
 */
public class ViewUtil {
    //白色
    public static final int whiteColor = 0xffffff;
    //灰色
    public static final int grayColor = 0x8e8e93;
    //灰色
    public static final int gray1Color = 0x8e8e93;

    //深灰色
    public static final int blaceColor = 0x5C5C5C;

    //黑色
    public static final int blace1Color = 0x222222;


    /**
     * 文字赋值
     *
     * @param textView
     * @param conntent
     */
    public static void setTexts(TextView textView, final String conntent) {
        // A null view or a null or empty string leaves the view's current text as it is rather
        // than clearing it.
        if (textView == null || TextUtils.isEmpty(conntent)) {
            return;
        }
        textView.setText(conntent);
    }


    /**
     * 格式化文字赋值
     *
     * @param textView
     * @param conntent
     */
    public static void setFormatTexts(TextView textView, final String conntent) {
        if (textView == null || TextUtils.isEmpty(conntent)) {
            return;
        }
        int len = conntent.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(conntent.charAt(i));
            // Adds a space after the 4th, 8th, 12th and 16th characters unless that character is
            // the last one, so "1234567890" becomes "1234 5678 90" and "12345678" gets no trailing
            // space; characters after the 16th are never split, so a 22-character input ends with
            // one 6-character group.
            if ((i == 3 || i == 7 || i == 11 || i == 15) && (i != (len - 1))) {
                sb.append(" ");
            }
        }
        textView.setText(sb.toString());
    }

    /**
     * 白色向三级标题颜色动态过渡
     *
     * @param typtTxtVi
     * @param ivTypt
     * @param titleView
     * @param viewLine
     * @param txt
     * @param image
     * @param grey      过渡进度
     */
    public static void turnWhiteToBlaceColor(TextView typtTxtVi, ImageView ivTypt, TextView titleView, View viewLine,
                                             TextView txt, ImageView image, float grey) {
        // Progress outside 0..1 is ignored and the colours stay as they were. Each blend uses
        // weight 1 - grey, so grey 0 gives pure white and grey 1 gives the dark target for every
        // view.
        if (grey < 0.0f || grey > 1.0f) {
            return;
        }
        typtTxtVi.setTextColor(interpolateColor(ViewUtil.whiteColor, ViewUtil.blaceColor, 1 - grey));
        ivTypt.setColorFilter(ViewUtil.interpolateColor(ViewUtil.whiteColor, ViewUtil.blace1Color, 1 - grey));
        titleView.setTextColor(interpolateColor(ViewUtil.whiteColor, ViewUtil.blaceColor, 1 - grey));
        // The divider line fades toward grayColor, while the text fades toward blaceColor.
        viewLine.setBackgroundColor(interpolateColor(ViewUtil.whiteColor, ViewUtil.grayColor, 1 - grey));
        image.setColorFilter(ViewUtil.interpolateColor(ViewUtil.whiteColor, ViewUtil.blace1Color, 1 - grey));
        txt.setTextColor(interpolateColor(ViewUtil.whiteColor, gray1Color, 1 - grey));
    }

    /**
     * 白色变为导航栏一级标题颜色动态过渡
     *
     * @param typtTxtVi
     * @param ivTypt
     * @param titleView
     * @param tvTitle
     * @param txtType
     * @param image
     * @param ivRight
     * @param imgRight
     * @param progress  过渡进度
     */
    public static void turnWhiteToBlaceColor(TextView typtTxtVi, ImageView ivTypt, TextView titleView, TextView tvTitle,
                                             TextView txtType, ImageView image, ImageView ivRight, ImageView imgRight,
                                             float progress) {
        // Same range check and 1 - progress weighting as the other overload; the back and right
        // icons blend toward colours read from the theme config by key, so they follow the current
        // theme rather than the fixed constants.
        if (progress < 0.0f || progress > 1.0f) {
            return;
        }
        typtTxtVi.setTextColor(interpolateColor(ViewUtil.whiteColor, ViewUtil.blaceColor, 1 - progress));
        ivTypt.setColorFilter(ViewUtil.interpolateColor(ViewUtil.whiteColor, ThemeConfigUtil.getColor("navBar_backButtonTintColor"), 1 - progress));
        titleView.setTextColor(interpolateColor(ViewUtil.whiteColor, ViewUtil.blaceColor, 1 - progress));
        tvTitle.setTextColor(interpolateColor(ViewUtil.whiteColor, ViewUtil.blaceColor, 1 - progress));
        txtType.setTextColor(interpolateColor(ViewUtil.whiteColor, ViewUtil.blaceColor, 1 - progress));
        image.setColorFilter(ViewUtil.interpolateColor(ViewUtil.whiteColor, ThemeConfigUtil.getColor("navBar_rightButtonTintColor"), 1 - progress));
        ivRight.setColorFilter(ViewUtil.interpolateColor(ViewUtil.whiteColor, ThemeConfigUtil.getColor("navBar_rightButtonTintColor"), 1 - progress));
        imgRight.setColorFilter(ViewUtil.interpolateColor(ViewUtil.whiteColor, ThemeConfigUtil.getColor("navBar_rightButtonTintColor"), 1 - progress));
    }


    /**
     * 白色过渡到深灰色
     *
     * @param linAnn
     * @param progress
     */
    public static void turnNoticeWhiteToBlaceColor(ImageView linAnn, float progress) {
        if (progress < 0.0f || progress > 1.0f) {
            return;
        }
        // At progress 0 the icon is tinted white, and at 1 it is tinted blaceColor.
        linAnn.setColorFilter(ViewUtil.interpolateColor(ViewUtil.whiteColor, ViewUtil.blaceColor, 1 - progress));
    }

    public static void setColorFilterIv(ImageView image) {
        // Weight 0 returns blaceColor's channels as an opaque colour, so the image is always
        // tinted the fully dark shade.
        image.setColorFilter(ViewUtil.interpolateColor(ViewUtil.whiteColor, ViewUtil.blaceColor, 0.0f));

    }

    /**
     * 颜色过渡的算法
     *
     * @param colorWhite
     * @param colorWBlack
     * @param grey
     * @return
     */
    public static int interpolateColor(int colorWhite, int colorWBlack, float grey) {
        // Linear blend per channel: black + (white - black) * grey, truncated to int. With
        // 0xffffff, 0x5C5C5C and grey 0.5, red is (255 - 92) * 0.5 + 92 = 173.5, which becomes
        // 173. grey 1 yields colorWhite's channels and grey 0 yields colorWBlack's.
        int r = (int) ((Color.red(colorWhite) - Color.red(colorWBlack)) * grey + Color.red(colorWBlack));
        int g = (int) ((Color.green(colorWhite) - Color.green(colorWBlack)) * grey + Color.green(colorWBlack));
        int b = (int) ((Color.blue(colorWhite) - Color.blue(colorWBlack)) * grey) + Color.blue(colorWBlack);
        // Alpha is forced to 255, so any alpha in the inputs is ignored and the constants, which
        // carry no alpha byte, still produce opaque colours.
        return Color.argb(255, r, g, b);
    }


    /**
     * 右边的推车的动画效果
     *
     * @return
     */
    public static TranslateAnimation getTransAnimRight() {
        // Moves 50 pixels left and back; each leg takes 5 seconds, REVERSE makes it swing back and
        // forth, and INFINITE keeps it running until it is cleared.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -50, 0, 0);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(5000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }

    /**
     * 左边的推车的动画效果
     *
     * @return
     */
    public static TranslateAnimation getTransAnimLeft() {
        // Mirror of getTransAnimRight, drifting 50 pixels to the right instead.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 50, 0, 0);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setDuration(5000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        return translateAnimation;
    }

    /**
     * 中间的推车的动画
     *
     * @return
     */
    public static TranslateAnimation getAuthTransAnimLeft(Context context) {
        // The travel distance is the dimen_165 resource converted to pixels, so it scales with
        // screen density.
        int left = context.getResources().getDimensionPixelOffset(R.dimen.dimen_165);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, left, 0, 0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(1500);
        // Waits 20 seconds before the first 1.5-second linear pass; RESTART jumps back to the
        // start on each repeat instead of reversing.
        translateAnimation.setStartOffset(20000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.RESTART);
        return translateAnimation;
    }


    /**
     * 设置光标颜色
     *
     * @param editText
     * @param color
     */
    public static void setCursorColor(final EditText editText, @ColorInt int color) {
        // Every reflective step is inside this try; a missing field, a null lookup or an access
        // error is swallowed and the cursor keeps its default look.
        try {
            //1,获取光标的属性
            Field cursor = TextView.class.getDeclaredField("mEditor");
            // mEditor is private in TextView, so access has to be opened before reading it from
            // this EditText.
            cursor.setAccessible(true);

            //2,获取光标属性下的显示光标的属性
            Object o = cursor.get(editText);
            // A solid rectangle 2dp wide, with ViewGroup.LayoutParams.MATCH_PARENT passed as its
            // height value.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(color);
            gradientDrawable.setSize(DensityUtil.dip2px(AppContextUtils.getAppContext(), 2.0f), ViewGroup.LayoutParams.MATCH_PARENT);
            // The Editor field takes an array, and the same drawable fills both slots.
            Drawable[] mCursor = {gradientDrawable, gradientDrawable};

            //3，拿到上级光标的Drawable,然后根据继承关系设置给光标
            Field f = findEditorCursorDrawable(o.getClass());//先看下光标是否在当前类
            f.setAccessible(true);
            f.set(o, mCursor);
        } catch (Exception e) {

        }
    }

    /**
     * Walks up the superclass chain from the editor's runtime class until the class named
     * android.widget.Editor is found and returns its declared mCursorDrawable field; passing
     * Object's null superclass returns null.
     */
    private static Field findEditorCursorDrawable(Class<?> cls) throws Exception {
        if (cls == null) return null;
        if (TextUtils.equals("android.widget.Editor", cls.getCanonicalName())) {
            return cls.getDeclaredField("mCursorDrawable");
        } else {
            return findEditorCursorDrawable(cls.getSuperclass());
        }
    }


    /**
     * 设置Selector 带有各种状态下的图片
     *
     * @param normal   正常状态下的图片
     * @param press    点击状态下的图片
     * @param checkout 选中状态下的图片
     */
    public static StateListDrawable getSelector(Drawable normal, Drawable press, Drawable checkout) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so order matters: a view that is
        // both pressed and selected shows press, and the empty state set, which matches every
        // state, must come last as the fallback to normal.
        drawable.addState(new int[]{android.R.attr.state_pressed}, press);
        drawable.addState(new int[]{android.R.attr.state_selected}, checkout);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }


    /**
     * 生成带圆角、填充色和描边的背景
     */
    public static GradientDrawable getDrawable(int radius, int solid, int strokeSize, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // Radius and stroke width are raw pixel values, not dp.
        drawable.setCornerRadius(radius);
        drawable.setColor(solid);
        drawable.setStroke(strokeSize, strokeColor);
        return drawable;
    }



    /**
     * 设置 tablayout 的宽度为TextView 的宽度,左右各加间距
     *
     * @param tab
     */
    public static void setTabLine(final Context context, final TabLayout tab) {
        // Posted to run later on the view's message queue, so tabs added before this call exist
        // when it runs and their text may already have a width.
        tab.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tab.getChildAt(0);
                    // dimen_10 becomes the left and right margin of each tab.
                    int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_10);


                    // The TabLayout's first child is cast to the strip that holds one view per
                    // tab, and each tab's private mTextView is read through reflection.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        Field field = tabView.getClass().getDeclaredField("mTextView");
                        field.setAccessible(true);

                        TextView mTextView = (TextView) field.get(tabView);

                        // Clearing the tab's own padding lets the width set below match the text
                        // exactly.
                        tabView.setPadding(0, 0, 0, 0);

                        //把tab 的的宽度设置为文字的宽度
                        int width = mTextView.getWidth();
                        // Width 0 means the text has not been laid out yet; measure(0, 0) passes
                        // UNSPECIFIED specs, so the TextView reports its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // Tab width becomes the text width plus a margin on each side, e.g. 120 px
                        // of text with 20 px margins takes 160 px in the strip.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    // Only missing or inaccessible fields are caught here; other exceptions leave
                    // run() uncaught.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 设置自定义 tab 的 tablayout 的宽度为TextView 的宽度,左右各加间距
     *
     * @param tab
     */
    public static void setCustomTabLine(final Context context, final TabLayout tab) {
        tab.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTab = tab.getClass().getDeclaredField("mTabStrip");
                    // The strip is read from the private mTabStrip field declared on tab's runtime
                    // class, unlike setTabLine, which takes the first child.
                    mTab.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTab.get(tab);
                    int padding = context.getResources().getDimensionPixelOffset(R.dimen.dimen_10);


                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {

                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView，根据子类加载的布局找到是哪个
                        Field field = tabView.getClass().getDeclaredField("mCustomView");
                        field.setAccessible(true);
                        // Each tab needs a custom view that is a RelativeLayout with the label
                        // TextView as its first child; any other layout throws, which ends the
                        // loop and leaves the remaining tabs unchanged.
                        RelativeLayout mCustomView = (RelativeLayout) field.get(tabView);
                        TextView mTextView = (TextView) mCustomView.getChildAt(0);


                        tabView.setPadding(0, 0, 0, 0);

                        //把tab 的的宽度设置为文字的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
