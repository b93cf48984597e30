/*
 * Shrinks banner pages and pulls them toward the center, in proportion to how far each page's
 * center lies from the ViewPager's center.
 */
package com.syvero.content.topline.topline.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 描述：banner切换效果
 */
public class BannerTransFormer implements ViewPager.PageTransformer {

    private ViewPager viewPager;
    //最大偏移量
    private int maxTranslateOffsetX;

    public BannerTransFormer(Context context) {
        maxTranslateOffsetX = dp2px(context, 100);
    }

    @Override
    public void transformPage(View page, float position) {

        // Cached from the first page seen, so one instance serves one ViewPager.
        if (viewPager == null) {
            viewPager = (ViewPager) page.getParent();
        }
        //当前item左边的位置
        int leftInScreen = page.getLeft();
        //view中间到ViewPager中间的偏移量
        int centerXInViewPager = leftInScreen - viewPager.getScrollX() + page.getMeasuredWidth() / 2 - viewPager.getMeasuredWidth() / 2;
        //当前偏移量的百分比
        float offsetRate = centerXInViewPager * 0.3f / viewPager.getMeasuredWidth();
        //缩放比例
        float scaleFactor = 1 - Math.abs(offsetRate);
        // Example: a page centered one pager width to the right gives offsetRate 0.3, scale 0.7
        // and a 30dp shift left; past about 3.3 widths the factor stops being positive and the
        // page keeps its last values.
        if (scaleFactor > 0) {
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }
    }

    private int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
