/*
 * Callback for the back button of NavigationBar, which calls it only when a listener was given.
 */
package com.syvero.toon.view.navigationBar;

/**
 * 标题栏返回键点击
 */
public interface INavigationBarBackListener {
    void onBackClick();
}
