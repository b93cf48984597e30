package com.welreren.toon.view.navigationBar;

/**
 * 标题栏的配置，同 com.syvero.toon.view.navigationBar.NavigationBuilder
 */
public class NavigationBuilder extends com.syvero.toon.view.navigationBar.NavigationBuilder {
}
