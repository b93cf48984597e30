/*
 * Collects title bar settings through chained setters, each of which stores one value and returns
 * the same builder. The fields are package-private, so code in this package can read them directly
 * once the builder is configured. Any field that is not set keeps its default: type 1, right
 * button enabled, divider visible.
 */
package com.syvero.toon.view.navigationBar;

import android.view.View;

/**
 * 标题栏配置。type: 0 只有标题, 1 返回+标题, 3 返回+标题+右侧按钮, 4 再加右侧按钮左边的按钮
 */
public class NavigationBuilder {

    String title;
    /**
     * Defaults to 1, the back-plus-title layout.
     */
    int type = 1;
    String backText;
    boolean rightEnable = true;
    String rightResName;
    String leftOfRightResName;
    /**
     * Takes View visibility constants such as View.GONE.
     */
    int dividerVisibility = View.VISIBLE;
    /**
     * Stays null unless setNavigationBarListener is called.
     */
    INavigationBarBackListener listener;

    public NavigationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NavigationBuilder setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * 返回键显示文字而不是箭头
     */
    public NavigationBuilder setBack(String backText) {
        this.backText = backText;
        return this;
    }

    public NavigationBuilder setRightEnable(boolean rightEnable) {
        this.rightEnable = rightEnable;
        return this;
    }

    /**
     * 右侧按钮的图片(drawable名)
     */
    public NavigationBuilder setRightResName(String rightResName) {
        this.rightResName = rightResName;
        return this;
    }

    public NavigationBuilder setLeftOfRightResName(String leftOfRightResName) {
        this.leftOfRightResName = leftOfRightResName;
        return this;
    }

    public NavigationBuilder setDividerVisibility(int visibility) {
        this.dividerVisibility = visibility;
        return this;
    }

    public NavigationBuilder setNavigationBarListener(INavigationBarBackListener listener) {
        this.listener = listener;
        return this;
    }
}
