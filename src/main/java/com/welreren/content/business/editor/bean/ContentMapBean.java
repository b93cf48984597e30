/*
 * Mutable editor block for a map, typed as ContentConfig.SOCIAL_TYPE_MAP, holding a location
 * string and a snapshot image URL, both null until set.
 */
package com.welreren.content.business.editor.bean;

import com.welreren.content.business.config.ContentConfig;

/**
 * 地图: 位置和截图地址
 */
public class ContentMapBean extends BaseContentBean {

    private String location;

    private String imageUrl;

    public ContentMapBean() {
        super(ContentConfig.SOCIAL_TYPE_MAP);
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
