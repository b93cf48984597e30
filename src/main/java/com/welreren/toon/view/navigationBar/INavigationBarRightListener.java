package com.welreren.toon.view.navigationBar;

/**
 * 标题栏点击回调
 */
public interface INavigationBarRightListener {

    void onBackClick();

    void onRightClick();

    void onTitleClick(String status);
}
