/*
 * Builds OkHttp calls that POST one local file as a multipart form to an upload server, returning
 * each Call unexecuted so the caller chooses how to run it. The overloads that take doMain pick
 * the scheme from ToonMetaData.HTTPS, store the endpoint address in the shared url field, then
 * delegate to the one-argument overloads, which read that field. So the one-argument overloads
 * depend on url having been set by an earlier domain-taking call on the same instance. The file
 * part comes from createCustomRequestBody, which streams the file only when OkHttp writes the
 * body.
 */
package com.welreren.content.business.oldeditor.upload.sycloud;

import android.text.TextUtils;

import com.syvero.toon.imageloader.certificate.OkHttpClientManager;
import com.welreren.content.business.dependencies.bean.ToonMetaData;
import com.welreren.content.business.oldeditor.upload.sycloud.bean.AudioRequestBean;
import com.welreren.content.business.oldeditor.upload.sycloud.bean.BaseRequestUpload;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Builds multipart upload calls. url is resolved once per endpoint and reused until enqueue or
 * enqueueAudio needs the other endpoint, so later doMain values for the same endpoint are ignored.
 */
public class UpLoadResourceToSYCloud {
    //============================================通用上传============================================
    /** 连接、读、写超时（秒） */
    public final static int TIME_OUT = 60;
    String urlFormat = "http%s://%s/uploadFile";
    String urlFormatAudio = "http%s://%s/upload/audioconvert";

    /**
     * Last address built by either domain-taking overload, shared by every overload on this
     * instance.
     */
    String url;

    public UpLoadResourceToSYCloud() {
        OkHttpClientManager.getCertificatesClient();
    }

    public Call enqueue(BaseRequestUpload baseRequestUpload, String doMain) {
        // The address is rebuilt only when unset or pointing at the audio endpoint, so alternating
        // enqueue and enqueueAudio calls rebuild it each time and pick up the new doMain then.
        if (null == url || !url.endsWith("/uploadFile")) {
            String https = "";
            if (ToonMetaData.HTTPS) {
                https = "s";
            }
            if (null != doMain) {
                url = String.format(urlFormat, https, doMain);
            } else {
                // A null doMain falls back to this fixed address, using https when the HTTPS
                // flag says so.
                url = String.format(urlFormat, https, "upload.example");
            }
        }
        return enqueue(baseRequestUpload);
    }

    public Call enqueueAudio(AudioRequestBean baseRequestUpload, String doMain) {
        // Mirror of the check in enqueue, keyed on the audio endpoint's path suffix.
        if (null == url || !url.endsWith("/upload/audioconvert")) {
            String https = "";
            if (ToonMetaData.HTTPS) {
                https = "s";
            }
            if (null != doMain) {
                url = String.format(urlFormatAudio, https, doMain);
            } else {
                url = String.format(urlFormatAudio, https, "upload.example");
            }
        }
        return enqueueAudio(baseRequestUpload);
    }


    /**
     * Sends only the file and a fixed audioFormat of mp3, ignoring clientIp, location, pub and
     * suffix; the token travels in the stoken header.
     */
    public Call enqueueAudio(AudioRequestBean baseRequestUpload) {
        OkHttpClient okHttpClient = getHostnameVerifierClient();
        // File(String) throws NullPointerException when getFilePath returns null.
        final File f = new File(baseRequestUpload.getFilePath());
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        multiBuilder.addFormDataPart("file", f.getName(),
                createCustomRequestBody(MediaType.parse("application/octet-stream"), f, new ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {

                    }
                }));
        multiBuilder.addFormDataPart("audioFormat", "mp3");
        RequestBody requestBody = multiBuilder.build();
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", baseRequestUpload.getToken())
                .url(url)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        return call;
    }

    /**
     * Optional form fields are added only when non-empty, and suffix falls back to .jpg, so a
     * request with suffix null or "" is sent with suffix=.jpg.
     */
    public Call enqueue(BaseRequestUpload baseRequestUpload) {
        OkHttpClient okHttpClient = getHostnameVerifierClient();
        final File f = new File(baseRequestUpload.getFilePath());
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", f.getName(),
                createCustomRequestBody(MediaType.parse("application/octet-stream"), f, new ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {

                    }
                }));
        if (!TextUtils.isEmpty(baseRequestUpload.getClientIp()))
            multiBuilder.addFormDataPart("clientIp", baseRequestUpload.getClientIp());
        if (!TextUtils.isEmpty(baseRequestUpload.getLocation()))
            multiBuilder.addFormDataPart("location", baseRequestUpload.getLocation());
        if (!TextUtils.isEmpty(baseRequestUpload.getPub()))
            multiBuilder.addFormDataPart("pub", baseRequestUpload.getPub());
        if (!TextUtils.isEmpty(baseRequestUpload.getSuffix()))
            multiBuilder.addFormDataPart("suffix", baseRequestUpload.getSuffix());
        else
            multiBuilder.addFormDataPart("suffix", ".jpg");
        RequestBody requestBody = multiBuilder.build();
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", baseRequestUpload.getToken())
                .url(url)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        return call;
    }

    /**
     * This overload uses the certificates client as returned, without the 60-second timeouts, and
     * posts the same fields as enqueue to whatever url currently holds, which may be either
     * endpoint.
     */
    public Call enqueueAudio(BaseRequestUpload baseRequestUpload) {
        OkHttpClient okHttpClient = OkHttpClientManager.getCertificatesClient();
        final File f = new File(baseRequestUpload.getFilePath());
        MultipartBody.Builder multiBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", f.getName(),
                createCustomRequestBody(MediaType.parse("application/octet-stream"), f, new ProgressListener() {
                    @Override
                    public void onProgress(long totalBytes, long remainingBytes, boolean done) {

                    }
                }));
        if (!TextUtils.isEmpty(baseRequestUpload.getClientIp()))
            multiBuilder.addFormDataPart("clientIp", baseRequestUpload.getClientIp());
        if (!TextUtils.isEmpty(baseRequestUpload.getLocation()))
            multiBuilder.addFormDataPart("location", baseRequestUpload.getLocation());
        if (!TextUtils.isEmpty(baseRequestUpload.getPub()))
            multiBuilder.addFormDataPart("pub", baseRequestUpload.getPub());
        if (!TextUtils.isEmpty(baseRequestUpload.getSuffix()))
            multiBuilder.addFormDataPart("suffix", baseRequestUpload.getSuffix());
        else
            multiBuilder.addFormDataPart("suffix", ".jpg");
        RequestBody requestBody = multiBuilder.build();
        Request request = new Request.Builder()
                .addHeader("Charset", "utf-8")
                .addHeader("connection", "keep-alive")
                .addHeader("stoken", baseRequestUpload.getToken())
                .url(url)
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        return call;
    }

    /**
     * The body reads nothing until writeTo runs, and contentLength calls file.length() each time
     * it is asked.
     */
    public static RequestBody createCustomRequestBody(final MediaType contentType, final File file, final ProgressListener listener) {

        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = null;
                try {
                    source = Okio.source(file);
                    Buffer buf = new Buffer();
                    // Each read takes up to 2048 bytes; for a 5000-byte file, remaining goes 2952,
                    // 904, 0, and done is true only on the last pass because the argument
                    // remaining == 0 is evaluated after the decrement.
                    Long remaining = contentLength();
                    // 每次读取 2048 字节写入并回调剩余字节数
                    for (long readCount; (readCount = source.read(buf, 2048)) != -1; ) {
                        sink.write(buf, readCount);
                        listener.onProgress(contentLength(), remaining -= readCount, remaining == 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The source is null when Okio.source itself threw, so close is guarded;
                    // otherwise it is closed whether or not the loop failed.
                    if (source != null) {
                        source.close();
                    }
                }
            }
        };
    }

    interface ProgressListener {
        void onProgress(long totalBytes, long remainingBytes, boolean done);
    }


    /**
     * A new client is built on every call from the certificates client, adding 60-second connect,
     * write and read timeouts.
     */
    private static OkHttpClient getHostnameVerifierClient() {
        OkHttpClient.Builder builder = OkHttpClientManager.getCertificatesClient().newBuilder();
        OkHttpClient client = builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(TIME_OUT, TimeUnit.SECONDS)
                .build();
        return client;
    }

}
