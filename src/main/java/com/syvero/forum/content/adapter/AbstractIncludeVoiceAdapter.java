/*
 * Base for a RecyclerView adapter whose rows may hold voice clips; subclasses read and write the
 * two public fields below to track the single clip in play.
 */
package com.syvero.forum.content.adapter;

import android.support.v7.widget.RecyclerView;

import com.welreren.content.business.dependencies.widgets.voice.VoicePlayView;

/**
 * 含语音行的列表：同一时间只播放一条语音，记录正在播放的位置和控件
 */
public abstract class AbstractIncludeVoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 正在播放的行，-1 表示没有
     */
    public int mCurrentPlayPosition = -1;
    /**
     * Starts null and is set from outside; keep it in step with mCurrentPlayPosition, since
     * nothing in this class links the two.
     */
    public VoicePlayView mVoicePlayView;
}
