/*
 * Captures one photo or one video through the system camera app into a timestamped file in the
 * camera cache directory, then returns that path to whoever started it. onCreate picks the mode
 * and launches the capture once. onSaveInstanceState keeps the output path so that a recreated
 * activity can still find the file. onActivityResult checks that the file exists and fills the
 * result extras, and saveVideoCover writes a JPEG cover beside a video.
 */
package com.welreren.content.business.modular.camera.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄页: 经系统相机拍照(operationOptions非2)或录像(operationOptions为2), 文件存在相机缓存目录。
 * 结果: 拍照为 photo_path 及 imageUrlListBean; 录像为 video_file 及封面 video_img_path
 */
public class RichCameraActivity extends Activity {

    public static final String OPERATION_OPTIONS = "operationOptions";

    public static final int OPTION_VIDEO = 2;

    private static final int REQUEST_CAPTURE = 1;

    private static final String KEY_OUTPUT = "output";

    private boolean mVideo;

    private String mOutputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 1, which means photo mode.
        mVideo = getIntent().getIntExtra(OPERATION_OPTIONS, 1) == OPTION_VIDEO;
        // A restored instance has already launched the capture, so it only takes back the saved
        // path and waits for onActivityResult instead of starting a second capture.
        if (savedInstanceState != null) {
            mOutputPath = savedInstanceState.getString(KEY_OUTPUT);
            return;
        }
        File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        // The mkdirs result is ignored; if the directory can't be made, the camera can't write the
        // file and the existence check in onActivityResult cancels.
        dir.mkdirs();
        // The name is the current time in milliseconds plus the extension, such as <millis>.jpg or
        // <millis>.mp4, inside the camera cache directory.
        File output = new File(dir, System.currentTimeMillis() + (mVideo ? ".mp4" : ".jpg"));
        mOutputPath = output.getAbsolutePath();
        Intent capture = new Intent(mVideo ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write to this file, so the result is judged by the
        // file on disk, not by the returned data intent.
        capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_OUTPUT, mOutputPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A different request code, a user cancel or a file that was never written all end as
        // RESULT_CANCELED with no extras.
        if (requestCode != REQUEST_CAPTURE || resultCode != RESULT_OK || !new File(mOutputPath).exists()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        if (mVideo) {
            result.putExtra("video_file", mOutputPath);
            // The cover extra is null when no frame could be taken or the JPEG couldn't be
            // written.
            result.putExtra("video_img_path", saveVideoCover(mOutputPath));
        } else {
            result.putExtra("photo_path", mOutputPath);
            // The photo is also wrapped as a one-item ImageUrlListBean whose only bean has the
            // local path as its location URL.
            ImageUrlBean imageUrlBean = new ImageUrlBean();
            imageUrlBean.setLocationUrl(mOutputPath);
            List<ImageUrlBean> beans = new ArrayList<>(1);
            beans.add(imageUrlBean);
            ImageUrlListBean listBean = new ImageUrlListBean();
            listBean.setImageUrlBeans(beans);
            result.putExtra("imageUrlListBean", listBean);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 视频第一帧存为封面图, 取不到时为null
     */
    private String saveVideoCover(String videoPath) {
        Bitmap cover = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        if (cover == null) {
            return null;
        }
        // The extension is swapped for a suffix, so /cache/123.mp4 gives /cache/123_cover.jpg in
        // the same folder.
        String coverPath = videoPath.substring(0, videoPath.lastIndexOf('.')) + "_cover.jpg";
        try (FileOutputStream out = new FileOutputStream(coverPath)) {
            // JPEG at quality 90 out of 100; try-with-resources closes the stream on every path.
            cover.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return coverPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
