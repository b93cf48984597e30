/*
 * Binds a voice clip into a detail page as a VoicePlayView placed inside a LinearLayout block.
 * bindVoice asks ContentAudioController, keyed by the bean's screen identification, for a play
 * view already registered at this position and reuses it, so a clip keeps its view across rebinds.
 * Otherwise it builds a new view from the bean's URL and duration. Clicks register the view and
 * position with the controller, startVoicePlay triggers playback from outside, and onDestroy
 * detaches the view.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVoiceBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.widgets.voice.ContentAudioController;
import com.welreren.content.business.dependencies.widgets.voice.VoicePlayView;
import com.welreren.content.business.holder.ContentViewHolder;

public class ContentDetailVoiceBinder extends AContentDetailBinder {
    /**
     * Captured when the binder is created; new play views are built on this activity, and when it
     * is null bindVoice adds nothing to the block.
     */
    private Activity currentActivity = AppContextUtils.getCurrentActivity();
    private VoicePlayView voicePlayView = null;
    private ContentDetailVoiceBean mVoiceBean;

    public ContentDetailVoiceBinder(IContentDetailItemBean dataBean) {
        super(dataBean);
        if (dataBean instanceof ContentDetailVoiceBean) {
            mVoiceBean = (ContentDetailVoiceBean) dataBean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int index) {
        if (null == holder) {
            return;
        }
        View flt_parent = holder.findViewById(R.id.flt_parent);
        if (null != flt_parent) {
            int skinColor = SkinColorConfig.getSkinColor("backgroundColor");
            flt_parent.setBackgroundColor(skinColor);
        }
        LinearLayout voice = (LinearLayout) holder.findViewById(R.id.content_detail_voice_block);
        // Clearing the block first keeps a recycled holder from showing the previous item's play
        // view next to the new one.
        voice.removeAllViews();
        bindVoice(voice, position);
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_voice;
    }

    private void bindVoice(@NonNull LinearLayout voice, int position) {
        if (null == voice || null == mVoiceBean) {
            return;
        }

        VoicePlayView playView = ContentAudioController.getInstance().getCurrentPlayView(mVoiceBean.getScreenIdentification());

        int currentPosition = ContentAudioController.getInstance().getCurrentVoicePlayPosition(mVoiceBean.getScreenIdentification());

        // Reuse needs both the controller's recorded position for this screen to equal the bound
        // position and a non-null view from the controller; otherwise a fresh view with no
        // playback state is built.
        if (currentPosition == position && null != playView) {
            voicePlayView = playView;
        } else {
            if (null == currentActivity) {
                return;
            }
            voicePlayView = new VoicePlayView(currentActivity);
            if (null != mVoiceBean) {
                voicePlayView.setVoice(mVoiceBean.getResUrl(), mVoiceBean.getDuration());
            }
        }

        if (null != voicePlayView) {
            voicePlayView.setPosition(position);
            voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The controller is given the view, its position and the screen
                    // identification, the same key bindVoice uses to look up the current view and
                    // position.
                    ContentAudioController.getInstance().record(voicePlayView, position,
                            mVoiceBean.getScreenIdentification());
                }
            });
            // A View can have only one parent and a reused view may still sit in another block, so
            // it is detached first; addView would otherwise throw IllegalStateException.
            ViewParent parent = voicePlayView.getParent();
            if (null != parent && parent instanceof ViewGroup) {
                ((ViewGroup) voicePlayView.getParent()).removeView(voicePlayView);
            }
            voice.addView(voicePlayView);
        }
    }

    @Override
    public void onDestroy() {
        // The view is taken out of its block and the field cleared before the superclass teardown
        // runs.
        if (null != voicePlayView && null != voicePlayView.getParent()) {
            ((ViewGroup) voicePlayView.getParent()).removeView(voicePlayView);
        }
        voicePlayView = null;
        super.onDestroy();
    }

    public void startVoicePlay() {
        // Playback starts only when a view exists and is visible; otherwise the call does nothing.
        if (null != voicePlayView && voicePlayView.getVisibility() == View.VISIBLE) {
            voicePlayView.doPlayAction();
        }
    }
}
