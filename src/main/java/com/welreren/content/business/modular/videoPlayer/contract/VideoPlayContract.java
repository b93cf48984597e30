/*
 * Contract between the video page and its player: Presenter drives playback, surface binding and
 * downloads, and View gets size, download, prepare and surface events back.
 */
package com.welreren.content.business.modular.videoPlayer.contract;

import android.content.Context;
import android.view.SurfaceView;

/**
 * 视频播放页与播放器
 */
public interface VideoPlayContract {

    interface View {
        Context getContext();

        /**
         * The presenter passes the video's own pixel width and height from MediaPlayer once it is
         * prepared.
         */
        void setSurfaceViewParams(int w, int h);

        void onVideoDownloadFinish(String videoPath);

        /**
         * @param progress 0到1
         */
        void onVideoDownloadProgress(double progress);

        /**
         * The presenter also calls this when setting the data source fails, not only when a
         * download fails.
         */
        void onVideoDownloadFail();

        void onVideoPrepare();

        void onSurfaceDestroy();

        void onSurfaceViewCreate();
    }

    interface Presenter {
        boolean isPlaying();

        boolean isPausing();

        void startPlay();

        void pausePlay();

        /**
         * @param looping 是否循环播放
         */
        void setVideoSurfaceView(SurfaceView surfaceView, boolean looping);

        /**
         * Replaces any current player, then starts preparing; playback begins by itself once
         * preparation ends.
         */
        void setPrepareVideoPath(String videoPath);

        void download(String url);

        void onDestroyPresenter();
    }
}
