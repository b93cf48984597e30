/*
 * Checks microphone access by actually opening and starting an 8 kHz mono 16-bit recorder, and
 * always stops and releases it afterwards.
 */
package com.welreren.content.business.util.permission;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * 录音权限检查: 能否真正开始录音
 */
public class CheckPermission {

    public static boolean isRecordCanUse() {
        int sampleRate = 8000;
        // getMinBufferSize returns a negative error code for an unsupported format; Math.max keeps
        // the buffer at least 1024 bytes.
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 1024));
            // A recorder that failed to initialize makes startRecording throw
            // IllegalStateException, which is caught as false; a recorder that starts but is not
            // in the recording state also gives false.
            record.startRecording();
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            return false;
        } finally {
            if (record != null) {
                try {
                    // stop can throw on a recorder that never initialized, so that failure is
                    // ignored and release still runs; the return value was already decided.
                    record.stop();
                } catch (Exception ignored) {
                }
                record.release();
            }
        }
    }
}
