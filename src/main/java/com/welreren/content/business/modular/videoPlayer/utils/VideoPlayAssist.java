/*
 * Wraps a looping MediaPlayer that draws into a SurfaceView and reports playback and surface
 * events to one OnPlayListener. The caller sets a source with setVideoUrl. The first start only
 * prepares the player synchronously, and a later start, such as the one onPrepared makes, plays it
 * after transient audio focus is granted. currentPosition carries the resume point across pause
 * and surface destruction and re-creation, and completion clears it to -1. stop releases the
 * player and drops the audio manager, so the instance cannot play again.
 */
package com.welreren.content.business.modular.videoPlayer.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.welreren.content.business.util.ContentLog;

import java.io.IOException;

public class VideoPlayAssist implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback, MediaPlayer.OnErrorListener {
    private static final String TAG = "VideoPlayAssist";

    private MediaPlayer mMediaPlayer;
    /**
     * Set once playback has started; surfaceCreated uses it to resume playback on a new surface.
     */
    private boolean isStart = false;
    /**
     * Set by pause and cleared by start or surface resume; isPause also requires the player not to
     * be playing.
     */
    private boolean isPause = false;

    /**
     * Resume point in milliseconds; -1 means start skips the seek.
     */
    private int currentPosition = -1;
    /**
     * start requests focus only while this is false.
     */
    private boolean isAudioFocus = false;
    private SurfaceHolder mSurfaceHolder;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;
    private OnPlayListener mOnPlayListener;
    /**
     * Set only after prepare() returns normally and cleared on release; start uses it to decide
     * between preparing and playing.
     */
    private boolean isPrepared = false;


    public VideoPlayAssist(Context context,
                           SurfaceView mSurfaceView) {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnBufferingUpdateListener(this);
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setLooping(true);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setKeepScreenOn(true);
        mSurfaceHolder.addCallback(this);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        initListener();
    }

    public void setOnPlayListener(OnPlayListener onPlayListener) {
        mOnPlayListener = onPlayListener;
    }

    public void setNotVolume() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setVolume(0, 0);
    }

    private void initListener() {
        mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {

            @Override
            public void onAudioFocusChange(int focusChange) {
                ContentLog.log_d(TAG, "Audio Focus Change=" + focusChange);

                // Only a full gain sets the flag, and any other change clears it so the next start
                // asks again. The flag never pauses or resumes playback itself.
                if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    isAudioFocus = true;
                } else {
                    isAudioFocus = false;
                }
            }
        };
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        ContentLog.log_d(TAG, "buffering update percent:" + percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clears the resume point so a later start does not seek back to a stale position.
        currentPosition = -1;
        if (mOnPlayListener != null) {
            mOnPlayListener.onPlayComplete();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            start();
            if (mOnPlayListener != null) {
                // onPrepare arrives on the main thread 300 ms after start was called, not at once.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mOnPlayListener.onPrepare();
                    }
                }, 300);
            }

        } catch (Exception e) {
            ContentLog.log_d(TAG, "media prepare error " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            mMediaPlayer.setDisplay(mSurfaceHolder);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Resumes only a video started before, from where surfaceDestroyed paused it; errors
            // are logged and the listener is still notified.
            if (isStart) {
                mMediaPlayer.start();
                isPause = false;
            }
        } catch (Exception e) {
            ContentLog.log_d(TAG, "surface created error " + e);
        }

        if (mOnPlayListener != null) {
            mOnPlayListener.onSurfaceViewCreate();
        }
        ContentLog.log_d(TAG, "surface created");
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        ContentLog.log_d(TAG, "surface changed:width=" + width + ";height=" + height);

        if (mOnPlayListener != null) {
            mOnPlayListener.changeSurfaceViewSize(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Pausing saves the current position into currentPosition before the surface goes away.
        pause();
        if (mOnPlayListener != null) {
            mOnPlayListener.onSurfaceViewDestroy();
        }
        ContentLog.log_d(TAG, "surface destroyed");
    }

    public void setVideoUrl(String url, int currentPosition) {
        // Stored before the source is set so the next start seeks to it; pass -1 to play from the
        // beginning.
        this.currentPosition = currentPosition;
        try {
            if (mMediaPlayer != null) {
                // MediaPlayer throws IllegalStateException when a source is set on a player that
                // already has one; that is caught below and reported as false.
                mMediaPlayer.setDataSource(url);
                if (mOnPlayListener != null) {
                    mOnPlayListener.onSetResourceCallBack(true);
                }
            }
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            if (mOnPlayListener != null) {
                mOnPlayListener.onSetResourceCallBack(false);
            }
        }

    }

    public void onPrepareVideoPlay() {
        if (mMediaPlayer != null) {
            try {
                // prepare() blocks the calling thread; on an IOException isPrepared stays false,
                // so the next start prepares again.
                mMediaPlayer.prepare();
                isPrepared = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    //=============================player control=========================================


    public int pause() {
        try {
            // Only a playing player is paused, so a second pause keeps the position saved by the
            // first.
            if (mMediaPlayer != null && isPlaying()) {
                mMediaPlayer.pause();
                //当前进度
                currentPosition = mMediaPlayer.getCurrentPosition();
                isPause = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The saved position is returned in every case, even when pause throws; a player never
            // paused and set with -1 returns -1.
            return currentPosition;
        }
    }


    public boolean isPlaying() {
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }

    public boolean isPause() {
        return mMediaPlayer != null && !mMediaPlayer.isPlaying() && isPause;
    }

    public synchronized void start() {
        // The first call only prepares and returns without playing, so playback needs another
        // start afterwards.
        if (!isPrepared) {
            onPrepareVideoPlay();
            return;
        }
        if (isPlaying()) {
            return;
        }
        // After stop clears the audio manager and listener, this check fails and start does
        // nothing.
        if (mAudioManager != null && mOnAudioFocusChangeListener != null) {
            //request audio focus
            if (!isAudioFocus) {
                isAudioFocus = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
            if (isAudioFocus) {
                try {
                    if (mMediaPlayer != null) {
                        // For example, pausing at 12000 ms stores 12000, so this start seeks there
                        // first; after completion the value is -1 and no seek happens.
                        if (-1 != currentPosition) {
                            //跳转到指定位置
                            mMediaPlayer.seekTo(currentPosition);
                        }
                        mMediaPlayer.start();
                        isStart = true;
                        isPause = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ContentLog.log_d(TAG, "request Audio Focus failed.");
            }
        }
    }

    public void stop() {
        releaseMedia();
        // Later calls skip the null player; a new VideoPlayAssist is needed to play again.
        mMediaPlayer = null;
    }

    private void releaseMedia() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                isPrepared = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            resetMusic();
        }

    }

    private void resetMusic() {
        if (mAudioManager != null && mOnAudioFocusChangeListener != null) {
            //abandon audio focus
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
            // Dropping these means start can never request focus again on this instance.
            mOnAudioFocusChangeListener = null;
            mAudioManager = null;
        }
    }

    /**
     * 播放错误
     *
     * @param mp
     * @param what
     * @param extra
     * @return
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ContentLog.log_d("rex", "mediaPlayer error");
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion for
        // it.
        return true;
    }

    /**
     * 播放监听接口
     */
    public interface OnPlayListener {
        /**
         * onSetResourceCallBack reports whether setDataSource succeeded, and onPrepare comes
         * delayed on the main thread.
         */
        void onPlayComplete();

        void onSurfaceViewCreate();

        void onSurfaceViewDestroy();

        void changeSurfaceViewSize(int width, int height);

        void onSetResourceCallBack(boolean result);

        void onPrepare();
    }
}
