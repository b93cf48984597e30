/*
 * One block of rich-editor content, with a type code and the text, image, media and place fields
 * beside it. It can travel as Serializable or as Parcelable. The parcel constructor reads the
 * fields in exactly the order that writeToParcel writes them. clone gives a field-by-field copy.
 */
package com.welreren.content.business.oldeditor;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 富文本编辑的一块内容, type: 0 文字, 1 图片, 2 地图, 3 视频, 4 语音, 5 标题
 */
public class ContentBean implements Serializable, Parcelable, Cloneable {

    private String id;

    /**
     * An Integer, so the type can be null; writeValue and readValue carry that null, which
     * writeInt could not do.
     */
    private Integer type;

    private String text;

    private String localPath;

    private String localUrl;

    private String imageUrl;

    /**
     * The int fields (width, height, duration) default to 0 when not set.
     */
    private int imageWidth;

    private int imageHeight;

    private String resUrl;

    private int duration;

    /**
     * The coordinates are Strings here, while MapLocationBean and PluginMapLocationBean use
     * doubles, so converting needs parsing.
     */
    private String latitude;

    private String longitude;

    private String location;

    private String aoiName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public ContentBean() {
    }

    /**
     * The order must match writeToParcel field for field; a field added to only one of them, or
     * out of place, shifts every later read.
     */
    protected ContentBean(Parcel in) {
        id = in.readString();
        // Gives back null or an Integer, matching writeValue.
        type = (Integer) in.readValue(Integer.class.getClassLoader());
        text = in.readString();
        localPath = in.readString();
        localUrl = in.readString();
        imageUrl = in.readString();
        imageWidth = in.readInt();
        imageHeight = in.readInt();
        resUrl = in.readString();
        duration = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        location = in.readString();
        aoiName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeValue(type);
        dest.writeString(text);
        dest.writeString(localPath);
        dest.writeString(localUrl);
        dest.writeString(imageUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeString(resUrl);
        dest.writeInt(duration);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(location);
        dest.writeString(aoiName);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up Parcelable classes through a static field with exactly this name.
     */
    public static final Creator<ContentBean> CREATOR = new Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel in) {
            return new ContentBean(in);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };

    @Override
    public ContentBean clone() throws CloneNotSupportedException {
        // A shallow copy, and every field is a String, an Integer or an int; since the class is
        // Cloneable this never throws, but callers must still handle the declared exception.
        return (ContentBean) super.clone();
    }
}
