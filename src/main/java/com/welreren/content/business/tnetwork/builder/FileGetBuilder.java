/*
 * Saves a GET response body into the directory set by storePath and reports the saved file's
 * absolute path as the success value. The file name comes from the last segment of the request
 * url's path, with a timestamp as fallback.
 */
package com.welreren.content.business.tnetwork.builder;

import com.welreren.content.business.tnetwork.header.DownloadHeader;
import com.welreren.content.business.tnetwork.header.IHttpHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件到指定目录, 成功时回调文件的本地路径
 */
public class FileGetBuilder extends RequestBuilder<FileGetBuilder> {

    private String mStorePath;

    public FileGetBuilder storePath(String storePath) {
        mStorePath = storePath;
        return this;
    }

    @Override
    protected IHttpHeader createHeader() {
        return new DownloadHeader();
    }

    @Override
    protected void onBuild(Request.Builder builder) {
        builder.url(fullUrl()).get();
    }

    @Override
    protected void onResponse(Response response) throws Exception {
        // mStorePath must be set before the response arrives; a null path throws here, and
        // RequestBuilder.response turns that into error(-1, message).
        File dir = new File(mStorePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The encoded path keeps percent escapes, so a path ending in a%20b.png is saved under
        // exactly that name; a path ending in "/" yields an empty name.
        String name = response.request().url().encodedPath();
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty()) {
            // An empty name falls back to the current time as a decimal millisecond count, with no
            // extension.
            name = String.valueOf(System.currentTimeMillis());
        }
        File file = new File(dir, name);
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        // Copies in 8 KiB chunks and closes both streams even when a read or write throws; success
        // is reached only after a full copy.
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
            in.close();
        }
        success(file.getAbsolutePath());
    }
}
