/*
 * Adds callbacks for the right button and the title; NavigationBar passes the title's current text
 * to onTitleClick.
 */
package com.syvero.toon.view.navigationBar;

/**
 * 标题栏返回键、右侧按钮、标题点击
 */
public interface INavigationBarRightListener extends INavigationBarBackListener {
    void onRightClick();

    void onTitleClick(String title);
}
