/*
 * Sends one file as a multipart form POST. The form carries the upload token, an optional key,
 * "x:" fields, an optional crc32 and the file part, and is wrapped in a CountingRequestBody for
 * progress and cancellation. The target is the zone's upload host, replaced by its first HttpDns
 * address when one is found. Every outcome reaches the completion handler through done: a local
 * check failure, a network error or an HTTP reply.
 */
package com.syvero.network.qiniu.storage;

import com.syvero.network.qiniu.http.CancellationHandler;
import com.syvero.network.qiniu.http.CountingRequestBody;
import com.syvero.network.qiniu.http.ProgressHandler;
import com.syvero.network.qiniu.http.ResponseInfo;
import com.syvero.network.qiniu.utils.AsyncRun;
import com.syvero.network.qiniu.utils.Crc32;
import com.syvero.tdns.HttpDns;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads files with a form POST to the zone's upload host, which is resolved through HttpDns
 * when the route table has it.
 */
public final class UploadManager {
    private final Configuration config;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    public UploadManager(Configuration config) {
        this.config = config;
    }

    /**
     * Uploads the file under key with the upload token; complete is told on the main thread.
     */
    public void put(String filePath, final String key, String token, final UpCompletionHandler complete,
                    UploadOptions options) {
        // Null options fall back to defaults: no params, the octet-stream mime type, no crc, and
        // no progress or cancellation handler.
        final UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        File file = new File(filePath);
        // A missing path or a directory ends at once with InvalidFile, before any request is
        // built.
        if (!file.isFile()) {
            done(complete, key, new ResponseInfo(ResponseInfo.InvalidFile, "file not found: " + filePath), null);
            return;
        }
        // The token must split into exactly three colon-separated parts, the shape PutPolicy.token
        // produces ("accessKey:sign:encodedPolicy"). A null token or any other shape fails with
        // InvalidArgument.
        if (token == null || token.split(":").length != 3) {
            done(complete, key, new ResponseInfo(ResponseInfo.InvalidArgument, "invalid token"), null);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token);
        // Without a key, the form has no key field.
        if (key != null) {
            builder.addFormDataPart("key", key);
        }
        for (Map.Entry<String, String> param : opts.params.entrySet()) {
            // Only params whose names start with "x:" and whose values are non-null are sent. The
            // others are dropped without notice.
            if (param.getKey().startsWith("x:") && param.getValue() != null) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        // The crc32 of the whole file is computed before the upload starts. A read error ends the
        // upload with InvalidFile.
        if (opts.checkCrc) {
            try {
                builder.addFormDataPart("crc32", String.valueOf(Crc32.file(file)));
            } catch (IOException e) {
                done(complete, key, new ResponseInfo(ResponseInfo.InvalidFile, e.getMessage()), null);
                return;
            }
        }
        // The file part is named after the key, or after the file's own name when no key is given.
        builder.addFormDataPart("file", key != null ? key : file.getName(),
                RequestBody.create(MediaType.parse(opts.mimeType), file));
        RequestBody body = new CountingRequestBody(builder.build(), new ProgressHandler() {
            @Override
            public void onProgress(final int bytesWritten, final int totalSize) {
                // Progress is posted only when the total is positive, which also avoids dividing
                // by zero. For example, 512 of 2048 bytes gives 0.25.
                if (opts.progressHandler != null && totalSize > 0) {
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            opts.progressHandler.progress(key, (double) bytesWritten / totalSize);
                        }
                    });
                }
            }
        }, opts.cancellationSignal);

        // A null from HttpDns means no address was resolved, so the zone's host name is used as
        // is.
        String host = HttpDns.firstIp(config.zone.upHost);
        if (host == null) {
            host = config.zone.upHost;
        }
        // A bare host or IP gets the http scheme.
        if (!host.contains("://")) {
            host = "http://" + host;
        }
        Request request = new Request.Builder().url(host.endsWith("/") ? host : host + "/").post(body).build();
        // The call runs asynchronously, so put returns before the upload finishes.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A CancellationException thrown from the counting body is reported as Cancelled;
                // any other I/O failure is reported as NetworkError.
                int code = e instanceof CancellationHandler.CancellationException ? ResponseInfo.Cancelled : ResponseInfo.NetworkError;
                done(complete, key, new ResponseInfo(code, e.getMessage()), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null body is read as empty text.
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                try {
                    // A body that is not a JSON object leaves json null instead of failing the
                    // callback.
                    json = new JSONObject(text);
                } catch (Exception ignored) {
                }
                String error = null;
                // For a non-200 reply, error is the JSON "error" field, or the HTTP reason phrase
                // when that field is absent. A 200 reply keeps error null, so isOK holds.
                if (response.code() != 200) {
                    error = json != null ? json.optString("error", response.message()) : response.message();
                }
                done(complete, key, new ResponseInfo(response.code(), error), json);
            }
        });
    }

    private static void done(final UpCompletionHandler complete, final String key, final ResponseInfo info,
                             final JSONObject response) {
        // Early failures and network results alike go through AsyncRun, so handlers have a single
        // delivery path.
        AsyncRun.run(new Runnable() {
            @Override
            public void run() {
                complete.complete(key, info, response);
            }
        });
    }
}
