/*
 * Serializable, read-only thumbnail size; with no setters both dimensions stay 0 unless set by
 * reflection.
 */
package com.welreren.content.business.oldeditor.upload.sycloud.bean;

import java.io.Serializable;

/**
 * 缩略图规格
 */
public class Thumbnail implements Serializable {

    private int width;

    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
