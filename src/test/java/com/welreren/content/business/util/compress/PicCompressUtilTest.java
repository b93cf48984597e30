/*
 * Checks PicCompressUtil.toFilesAsync on two generated PNG files. The small picture must come back
 * under its original path, and the large one as a new, smaller JPEG file. Results arrive through
 * CompressCallback.onSuccess and are matched to their inputs by getOriginIndex, so their order
 * does not matter.
 */
package com.welreren.content.business.util.compress;

import android.content.Context;
import android.graphics.Bitmap;

import com.syvero.phoenix.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PicCompressUtilTest {

    @Test
    public void aLargePictureBecomesASmallerJpegAndASmallOneKeepsItsFile() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        String small = picture(context, "small.png", 40, 30);
        String large = picture(context, "large.png", 900, 700);
        // Random pixels barely compress, so a 900x700 picture (630000 pixels) stays well above 400
        // KB as a PNG; this assertion guards that precondition.
        assertTrue(new File(large).length() > 400 * 1024);

        List<CompressOutput> outputs = new ArrayList<>();
        PicCompressUtil.toFilesAsync(Arrays.asList(small, large), CompressConfig.getDefault(context), new PicCompressUtil.CompressCallback() {
            @Override
            public void onSuccess(List<CompressOutput> results) {
                outputs.addAll(results);
            }

            @Override
            public void onFail(Throwable error, String originFilePath) {
            }
        }, 2);
        assertTrue(Harness.waitUntil(() -> outputs.size() == 2, 10000));
        for (CompressOutput output : outputs) {
            // Index 0 is the small picture because it comes first in the input list.
            if (output.getOriginIndex() == 0) {
                assertEquals(small, output.getResultPath());
            } else {
                assertNotEquals(large, output.getResultPath());
                File result = new File(output.getResultPath());
                assertTrue(result.length() < new File(large).length());
                // Reads the whole result file and keeps only its first two bytes.
                byte[] head = Arrays.copyOf(Files.readAllBytes(result.toPath()), 2);
                // a JPEG starts with the SOI marker
                assertEquals(0xFF, head[0] & 0xFF);
                assertEquals(0xD8, head[1] & 0xFF);
            }
        }
    }

    private static String picture(Context context, String name, int width, int height) throws IOException {
        int[] pixels = new int[width * height];
        // The fixed seed 11 produces the same pixels on every run; nextInt stays below 0xFFFFFF
        // for the colour, and OR-ing 0xFF000000 makes every pixel opaque.
        Random random = new Random(11);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the plain path, which is what the small picture's result path must equal.
        return file.getPath();
    }
}
