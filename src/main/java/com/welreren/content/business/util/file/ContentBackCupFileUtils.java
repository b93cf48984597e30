/*
 * Copies a list of files into the app's backup directory on an RxJava io thread and reports the
 * outcome to a callback on the main thread. Each copy is made by SDCardHelper.fileChannelCopy
 * under a name built from a caller prefix and the MD5 of the source path. The batch counts as a
 * success only when every path produced a copy. The utility is a lazily created singleton.
 */
package com.welreren.content.business.util.file;

import android.content.Context;
import android.text.TextUtils;

import com.welreren.content.business.network.EncryptUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description: 用来备份用到上传的内容
 */

public class ContentBackCupFileUtils {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ContentBackCupFileUtils mContentBackCupFileUtils;

    private ContentBackCupFileUtils() {

    }

    public static ContentBackCupFileUtils getInstance() {
        if (mContentBackCupFileUtils == null) {
            synchronized (ContentBackCupFileUtils.class) {
                if (mContentBackCupFileUtils == null) {
                    mContentBackCupFileUtils = new ContentBackCupFileUtils();
                }
            }
        }
        return mContentBackCupFileUtils;
    }

    /**
     * 备份发文用到的文件
     *
     * @param filePaths
     */
    public void backCupFiles(final Context mContext, final List<String> filePaths, final String fileNamePredix, final BackcupFileInterface backcupFileInterface) {
        // A null or empty list returns at once with no callback at all, not even startBackcup.
        if (filePaths == null || filePaths.size() < 1) {
            return;
        }

        Observable.create(new Observable.OnSubscribe<List<String>>() {

            @Override
            public void call(Subscriber<? super List<String>> subscriber) {

                // This runs inside the subscription, so with subscribeOn(Schedulers.io())
                // startBackcup is called on an io thread, not on the main thread.
                backcupFileInterface.startBackcup();
                List<String> backCuplocalFiles = new ArrayList<String>();
                for (String filePath : filePaths) {
                    // The same source path always maps to the same backup name, so copying it
                    // again overwrites the earlier copy. A failed copy returns null or empty and
                    // is left out of the list.
                    String backcupFilePath = SDCardHelper.fileChannelCopy(filePath, fileNamePredix + "_" + EncryptUtil.getMD5String(filePath), mContext);
                    if (!TextUtils.isEmpty(backcupFilePath)) {
                        backCuplocalFiles.add(backcupFilePath);
                    }
                }

                subscriber.onNext(backCuplocalFiles);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe
                (new Action1<List<String>>() {
                    @Override
                    public void call(List<String> backCuplocalFiles) {
                        // For example, with 3 paths of which 2 copy, the sizes differ and onError
                        // fires. The 2 copies stay on disk.
                        if (backCuplocalFiles != null && backCuplocalFiles
                                .size() == filePaths.size()) {
                            backcupFileInterface.onSuccess(backCuplocalFiles);
                        } else {
                            backcupFileInterface.onError("存储异常");
                        }
                    }
                });
    }

    /**
     * 拷贝的回调接口
     */
    public interface BackcupFileInterface {
        public void startBackcup();

        public void onError(String error);

        public void onSuccess(List<String> backcupFiles);
    }
}
