/*
 * Static helpers that open the picture browser and camera screens for the comment input and read
 * the chosen image path back out of result intents. Both openPicBrowser overloads turn non-empty
 * URI strings into PicBrowserBean entries and hand them to ContentPicBrowser with a zoom
 * animation. The second overload also attaches ids and opens in edit mode. The camera helpers
 * delegate to CameraJumpAssists or GetPhotoWay, each paired with a parse method for its result.
 */
package com.welreren.content.business.widget.input.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.welreren.content.business.R;
import com.welreren.content.business.bean.img.PicBrowserBean;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.dependencies.util.GetPhotoWay;
import com.welreren.content.business.modular.camera.assists.CameraJumpAssists;
import com.welreren.content.business.view.ContentPicBrowser;
import com.welreren.content.business.view.picbrowser.IPicBrowserBean;
import com.welreren.content.business.view.picbrowser.PicBrowserConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExDependAssists {
    /**
     * 打开图片预览
     */
    public static void openPicBrowser(Activity activity, List<String> uriList, int initIndex) {
        // Returns silently for a null activity or list, or for an index outside the list, so
        // callers get no error.
        if (activity == null || uriList == null || uriList.size() < 0 || initIndex < 0 ||
                initIndex >= uriList.size()) {
            return;
        }
        List<IPicBrowserBean> picBrowserList = new ArrayList<>(uriList.size());

        // Null or empty URIs are dropped; with ["a", "", "c"] two beans are passed on, while
        // initIndex was checked against all three inputs.
        for (String string : uriList) {
            PicBrowserBean browserBean = new PicBrowserBean();
            if (!TextUtils.isEmpty(string)) {
                browserBean.setImgUrl(string);
                picBrowserList.add(browserBean);
            }
        }

        if (picBrowserList.size() < 0) {
            return;
        }

        // The browser shows a page counter and allows long press, starting on initIndex.
        ContentPicBrowser.openPicBrowser(activity, new PicBrowserConfig.Builder()
                .setData(picBrowserList)
                .needPicCount(true)
                .needLongClick(true)
                .setInitShowIndex(initIndex)
                .createPicBrowserConfig(), R.anim.zoom_enter);
    }

    /**
     * 打开可编辑的图片预览
     */
    public static void openPicBrowser(Activity activity, List<String> uriList, List<String> idList, int initIndex, int imgPosition) {
        // idList must have exactly as many entries as uriList, because ids are read by the same
        // index.
        if (activity == null || uriList == null || idList == null || uriList.size() < 0 || idList.size() != uriList.size() || initIndex < 0 ||
                initIndex >= uriList.size()) {
            return;
        }
        List<IPicBrowserBean> picBrowserList = new ArrayList<>(uriList.size());

        for (int i = 0; i < uriList.size(); i++) {
            String uri = uriList.get(i);
            String id = idList.get(i);
            PicBrowserBean browserBean = new PicBrowserBean();
            // An empty URI drops its id as well, so each remaining bean keeps the id that sat
            // beside its own URI.
            if (!TextUtils.isEmpty(uri)) {
                browserBean.setId(id);
                browserBean.setImgUrl(uri);
                picBrowserList.add(browserBean);
            }
        }

        if (picBrowserList.size() < 0) {
            return;
        }

        // Edit mode with long press off; imgPosition is passed through to ContentPicBrowser
        // unchanged.
        ContentPicBrowser.openPicBrowser(activity, new PicBrowserConfig.Builder()
                .setData(picBrowserList)
                .setEditMode(true)
                .needLongClick(false)
                .needPicCount(true)
                .setInitShowIndex(initIndex)
                .createPicBrowserConfig(), imgPosition, R.anim.zoom_enter);
    }

    /**
     * 跳转到图片选取界面
     */
    public static void openCamera(Activity activity, int requestCode) {
        CameraJumpAssists.jumpCameraForPic(activity, requestCode);
    }

    /**
     * 解析选取过后返回的图片地址
     */
    public static String parseCameraPic(Intent data) {
        return CameraJumpAssists.parseCameraPic(data);
    }

    /**
     * 跳转到相机拍摄界面
     */
    public static void openSysCamera(Activity activity, int requestCode) {
        GetPhotoWay.getInstance().takePhoto(activity, 1, 0, requestCode);
    }

    /**
     * 解析系统拍摄过后返回的图片地址
     */
    public static String parseSysCameraPic(Intent data) {
        // Returns "" rather than null when there is no intent, when the extra is missing or of
        // another type, or when the bean list is empty.
        if (data == null) {
            return "";
        }
        Serializable temp = data.getSerializableExtra("imageUrlListBean");
        ImageUrlListBean bean = null;
        if (temp != null && temp instanceof ImageUrlListBean) {
            bean = (ImageUrlListBean) temp;
            if (bean != null && bean.getImageUrlBeans() != null && bean.getImageUrlBeans().size() > 0) {
                // Only the first image is read; any further beans in the list are ignored.
                ImageUrlBean imageUrlBean = bean.getImageUrlBeans().get(0);
                return imageUrlBean.getLocationUrl();
            }
        }
        return "";
    }
}
