/*
 * Records microphone audio as AMR-NB to a given file path. While recording, a main-thread Handler
 * polls the recorder's peak amplitude every 100 ms and reports it in decibels. startVoiceRecord
 * first stops any recording already in progress. stopVoiceRecord cancels the polling, stops and
 * releases the recorder, and can delete the file.
 */
package com.welreren.content.business.widget.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

/**
 * 录音: MediaRecorder录AMR到指定文件, 录音中定时回调音量分贝
 */
public class VoiceRecordHelper {

    /**
     * Polling period in milliseconds.
     */
    private static final int DECIBEL_INTERVAL = 100;

    private final Context mContext;

    /**
     * Bound to the main looper, so the decibel callback runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaRecorder mRecorder;

    private OnCallBackSoundDecibel mCallBackSoundDecibel;

    private final Runnable mDecibelTask = new Runnable() {
        @Override
        public void run() {
            // The recorder becomes null after stop, so the task ends here without re-posting
            // itself.
            if (mRecorder == null) {
                return;
            }
            try {
                int amplitude = mRecorder.getMaxAmplitude();
                // Peak amplitude in decibels: an amplitude of 1000 gives 20 × 3 = 60. Values of 0
                // or 1 report 0, which avoids log10(0).
                double decibel = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
                if (mCallBackSoundDecibel != null) {
                    mCallBackSoundDecibel.callBackSoundDecibel((float) decibel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-posts itself even when reading the amplitude failed, so polling continues until
            // stop.
            mHandler.postDelayed(this, DECIBEL_INTERVAL);
        }
    };

    public VoiceRecordHelper(Context context) {
        mContext = context;
    }

    public void setCallBackSoundDecibel(OnCallBackSoundDecibel callBackSoundDecibel) {
        mCallBackSoundDecibel = callBackSoundDecibel;
    }

    /**
     * 开始录音到path, 已在录音时先结束上一段
     *
     * @return 是否已开始录音
     */
    public boolean startVoiceRecord(String path) {
        // Ends any earlier recording without deleting its file.
        stopVoiceRecord(false, null);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // Stored only after start() succeeds, so a failed start leaves no recorder for stop or
            // polling to use.
            mRecorder = recorder;
            mHandler.postDelayed(mDecibelTask, DECIBEL_INTERVAL);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Frees the recorder and microphone when setup fails.
            recorder.release();
            return false;
        }
    }

    /**
     * 结束录音
     *
     * @param deleteFile 是否删除path处的录音文件(取消录音)
     */
    public void stopVoiceRecord(boolean deleteFile, String path) {
        // Polling is removed first, so no tick reads a recorder that is being released.
        mHandler.removeCallbacks(mDecibelTask);
        if (mRecorder != null) {
            try {
                // stop() can throw, for example when no audio was captured. It is caught so that
                // release() still runs.
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (deleteFile && !TextUtils.isEmpty(path)) {
            // The delete result is ignored.
            new File(path).delete();
        }
    }

    public interface OnCallBackSoundDecibel {
        void callBackSoundDecibel(float soundDecibel);
    }
}
