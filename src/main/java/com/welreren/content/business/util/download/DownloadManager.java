/*
 * Runs each download as an RxJava chain that works on the io scheduler and delivers DownloadInfo
 * updates to the caller's observer on the Android main thread. A URL is first reserved in the
 * shared downCalls map. A plain request then learns the content length, and DownLoadInfoUtils
 * builds the DownloadInfo and picks the target file and resume offset. DownloadSubscribe then
 * performs the ranged request and emits the same DownloadInfo after each chunk. downCalls is read
 * and written only while synchronized on itself, and it ties a URL to its live Call so cancel can
 * abort it. getInstance hands out one shared manager.
 */
package com.welreren.content.business.util.download;

import com.welreren.content.business.util.ContentFileUtil;
import com.welreren.content.business.util.download.bean.DownloadInfo;
import com.welreren.content.business.util.download.interfaces.ADownLoadObserver;
import com.welreren.content.business.util.download.utils.DownLoadInfoUtils;
import com.welreren.content.business.util.download.utils.DownRequestUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

public class DownloadManager {

    /**
     * Holds the single manager; it stays null until the first getInstance call stores one.
     */
    private static final  AtomicReference<DownloadManager> INSTANCE = new AtomicReference();

    /**
     * Keyed by URL, the value is null from the moment the filter reserves the URL until prelude
     * stores the real Call. Every read and write synchronizes on this map.
     */
    private HashMap<String, Call> downCalls; //用来存放各个下载的请求
    private DownRequestUtils downRequestUtils;
    private DownLoadInfoUtils downLoadInfoUtils;

    /**
     * Two threads may both build a manager, but only the one whose compareAndSet succeeds is
     * stored. The other thread's compareAndSet fails, so it loops, reads the stored instance and
     * returns it, and every caller gets the same object.
     */
    public static DownloadManager getInstance() {
        for (; ; ) {
            DownloadManager instance = INSTANCE.get();
            if (instance != null)
                return instance;
            instance = new DownloadManager();
            if (INSTANCE.compareAndSet(null, instance))
                return instance;
        }
    }

    private DownloadManager() {
        downCalls = new HashMap<>();
        downRequestUtils = new DownRequestUtils();
        downLoadInfoUtils = new DownLoadInfoUtils();
    }

    /**
     * dirPath为存放目录路径
     *
     * @param breakPointed true为断点下载
     */
    public void download(final String dirPath, String url, final boolean breakPointed, final ADownLoadObserver observer) {

        // When the directory check fails, the observer gets onError directly and the chain is
        // never built, so no URL is reserved.
        if (!ContentFileUtil.judeAndMakeDir(dirPath)) {
            if(observer != null){
                observer.onError(new Throwable("file is not dir"));
            }
            return;
        }

        Observable.just(url)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) {
                        // A URL still present in downCalls is dropped, so the observer sees
                        // onComplete with no onNext. Otherwise the URL is registered at once, so a
                        // second download of it cannot pass before prelude adds its call.
                        synchronized (downCalls) {
                            if (downCalls.containsKey(s)) {
                                return false;
                            }
                            downCalls.put(s, null);
                            return true;
                        }
                    }
                })//call的map集合中是否有downInfo.getUrl()这个key，有的话证明 任务已经下载

                .flatMap(new Function<String, ObservableSource<DownloadInfo>>() {//生成downInfo
                    @Override
                    public ObservableSource<DownloadInfo> apply(String s) {

                        // Because of subscribeOn(Schedulers.io()) this blocking request runs off
                        // the main thread. A result of -1 means the size is unknown and later
                        // makes the transfer read until the body ends.
                        long contentLength = downRequestUtils.getContentLength(s);
                        return Observable.just(downLoadInfoUtils.createDownInfo(s, contentLength));
                    }
                })

                .map(new Function<DownloadInfo, DownloadInfo>() {
                    @Override
                    public DownloadInfo apply(DownloadInfo downloadInfo) {
                        // The flag is inverted here: breakPointed true keeps an existing file and
                        // resumes from its length, while false deletes it and starts from 0.
                        return downLoadInfoUtils.getRealFileName(dirPath, downloadInfo, !breakPointed);
                    }
                })//读取下载写入的文件,并创建downInfo

                .flatMap(new Function<DownloadInfo, ObservableSource<DownloadInfo>>() {
                    @Override
                    public ObservableSource<DownloadInfo> apply(DownloadInfo downloadInfo) {
                        // requestDownLoad runs synchronously, so this inner Observable occupies an
                        // io thread for the whole transfer and completes or fails from its
                        // callbacks.
                        return Observable.create(new DownloadSubscribe(downloadInfo,dirPath));
                    }
                })

                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 取消下载
     *
     * @param url
     */
    public void cancel(String url) {
        // Cancelling the stored Call makes OkHttp's blocking execute or body read throw, which
        // reaches the observer as onError. Removing the key lets the same URL be downloaded again.
        synchronized (downCalls) {
            Call call = downCalls.get(url);
            if (call != null) {
                call.cancel();//取消
            }
            if (downCalls.containsKey(url)) {
                downCalls.remove(url);
            }
        }
    }

    /**
     * Runs one download per subscription, reporting progress by re-emitting a single mutable
     * DownloadInfo.
     */
    private class DownloadSubscribe implements ObservableOnSubscribe<DownloadInfo> {

        private DownloadInfo downloadInfo;
        private String storeAddress;

        public DownloadSubscribe(DownloadInfo downloadInfo,String storeAddress) {
            this.downloadInfo = downloadInfo;
            this.storeAddress = storeAddress;
        }

        @Override
        public void subscribe(ObservableEmitter<DownloadInfo> subscriber) {
            execute(subscriber);
        }

        private void execute(final ObservableEmitter<DownloadInfo> subscriber){

            String url = downloadInfo.getUrl();
            long downloadLength = downloadInfo.getProgress();//已经下载好的长度
            long contentLength = downloadInfo.getTotal();//文件的总长度
            // The first emission comes before any bytes arrive and carries the resume offset, so
            // the observer can show the starting progress.
            subscriber.onNext(downloadInfo);
            File file = new File(storeAddress, downloadInfo.getFileName());
            downRequestUtils.requestDownLoad(url, downloadLength, contentLength, file, new DownRequestUtils.ResponseCallBack() {

                @Override
                public void prelude(Call call) {
                    synchronized (downCalls) {
                        // This replaces the null reservation with the live Call, which gives
                        // cancel something to abort.
                        downCalls.put(url, call);
                    }
                }
                @Override
                public void onProgress(long progress) {
                    // The same object is updated and emitted again. The main thread reads it
                    // later, so it may already hold a newer progress value.
                    downloadInfo.setProgress(progress);
                    subscriber.onNext(downloadInfo);
                }

                @Override
                public void onFinish() {
                    synchronized (downCalls) {
                        // Freeing the URL after a completed transfer allows it to be started
                        // again.
                        if (downCalls.containsKey(url)) {//移除
                            downCalls.remove(url);
                        }
                    }
                    subscriber.onComplete();
                }

                @Override
                public void onException(Throwable e) {
                    subscriber.onError(e);
                }
            });

        }

    }

    public interface TempDownloadCallback{
        void onUpdate(double percentage);
        void onFail(Throwable throwable);
        void onSuccess(File file);
    }

}
