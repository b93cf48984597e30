/*
 * Read-only name and size of a file message; this code has only getters, so it never sets them.
 */
package com.garlatro.service.entitys;

import java.io.Serializable;

/**
 * 文件消息的内容(JSON)
 */
public class CdtpAllFileType implements Serializable {

    private String fileName;
    private long fileSize;

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
