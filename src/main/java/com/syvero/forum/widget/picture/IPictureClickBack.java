/*
 * Callback for a picture layout. Each method gets the touched item's position, the item, and the
 * Serializable that PicturePanel.setDate passes through. The three methods cover a tap, a long
 * press and a tap on the picture count.
 */
package com.syvero.forum.widget.picture;

import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;

import java.io.Serializable;

/**
 * 图片的点击、长按与点击图片数量
 */
public interface IPictureClickBack {

    void click(int position, TrendsThumbnailBeanItem item, Serializable serializable);

    void clickPictureNum(int position, TrendsThumbnailBeanItem item, Serializable serializable);

    void longClick(int position, TrendsThumbnailBeanItem item, Serializable serializable);
}
