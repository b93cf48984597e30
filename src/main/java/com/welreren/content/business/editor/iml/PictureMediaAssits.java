/*
 * Implements PictureMediaVInterface with one method for opening a gallery, given a maximum count
 * and a request code, and one for showing image beans from a start position.
 */
package com.welreren.content.business.editor.iml;

import android.app.Activity;
import android.content.Context;

import com.welreren.content.business.editor.bean.ContentImgBean;
import com.welreren.content.business.editor.interfaces.PictureMediaVInterface;

import java.util.List;

public class PictureMediaAssits implements PictureMediaVInterface {


    @Override
    public void openGallery(Context activity, int maxCount, int requestCode) {

        // Only an Activity context goes on; any other context returns at once.
        if (!(activity instanceof Activity)) {
            return;
        }
        // TODO: 打开相册

    }

    @Override
    public void openPic(List<ContentImgBean> imgBeanList, int openPosition, int showCount) {

    }
}
