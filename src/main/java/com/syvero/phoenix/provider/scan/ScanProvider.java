/*
 * Renders a text as a fixed-size square QR bitmap through QRCodeUtil and answers it as a drawable.
 */
package com.syvero.phoenix.provider.scan;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toongine.nativeapi.common.qrcode.QRCodeUtil;
import com.syvero.tutils.TAppManager;

/**
 * QR codes: renders a text as a QR code picture.
 */
@RouterModule(scheme = "toon", host = "scanProvider")
public class ScanProvider implements IRouter {

    /**
     * Passed as both width and height in pixels, so every code is 480 by 480 whatever the margin.
     */
    private static final int QR_SIZE = 480;

    @RouterPath("/generateQRCodeDrawableWithMargin")
    public void generateQRCodeDrawableWithMargin(String url, int margin, Bitmap logo, VPromise promise) {
        Bitmap bitmap = QRCodeUtil.getQrcodeBitmap(url, QR_SIZE, QR_SIZE, margin, logo);
        // A null bitmap means no code was made; the rejection message carries the text.
        if (bitmap == null) {
            promise.reject(new IllegalArgumentException("no QR code for: " + url));
            return;
        }
        // Wrapped with the application's resources, so the drawable takes their display density.
        promise.resolve(new BitmapDrawable(TAppManager.getContext().getResources(), bitmap));
    }
}
