/*
 * Implements VideoMediaVInterface with one method, which receives a video bean, an optional view
 * and a list position for previewing that video.
 */
package com.welreren.content.business.editor.iml;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.welreren.content.business.editor.bean.ContentVideoBean;
import com.welreren.content.business.editor.interfaces.VideoMediaVInterface;

public class VideoMediaAssits implements VideoMediaVInterface {

    @Override
    public void openVideo(@NonNull ContentVideoBean videoBean, @Nullable View view, int position) {
        // TODO: 打开视频预览
    }
}
