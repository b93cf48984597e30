/*
 * Opens the gallery picker with a selection limit and request code, or a viewer over image beans
 * starting at openPosition.
 */
package com.welreren.content.business.editor.interfaces;

import android.content.Context;

import com.welreren.content.business.editor.bean.ContentImgBean;

import java.util.List;

/**
 * 选图和看图
 */
public interface PictureMediaVInterface {

    void openGallery(Context activity, int maxCount, int requestCode);

    void openPic(List<ContentImgBean> imgBeanList, int openPosition, int showCount);
}
