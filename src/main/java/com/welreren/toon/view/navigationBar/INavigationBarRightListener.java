package com.welreren.toon.view.navigationBar;

/**
 * 标题栏点击回调，同 com.syvero.toon.view.navigationBar.INavigationBarRightListener
 */
public interface INavigationBarRightListener extends com.syvero.toon.view.navigationBar.INavigationBarRightListener {
}
