/*
 * Builds a press-and-hold voice recording panel and drives it from touch events on the record
 * button. A press checks permission and the directory, then starts recording to a timestamped .amr
 * file; a move at or above the hint text switches to cancel mode; a release or system cancel stops
 * recording and reports to the listener. A one-second runnable counts seconds, updates the time
 * text and progress bar, and forces a finish at 180 seconds. The flags mTimeing, mCancel,
 * isTimeOut and isShortVoice are shared between the touch handler and the runnables and decide
 * which callback fires. obtainView must run before any touch, since it creates the views every
 * handler uses.
 */
package com.welreren.content.business.widget.audio;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.oldeditor.CheckPermission;
import com.welreren.content.business.util.ContentSkinUtil;

import java.io.File;
import java.io.IOException;

public class PanelVoiceUpCancelView implements IPanel, View.OnTouchListener {
    private static final String TAG = "PanelVoiceView";
    /**
     * 录音最大时长
     */
    private static final int maxRecordSecond = 180;
    /**
     * 时间刷新频率，单位毫秒
     */
    public final static int UPDATE_TIME = 1000;
    /**
     * 录音结束的相关UI恢复
     */
    private Runnable rResetHint = new Runnable() {
        // Posted one second after a too-short recording, this restores the idle UI and re-enables
        // the button that actionUp disabled.
        @Override
        public void run() {
            mDescHint.setText(mContext.getString(R.string.content_audio_take));
            mDescHint.setTextColor(mDescNormalColor);
            mTime.setText("0:00");
            mTime.setVisibility(View.GONE);
            mDelBtn.setVisibility(View.GONE);
            progressBar.setProgress(0);
            mVoiceBtn.setEnabled(true);
            mVoiceBtn.setSelected(false);
            mVoiceBtn.setVisibility(View.VISIBLE);
            cancelAnim();
            stopRecord();
        }
    };
    /**
     * 计时
     */
    private Runnable rTime = new Runnable() {
        @Override
        public void run() {
            // mCurrentTime counts whole seconds. It drives the progress bar, whose max is
            // maxRecordSecond.
            mCurrentTime++;
            String time = timeTransform(mCurrentTime);
            mTime.setText(time);
            progressBar.setProgress(mCurrentTime);
            // The tick reschedules itself only while mTimeing is set; stopRecord clears the flag
            // and removes pending ticks, and at the time limit timeTransform calls actionUp, which
            // ends the loop.
            if (mTimeing) {
                mView.postDelayed(rTime, UPDATE_TIME);
            }
        }
    };

    private ViewGroup mView;// 总视图
    private final String baseVoicePath;
    private TextView mDescHint;// 提示文本
    private TextView mTime;// 时间
    private ImageView mVoiceBtn;// 录音按纽
    private ImageView mDelBtn;// 删除按纽
    private ImageView mIvGrayBg;
    private final Context mContext;// 上下文
    private ProgressBar progressBar;
    private int mainColor;
    // 按钮的初始位置
    private int mInitLeft, mInitTop, mInitRight, mInitBottom;
    private int mDescNormalColor,/*按住说话的提示字体颜色*/mDescIngColor,/*滑动到此处就取消录音的颜色*/mDescCancelColor;

    private boolean mCancel = false;// 取消录音
    private boolean mTimeing = false;// 计时正在进行

    private boolean mHadComputer = false;//是否计算按钮初始位置
    private boolean mZoomOuted = false;//是否缩小语音图标
    private boolean mIfMmodifyVoice = false;

    /**
     * The window y coordinate of the hint text's bottom edge, set on each press; a finger at or
     * above it means cancel.
     */
    private int mCancelY = 0;// 取消录音的界线
    private String voicePath;
    private int mCurrentTime;
    private float mCurScale = 1f;
    private boolean isTimeOut = false;
    private boolean isShortVoice = false;

    private VoiceRecordHelper mVoiceRecordHelper;

    public PanelVoiceUpCancelView(Activity context, OnVoiceButtonClickListener onVoiceButtonClickListener) {
        mContext = context;
        mOnVoiceButtonClickListener = onVoiceButtonClickListener;
        mVoiceRecordHelper = new VoiceRecordHelper(context);
        mVoiceRecordHelper.setCallBackSoundDecibel(mOnCallBackSoundDecibel);
        //默认字体颜色
        mDescNormalColor = Color.parseColor("#777E8C");
        mDescIngColor = Color.parseColor("#007AFF");
        mDescCancelColor = Color.parseColor("#FF3B2F");

        // Each recording file is created in this directory under external storage.
        baseVoicePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/toon/voice/";
    }

    @Override
    public View obtainView() {
        // The view is inflated and wired only once, and later calls return the same instance.
        if (mView == null) {
            mView = (ViewGroup) View.inflate(mContext, R.layout.content_panel_voice, null);
            findView();
            setListener();
        }
        return mView;
    }

    private void findView() {
        // The bar is built in code, 4 pixels tall, and appended as the panel's last child. The
        // left-gravity horizontal ClipDrawable fills in proportion to progress over max, so 90 of
        // 180 seconds shows half the width.
        progressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mainColor = ContentSkinUtil.getColor("mainColor");
        ClipDrawable clipDrawable = new ClipDrawable(new ColorDrawable(mainColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        progressBar.setProgressDrawable(clipDrawable);
        progressBar.setMax(maxRecordSecond);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
        mView.addView(progressBar, params);
        mDescHint = (TextView) mView.findViewById(R.id.tv_desc);
        mTime = (TextView) mView.findViewById(R.id.tv_time);
        mDelBtn = (ImageView) mView.findViewById(R.id.iv_voice_delete);
        mVoiceBtn = (ImageView) mView.findViewById(R.id.iv_voice);
        mIvGrayBg = (ImageView) mView.findViewById(R.id.iv_gray_bg);
        setThemeColor();
    }

    private void setThemeColor() {
        int color = ContentSkinUtil.getColor("tabbar_itemImageHightLightTintColor");
        if (mVoiceBtn != null) {
            Drawable drawable = ContentSkinUtil.getDrawableWithColor(mContext.getResources().getDrawable(R.drawable.panel_voice_icon_red), color);
            if (drawable != null) {
                mVoiceBtn.setImageDrawable(drawable);
            }
        }
    }

    private void setListener() {
        mVoiceBtn.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This runs on every event but records the button bounds only on the first touch, when
        // layout has already happened.
        computerInitLocation();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            //不能录音时不开始录制
            if (CheckPermission.isRecordCanUse() && audioDirExists() && startVoiceRecord()) {
                mCancel = false;
                actionDown();
                int[] location = new int[2];
                mDescHint.getLocationInWindow(location);// 获取在当前窗口内的绝对坐标
                mCancelY = location[1] + mDescHint.getHeight();
                //回调录音开始
                if (mOnVoiceButtonClickListener != null) {
                    mOnVoiceButtonClickListener.onVoiceRecordStart(mCurrentTime);
                }
            }
            break;

        case MotionEvent.ACTION_UP:
            // After the 180-second limit has already finished the recording, the release that
            // follows is swallowed once.
            if (isTimeOut) {
                isTimeOut = false;
                break;
            }
            if (!mTimeing) {
                break;
            }
            // actionUp runs before the branch because it sets isShortVoice and stops the timer
            // that the branches rely on.
            actionUp();
            if (mOnVoiceButtonClickListener != null) {
                if (mCancel) {
                    mVoiceRecordHelper.stopVoiceRecord(true, voicePath);
                    //回调录音取消
                    mOnVoiceButtonClickListener.onVoiceRecordCancel(mCurrentTime);
                } else {
                    mVoiceRecordHelper.stopVoiceRecord(false, null);
                    // A too-short recording reports no finish; rResetHint restores the UI later.
                    if (isShortVoice) {
                        isShortVoice = false;
                        break;
                    }
                    //回调录音结束
                    mOnVoiceButtonClickListener.onVoiceRecordFinish(mCurrentTime, voicePath);
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (!mTimeing) {
                break;
            }
            // getRawY is compared with mCancelY, which comes from getLocationInWindow.
            mCancel = event.getRawY() <= mCancelY;
            actionMove();
            //回调录音中
            mOnVoiceButtonClickListener.onVoiceRecording(mCurrentTime, mCancel);
            break;
        case MotionEvent.ACTION_CANCEL:
            // A system cancel is treated as a normal finish unless setIfModifyVoice(true) was
            // called, in which case it does nothing.
            if (!mIfMmodifyVoice && mTimeing) {
                actionUp();
                mVoiceRecordHelper.stopVoiceRecord(false, null);
                if (isShortVoice) {
                    isShortVoice = false;
                    break;
                }
                mOnVoiceButtonClickListener.onVoiceRecordFinish(mCurrentTime, voicePath);
            }
            break;
        }
        return true;
    }

    /**
     * 开始录音
     */
    private boolean startVoiceRecord() {
        if (!audioDirExists()) {
            return false;
        }
        long time = System.currentTimeMillis();
        // The file is named by the current time in milliseconds. A failure to create it is only
        // printed, and the helper is still asked to record to that path.
        voicePath = baseVoicePath + (time) + ".amr";
        File file = new File(voicePath);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mVoiceRecordHelper.startVoiceRecord(voicePath);
    }

    /**
     * 语音文件夹是否存在
     *
     * @return 是否存在
     */
    private boolean audioDirExists() {
        if (!TextUtils.isEmpty(baseVoicePath)) {
            final File imagePath = new File(baseVoicePath);
            // The directory counts as present if it exists or can be created now.
            return (imagePath.exists() || imagePath.mkdirs());
        }
        return false;
    }

    /**
     * Switches to the recording UI: hides the button, plays the start pulse and starts the seconds
     * counter.
     */
    private void actionDown() {
        mTime.setVisibility(View.VISIBLE);
        mDescHint.setText(mContext.getString(R.string.scroll_up_cancel));
        mDescHint.setTextColor(mainColor);
        mTime.setTextColor(mainColor);
        mTime.setVisibility(View.VISIBLE);
        mVoiceBtn.setVisibility(View.GONE);
        mVoiceBtn.setSelected(true);
        initStartAnim();
        startRecord();
    }

    private void actionMove() {
        // Drops a pending reset left over from an earlier short recording, so it cannot overwrite
        // the UI of this recording.
        mView.removeCallbacks(rResetHint);
        int descColor = mCancel ? mDescCancelColor : mainColor;
        String descHint = mContext.getString(mCancel ? R.string.let_go_cancel : R.string.scroll_up_cancel);
        mDescHint.setTextColor(descColor);
        mDescHint.setText(descHint);
        mTime.setTextColor(descColor);
        // Zoom changes only on a transition, tracked by mZoomOuted, so repeated moves on the same
        // side of the line do not restart the animation.
        if (mCancel && !mZoomOuted) {
            zoomOut();
            mDelBtn.setVisibility(View.VISIBLE);
            cancelAnim();
        } else if (!mCancel && mZoomOuted) {
            zoomIn();
            mDelBtn.setVisibility(View.GONE);
            mIvGrayBg.setVisibility(View.VISIBLE);
        }
    }

    private void actionUp() {
        String descHint;
        // mCurrentTime below 1 means the release came before the first tick, that is, under about
        // one second. A cancelled press is excluded, and the button stays disabled until
        // rResetHint runs 1000 ms later.
        if (mCurrentTime < 1 && !mCancel) {//录音时间过短
            isShortVoice = true;
            descHint = mContext.getString(R.string.talk_time_not_enough);
            mVoiceBtn.setEnabled(false);
            mDescHint.setTextColor(mDescCancelColor);

            mView.postDelayed(rResetHint, 1000);
        } else {
            descHint = mContext.getString(R.string.content_audio_take);
        }
        mDescHint.setText(descHint);
        // A short recording keeps the cancel colour set above instead of the normal one.
        if (!isShortVoice) {
            mDescHint.setTextColor(mDescNormalColor);
        }
        mTime.setVisibility(View.GONE);
        mTime.setText("0:00");
        mVoiceBtn.setSelected(false);
        mVoiceBtn.setVisibility(View.VISIBLE);
        mDelBtn.setVisibility(View.GONE);
        progressBar.setProgress(0);

        cancelAnim();
        stopRecord();
    }

    private void computerInitLocation() {
        if (mHadComputer) {
            return;
        }
        mHadComputer = true;
        // 计算按钮位置
        mInitLeft = mVoiceBtn.getLeft();
        mInitTop = mVoiceBtn.getTop();
        mInitRight = mVoiceBtn.getRight();
        mInitBottom = mVoiceBtn.getBottom();
    }

    private void startRecord() {
        mCurrentTime = 0;
        mTimeing = true;
        // The first tick comes one second after the press, so a count of 1 means at least one
        // second has been recorded.
        mView.postDelayed(rTime, UPDATE_TIME);// 每1000毫秒更新时间
    }

    private void stopRecord() {
        mTimeing = false;
        mView.removeCallbacks(rTime);

        // 恢复按钮的位置和大小
        resetLocation();
        // Besides any stop call its caller makes, this always asks the helper to stop, with false
        // and the current path.
        mVoiceRecordHelper.stopVoiceRecord(false, voicePath);

    }

    /**
     * 恢复按钮的位置
     */
    private void resetLocation() {
        // Restores the bounds captured on the first touch.
        mVoiceBtn.layout(mInitLeft, mInitTop, mInitRight, mInitBottom);// 置回录音位置
        if (mZoomOuted) {
            zoomIn();
        }
    }

    private void zoomOut() {
        mZoomOuted = true;
        mVoiceBtn.animate().scaleX(0.7f).scaleY(0.7f).setDuration(300).start();
    }

    private void zoomIn() {
        mZoomOuted = false;
        // Zooming in snaps back to full size at once, while zoomOut animates down to 70% over 300
        // ms.
        mVoiceBtn.animate().scaleX(1f).scaleY(1f).setDuration(0).start();
    }

    private String timeTransform(int time) {
        // For example, 75 seconds gives 1 minute and 15 seconds, which prints as "01:15", and 5
        // prints as "00:05". The minute is always prefixed with "0", which keeps two digits up to
        // the 180-second limit ("03:00").
        int min = time / 60;
        int sec = time % 60;
        String reStr = "0" + min;
        reStr += ":";
        reStr += (sec < 10 ? ("0" + sec) : ("" + sec));
        if (time >= maxRecordSecond) {
            if (mOnVoiceButtonClickListener != null) {
                // At the limit the finish is reported here, and isTimeOut makes the touch handler
                // ignore the following release; none of this happens without a listener.
                isTimeOut = true;
                mOnVoiceButtonClickListener.onVoiceRecordFinish(time, voicePath);
                mVoiceRecordHelper.stopVoiceRecord(false, null);
                actionUp();
            }
        }
        return reStr;
    }

    private OnVoiceButtonClickListener mOnVoiceButtonClickListener;

    private VoiceRecordHelper.OnCallBackSoundDecibel mOnCallBackSoundDecibel = new VoiceRecordHelper.OnCallBackSoundDecibel() {

        @Override
        public void callBackSoundDecibel(float soundDecibel) {
            if (!mCancel) {
                // The decibel value is scaled by 5/100, so 30 gives 1.5; any value below 20 gives
                // a scale under 1, which restartAnim skips.
                float Custom = 5;
                restartAnim(soundDecibel / 100 * Custom);
            }
        }
    };

    public void restartAnim(float newScale) {
        mIvGrayBg.setVisibility(View.VISIBLE);
        mIvGrayBg.clearAnimation();
        // In this early return the background stays visible with its animation cleared.
        if (mCancel || newScale < 1f) {    //缩放不发生变化
            return;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                mCurScale,//X轴的初始值
                newScale,//X轴的结束值
                mCurScale,//Y轴的初始值
                newScale,//Y轴的结束值
                Animation.RELATIVE_TO_SELF,//X轴的缩放模式
                0.5f,//X轴的缩放的基点
                Animation.RELATIVE_TO_SELF,//Y轴的缩放模式
                0.5f);//Y轴的缩放的基点
        scaleAnimation.setDuration(150);//执行的时间
        scaleAnimation.setRepeatCount(Animation.INFINITE);//无限重复
        scaleAnimation.setRepeatMode(Animation.REVERSE);//重复的模式
        mIvGrayBg.setAnimation(scaleAnimation);
        scaleAnimation.start();//开始动画
        // The scale is kept so the next pulse starts from where this one ends.
        mCurScale = newScale;
    }

    /**
     * 取消缩放动画
     */
    public void cancelAnim() {
        mIvGrayBg.clearAnimation();
        mIvGrayBg.setVisibility(View.GONE);
    }

    /**
     * 开始动画
     */
    public void initStartAnim() {
        mIvGrayBg.setVisibility(View.VISIBLE);
        mIvGrayBg.clearAnimation();
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1,//X轴的初始值
                1.5f,//X轴的结束值
                1,//Y轴的初始值
                1.5f,//Y轴的结束值
                ScaleAnimation.RELATIVE_TO_SELF,//X轴的缩放模式
                0.5f,//X轴的缩放的基点
                ScaleAnimation.RELATIVE_TO_SELF,//Y轴的缩放模式
                0.5f);//Y轴的缩放的基点
        scaleAnimation.setDuration(300);//执行的时间
        // One reverse repeat grows the background to 1.5 times its size and back once, 600 ms in
        // total.
        scaleAnimation.setRepeatCount(1);//重复一次
        scaleAnimation.setRepeatMode(Animation.REVERSE);//重复的模式
        mIvGrayBg.setAnimation(scaleAnimation);
        scaleAnimation.start();//开始动画
    }

    public void setIfModifyVoice(boolean ifModifyVoice) {
        mIfMmodifyVoice = ifModifyVoice;
    }
}
