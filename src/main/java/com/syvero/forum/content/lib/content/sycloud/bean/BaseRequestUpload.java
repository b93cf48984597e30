/*
 * Serializable holder for the parameters of a single file upload: the auth token, local path,
 * suffix, public/private flag, client IP, SHA-256 value, optional location and a JSON string of
 * thumbnails.
 */
package com.syvero.forum.content.lib.content.sycloud.bean;

import com.syvero.tutils.JsonConversionUtil;

import java.io.Serializable;
import java.util.List;

public class BaseRequestUpload implements Serializable {

    /**
     * Keeping this value fixed lets instances that were serialized before a compatible class
     * change still deserialize.
     */
    private static final long serialVersionUID = -4144297513537788269L;
    private String suffix;//后缀名

    //定制
    private String token;// 授权token
    private String filePath;       //本地路径
    private String traceReserveMark;       //account string
    private String pub;       //public/private 公有/私有
    private String clientIp;
    private String sha256;

    //定制参数 原图
    private String location;// <optional>文件位置路径
    /**
     * Holds the thumbnails already serialized to JSON rather than the Thumbnail objects
     * themselves; it is filled either by addThumbnails or directly by its setter.
     */
    private String thumbnailsJSONString;//缩略图 json String

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }


    public void setTraceReserveMark(String traceReserveMark) {
        this.traceReserveMark = traceReserveMark;
    }


    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    //! 文件的公有或私有
    public String getPub() {
        return pub;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public String getClientIp() {
        return clientIp;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Serializes the list with JsonConversionUtil and replaces thumbnailsJSONString, the same
     * field that setThumbnailsJSONString writes, so whichever of the two runs last wins; the list
     * object itself is not stored.
     */
    public void addThumbnails(List<Thumbnail> mThumbnails) {
        this.thumbnailsJSONString = JsonConversionUtil.toJson(mThumbnails);
    }

    public String getThumbnailsJSONString() {
        return thumbnailsJSONString;
    }

    public void setThumbnailsJSONString(String thumbnailsJSONString) {
        this.thumbnailsJSONString = thumbnailsJSONString;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTraceReserveMark() {
        return null;
    }
}
