/*
 * Callbacks for a press-to-record voice button: start, progress ticks, finish with a file URL,
 * cancel, and timeout with a URL.
 */
package com.welreren.content.business.widget.audio;

/**
 * 录音按钮的状态回调, 时长单位为秒
 */
public interface OnVoiceButtonClickListener {

    void onVoiceRecordStart(long duration);

    /**
     * @param isChange 是否处于上滑取消的位置
     */
    void onVoiceRecording(long duration, boolean isChange);

    void onVoiceRecordFinish(long duration, String url);

    void onVoiceRecordCancel(long duration);

    void onVoiceRecordTimeOut(long duration, String url);
}
