/*
 * Uploads a local file as a multipart form POST through a given OkHttp client and reports the
 * outcome to the callback held in the UpInfo. enqueue builds the body, headers and optional
 * progress wrapper, then sends the request asynchronously. The response either goes straight to a
 * progress-style callback or is parsed as a NetBean by parseDataAndCallback. Failure paths funnel
 * through onFailureRunOnMainThread, which posts onFail with the local path to the main handler.
 * The class is a lazily created singleton that holds no state of its own.
 */
package com.syvero.network.common;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.syvero.network.network.NetBean;
import com.syvero.network.qiniu.http.CancellationHandler;
import com.syvero.network.qiniu.http.CountingRequestBody;
import com.syvero.network.qiniu.http.ProgressHandler;
import com.syvero.network.utils.JsonUtil;
import com.syvero.network.utils.scould.bean.UpInfo;
import com.syvero.network.utils.scould.inteface.UpProgressCallback;
import com.syvero.toon.bean.TNPRtnUploadReq;
import com.syvero.toon.common.utils.FileUtils;
import com.syvero.toon.common.utils.ThreadPool;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class OkHttpUpDownUtils {

    private static final String TAG = OkHttpUpDownUtils.class.getName();

    /**
     * Declared volatile so the double-checked locking in getInstance sees a fully built instance
     * from any thread.
     */
    private static volatile OkHttpUpDownUtils mInstance = null;

    public static OkHttpUpDownUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUpDownUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUpDownUtils();
                }
            }
        }
        return mInstance;
    }

    private OkHttpUpDownUtils() {
    }

    void enqueue(OkHttpClient okHttpClient, final UpInfo info) {
        // The whole file goes out as one octet-stream part named "file", under the file's own
        // name.
        File file = new File(info.getLocalPath());
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), body);
        // The extra form field is added only when an input object is present; its value comes from
        // getToonKeyValue.
        if (info.getInput() != null) {
            builder.addFormDataPart("toonKey", getToonKeyValue(info));
        }
        Request.Builder builderReq = new Request.Builder();
        builderReq.addHeader("Charset", "utf-8");
        builderReq.addHeader("connection", "alive");
        /*如果需要请求头*/
        if (info.getHeaders() != null) {
            for (Map.Entry<String, String> map : info.getHeaders().entrySet()) {
                builderReq.addHeader(map.getKey(), map.getValue());
            }
            // Progress is reported only on this branch, when custom headers are given. Without
            // headers the plain multipart body is sent and onProgress is never called.
            builderReq.post(new CountingRequestBody(builder.build(), new ProgressHandler() {
                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    if (info.getCallback() != null && info.getCallback() instanceof UpProgressCallback) {
                        ((UpProgressCallback) info.getCallback()).onProgress(bytesWritten, totalSize);
                    }
                }
            }, new CancellationHandler() {
                // The cancellation check always answers false, so the counting body never stops
                // the upload on its own.
                @Override
                public boolean isCancelled() {
                    return false;
                }
            })
            );
        } else {
            builderReq.post(builder.build());
        }
        Request request = builderReq.url(info.getUploadUrl()).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Without a callback the response is dropped and its body is left unread.
                if (info.getCallback() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    try {
                        String reStr = response.body().string();
                        // A progress-style callback receives the raw response text on OkHttp's
                        // callback thread; unlike every other outcome, this call is not posted to
                        // the main handler.
                        if (info.getCallback() instanceof UpProgressCallback) {
                            info.getCallback().onSuccess(reStr);
                        } else {
                            parseDataAndCallback(reStr, info);
                        }
                    } catch (Exception e) {
                        // A body that cannot be read, or a parse that throws, is reported as a
                        // failure, the same as a non-success status below.
                        e.printStackTrace();
                        onFailureRunOnMainThread(info);
                    }
                } else {
                    onFailureRunOnMainThread(info);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                onFailureRunOnMainThread(info);
            }
        });
    }

    /**
     * The null check on the callback happens when the posted task runs, not when it is posted.
     */
    private void onFailureRunOnMainThread(final UpInfo info) {
        ThreadPool.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (info.getCallback() != null) {
                    info.getCallback().onFail(info.getLocalPath());
                }
            }
        });
    }


    private void parseDataAndCallback(String reStr, final UpInfo info) throws Exception {
        // A null body string returns without any callback, so the caller hears nothing.
        if (null == reStr) {
            return;
        }
        try {
            final NetBean bean = JsonUtil.gson().fromJson(reStr, new TypeToken<NetBean<TNPRtnUploadReq>>() {
            }.getType());
            ThreadPool.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // For example, {"code":0,"data":{...}} gives onSuccess with the data, after
                    // its local URL is set to info's path; any other code gives onFail.
                    if (bean != null && bean.getCode() == 0) {
                        TNPRtnUploadReq bean2 = (TNPRtnUploadReq) bean.getData();
                        if (null != bean2) {
                            bean2.setLocalUrl(info.getLocalPath());
                        }
                        info.getCallback().onSuccess(bean.getData());
                        if (info.isDelete()) {
                            FileUtils.delete(new File(info.getLocalPath()));
                        }
                    } else {
                        // A null bean comes from Gson when the body is empty. That case is
                        // reported as success with null data, and the file is still deleted when
                        // isDelete is set.
                        if (null != bean) {
                            info.getCallback().onFail(info.getLocalPath());
                        } else {
                            //特殊情况，解析结果为null
                            info.getCallback().onSuccess(null);
                            if (info.isDelete()) {
                                FileUtils.delete(new File(info.getLocalPath()));
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            // A parse error is logged and reported to the caller as a failure.
            ToonLog.log_e(TAG, "解析回掉错误 parseDataAndCallback : " + reStr + " ---error : " + e.getMessage());
            onFailureRunOnMainThread(info);
        }
    }

    /**
     * Builds a JSON object string with two keys. bizKey holds a string input as it is, or any
     * other input serialized to JSON. authKey holds the auth object serialized to JSON text, so
     * its value is JSON nested as a string. For example, input "abc" gives bizKey "abc", while a
     * map input gives the map's JSON text.
     */
    private String getToonKeyValue(UpInfo info) {
        Map<String, String> map = new HashMap<>();
        if (info.getInput() instanceof String) {
            map.put("bizKey", (String) info.getInput());
        } else {
            map.put("bizKey", JsonUtil.gson().toJson(info.getInput()));
        }
        map.put("authKey", JsonUtil.gson().toJson(ToonNetUtils.getAuthJson()));
        return JsonUtil.gson().toJson(map);
    }
}
