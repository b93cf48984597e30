/*
 * Mutable holder for one segment of rich content, with fields for every segment kind in a single
 * class. Which fields matter depends on type; the rest keep their defaults of null for Strings and
 * 0 for ints.
 */
package com.welreren.content.business.dependencies.widgets.text;

/**
 * 富文本的一段: 类型(0 文本, 1 图片, 2 位置, 3 视频, 4 音频)、文字和图标;
 * 图片/视频封面/地图的地址和宽高, 视频/音频的资源地址和时长, 位置的地址和经纬度
 */
public class MediaBean {

    /**
     * type defaults to 0, so a bean whose type is never set reads as a text segment under the
     * class note.
     */
    private int type;

    private String text;

    private int iconId;

    private String imageUrl;

    /**
     * Width and height default to 0, so any aspect-ratio calculation from them must guard against
     * dividing by zero.
     */
    private int imageWidth;

    private int imageHeight;

    private String resUrl;

    /**
     * duration defaults to 0, which cannot be told apart from a real zero length.
     */
    private int duration;

    private String location;

    /**
     * Latitude and longitude are Strings, so they must be parsed before any arithmetic; unset
     * values are null.
     */
    private String latitude;

    private String longitude;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
