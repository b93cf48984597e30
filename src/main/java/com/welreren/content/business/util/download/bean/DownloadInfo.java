/*
 * Mutable state of one download: only the url is fixed at construction, and name, path, progress
 * and total are set later through the setters.
 */
package com.welreren.content.business.util.download.bean;

/**
 * 一个下载任务: 地址、保存的文件名和路径、已下载长度和总长度
 */
public class DownloadInfo {

    private final String url;

    private String fileName;

    private String filePath;

    /**
     * progress and total both start at 0, so any ratio progress/total has to guard against a zero
     * total.
     */
    private long progress;

    private long total;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
