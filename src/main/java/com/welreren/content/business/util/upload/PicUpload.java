/*
 * Holds the callback interface for image uploads.
 */
package com.welreren.content.business.util.upload;

import java.util.List;

/**
 * 图片上传回调
 */
public class PicUpload {

    public interface UploadCallBack {
        /**
         * @param uploadPaths 与上传顺序一致的云端地址
         */
        void onSuccess(List<String> uploadPaths);

        /**
         * As called from UploadUtil, throwable is null for a failure reported by message, and
         * uploadPaths is null when an exception occurred.
         */
        void onFail(Throwable throwable, String msg, List<String> uploadPaths);
    }
}
