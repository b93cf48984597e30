/*
 * Adapts the three outcomes of TrendsUploadUtil's listener to the two of PicUpload.UploadCallBack,
 * using a new TrendsUploadUtil on each call. A null callback is allowed and simply receives
 * nothing.
 */
package com.welreren.content.business.util.upload;

import com.welreren.content.business.oldeditor.OnTrendsUploadListener;
import com.welreren.content.business.oldeditor.TrendsUploadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传, 经TrendsUploadUtil上传至云端
 */
public class UploadUtil {

    public static void uploadSinglePic(String path, PicUpload.UploadCallBack callBack) {
        // A single path is sent as a one-element list, so it takes the same upload and callback
        // path as several images.
        List<String> paths = new ArrayList<>(1);
        paths.add(path);
        uploadPics(paths, callBack);
    }

    public static void uploadPics(List<String> paths, final PicUpload.UploadCallBack callBack) {
        new TrendsUploadUtil().upload(paths, new OnTrendsUploadListener() {
            @Override
            public void onSuccess(List<String> urls) {
                if (callBack != null) {
                    callBack.onSuccess(urls);
                }
            }

            @Override
            public void onFail(String msg, List<String> urls) {
                if (callBack != null) {
                    // A failure reported by message carries no throwable; the urls the listener
                    // supplies are passed through.
                    callBack.onFail(null, msg, urls);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (callBack != null) {
                    // An exception becomes onFail with its message and no urls.
                    callBack.onFail(throwable, throwable != null ? throwable.getMessage() : null, null);
                }
            }
        });
    }
}
