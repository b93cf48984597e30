/*
 * Extends Serializable, so every implementation must keep all of its fields serializable.
 */
package com.welreren.content.business.view.picbrowser;

import java.io.Serializable;

/**
 * 图片浏览器中的一张图片
 */
public interface IPicBrowserBean extends Serializable {

    String getImgUrl();

    String getId();

    /**
     * 缩略图, 大图加载完成前显示
     */
    String getThumbnailUrl();

    int getWidth();

    int getHeight();
}
