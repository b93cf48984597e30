/*
 * Describes one block of a block upload: the file's total length, the block's offset, size and
 * MD5, the upload uuid, the file's sha256, a commit flag and the block bytes. toGetMap turns the
 * other fields into an ordered name-to-value map. It does this by serializing the bean with the
 * shared Gson and reading the JSON back.
 */
package com.syvero.network.tooncloud.request;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.syvero.network.utils.JsonUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One block of a block upload: the form fields sent with it, and its bytes.
 */
public class SCContinueUploadBean {
    private String pub;
    private String suffix;
    private String trace_reserve_mark;
    private long length;
    private long offset;
    private int currentSize;
    private String currentMD5;
    private String uuid;
    private String sha256;
    private boolean commit;
    /**
     * Being transient keeps the block bytes out of the Gson JSON, and so out of toGetMap; they are
     * reachable only through getBytes.
     */
    private transient byte[] bytes;

    /**
     * The form fields, named as sent; unset fields are left out.
     */
    public Map<String, Object> toGetMap() throws IOException {
        Map<String, Object> map = new LinkedHashMap<>();
        // Gson skips null fields by default, so unset strings are left out. Primitives such as
        // length, offset and commit always appear, as 0 or false when unset.
        JsonReader reader = new JsonReader(new StringReader(JsonUtil.gson().toJson(this)));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // Booleans keep their type. Numbers and strings are both read as strings, so an
                // offset of 1024 becomes "1024".
                map.put(name, reader.peek() == JsonToken.BOOLEAN ? reader.nextBoolean() : reader.nextString());
            }
            reader.endObject();
        } finally {
            reader.close();
        }
        return map;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTrace_reserve_mark(String trace_reserve_mark) {
        this.trace_reserve_mark = trace_reserve_mark;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public void setCurrentMD5(String currentMD5) {
        this.currentMD5 = currentMD5;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }
}
