/*
 * Singleton wrapping one OkHttpClient for two asynchronous requests. One streams a download to a
 * file. The other posts an app-authorization request that carries the stored user id and token as
 * headers. Each request checks its input first and reports a bad value straight to the
 * INetCallBack on the caller's thread; otherwise the result arrives on OkHttp's callback thread.
 * Each response is closed in a finally block, and a non-2xx status becomes a failure with "http "
 * plus the code.
 */
package com.syvero.launcher.uitls.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.tdns.HttpDns;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 启动模块的网络请求：下载开机页图片、第三方应用授权。回调在请求线程上
 */
public class NetService {
    /**
     * 授权服务的域名 key，由路由表解析
     */
    private static final String AUTH_DOMAIN = "new.user.syvero.com";
    private static final String AUTH_PATH = "/user/authorizeApp";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static volatile NetService mInstance;
    /**
     * One client for the process, so connections and threads are shared across calls.
     */
    private final OkHttpClient mClient = new OkHttpClient();

    public static NetService getInstance() {
        if (mInstance == null) {
            synchronized (NetService.class) {
                if (mInstance == null) {
                    mInstance = new NetService();
                }
            }
        }
        return mInstance;
    }

    /**
     * 下载文件到 dir/name，成功时回调文件路径
     */
    public void downloadFile(String url, final String dir, final String name, final INetCallBack callBack) {
        // Invalid input fails before any call is enqueued, so the callback runs before this method
        // returns.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dir) || TextUtils.isEmpty(name)) {
            callBack.onFailure("invalid download: " + url);
            return;
        }
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, name);
                try {
                    if (!response.isSuccessful()) {
                        callBack.onFailure("http " + response.code());
                        return;
                    }
                    // The mkdirs result is ignored; if the directory cannot be made, opening the
                    // stream throws an IOException instead.
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    // Copies in 8192-byte chunks, writing only the count each read returns, until
                    // read returns -1 at the end of the body.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.close();
                    callBack.onSuccess(file.getAbsolutePath());
                } catch (IOException e) {
                    // Removes a partial file, so a failed download leaves nothing under that name.
                    file.delete();
                    callBack.onFailure(e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 以当前用户授权第三方应用，成功时回调服务端返回的 json
     */
    public void doAuthing(String tokenKey, final INetCallBack callBack) {
        // The resolved value is used as the URL prefix, so it must include a scheme for
        // Request.Builder.url to accept it; an empty result fails before any request.
        String domain = HttpDns.firstIp(AUTH_DOMAIN);
        if (TextUtils.isEmpty(domain)) {
            callBack.onFailure("no route for " + AUTH_DOMAIN);
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("tokenKey", tokenKey);
        String userId = UserSharedPreferenceUtils.getInstance().getUserId();
        String token = UserSharedPreferenceUtils.getInstance().getToken();
        // A missing id or token is sent as an empty header value, because OkHttp rejects a null
        // header value.
        Request request = new Request.Builder().url(domain + AUTH_PATH)
                .header("X-Toon-User-ID", userId == null ? "" : userId)
                .header("X-Toon-User-Token", token == null ? "" : token)
                .post(RequestBody.create(JSON, new Gson().toJson(body))).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callBack.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        callBack.onFailure("http " + response.code());
                        return;
                    }
                    // string() reads the whole body into memory before the finally block closes
                    // the response.
                    callBack.onSuccess(response.body().string());
                } finally {
                    response.close();
                }
            }
        });
    }
}
