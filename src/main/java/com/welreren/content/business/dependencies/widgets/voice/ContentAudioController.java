/*
 * Keeps, per string key, the voice play view last recorded and the position it was recorded at, in
 * one process-wide instance. record stops the view previously stored under the same key before
 * storing the new one, so this class leaves at most one view per key playing. pause and destory
 * look the view up by key, and destory also drops the entry.
 */
package com.welreren.content.business.dependencies.widgets.voice;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * @Description: 音频控制类
 */

public class ContentAudioController {

    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ContentAudioController mContentAudioController;
    /**
     * 存储key，与播放的view,和播播放到的位置
     *
     */
    private HashMap<String, ContentAudioTemporaryObj> temporaryObjs = new HashMap<>();

    private ContentAudioController() {

    }

    /**
     * 单例
     *
     */
    public static ContentAudioController getInstance() {
        // Lock-free check first; the lock is taken only while the instance is still null, and the
        // second check inside it stops two threads from each creating one.
        if (mContentAudioController == null) {
            synchronized (ContentAudioController.class) {
                if (mContentAudioController == null) {
                    mContentAudioController = new ContentAudioController();
                }
            }
        }
        return mContentAudioController;
    }

    /**
     * 根据key获取对应的播放音频view
     */
    public VoicePlayView getCurrentPlayView(@NonNull String key) {

        if (temporaryObjs.containsKey(key)) {

            return temporaryObjs.get(key).getVoicePlayView();
        }
        return null;
    }

    /**
     * 获取音频播放到的位置
     *
     */
    public int getCurrentVoicePlayPosition(@NonNull String key) {
        if (temporaryObjs.containsKey(key)) {

            return temporaryObjs.get(key).getPlayPosition();
        }
        // -1 means no entry for this key, the same value a new entry holds before a position is
        // set.
        return -1;
    }


    /**
     * 记录当前播放视图以及位置
     */
    public synchronized void record(@NonNull VoicePlayView audioView, int location, @NonNull String key) {
        // -1 is rejected as a location because it is the "none" value that
        // getCurrentVoicePlayPosition returns.
        if (TextUtils.isEmpty(key) || audioView == null || location == -1) {
            return;
        }

        ContentAudioTemporaryObj temporaryObj = temporaryObjs.get(key);

        if (temporaryObj != null) {

            // Stops the old view even when the same view is recorded again; the new view and
            // position then replace it in the same entry.
            if (temporaryObj.getVoicePlayView() != null) {
                // 停止上一个视图播放
                temporaryObj.getVoicePlayView().stop();
            }

        } else {
            temporaryObj = new ContentAudioTemporaryObj();
        }
        temporaryObj.setPlayPosition(location);
        temporaryObj.setVoicePlayView(audioView);

        // An existing entry was changed in place above, so only a newly made entry has to be
        // stored.
        if (!temporaryObjs.containsKey(key)) {
            //存储
            temporaryObjs.put(key, temporaryObj);
        }


    }

    /**
     * 销毁某个key 对应的value
     */
    public synchronized void destory(@NonNull String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        VoicePlayView playView = getCurrentPlayView(key);

        if (playView != null) {
            playView.stop();
        }
        // Removes the entry whether or not a view was found, so later lookups return null and -1.
        temporaryObjs.remove(key);
    }

    /**
     * 暂停某个key 对应的view
     */
    public synchronized void pause(@NonNull String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        VoicePlayView playView = getCurrentPlayView(key);
        if (playView != null) {
            playView.pause();

        }
    }

    static class ContentAudioTemporaryObj {
        private VoicePlayView voicePlayView;
        private int playPosition = -1;

        public VoicePlayView getVoicePlayView() {
            return voicePlayView;
        }

        public void setVoicePlayView(VoicePlayView voicePlayView) {
            this.voicePlayView = voicePlayView;
        }

        public int getPlayPosition() {
            return playPosition;
        }

        public void setPlayPosition(int playPosition) {
            this.playPosition = playPosition;
        }
    }
}
