/*
 * Turns one image source into a downsampled, upright bitmap, and optionally into an encoded file.
 * compressToBitmap opens the source three separate times: for the bounds, for a decode scaled by
 * computeSampleSize, and for the EXIF orientation used by rotatingImage. compressToFile builds on
 * it. It picks the format from the config or from the name's extension, encodes into memory, then
 * either writes a new file or returns the original path for small sources.
 */
package com.welreren.content.business.util.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

class CompressEngine {

    private static final float RATIO_1_1 = 1f;
    private static final float RATIO_9_16 = 9/16f;
    private static final float RATIO_1_2 = 1/2f;

    static Bitmap compressToBitmap(ICompressItem picItem, CompressConfig compressConfig) throws Exception {
        if (picItem == null || compressConfig == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: no pixels are allocated, but outWidth and outHeight are filled so the
        // sample factor can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        InputStream boundsStream = picItem.open();
        try {
            BitmapFactory.decodeStream(boundsStream, null, options);
        } finally {
            // open() may return null, hence the guard. Each pass needs a new stream because
            // decoding consumes the last one.
            if (boundsStream != null) {
                boundsStream.close();
            }
        }
        int sourceWidth = options.outWidth;
        int sourceHeight = options.outHeight;
        options = new BitmapFactory.Options();
        int sampleSize = computeSampleSize(sourceWidth, sourceHeight);
        options.inSampleSize = sampleSize;
        Bitmap compressedBitmap = null;
        InputStream decodeStream = picItem.open();
        try {
            compressedBitmap = BitmapFactory.decodeStream(decodeStream, null, options);
        } finally {
            if (decodeStream != null) {
                decodeStream.close();
            }
        }
        InputStream exifStream = picItem.open();
        try {
            return rotatingImage(compressedBitmap, new ExifInterface(exifStream));
        } finally {
            if (exifStream != null) {
                exifStream.close();
            }
        }
    }

    static String compressToFile(ICompressItem picItem, CompressConfig compressConfig) throws Exception {
        Bitmap compressedBitmap = compressToBitmap(picItem, compressConfig);
        if (compressedBitmap == null) {
            return null;
        }
        String resultPath = null;
        Bitmap.CompressFormat compressFormat = compressConfig.getAllCompressFormat();
        if (compressFormat == null) {
            compressFormat = getCompressFormat(picItem.getName());
        }
        if (compressFormat == null) {
            compressFormat = Bitmap.CompressFormat.JPEG;
        }
        int quality = compressConfig.getQuality();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        compressedBitmap.compress(compressFormat, quality, baos);
        compressedBitmap.recycle();
        // getSize is compared with the threshold in bytes. With the default 409,600, a 300 KB file
        // takes the else branch and the encoded bytes are not written.
        if (picItem.getSize() > compressConfig.getIgnoreSize()) {
            File outputDir = new File(compressConfig.getOutputDir());
            boolean dirExists = outputDir.exists();
            if (!dirExists) {
                dirExists = outputDir.mkdirs();
            }
            // If the folder cannot be created, resultPath stays null and the caller gets null.
            if (dirExists) {
                String outPutName = picItem.getName() == null ? "" : picItem.getName();
                // The output keeps the source name, so a.png encoded as JPEG is still written as
                // a.png. An existing file with that name is not overwritten, but its path is
                // returned.
                File outputFile = new File(outputDir, outPutName);
                if (!outputFile.exists()) {
                    FileOutputStream fos = new FileOutputStream(outputFile);
                    fos.write(baos.toByteArray());
                    fos.flush();
                    fos.close();
                }
                resultPath = outputFile.getAbsolutePath();
            }
        } else { //原图不超过忽略尺寸，不生成新文件，使用原始路径
            resultPath = picItem.getPath();
        }
        baos.close();
        return resultPath;
    }

    /**
     * Calculate the factor of size reduction.
     *
     */
    private static int computeSampleSize(int sourceWidth, int sourceHeight) {
        int inSampleSize = 1;
        int width = sourceWidth;
        // Odd sides are rounded up to even. A failed bounds read reports -1, and since -1 % 2 is
        // -1 in Java it stays as it is, giving ratio 1 and factor 1.
        if (sourceWidth % 2 == 1) {
            width += 1;
        }
        int height = sourceHeight;
        if (sourceHeight % 2 == 1) {
            height += 1;
        }
        float longSide = Math.max(width, height);
        float shortSide = Math.min(width, height);
        float radio = shortSide / longSide;
        // Near-square band: for 4000x3000, 4000 is under 4990, so the factor is 2. For 12000x9000
        // the last branch gives (int)(12000 / 1280) = 9, and a long side of exactly 4990 also
        // lands there, giving 3.
        if (radio <= RATIO_1_1 && radio > RATIO_9_16) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide < 4990) {
                return 2;
            } else if (longSide > 4990 && longSide < 10240) {
                return 4;
            } else {
                float sampleRatio = longSide / 1280f;
                if (sampleRatio == 0) {
                    return inSampleSize;
                }
                return (int) sampleRatio;
            }
        } else if (radio <= RATIO_9_16 && radio > RATIO_1_2) {
            float sampleRatio = longSide / 1280f;
            if (sampleRatio == 0) {
                return inSampleSize;
            }
            return (int) sampleRatio;
        } else {
            // longSide / (1280 / radio) equals shortSide / 1280, rounded up: 3000x9000 gives
            // ceil(2.34) = 3, and 1000x3000 gives 1.
            return (int) Math.ceil(longSide / (1280f / radio));
        }
    }

    /**
     * 旋转照片，将照片旋转到正确的角度
     */
    private static Bitmap rotatingImage(Bitmap bitmap, ExifInterface angle) {
        if (bitmap == null || angle == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        int degree = 0;
        // Only the three plain rotation tags change the angle. A missing tag or a mirrored
        // orientation leaves degree at 0.
        int orientation = angle.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    static Bitmap.CompressFormat getCompressFormat(String comressFilePath) {
        if (TextUtils.isEmpty(comressFilePath)) {
            return Bitmap.CompressFormat.JPEG;
        }
        String format = null;
        // The extension is taken from the last dot and keeps the dot. Matching is exact and
        // lower-case, so .jpeg, .JPG or .webp fall to JPEG, and this method never returns null.
        int formatPos = comressFilePath.lastIndexOf('.');
        if (formatPos >= 0 && formatPos < comressFilePath.length()) {
            format = comressFilePath.substring(formatPos);
        }
        if (TextUtils.isEmpty(format)) {
            return Bitmap.CompressFormat.JPEG;
        }
        Bitmap.CompressFormat compressFormat;
        switch (format) {
            case ".jpg":
                compressFormat = Bitmap.CompressFormat.JPEG;
                break;
            case ".png":
                compressFormat = Bitmap.CompressFormat.PNG;
                break;
            default:
                compressFormat = Bitmap.CompressFormat.JPEG;
                break;
        }
        return compressFormat;
    }

}
