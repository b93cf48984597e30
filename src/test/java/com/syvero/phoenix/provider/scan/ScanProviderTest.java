/*
 * Checks that the QR code drawn by the scanProvider path encodes the URL it was given, by reading
 * the drawable's pixels back and decoding them with ZXing. The drawable is read right after call
 * returns, with no wait, so the path is relied on to answer before call returns.
 */
package com.syvero.phoenix.provider.scan;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ScanProviderTest {

    @Test
    public void theQrCodeDrawableReadsBackAsTheUrl() throws Exception {
        String url = "http://app.qrcode.example/efz?forumType=forumMain&forumId=g_1001";
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("url", url);
        paramMap.put("margin", 2);
        // logo is put as null on purpose, so the key is present but no logo image is given.
        paramMap.put("logo", null);
        final List<Drawable> drawables = new ArrayList<>();
        AndroidRouter.open("toon", "scanProvider", "/generateQRCodeDrawableWithMargin", paramMap).call(new Resolve<Drawable>() {
            @Override
            public void call(Drawable drawable) {
                drawables.add(drawable);
            }
        });

        // The cast fails the test if the answer is not a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) drawables.get(0)).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, with a stride equal to the width;
        // this is the layout RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white. decode throws if no code is found,
        // and that fails the test through throws Exception.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals(url, new QRCodeReader().decode(binary).getText());
    }
}
