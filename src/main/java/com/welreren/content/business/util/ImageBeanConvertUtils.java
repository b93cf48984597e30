/*
 * Builds an ImageBean from a path in two asynchronous steps: ImageUtils measures the picture,
 * then, if isConvertHttp is set, UploadUtil uploads it and the returned address replaces the path.
 * The bean, or null, reaches the caller's ImageBeanConvertCallBack, while an upload failure goes
 * to onFailure instead. An empty path answers null at once on the calling thread.
 */
package com.welreren.content.business.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welreren.content.business.bean.img.ImageBean;
import com.welreren.content.business.util.upload.PicUpload;
import com.welreren.content.business.util.upload.UploadUtil;

import java.util.List;

/**
 * <p/>
 * 用于转换ImageBean
 */

public class ImageBeanConvertUtils {

    /**
     * @param path            从相册添加是一个本地路径，从广播过来的是一个网络地址
     * @param isConvertHttp   是否需要上传网络地址
     * @param convertCallBack 转换Image对象回调
     */
    public static void convertToImageBean(String path, boolean isConvertHttp, @NonNull ImageBeanConvertCallBack convertCallBack) {

        if (convertCallBack == null) return;
        String localPath;
        if (TextUtils.isEmpty(path)) {
            convertCallBack.getImageBean(null);
            return;
        } else {
            localPath = path;
        }
        // A path with no local file, such as a network address, gets null dimensions from
        // ImageUtils, so the bean keeps the path but no width or height.
        new ImageUtils().getImgWH(localPath, new ImageUtils.ImgWHCallBack() {
            @Override
            public void getImgWH(Integer[] imgWH) {
                /*封装图片对象*/
                ImageBean imageBean = new ImageBean();
                imageBean.setUrl(localPath);
                // Width and height are set only when at least two values came back.
                if (imgWH == null || imgWH.length <= 1) {
                } else {
                    imageBean.setWidth(imgWH[0]);
                    imageBean.setHeight(imgWH[1]);
                }

                if (isConvertHttp) {
                    // The bean first holds the local path and is handed over only after a usable
                    // upload address replaces it.
                    UploadUtil.uploadSinglePic(localPath, new PicUpload.UploadCallBack() {
                        @Override
                        public void onSuccess(List<String> uploadPaths) {
                            if (convertCallBack == null) return;
                            /*如果返回的上传地址为空，则置空*/
                            if (uploadPaths == null || uploadPaths.size() <= 0 || TextUtils.isEmpty(uploadPaths.get(0))) {
                                // A missing or empty first address gives a null bean, not the bean
                                // with the local path.
                                convertCallBack.getImageBean(null);
                                return;
                            } else {
                                imageBean.setUrl(uploadPaths.get(0));
                            }
                            convertCallBack.getImageBean(imageBean);
                        }

                        @Override
                        public void onFail(Throwable e, String message, List<String> uploadPaths) {
                            // The error and message are not passed on; the caller only learns that
                            // the conversion failed.
                            convertCallBack.onFailure();
                        }
                    });
                } else {
                    convertCallBack.getImageBean(imageBean);
                }
            }
        });
    }

    /**
     * getImageBean receives null for an empty path or an empty upload result, so implementations
     * must check for it.
     */
    public interface ImageBeanConvertCallBack {
        void getImageBean(ImageBean imageBean);

        void onFailure();
    }
}
