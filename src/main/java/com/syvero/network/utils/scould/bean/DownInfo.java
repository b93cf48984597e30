package com.syvero.network.utils.scould.bean;

import com.syvero.toon.common.base.DownloadCallback;

/**
 * One file to download: its url, the folder it goes to, the suffix of the saved file and the kind
 * of download (UpDownManager.DOWNLOAD_TYPE_*).
 */
public class DownInfo {
    private String downloadUrl;
    private String stroePath;
    private String fileSuffix;
    private int downloadType;
    private DownloadCallback callback;
    private Object input;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getStroePath() {
        return stroePath;
    }

    public void setStroePath(String stroePath) {
        this.stroePath = stroePath;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public DownloadCallback getCallback() {
        return callback;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * The request body of a typed download, such as a TNPDownloadInputForm.
     */
    public Object getInput() {
        return input;
    }
}
