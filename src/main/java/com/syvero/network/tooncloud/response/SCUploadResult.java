package com.syvero.network.tooncloud.response;

/**
 * Reply of the storage upload. A block upload gets the offset and uuid to go on with until its
 * last block, whose reply carries the stoid and pubUrl.
 */
public class SCUploadResult {
    private int code;
    private String stoid;
    private String pubUrl;
    private long offset;
    private String uuid;

    public int getCode() {
        return code;
    }

    public String getStoid() {
        return stoid;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public long getOffset() {
        return offset;
    }

    public String getUuid() {
        return uuid;
    }
}
