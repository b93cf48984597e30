/*
 * Single shared manager that adds token handling and URL building on top of SCManager. Tokens are
 * parsed from JSON into mTokenMap keyed by host, and the main entry also sets mUploadDomain. The
 * constructor loads the copy cached in shared preferences, and getToonCloudToken fetches a fresh
 * one when getToken finds none valid. uploadToonFile and downloadToonFile look up a token, fetch
 * one first if needed, then call startUpload or startDownload and register the caller's callback
 * under the reference id. Files larger than 2 MiB go to the block upload path, smaller ones to the
 * direct one.
 */
package com.syvero.network.tooncloud;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.tooncloud.request.TokenInPut;
import com.syvero.network.tooncloud.response.SCUploadResult;
import com.syvero.network.tooncloud.response.TokenOutPut;
import com.syvero.network.tooncloud.utils.PairlUtil;
import com.syvero.network.utils.JsonUtil;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ToonMetaData;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class SysCloudManager extends SCManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile SysCloudManager sManager = null;

    /**
     * Maps a host name to its token. It is cleared and refilled each time a fresh token is
     * fetched.
     */
    private HashMap<String, TokenOutPut> mTokenMap;

    private static final String httpsServerIp = "https://storage.example/";
    private static final String serverIp = "http://storage.example/";
    private static final String blockUploadUrl = "/sTokenContinueUpload";
    private static final String directUploadFileUrl = "/uploadFile";
    private static final String tokenPathUrl = "/user/obtainUserStoken";
    private static final String appId = "100";

    private String mUploadDomain; //上传url中的域名

    private SysCloudManager() {
        mTokenMap = new HashMap<>();
        // Default domain until parseToken replaces it with the domain from the cached or fetched
        // token.
        mUploadDomain = "storage.example";
        parseToken(SharedPreferencesUtil.getInstance().getScloudToken());
    }

    public static SysCloudManager getInstance() {
        if (sManager == null) {
            synchronized (SysCloudManager.class) {
                if (sManager == null) {
                    sManager = new SysCloudManager();
                }
            }
        }
        return sManager;
    }

    private String getSyswinCloudUrl(boolean isBlock) {
        // A configured base URL wins; otherwise the token's domain is used over https. The path
        // suffix then picks block or direct upload.
        String configUrl = ToonConfigs.getInstance().getString("syswin_cloud_url", "");
        if (TextUtils.isEmpty(configUrl)) {
            configUrl = "https://" + mUploadDomain;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(configUrl).append(isBlock ? blockUploadUrl : directUploadFileUrl);
        return sb.toString();
    }


    public int getUploadReferenceId(String path) {
        if (path == null || path.length() == 0) {
            return -1;
        }

        File file = new File(path);
        // Rebuilds the same URL that startUpload gets, so the ids match. The limit 2 * 1024 * 1024
        // is 2,097,152 bytes, so a 3,000,000-byte file gives the block URL. A missing file gives
        // -1.
        return file.exists() ? SCTask.getReferenceId(getSyswinCloudUrl(file.length() > 2 * 1024 * 1024), path, true) : -1;
    }

    public int getDownloadReferenceId(String url, String path) {
        return SCTask.getReferenceId(url, path, false);
    }

    public void uploadToonFile(final String path, final FileTransferCallback listener) {
        final File file = new File(path);
        if (!file.exists()) {
            if (listener != null) {
                // The file is missing, so getUploadReferenceId returns -1 here.
                listener.onFail(getUploadReferenceId(path));
            }
            return;
        }
        final boolean isBlockUploadType = file.length() > 2 * 1024 * 1024;
        // Array holder so the anonymous callback can write the id that startUpload returns.
        final int[] referenceId = new int[1];
        // A null URL asks for the upload-domain token.
        String token = getToken(null);
        if (token == null) {
            // Without a valid token, the upload starts only after a fetch succeeds and yields one.
            // The listener is then registered under the id startUpload returns, which is -1 if the
            // file vanished in the meantime.
            getToonCloudToken(new RequestTokenCallBack() {
                @Override public void success() {
                    String url = getSyswinCloudUrl(isBlockUploadType);
                    String token = getToken(null);
                    if (token != null) {
                        referenceId[0] = startUpload(url, path, token, isBlockUploadType);
                        if(listener != null){
                            registerListener(referenceId[0],listener);
                            listener.onStart(referenceId[0]);
                        }
                    } else {
                        fail();
                    }
                }

                @Override public void fail() {
                    if (listener != null) {
                        listener.onFail(getUploadReferenceId(path));
                    }
                }
            });
        } else {
            if (listener != null){
                // Here the listener is registered before startUpload, using getUploadReferenceId,
                // which builds the same URL and so gets the same id.
                referenceId[0] = getUploadReferenceId(path);
                registerListener(referenceId[0],listener);
                listener.onStart(referenceId[0]);
            }
            startUpload(getSyswinCloudUrl(isBlockUploadType), path, token, isBlockUploadType);
        }
    }

    public void downloadToonFile(final String url, final File targetFile, final FileTransferCallback listener) {
        final int[] referenceId = new int[1];
        // Download ids depend only on the URL, so the id is known before the target file exists;
        // fail() below reuses it.
        referenceId[0] = getInstance().getDownloadReferenceId(url, targetFile.getPath());
        if (!targetFile.exists()) {
            try {
                // startDownload returns -1 for a missing local file, so the target is created
                // first; if that fails the listener gets -1.
                targetFile.createNewFile();
            } catch (IOException e) {
                if (listener != null) {
                    listener.onFail(-1);
                }
                return;
            }
        }

        String token = getToken(url);
        if (token == null) {
            getToonCloudToken(new RequestTokenCallBack() {
                @Override public void success() {
                    String token = getToken(url);
                    // After a refresh, a host with no entry of its own falls back to the
                    // upload-domain token.
                    if (TextUtils.isEmpty(token)) {
                        token = getToken(null);
                    }
                    referenceId[0] = startDownload(url, targetFile.getPath(), token);
                    if (listener != null) {
                        registerListener(referenceId[0], listener);
                        listener.onStart(referenceId[0]);
                    }
                }

                @Override public void fail() {
                    if (listener != null) {
                        listener.onFail(referenceId[0]);
                    }
                }
            });
        } else {
            referenceId[0] = startDownload(url, targetFile.getPath(), token);
            if (listener != null) {
                registerListener(referenceId[0], listener);
                listener.onStart(referenceId[0]);
            }
        }
    }

    public String getUrlFromUploadResult(SCUploadResult result) {
        if (result != null && result.getStoid() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("https://").append(mUploadDomain).append("/").append(result.getStoid());
            return sb.toString();
        }
        return null;
    }

    public boolean isSyswinUrl(String url) {
        if (url != null) {
            try {
                // True when the URL's host has any entry in mTokenMap, even an expired one.
                return mTokenMap.containsKey(new URL(url).getHost());
            } catch (MalformedURLException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns path unchanged when its host has a valid token. Otherwise it starts a token fetch
     * and returns null, and the caller must wait for the callback before trying again.
     */
    public String getSysUrl(String path, RequestTokenCallBack requestTokenCallBack) {
        String token = getToken(path);
        if (token == null) {
            getToonCloudToken(requestTokenCallBack);
            return null;
        } else {
            return path;
        }
    }

    /**
     * Fetches a new token on an IO scheduler and delivers the result on the Android main thread,
     * so success() and fail() run there.
     */
    private void getToonCloudToken(final RequestTokenCallBack requestTokenCallBack) {
        TokenInPut tokenInPut = new TokenInPut();
        tokenInPut.isWriteAble = "1";
        tokenInPut.appType = String.valueOf(ToonMetaData.TOON_APP_TYPE);
        ToonServiceRxWrapper.getInstance().addPostJsonRequest("api.groupchat.example", tokenPathUrl, tokenInPut)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, String>>() {
                    @Override
                    public Pair<MetaBean, String> call(Pair<MetaBean, Object> pair) {
                        // Turns the payload into a string, which onNext passes to parseToken.
                        String jsonStr = pair.second.toString();
                        return new Pair<>(pair.first, jsonStr);
                    }
                }).flatMap(new Func1<Pair<MetaBean, String>, Observable<String>>() {
            @Override
            public Observable<String> call(Pair<MetaBean, String> pair) {
                return PairlUtil.toObservable(pair);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (requestTokenCallBack != null) {
                            requestTokenCallBack.fail();
                        }
                    }

                    @Override
                    public void onNext(String jsonStr) {
                        // The map is cleared before parsing, so hosts missing from the new token
                        // lose their old entries. The JSON is cached only when parsing succeeds.
                        mTokenMap.clear();
                        boolean isParseToken = parseToken(jsonStr);
                        if (isParseToken){
                            SharedPreferencesUtil.getInstance().putScloudToken(jsonStr);
                        }
                        if (requestTokenCallBack != null) {
                            if (isParseToken) requestTokenCallBack.success();
                            else requestTokenCallBack.fail();
                        }
                    }
                });
    }

    /**
     * Reloads the cached JSON when the map is empty. It returns the stoken for the host only while
     * endDateTime, in milliseconds, is not before now. Any exception, such as from a malformed
     * URL, gives null.
     */
    public String getToken(String url) {
        try {
            if (mTokenMap.isEmpty()) {
                parseToken(SharedPreferencesUtil.getInstance().getScloudToken());
            }
            TokenOutPut tokenBean = mTokenMap.get(url == null ? mUploadDomain : new URL(url).getHost());
            if (tokenBean != null && tokenBean.endDateTime >= System.currentTimeMillis()) {
                return tokenBean.stoken;
            }
        } catch (MalformedURLException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Puts the main token under its domain and each tokenList entry under its own domain. It
     * returns false only when parsing throws, so JSON that parses to null returns true and changes
     * nothing.
     */
    private boolean parseToken(String jsonStr) {
        try {
            TokenOutPut tokenBean = JsonUtil.gson().fromJson(jsonStr, TokenOutPut.class);
            if (tokenBean != null) {
                mUploadDomain = tokenBean.domain;
                mTokenMap.put(tokenBean.domain, tokenBean);
                if (tokenBean.tokenList != null) {
                    for (TokenOutPut tokenBean1 : tokenBean.tokenList) {
                        mTokenMap.put(tokenBean1.domain, tokenBean1);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Result of a token fetch; success() runs only when the fetched JSON parsed without error.
     */
    public interface RequestTokenCallBack {
        void success();

        void fail();
    }
}
