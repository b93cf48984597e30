/*
 * Callback for a view's new and old width and height.
 */
package com.welreren.content.business.oldeditor;

/**
 * 视图尺寸变化
 */
public interface OnResizeListener {

    void OnResize(int w, int h, int oldw, int oldh);
}
