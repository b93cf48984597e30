/*
 * Plays a local voice file with MediaPlayer and switches output between loudspeaker and earpiece
 * from proximity sensor readings. startVoice sets the audio mode, requests transient focus only
 * when other music is active, then builds a player that starts once async preparation ends.
 * Completion, errors and permanent focus loss lead to stopVoice, which releases the player and
 * abandons focus. A sensor change during playback tears the player down while keeping focus,
 * switches the mode and replays the same path after a delay through the shared handler. The caller
 * must pair registerListener with unRegisterListener, since the constructor does not register the
 * sensor listener.
 */
package com.welreren.content.business.dependencies.widgets.voice;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;

import com.syvero.tlog.TLog;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.util.ResourcesUtils;

import java.io.File;
import java.lang.reflect.Method;

public class VoicePlayHelper {
    private String TAG = "VoicePlayHelper";
    private MediaPlayer mMediaPlayer;
    private SensorManager mSensorManager;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener;
    private SensorEventListener mSensorEventListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    private Sensor mSensor;
    /**
     * True while the proximity sensor reports something close; startVoice reads it so each new
     * playback keeps the current earpiece or speaker choice.
     */
    private boolean mIsPhoneMode = false;
    private OnVoiceFinishListener onVoiceFinishListener;
    /**
     * Last path given to startVoice, replayed by mRestartRunnable after a sensor-driven mode
     * switch.
     */
    private String mVoicePath;
    /**
     * Milliseconds between completion and the finish callback.
     */
    private int delayTime = 500;
    /**
     * Posts both the restart and the delayed finish callback; stopVoice removes only the restart
     * runnable, so a pending finish callback still runs.
     */
    private MessageHandler handler;
    /**
     * Replays from the start of the file, since the old player was released rather than paused.
     */
    private final Runnable mRestartRunnable = new Runnable() {
        @Override
        public void run() {
            startVoice(mVoicePath);
        }
    };

    public VoicePlayHelper(Activity activity) {
        //获取系统服务
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Created on the thread running the constructor, so posted runnables run on that thread's
        // looper.
        handler = new MessageHandler(activity);
        //初始化各种listener
        initListener();
    }

    private void initListener() {


        // 音频焦点事件监听回调 (处理当有电话或者闹钟等使用主扬声器播放声音时，暂停当前播放的音频)
        mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

                TLog.logD(TAG, "Audio Focus Change=" + focusChange);

                // Transient loss only pauses and AUDIOFOCUS_GAIN restarts the same player;
                // permanent loss releases it, so a later gain finds no player and does nothing.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    //焦点丢失，暂时可以重新获得。可以在app中暂停播放
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    //获得焦点，恢复播放
                    if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    //焦点丢失回调，手动停止音频播放
                    stopVoice();

                }

            }
        };

// 传感器监听回调

        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // For the proximity sensor values[0] is a distance in centimeters; anything below
                // 1 counts as the phone held to the ear.
                float dis = event.values[0];
                //判断是否处于听筒模式
                mIsPhoneMode = dis < 1 && event.sensor.getType() == Sensor.TYPE_PROXIMITY;
                //如果正在播放，需要停止当前播放，并更新播放模式和重新播放
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    // Uses the variant that keeps audio focus, so other apps are not told to
                    // resume during the gap before replay.
                    stopVoiceNotResetFocus();
                    changePlayMode(mIsPhoneMode);
                    // Removing first leaves one pending restart when readings arrive quickly, e.g.
                    // two changes 400 ms apart give one replay, 1500 ms after the second.
                    handler.removeCallbacks(mRestartRunnable);
                    handler.postDelayed(mRestartRunnable, 1500);

                }

            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };

        // 音频播放完毕回调

        mOnCompletionListener = new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Releases the player and gives focus back first; the listener is then told
                // delayTime (500 ms) later on the handler.
                stopVoice();
                if (onVoiceFinishListener != null && handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onVoiceFinishListener.onFinish();
                        }
                    }, delayTime);
                }

            }
        };

    }

    /**
     * 释放音频焦点，让其他应用恢复播放
     */
    private void startOthersMusic() {
        if (mAudioManager!=null){
            mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        }
    }

    /**
     * 播放语音文件
     * // 处理过程是，请求焦点 ==》初始化播放器（准备资源）==》播放，
     * 其中更新焦点状态会触发回调到mOnAudioFocusChangeListener，更新传感器状态触发回调到 mSensorEventListener，播放结束触发回调到mOnCompletionListener
     *
     * @return 返回播放结果
     */
    public boolean startVoice(String voicePath) {
        // Reapplies the mode chosen from the last sensor reading, since stopping playback does not
        // reset it.
        changePlayMode(mIsPhoneMode);
        mVoicePath = voicePath;
        // 请求音频焦点
        int auIsSuccess = AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        if (mAudioManager.isMusicActive()) {
            //之前有其他应用在播放音乐，重新获取音频焦点
            auIsSuccess = mAudioManager.requestAudioFocus(mOnAudioFocusChangeListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        //判断音频焦点是否获取成功
        if (auIsSuccess != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            TLog.logE(TAG, "request Audio Focus failed.");
            stopVoice();
            if (onVoiceFinishListener != null) {
                onVoiceFinishListener.onFinish();
            }
            return false;
        } else {
            TLog.logD(TAG, "request Audio Focus successfully.");
        }
        try {
            File file = new File(voicePath);

            //如果文件不存在，返回false
            if (!file.exists()) {
                // Unlike the other failure paths, this return does not call the finish listener.
                return false;
            }
            //编辑配置，准备播放对象
            if (mMediaPlayer != null) {
                // stopVoice releases the earlier player and sets the field to null, so a fresh
                // player is built below.
                stopVoice();
            }
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        stopVoice();
                        if (onVoiceFinishListener != null) {
                            onVoiceFinishListener.onFinish();
                        }
                        ToastUtil.showTextViewPrompt(ResourcesUtils.getString(AppContextUtils.getAppContext(),R.string.content_play_voice_fail));
                        return false;
                    }
                });
                // Throws for a source it cannot open; the catch then stops, notifies the listener
                // and returns false.
                mMediaPlayer.setDataSource(voicePath);
                if (mOnCompletionListener != null)
                    mMediaPlayer.setOnCompletionListener(mOnCompletionListener);
                // Preparation is asynchronous, so true is returned before sound begins; the player
                // starts in onPrepared.
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mMediaPlayer.start();
                    }
                });

            } else {
                mMediaPlayer.release();
            }

            return true;
        } catch (Exception e) {
            TLog.logE(TAG, "startVoice failed:" + e.getMessage());
            stopVoice();
            if (onVoiceFinishListener != null) {
                onVoiceFinishListener.onFinish();
            }
            return false;
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        // Cancels a pending sensor-driven restart so a stopped voice does not start again.
        if (handler != null) {
            handler.removeCallbacks(mRestartRunnable);
        }
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }

                // Released even when not playing, e.g. while still preparing; the field is cleared
                // so the next start builds a new player.
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            mMediaPlayer = null;
            TLog.logE(TAG, "stopVoice failed:" + e.getMessage());
        } finally {
            // In finally so focus is abandoned even when stop or release throws.
            startOthersMusic();
        }
    }

    /**
     * 停止播放,不重置焦点
     */
    private void stopVoiceNotResetFocus() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }

                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            mMediaPlayer = null;
            TLog.logE(TAG, "stopVoice failed:" + e.getMessage());
        }
    }

    /**
     * 注册传感器
     */
    public void registerListener() {
        // 注册传感器，第一个参数为距离监听器，第二个是传感器类型，第三个是延迟类型
        mSensorManager.registerListener(mSensorEventListener, mSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 注销传感器
     */
    public void unRegisterListener() {
        if (mSensorManager != null) {
            // Removes the listener from every sensor it was registered for.
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }

    public void setOnVoiceFinishListener(OnVoiceFinishListener onVoiceFinishListener) {
        this.onVoiceFinishListener = onVoiceFinishListener;
    }

    /**
     * 切换播放模式
     */
    private void changePlayMode(boolean isPhoneMode) {
        if(mAudioManager==null){
            return;
        }

        if (isPhoneMode) {

            // Stored here as well, so the field matches the mode actually applied.
            mIsPhoneMode = true;
            // From Lollipop on, communication mode is set and the non-public
            // AudioSystem.setForceUse is called by reflection; if that call fails, the stack trace
            // is printed and the rest of the switch still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                try {
                    Class<?> audioSystemClass = Class.forName("android.media.AudioSystem");
                    Method setForceUse = audioSystemClass.getMethod("setForceUse", int.class, int.class);
                    setForceUse.invoke(null, 1, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (mAudioManager.getMode() != AudioManager.MODE_IN_CALL) {
                    mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                }
            }
            // Earpiece output turns speakerphone off; the voice-call volume is set to its own
            // current value, so the level stays the same.
            mAudioManager.setSpeakerphoneOn(false);
            mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                    mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL),
                    0);
        } else {
            mIsPhoneMode = false;
            // Speaker output restores normal mode and speakerphone, setting the music volume to
            // its current value with no UI flags.
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                    0);
        }
    }

    /**
     * Called when playback completes, fails with an error or exception, or focus is refused; not
     * called when the file is missing.
     */
    public interface OnVoiceFinishListener {
        /**
         * 播放完毕回调
         */
        void onFinish();

    }
}
