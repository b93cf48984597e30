/*
 * Single callback asking the implementer to stop audio playback.
 */
package com.syvero.forum.content.listener;

/**
 * 停止正在播放的语音
 */
public interface OnStopAudioListener {

    void stopAudio();
}
