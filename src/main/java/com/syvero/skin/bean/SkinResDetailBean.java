/*
 * Serializable record for one skin item. It holds a file name, a text color, separate image and
 * text color strings for the normal and pressed states, and an int index. SkinResBean and
 * SkinTabbarBean each keep lists of these.
 */
package com.syvero.skin.bean;

import java.io.Serializable;

public class SkinResDetailBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * As a primitive, index reads 0 until it is set, so an unset index cannot be told apart from a
     * real 0.
     */
    private int index;
    /**
     * 文件名称
     */
    private String img;
    /**
     * 字体颜色
     */
    private String tvcolor;
    /**
     * 正常状态下图片图片
     */
    private String imgNormal;
    /**
     * 选中状态下图片图片
     */
    private String imgPress;
    /**
     * 正常状态下tv字体颜色
     */
    private String tvColorNormal;
    /**
     * 选中状态下tv字体颜色
     */
    private String tvColorPress;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * tvcolor is a separate field from tvColorNormal and tvColorPress. The spellings differ only
     * in case, so check which field an accessor touches before changing it.
     */
    public String getTvcolor() {
        return tvcolor;
    }

    public void setTvcolor(String tvcolor) {
        this.tvcolor = tvcolor;
    }

    public String getImgPress() {
        return imgPress;
    }

    public void setImgPress(String imgPress) {
        this.imgPress = imgPress;
    }

    public String getImgNormal() {
        return imgNormal;
    }

    public void setImgNormal(String imgNormal) {
        this.imgNormal = imgNormal;
    }

    public String getTvColorPress() {
        return tvColorPress;
    }

    public void setTvColorPress(String tvColorPress) {
        this.tvColorPress = tvColorPress;
    }

    public String getTvColorNormal() {
        return tvColorNormal;
    }

    public void setTvColorNormal(String tvColorNormal) {
        this.tvColorNormal = tvColorNormal;
    }
}
