/*
 * Checks for a new skin and downloads it. initData needs a network connection. It fetches the skin
 * response on an IO thread and handles it on the main thread: it stores the open flag and compares
 * the download URL with the one cached under SKIN_DOWNLOAD_URL. When the URL changed and skins are
 * on, it downloads the zip into the skin directory on ThreadPool. onDestroyPresenter cancels
 * pending fetches and drops the context.
 */
package com.syvero.skin.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.network.utils.scould.UpDownManager;
import com.syvero.skin.bean.SkinResOutput;
import com.syvero.skin.config.SkinConfig;
import com.syvero.skin.contract.SkinContract;
import com.syvero.skin.model.SkinModel;
import com.syvero.skin.utils.SkinFileUtils;
import com.syvero.skin.utils.ZipUtil;
import com.syvero.toon.common.base.DownloadCallback;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;

import java.io.File;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SkinPresenter implements SkinContract.Presenter {

    private SkinContract.Model mModel;

    /**
     * Collects the initData subscriptions so that onDestroyPresenter can cancel them together.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    private Context mContext;

    public SkinPresenter(Activity context){
        mContext = context;
        mModel = new SkinModel();
    }

    @Override
    public void init() {

    }

    @Override
    public void onResume() {

    }


    public void initData(){
        // Without a network the call returns silently, and nothing is stored.
        if(!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())){
            return;
        }
        Subscription subscribe = mModel.initSkinData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SkinResOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors, including an RxError from a non-zero response code, are ignored, so
                    // the stored flag and URL stay as they were.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SkinResOutput output) {
                        SharedPreferencesUtil.getInstance().setObject(SkinConfig.SKIN_CHANGE_FLAG, output.isOpenFlag());
                        final String downloadUrl = output.getDownLoadUrl();
                        String downLoad_url_cache = SharedPreferencesUtil.getInstance().getObject(SkinConfig.SKIN_DOWNLOAD_URL, String.class);
                  // Example: a cached "" and a new "u" differ, and "u" is not empty, so "u" is
                  // cached. An empty URL never replaces the cached value.
                  if((!TextUtils.equals(downLoad_url_cache, downloadUrl) && !TextUtils.isEmpty(downloadUrl)) ){
                      // The URL is cached before the open flag is checked. A URL first seen while
                      // skins are off is therefore never downloaded later unless it changes.
                      SharedPreferencesUtil.getInstance().setObject(SkinConfig.SKIN_DOWNLOAD_URL, downloadUrl);
                      if(output.isOpenFlag()){
                          // The application context is taken on the main thread before the task is
                          // queued, so the background task never reads mContext, which
                          // onDestroyPresenter may set to null.
                          final Context appContext = mContext.getApplicationContext();
                          ThreadPool.execute(new Runnable() {
                              @Override
                              public void run() {
                                  String skinDir = SkinFileUtils.getSkinDir(appContext);
                                  downLoadZip(downloadUrl, skinDir, ".zip");
                              }
                          });

                      }
                  }

                    }
                });
        mSubscription.add(subscribe);
    }

    public void onDestroyPresenter(){
        mSubscription.unsubscribe();
        // Once unsubscribed, the CompositeSubscription cancels anything added later, so a later
        // initData call on this instance has its subscription cancelled at once.
        mContext = null;


    }

    @Override
    public void downLoadZip(String url, final String stroePath, String fileSuffix){

        UpDownManager.getInstance().downloadFile(url, stroePath, fileSuffix, new DownloadCallback() {
            @Override
            public void postDownloadProgress(long sofarBytes, long totalBytes) {

            }

            @Override
            public void postSuccess(final File localFile) {
                Log.d("stl", "ViewRootImpl444 "+ android.os.Process.myPid() + " Thread444: " + android.os.Process.myTid() + " name444 " + Thread.currentThread().getName() );
                File file = new File(stroePath);
                // Unlike SkinModel, this unzips on whichever thread delivers postSuccess.
                ZipUtil.unZip(localFile.getAbsolutePath(), file);
            }

            @Override
            public void postFail(File localFile, int errCode) {
                // Clearing the cached URL makes the next initData see a changed URL and try the
                // download again. postCancel does the same.
                SharedPreferencesUtil.getInstance().setObject(SkinConfig.SKIN_DOWNLOAD_URL, "");
            }

            @Override
            public void postCancel(File localFile) {
                SharedPreferencesUtil.getInstance().setObject(SkinConfig.SKIN_DOWNLOAD_URL, "");
            }
        });
    }
}
