package com.welreren.toon.view.navigationBar;

/**
 * 标题栏的配置：标题、样式与点击回调
 */
public class NavigationBuilder {

    /** 只有标题 */
    static final int TYPE_TITLE = 0;

    /** 返回键加标题 */
    static final int TYPE_BACK_TITLE = 1;

    String title;

    int type = TYPE_TITLE;

    INavigationBarRightListener listener;

    public NavigationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NavigationBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public NavigationBuilder setNavigationBarListener(INavigationBarRightListener listener) {
        this.listener = listener;
        return this;
    }
}
