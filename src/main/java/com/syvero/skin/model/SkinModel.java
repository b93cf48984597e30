/*
 * Fetches the skin response and downloads skin archives. initSkinData sends the stored mobile
 * number through SkinService. getDesktopResList passes each MetaBean/payload pair to toObservable,
 * which yields either the payload or an RxError, and null payloads are then filtered out.
 * downLoadZip hands a URL to UpDownManager and, on success, unzips the file on ThreadPool.
 */
package com.syvero.skin.model;

import android.support.v4.util.Pair;
import android.util.Log;

import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.skin.bean.SkinResInput;
import com.syvero.skin.bean.SkinResOutput;
import com.syvero.skin.contract.SkinContract;
import com.syvero.skin.service.SkinService;
import com.syvero.skin.utils.ZipUtil;
import com.syvero.toon.common.base.DownloadCallback;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;

import java.io.File;

import rx.Observable;
import rx.functions.Func1;

public class SkinModel implements SkinContract.Model {

    @Override
    public Observable<SkinResOutput> initSkinData() {
        SkinResInput params = new SkinResInput();
        params.setPhoneNum(SharedPreferencesUtil.getInstance().getMobile());
        return getDesktopResList(params)
                .filter(new Func1<SkinResOutput, Boolean>() {
                    @Override
                    public Boolean call(SkinResOutput output) {
                        // toObservable can emit a null payload when the code is 0. Dropping it
                        // here means a subscriber may see onCompleted with no onNext.
                        return output != null;
                    }
                }).flatMap(new Func1<SkinResOutput, Observable<SkinResOutput>>() {

                    @Override
                    public Observable<SkinResOutput> call(SkinResOutput output) {
                        // Re-emits each output unchanged.
                        return Observable.just(output);
                    }
                });
    }

    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        // A missing MetaBean becomes RxError.create(-1, -1) rather than a null dereference.
        if (data.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        // Code 0 means success. Any other code, say 5, becomes RxError.create(1, 5, message)
        // carrying the server message.
        if (data.first.getCode() == 0) {
            return Observable.just(data.second);
        } else {
            return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
        }
    }


    public Observable<SkinResOutput> getDesktopResList(SkinResInput input) {
        return SkinService.getDesktopSkin(input).flatMap(new Func1<Pair<MetaBean, SkinResOutput>, Observable<SkinResOutput>>() {

            @Override
            public Observable<SkinResOutput> call(Pair<MetaBean, SkinResOutput> toBean) {
                return toObservable(toBean);
            }
        });
    }

    /**
     * Progress, failure and cancel callbacks are empty, so callers get no signal when a download
     * does not finish.
     */
    public void downLoadZip(String url, final String stroePath, String fileSuffix){
        UpDownManager.getInstance().downloadFile(url, stroePath, fileSuffix, new DownloadCallback() {
            @Override
            public void postDownloadProgress(long sofarBytes, long totalBytes) {

            }

            @Override
            public void postSuccess(final File localFile) {
                Log.d("skin", "下载成功===开始解压 =="+ localFile.getAbsolutePath());
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The archive is unzipped into stroePath, the directory that was also
                        // passed to downloadFile. This runs on ThreadPool rather than on the
                        // callback thread.
                        File file = new File(stroePath);
                        ZipUtil.unZip(localFile.getAbsolutePath(), file);
                    }
                });

            }

            @Override
            public void postFail(File localFile, int errCode) {

            }

            @Override
            public void postCancel(File localFile) {

            }
        });
    }
}
