/*
 * Plays a video block; the bean must be non-null, while the source view may be null.
 */
package com.welreren.content.business.editor.interfaces;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.welreren.content.business.editor.bean.ContentVideoBean;

/**
 * 播放视频
 */
public interface VideoMediaVInterface {

    void openVideo(@NonNull ContentVideoBean videoBean, @Nullable View view, int position);
}
