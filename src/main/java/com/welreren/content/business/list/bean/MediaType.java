/*
 * Media type codes 0 to 4 for text, image, map, video and audio, plus a serializable holder for
 * one grid picture.
 */
package com.welreren.content.business.list.bean;

import java.io.Serializable;

/**
 * 列表媒体类型
 */
public class MediaType {
    /**
     * Plain int constants, not an enum, so any int passes where a type is expected.
     */
    public static final int TEXT = 0;
    public static final int IMAGE = 1;
    public static final int MAP = 2;
    public static final int VIDEO = 3;
    public static final int AUDIO = 4;

    /**
     * 多宫格中的一张图
     */
    public static class MediaTypePic implements Serializable {

        private String url;

        /**
         * Size fields default to 0 until their setters run.
         */
        private int width;

        private int height;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
