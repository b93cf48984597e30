/*
 * Resolves where the video comes from and prepares the playback surface. A path that starts with
 * the http string is looked up first in the app cache, then in the storage folder, and is
 * downloaded through the presenter only when neither file exists. A found or downloaded file leads
 * to initSurfaceView, which creates a fresh SurfaceView and calls the subclass's getVideoWH;
 * initVideoPlay later attaches that surface. The view-contract callbacks report download progress,
 * completion and failure, preparation, and the surface's lifecycle.
 */
package com.welreren.content.business.modular.videoPlayer.view;

import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.modular.videoPlayer.config.VideoPlayerConfig;
import com.welreren.content.business.tnetwork.utils.NetWorkUtil;
import com.welreren.content.business.util.ContentFileUtil;

import java.io.File;

public abstract class VideoDisplayActivity extends VideoEventActivity {

    private static final String BUILD_MODEL_HONOUR = "DUK-AL 20";

    /**
     * True between the surface-created and surface-destroyed callbacks.
     */
    protected boolean mIsSurfaceCreated = false;


    protected SurfaceView mSurfaceView;
    protected boolean isDownloading = false; //是否正在下载视频

    /**
     * Guards initVideoPlay so the surface is attached to rootView at most once.
     */
    protected boolean isAddSurfaceView = false;

    @Override
    protected void initData() {
        super.initData();
        // loadVideo is posted so it runs after the whole onCreate sequence.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadVideo();
            }
        });
    }

    @Override
    public void setSurfaceViewParams(int w, int h) {

    }

    @Override
    public void onVideoDownloadFinish(String videoPath) {
        // An empty path is ignored, which leaves the progress indicator on screen.
        if (!TextUtils.isEmpty(videoPath)) {
            this.isDownloading = false;
            mCircleProgressView.setVisibility(View.GONE);
            this.mVideoPath = videoPath;
            if (mIsActive) {
                initSurfaceView();
            }
        }
    }

    @Override
    public void onVideoDownloadProgress(double progress) {
        // Routed through mHandler as a DOWNLOAD_PROGRESS message, so the progress view is updated
        // on the handler's thread whichever thread reports progress.
        Message msg = Message.obtain();
        msg.what = DOWNLOAD_PROGRESS;
        Bundle bundle = new Bundle();
        double degrees = progress;
        bundle.putDouble(BUNDLE_DOWNLOAD_PERCENT, degrees);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    public void onVideoDownloadFail() {
        if (mCircleProgressView != null) {
            mCircleProgressView.setVisibility(View.GONE);
        }
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_video_load_fail));
    }

    @Override
    public void onVideoPrepare() {
        // On prepare the thumbnail is hidden and the root turned black; the black overlay view
        // stays visible only for the model in BUILD_MODEL_HONOUR.
        if (!mIsActive) {
            return;
        }
        if (rootView != null) {
            rootView.setBackgroundColor(0xFF000000);
        }
        if (trend_video_thumbnail != null) {
            trend_video_thumbnail.setVisibility(View.GONE);
        }
        //DUK-AL 20 机型保留黑色背景
        String model = android.os.Build.MODEL;

        if (trend_video_black_v != null) {
            if (TextUtils.equals(model, BUILD_MODEL_HONOUR)) {
                trend_video_black_v.setVisibility(View.VISIBLE);
            } else {
                trend_video_black_v.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSurfaceDestroy() {
        mIsSurfaceCreated = false;
    }

    @Override
    public void onSurfaceViewCreate() {
        mIsSurfaceCreated = true;
    }


    protected void initSurfaceView() {
        if (!mIsActive) {
            return;
        }
        // Each call replaces any earlier surface; an error while removing it is printed and
        // ignored.
        if (mSurfaceView != null) {
            try {
                rootView.removeView(mSurfaceView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSurfaceView = new SurfaceView(this);
        // Only channel 0 puts the surface above the rest of the window's content.
        if (sourceCannel == 0) {
            //播放的surfaceview置于最上层
            mSurfaceView.setZOrderOnTop(true);
        }
        mSurfaceView.getHolder().setFormat(PixelFormat.UNKNOWN);
        // The new surface is not yet in the layout. getVideoWH measures the video, and the
        // VIDEO_PREPARE_FINISH it sends leads to initVideoPlay, which adds the surface.
        getVideoWH();
    }

    @Override
    protected void initVideoPlay() {

        if (!mIsActive) {
            return;
        }
        if (isAddSurfaceView) {
            return;
        }

        if (mPresenter == null) {
            return;
        }

        // Hands the surface and the resolved path to the presenter before the surface is added to
        // the layout.
        mPresenter.setVideoSurfaceView(mSurfaceView, true);

        mPresenter.setPrepareVideoPath(mVideoPath);

        delayRootViewClickEvent();

        // Sized to the fitted mWidth x mHeight and centred; inserting at index 0 makes it the
        // first child of rootView.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(mWidth, mHeight);
        rp.addRule(RelativeLayout.CENTER_IN_PARENT);

        if (mSurfaceView != null) {
            this.rootView.addView(mSurfaceView, 0, rp);
            isAddSurfaceView = true;
        } else {
            // Without a surface there is nothing to show, so the page closes.
            finish();
        }
    }

    private void loadVideo() {
        if (TextUtils.isEmpty(mVideoPath)) {
            toastFail();
        } else {
            if (mVideoPath.startsWith(AppContextUtils.getAppContext().getString(R.string.http))) {
                downloadVideo();
            } else {
                loadLocalVideo();
            }
        }
    }

    private void loadLocalVideo() {
        if (ContentFileUtil.fileIsExists(mVideoPath)) {
            initSurfaceView();
        } else {
            toastFail();
        }
    }


    private void downloadVideo() {
        String videoName = ContentFileUtil.getFileName(mVideoPath);
        // Both candidate locations use only the file name taken from the URL.
        String storagePath = CommonFilePathConfig.VIDEO_STORAGE_PATH + File.separator + videoName;
        String cachePath = VideoPlayerConfig.DIR_APP_CACHE_VIDEO + File.separator + videoName;

        //先在缓存中
        if (ContentFileUtil.fileIsExists(cachePath)) {
            mVideoPath = cachePath;
            initSurfaceView();

        } else if (!TextUtils.isEmpty(storagePath) && ContentFileUtil.fileIsExists(storagePath)) {
            mVideoPath = storagePath;
            initSurfaceView();
        } else {
            // With no network a toast is shown and nothing else happens; the page stays open
            // without progress.
            if (!NetWorkUtil.isNetworkAvailable(AppContextUtils.getAppContext())) {
                ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getString(R.string.common_000_001));
                return;
            }
            // isDownloading and the visible progress view last until onVideoDownloadFinish; a
            // failure hides only the view.
            isDownloading = true;
            mCircleProgressView.setVisibility(View.VISIBLE);
            mPresenter.download(mVideoPath);
            rootView.setBackgroundColor(0xFF000000);
        }
    }

    abstract void getVideoWH();

    @Override
    protected void onDestroy() {
        // The reference is dropped before super.onDestroy releases the presenter.
        if (mSurfaceView != null) {
            this.mSurfaceView = null;
        }
        super.onDestroy();
    }


}
