/*
 * Adds the callback for the extra icon that NavigationBar places left of the right button when
 * type is 4.
 */
package com.syvero.toon.view.navigationBar;

/**
 * 另有右侧按钮左边那个按钮的点击
 */
public interface INavigationBarLTRListener extends INavigationBarRightListener {
    void onLeftClick();
}
