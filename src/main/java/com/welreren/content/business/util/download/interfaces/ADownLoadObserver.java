/*
 * Observer base for download progress: it keeps the subscription's Disposable so a subclass can
 * stop the download, and it records each DownloadInfo. onComplete is left to subclasses.
 */
package com.welreren.content.business.util.download.interfaces;

import com.welreren.content.business.util.download.bean.DownloadInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下载的观察者: downloadInfo为最近一次的进度, 完成时由子类处理
 */
public abstract class ADownLoadObserver implements Observer<DownloadInfo> {

    protected Disposable disposable;

    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadInfo info) {
        // Each update overwrites the previous one, so only the latest progress is kept.
        downloadInfo = info;
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only printed; subclasses override this to react.
        e.printStackTrace();
    }
}
