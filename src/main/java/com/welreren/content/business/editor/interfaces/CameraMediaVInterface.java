/*
 * Opens the rich-content camera with a capture limit and a request code.
 */
package com.welreren.content.business.editor.interfaces;

import android.content.Context;

/**
 * 拍摄
 */
public interface CameraMediaVInterface {

    void openContentRichCamera(Context context, int maxCount, int requestCode);
}
