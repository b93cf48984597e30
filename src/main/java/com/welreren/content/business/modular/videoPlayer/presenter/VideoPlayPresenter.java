/*
 * Plays a local video file with one MediaPlayer drawn onto a SurfaceView, and first downloads
 * remote videos into the video cache directory. setVideoSurfaceView should come before
 * setPrepareVideoPath, because the looping flag is read only when a player is built. The surface
 * is kept in mHolder, so it gets attached whether it appears before or after the player. Download
 * progress, failure and the finished file path go to the view, which can then pass that path to
 * setPrepareVideoPath. onDestroyPresenter cancels the download, releases the player and drops the
 * view, and after that the null checks stop all callbacks.
 */
package com.welreren.content.business.modular.videoPlayer.presenter;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.welreren.content.business.modular.videoPlayer.config.VideoPlayerConfig;
import com.welreren.content.business.modular.videoPlayer.contract.VideoPlayContract;
import com.welreren.content.business.util.download.DownloadManager;
import com.welreren.content.business.util.download.bean.DownloadInfo;
import com.welreren.content.business.util.download.interfaces.ADownLoadObserver;

import java.io.File;

/**
 * 视频播放: MediaPlayer在SurfaceView上播放本地文件, 网络视频先下载到缓存目录
 */
public class VideoPlayPresenter implements VideoPlayContract.Presenter {

    private VideoPlayContract.View mView;

    private MediaPlayer mMediaPlayer;

    /**
     * The live surface, or null before it is created and after it is destroyed.
     */
    private SurfaceHolder mHolder;

    private String mVideoPath;

    private String mDownloadUrl;

    /**
     * Read only when setPrepareVideoPath builds a new player, so a later change has no effect on
     * the current one.
     */
    private boolean mLooping;

    /**
     * Guards start, pause and isPlaying, because MediaPlayer throws IllegalStateException for
     * those calls before it is prepared.
     */
    private boolean mPrepared;

    /**
     * True only after pausePlay has really paused; start, prepare and release clear it.
     */
    private boolean mPausing;

    public VideoPlayPresenter(VideoPlayContract.View view) {
        mView = view;
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    @Override
    public boolean isPausing() {
        return mPausing;
    }

    @Override
    public void startPlay() {
        // Before preparation this does nothing, and onPrepared starts playback by itself anyway.
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
            mPausing = false;
        }
    }

    @Override
    public void pausePlay() {
        // Pauses only a playing player, so mPausing never turns true when nothing was playing.
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mPausing = true;
        }
    }

    @Override
    public void setVideoSurfaceView(SurfaceView surfaceView, boolean looping) {
        mLooping = looping;
        // The looping flag is stored even when there is no surface view to bind.
        if (surfaceView == null) {
            return;
        }
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeps the holder so that a player built later can attach it in
                // setPrepareVideoPath.
                mHolder = holder;
                if (mView != null) {
                    mView.onSurfaceViewCreate();
                }
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Detaches the display so the player stops drawing into a surface that no longer
                // exists; playback state stays as it is.
                mHolder = null;
                if (mMediaPlayer != null) {
                    mMediaPlayer.setDisplay(null);
                }
                if (mView != null) {
                    mView.onSurfaceDestroy();
                }
            }
        });
    }

    @Override
    public void setPrepareVideoPath(String videoPath) {
        mVideoPath = videoPath;
        // The old player is released first and its flags reset, so only one MediaPlayer exists at
        // a time.
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(mLooping);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flag is set before anything else, so startPlay and pausePlay work from here
                // on.
                mPrepared = true;
                if (mView != null) {
                    mView.setSurfaceViewParams(mp.getVideoWidth(), mp.getVideoHeight());
                    mView.onVideoPrepare();
                }
                // Playback starts as soon as the video is prepared, with no separate startPlay
                // call needed.
                mp.start();
                mPausing = false;
            }
        });
        try {
            mMediaPlayer.setDataSource(videoPath);
            if (mHolder != null) {
                // Attaches the surface if it already exists; otherwise surfaceCreated attaches it
                // later.
                mMediaPlayer.setDisplay(mHolder);
            }
            // Preparation runs asynchronously, and onPrepared fires when it is done.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // A bad or missing source is reported through the same download-failure callback as a
            // failed download.
            if (mView != null) {
                mView.onVideoDownloadFail();
            }
        }
    }

    @Override
    public void download(final String url) {
        mDownloadUrl = url;
        // The cache directory already ends in "/", so adding File.separator gives a doubled
        // separator in the path.
        DownloadManager.getInstance().download(VideoPlayerConfig.DIR_APP_CACHE_VIDEO + File.separator, url, true,
                new ADownLoadObserver() {
                    @Override
                    public void onNext(DownloadInfo info) {
                        super.onNext(info);
                        if (mView != null && info.getTotal() > 0) {
                            // Progress is a fraction, so 2500 out of 10000 gives 0.25; updates are
                            // skipped while the total is still unknown (0).
                            mView.onVideoDownloadProgress(info.getProgress() / (double) info.getTotal());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.onVideoDownloadFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // downloadInfo is inherited from ADownLoadObserver; if it was never set,
                        // completion reports no path.
                        if (mView != null && downloadInfo != null) {
                            mView.onVideoDownloadFinish(downloadInfo.getFilePath());
                        }
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        // mDownloadUrl is null when download was never called, so there is nothing to cancel.
        if (mDownloadUrl != null) {
            DownloadManager.getInstance().cancel(mDownloadUrl);
        }
        releasePlayer();
        // With the view null, any later player or download callback does nothing because of the
        // null checks.
        mView = null;
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The flags are reset even when there was no player, so the state always reads as idle
        // afterwards.
        mPrepared = false;
        mPausing = false;
    }
}
