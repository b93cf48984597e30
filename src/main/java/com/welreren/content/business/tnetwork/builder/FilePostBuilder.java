/*
 * Uploads one local file as a multipart form under the field name "file" and parses the reply as a
 * JSON object for the success callback. filePath must be set before build; fileName optionally
 * overrides the name sent to the server.
 */
package com.welreren.content.business.tnetwork.builder;

import android.text.TextUtils;

import com.welreren.content.business.tnetwork.header.IHttpHeader;
import com.welreren.content.business.tnetwork.header.UploadHeader;

import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传文件(multipart, 字段file), 返回json
 */
public class FilePostBuilder extends RequestBuilder<FilePostBuilder> {

    private String mFilePath;
    private String mFileName;

    public FilePostBuilder filePath(String filePath) {
        mFilePath = filePath;
        return this;
    }

    public FilePostBuilder fileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    @Override
    protected IHttpHeader createHeader() {
        return new UploadHeader();
    }

    @Override
    protected void onBuild(Request.Builder builder) {
        // A null mFilePath throws here; RequestBuilder.build catches it, reports error(-1,
        // message) and returns null instead of a Request.
        File file = new File(mFilePath);
        // The sent name falls back to the file's own name, so "photo.jpg" under any directory is
        // sent as "photo.jpg" when no fileName was given.
        String name = TextUtils.isEmpty(mFileName) ? file.getName() : mFileName;
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        builder.url(fullUrl()).post(body);
    }

    @Override
    protected void onResponse(Response response) throws Exception {
        // A reply that is not a JSON object throws, and response() reports that as error(-1,
        // message).
        success(new JSONObject(response.body().string()));
    }
}
