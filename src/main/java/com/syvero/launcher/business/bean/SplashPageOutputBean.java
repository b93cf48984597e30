/*
 * Read-only view of one splash entry; the class neither checks the publish window nor chooses
 * among the path fields.
 */
package com.syvero.launcher.business.bean;

/**
 * 开机页：状态、发布期限与图片(本地路径、类型 img/gif、地址)
 */
public class SplashPageOutputBean {
    private int status;
    /**
     * Start and end bound when the entry may show; both are longs that default to 0 if absent.
     */
    private long publishStartTime;
    private long publishEndTime;
    /**
     * Three local path fields are kept separately, and nothing here combines them into one file
     * path.
     */
    private String picLocalPath;
    private String picType;
    private String picUrl;
    private String localPath;
    private String picLocalName;

    public int getStatus() {
        return status;
    }

    public long getPublishStartTime() {
        return publishStartTime;
    }

    public long getPublishEndTime() {
        return publishEndTime;
    }

    public String getPicLocalPath() {
        return picLocalPath;
    }

    public String getPicType() {
        return picType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getPicLocalName() {
        return picLocalName;
    }
}
