package com.syvero.toon.photo.gallery;

import java.io.Serializable;

/**
 * 选图配置: 单选或最多选几张
 */
public class GalleryConfig implements Serializable {

    private final boolean singlePhoto;
    private final int limitPickPhoto;

    private GalleryConfig(Build build) {
        singlePhoto = build.singlePhoto;
        limitPickPhoto = build.limitPickPhoto;
    }

    public boolean isSinglePhoto() {
        return singlePhoto;
    }

    /**
     * 最多可选的张数, 单选时为1
     */
    public int getLimitPickPhoto() {
        return singlePhoto ? 1 : limitPickPhoto;
    }

    public static class Build {
        private boolean singlePhoto;
        private int limitPickPhoto = 9;

        public Build setSinglePhoto(boolean singlePhoto) {
            this.singlePhoto = singlePhoto;
            return this;
        }

        public Build setLimitPickPhoto(int limitPickPhoto) {
            this.limitPickPhoto = limitPickPhoto;
            return this;
        }

        public GalleryConfig build() {
            return new GalleryConfig(this);
        }
    }
}
