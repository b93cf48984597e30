/*
 * Lets the detail view ask its host Activity to show or hide the right menu button.
 */
package com.syvero.forum.content.lib.content.detail;

/**
 * 详情页面回调宿主Activity
 */
public interface IDetailActivityBack {

    void setRightMenuBtnVisibility(boolean visible);
}
