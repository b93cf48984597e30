/*
 * Implements CameraMediaVInterface with one method that receives a context, a maximum count and a
 * request code.
 */
package com.welreren.content.business.editor.iml;

import android.content.Context;

import com.welreren.content.business.editor.interfaces.CameraMediaVInterface;

public class CameraMediaAssits implements CameraMediaVInterface {
    @Override
    public void openContentRichCamera(Context context, int maxCount, int requestCode) {
        // TODO: 打开相机
    }
}
