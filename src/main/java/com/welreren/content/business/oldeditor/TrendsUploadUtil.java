/*
 * Uploads a list of local files to a cloud store and reports one list of remote URLs in the
 * caller's original order. It first fetches an upload URL and token through GetStoken, then starts
 * one asynchronous upload per distinct path: audio conversion upload for ".amr" or ".mp3"
 * suffixes, image upload for everything else. Results are collected by local path, and when every
 * distinct path has a URL the ordered list goes to onSuccess. A failed upload or an exception
 * cancels the tracked calls and reports onFail at most once per run. The two instance flags are
 * reset by each uploadToSiyuanCloud call, so one instance holds the state of its latest run.
 */
package com.welreren.content.business.oldeditor;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.oldeditor.upload.CloudTypeResult;
import com.welreren.content.business.oldeditor.upload.GetStoken;
import com.welreren.content.business.oldeditor.upload.SCloudTokenOutput;
import com.welreren.content.business.oldeditor.upload.sycloud.SYCloudUtil;
import com.welreren.content.business.oldeditor.upload.sycloud.bean.UpLoadResponse;
import com.welreren.content.business.oldeditor.upload.sycloud.bean.UploadAudioResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 图片上传
 */
public class TrendsUploadUtil {
    /**
     * Set to true after the first failure report of a run, so that later failing callbacks from
     * the same run skip onFail; cleared at the start of each run.
     */
    private boolean isCallbackFinish = false;
    /**
     * Lets only the first token emission start the uploads, and keeps an error that arrives after
     * a token from reporting a failure.
     */
    private boolean isRxSuccess = false;

    /**
     * Uploads currently go only through the cloud-token path.
     */
    public void upload(final List<String> files, final OnTrendsUploadListener listener) {
        uploadToSiyuanCloud(files, listener);
    }

    //获取云凭证后上传至云端
    public void uploadToSiyuanCloud(final List<String> files, final OnTrendsUploadListener listener) {
        isCallbackFinish = false;
        Subscriber<SCloudTokenOutput> sCloudTokenObserver = new Subscriber<SCloudTokenOutput>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A token error is reported only when no token has arrived yet in this run.
                if (!isRxSuccess) {
                    if (listener != null) {
                        listener.onFail("获取云信息失败！", null);
                    }
                }
            }

            @Override
            public void onNext(SCloudTokenOutput output) {
                // The flag is set before the uploads start, so a repeated emission cannot start a
                // second batch.
                if (!isRxSuccess) {
                    isRxSuccess = true;
                    String sCloudUrl = output.getScloudUrl();
                    String mToken = output.getStoken();
                    uploadCloudWithToken(sCloudUrl, mToken, files, listener);
                }
            }
        };
        // Cleared before subscribing, so the subscriber above starts from false for this run.
        isRxSuccess = false;
        // The token request runs on an IO thread and its result is delivered on the main thread,
        // so uploadCloudWithToken starts from the main thread.
        new GetStoken().getSCloudToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sCloudTokenObserver);
    }

    private void uploadCloudWithToken(String sCloudUrl, String mToken, List<String> files, OnTrendsUploadListener listener) {
        // Without a token, a URL or any files, nothing is uploaded and onFail gets a null list.
        if (TextUtils.isEmpty(mToken) || files == null || files.size() == 0 || TextUtils.isEmpty(sCloudUrl)) {
            if (listener != null) {
                listener.onFail("条件不满足", null);
            }
            return;
        }
        // Shared by the success and failure paths and filled only when a result is reported.
        final List<String> urlList = new ArrayList<>();//此次多图上传的云图片地址列表
        int size = files.size();
        // indexMap keeps each position's path, and realFiles keeps each distinct path once, in
        // first-seen order. For example, files [a, b, a] gives indexMap {0:a, 1:b, 2:a} and
        // realFiles [a, b], so two uploads run and success yields [urlA, urlB, urlA].
        final Map<Integer, String> indexMap = new HashMap<>(size);
        final ArrayList<String> realFiles = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            indexMap.put(i, files.get(i));
            if (!realFiles.contains(files.get(i))) {
                realFiles.add(files.get(i));
            }
        }

        // Keyed by the file path that each response reports. The run counts as complete when this
        // map holds as many keys as realFiles has entries.
        final Map<String, String> urlMap = new HashMap<>(size);//此次多图上传的云图片地址
        // Holds the calls started so far, so that one failure can cancel the rest.
        final List<Call> cloudCalls = new ArrayList<>(size);
        for (final String file : realFiles) {
            try {
                String s = "";
                // The suffix picks the upload kind and is also passed on to the upload call.
                s = getFileSuffix(file);
                Call call = null;
                if (s.equals(".amr") || s.equals(".mp3")) {

                    call = SYCloudUtil.upAudioConvert(sCloudUrl, mToken, file, new SYCloudUtil.ISYCloudBack() {
                        @Override
                        public void back(UpLoadResponse responseObj, Call call) {
                            // A null or non-audio response, or one with an empty output URL, counts as a failure.
                            if (responseObj != null && responseObj instanceof UploadAudioResponse
                                    && !TextUtils.isEmpty(((UploadAudioResponse) responseObj).getOutputUrl())) {
                                UploadAudioResponse response = (UploadAudioResponse) responseObj;
                                // The response's own file path is the key. It has to equal an
                                // entry of files for the later indexMap lookup to find its URL.
                                String filePath = response.getFilePath();
                                if (!TextUtils.isEmpty(response.getOutputUrl())) {
                                    String urlPath = response.getOutputUrl();
                                    urlMap.put(filePath, urlPath);
                                    // onSuccess fires only when this response completes the last
                                    // distinct path; earlier responses just store their URL.
                                    if (urlMap.size() == realFiles.size()) {
                                        for (int i = 0; i < files.size(); i++) {
                                            String url = urlMap.get(indexMap.get(i));
                                            urlList.add(url);
                                        }
                                        if (listener != null) {
                                            listener.onSuccess(urlList);
                                        }
                                    }
                                }
                                // A finished call is dropped so that a later failure does not
                                // cancel it.
                                if (cloudCalls.contains(call)) {
                                    cloudCalls.remove(call);
                                }
                            } else {
                                // The first failure cancels every call still tracked.
                                if (cloudCalls.size() > 0) {
                                    for (Call c : cloudCalls) {
                                        if (c != null) {
                                            c.cancel();
                                        }
                                    }
                                }
                                // Each position gets its uploaded URL or, if not uploaded, its
                                // original local path. For example, with files [a, b] and only a
                                // done, the list is [urlA, b]. onFail gets null instead when
                                // urlList does not end up with exactly files.size() entries.
                                if (listener != null && !isCallbackFinish) {
                                    for (int i = 0; i < files.size(); i++) {
                                        String url = "";
                                        if (urlMap.containsKey(indexMap.get(i))) {
                                            url = urlMap.get(indexMap.get(i));
                                        } else {
                                            url = indexMap.get(i);
                                        }
                                        urlList.add(url);
                                    }
                                    listener.onFail("上传失败！", urlList.size() == files.size() ? urlList : null);
                                    isCallbackFinish = true;
                                }
                            }
                        }
                    }, "", s, true);
                } else {
                    // Image uploads report success through an empty response code rather than an
                    // output URL.
                    call = SYCloudUtil.upImgToCloudAsync(sCloudUrl, mToken, file, new SYCloudUtil.ISYCloudBack() {
                        @Override
                        public void back(UpLoadResponse res, Call call) {
                            // An empty code means success, and the public URL is stored under the
                            // reported file path.
                            if (TextUtils.isEmpty(res.getCode())) {
                                String urlPath = res.getPubUrl();
                                String filePath = res.getFilePath();
                                urlMap.put(filePath, urlPath);
                                if (urlMap.size() == realFiles.size()) {
                                    for (int i = 0; i < files.size(); i++) {
                                        String url = urlMap.get(indexMap.get(i));
                                        urlList.add(url);
                                    }
                                    if (listener != null) {
                                        listener.onSuccess(urlList);
                                    }
                                }
                                if (cloudCalls.contains(call)) {
                                    cloudCalls.remove(call);
                                }
                            } else {
                                if (cloudCalls.size() > 0) {
                                    for (Call c : cloudCalls) {
                                        if (c != null) {
                                            c.cancel();
                                        }
                                    }
                                }
                                if (listener != null && !isCallbackFinish) {
                                    for (int i = 0; i < files.size(); i++) {
                                        String url = "";
                                        if (urlMap.containsKey(indexMap.get(i))) {
                                            url = urlMap.get(indexMap.get(i));
                                        } else {
                                            url = indexMap.get(i);
                                        }
                                        urlList.add(url);
                                    }
                                    listener.onFail("上传失败！", urlList.size() == files.size() ? urlList : null);
                                    isCallbackFinish = true;
                                }
                            }
                        }
                    }, "", s, true);
                }
                // Registered after the upload has started; the cancel loops skip null entries.
                cloudCalls.add(call);
            } catch (Exception e) {
                // An exception while preparing or starting one file cancels the calls started so
                // far and reports failure, and the loop then goes on to the next file.
                e.printStackTrace();
                if (cloudCalls.size() > 0) {
                    for (Call c : cloudCalls) {
                        if (c != null) {
                            c.cancel();
                        }
                    }
                }
                if (listener != null && !isCallbackFinish) {
                    for (int i = 0; i < files.size(); i++) {
                        String url = "";
                        if (urlMap.containsKey(indexMap.get(i))) {
                            url = urlMap.get(indexMap.get(i));
                        } else {
                            url = indexMap.get(i);
                        }
                        urlList.add(url);
                    }
                    listener.onFail("上传失败！", urlList.size() == files.size() ? urlList : null);
                    isCallbackFinish = true;
                }
            }
        }
    }

    /**
     * Returns ".jpg" for image MIME types, for paths without a dot, or when the MIME lookup throws
     * IOException. Otherwise it returns the text from the last dot, e.g. "/sd/rec.amr" gives
     * ".amr".
     */
    private String getFileSuffix(String filePath) {
        String suf = ".jpg";
        try {
            String mimeType = FileUtils.getMimeType(filePath);
            if (mimeType.startsWith("image")) {
                suf = ".jpg";
            } else {
                if (filePath.contains(".")) {
                    suf = filePath.substring(filePath.lastIndexOf("."));
                } else {
                    suf = ".jpg";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return suf;
    }

    /**
     * Requests /user/getCloudType, parses the body into CloudTypeResult and hands the meta/result
     * pair to TrendsModelUtil.toObservable.
     */
    private Observable<CloudTypeResult> getCloudType() {
        return PhenixRxWrapper.addGetStringRequest(TrendsConfig.DOMAIN, "/user/getCloudType", null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, CloudTypeResult>>() {
                    @Override
                    public Pair<PhenixMeta, CloudTypeResult> call(Pair<PhenixMeta, Object> input) {
                        // The response body is parsed from its string form as JSON.
                        CloudTypeResult o = JsonConversionUtil.fromJson(input.second.toString(), CloudTypeResult.class);
                        return new Pair<>(input.first, o);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, CloudTypeResult>, Observable<CloudTypeResult>>() {
                    @Override
                    public Observable<CloudTypeResult> call(Pair<PhenixMeta, CloudTypeResult> input) {
                        return TrendsModelUtil.toObservable(input);
                    }
                });
    }
}
