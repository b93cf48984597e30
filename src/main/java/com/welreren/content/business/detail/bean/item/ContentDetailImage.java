/*
 * Immutable detail item, type code 4, holding an image URL, a thumbnail URL and the image's height
 * and width.
 */
package com.welreren.content.business.detail.bean.item;

/**
 * 详情图片
 */
public class ContentDetailImage extends AContentDetailItem {

    private final String url;

    private final String thumb;

    private final int height;

    private final int width;

    /**
     * Parameter order is height before width; swapping them at a call site silently transposes the
     * size.
     */
    public ContentDetailImage(String url, String thumb, int height, int width) {
        super(4);
        this.url = url;
        this.thumb = thumb;
        this.height = height;
        this.width = width;
    }

    public String getUrl() {
        return url;
    }

    public String getThumb() {
        return thumb;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
