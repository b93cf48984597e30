package com.syvero.network.utils.scould.bean;

import com.syvero.network.utils.scould.inteface.UpCallback;

import java.util.Map;

/**
 * One file to upload: where it is, where it goes, the form input sent with it and who is told.
 */
public class UpInfo {
    private String localPath;
    private String uploadUrl;
    private UpCallback callback;
    private boolean isDelete;
    private Object input;
    private Map<String, String> headers;

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public UpCallback getCallback() {
        return callback;
    }

    public void setCallback(UpCallback callback) {
        this.callback = callback;
    }

    /**
     * Whether the local file is deleted after a successful upload.
     */
    public boolean isDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public Object getInput() {
        return input;
    }

    public void setInput(Object input) {
        this.input = input;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
