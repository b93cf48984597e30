/*
 * Serializable holder for one upload's parameters, filled through setters and read by the upload
 * builder, which uses the file path, token, client IP, location, visibility and suffix. Thumbnail
 * data is kept only as a JSON string.
 */
package com.welreren.content.business.oldeditor.upload.sycloud.bean;

import com.syvero.tutils.JsonConversionUtil;

import java.io.Serializable;
import java.util.List;

public class BaseRequestUpload implements Serializable{
    private  String suffix;// 图片后缀（为空时默认 .jpg）
    private  String pub;  // 图片公开度
    private  String clientIp;// 客户端的ip
    private  String location;
    private  String thumbnailsJSONString;//缩略信息
    private  String sha256;
    /**
     * Must be set before an upload is built, since the builder wraps it in a File.
     */
    private  String filePath;
    private  String traceReserveMark;
    private String token;//上传请求头 stoken
    /**
     * A fixed value keeps Java serialization of this class stable across builds.
     */
    private static final long serialVersionUID = -4144297513537788269L;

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
     * Serializes the list with JsonConversionUtil and replaces any earlier thumbnail string
     * instead of appending to it.
     */
    public void addThumbnails(List<Thumbnail> thumbnails) {
        thumbnailsJSONString = JsonConversionUtil.toJson(thumbnails);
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

    /**
     * Returns null whatever setTraceReserveMark stored.
     */
    public String getTraceReserveMark() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
