/*
 * A RelativeLayout widget that shows a voice clip's play control, status text, remaining seconds
 * and a wave animation, and plays the clip through VoicePlayHelper. Taps go through
 * clickVoiceEvent, which resumes a paused clip, pauses a playing one, or calls play(). For an http
 * path, play() uses a cached copy or downloads it under a 30-second timer; otherwise it plays the
 * local file. mState changes only through setViewState, and the click handler, both timers and the
 * download callbacks read it to decide what to do. Playback runs alongside a countdown of mTime
 * seconds, and a ringing call reported through EventDispatcher stops the view.
 */
package com.welreren.content.business.dependencies.widgets.voice;

import android.app.Activity;
import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.StateSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tlog.TLog;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.dependencies.bean.PhoneStateEvent;
import com.welreren.content.business.dependencies.util.PhoneListenerUtils;
import com.welreren.content.business.event.EventDispatcher;
import com.welreren.content.business.tnetwork.utils.NetWorkUtil;
import com.welreren.content.business.util.ContentFileUtil;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.download.DownloadManager;
import com.welreren.content.business.util.download.interfaces.ADownLoadObserver;

import java.io.File;

public class VoicePlayView extends RelativeLayout implements View.OnClickListener {

    /**
     * Created only when the view's context is an Activity; when it stays null, every attempt to
     * play falls back to the reset state.
     */
    protected VoicePlayHelper mPlayHelper;
    /**
     * Clip length in whole seconds, used both for the idle time label and the playback countdown
     * length.
     */
    protected int mTime;
    protected String mVoiceUrl;
    protected View container;
    protected CheckBox cbx_play;
    protected ImageView v_wait;
    protected TextView tv_flag, tv_time;
    protected ImageView mAnimView;
    /**
     * Always one of the STATE_ constants below; it changes only in setViewState.
     */
    protected int mState = STATE_RESET;
    protected OnTickListener onTickListener;
    protected OnViewClickListener onViewClickListener;
    /**
     * Read in the download callback: when a download finishes with this still true, the clip plays
     * at once; stop() and the download timeout clear it.
     */
    protected boolean downedAutoPlay = true;
    /**
     * False while a download is in flight, so taps are ignored until the download completes,
     * fails, times out or is stopped.
     */
    protected boolean playClickable = true;
    /**
     * Rebuilt on every playback start so its length matches the current mTime.
     */
    protected AdvancedCountdownTimer playTimer;
    /**
     * Set only on entering STATE_DOWNLOAD and cleared by every other state, so the network-error
     * toast can show at most once per download.
     */
    private boolean mNeedToastOver30SecondOrLoadDataFail = false;
    protected View.OnClickListener mPlayClickListener;
    int position;
    int mainColor;

    /**
     * Download timeout in milliseconds (30 seconds), after which the view gives up waiting.
     */
    protected static final long DOWNLOADTIMEOUT = 30000;
    public static final int STATE_PLAYING = 0;
    public static final int STATE_PAUSE = 1;
    public static final int STATE_RESET = 2;
    public static final int STATE_DOWNLOAD = 3;
    public static final int STATE_DOWNLOAD_ERROR = 4;

    /**
     * Builds the child views first, because initPlayHelper and later state changes rely on them.
     */
    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        initPlayHelper();
    }

    public VoicePlayView(Context context) {
        super(context);
        initView(context);
        initPlayHelper();
    }

    protected void initView(Context context) {
        View view = inflate(context, R.layout.content_view_voice_play, this);
        container = view.findViewById(R.id.rl_voice);
        cbx_play = (CheckBox) view.findViewById(R.id.btn_play);
        tv_flag = (TextView) view.findViewById(R.id.tv_voice_info);
        tv_time = (TextView) view.findViewById(R.id.tv_voice_time);
        mAnimView = (ImageView) view.findViewById(R.id.img_anima);
        v_wait = (ImageView) view.findViewById(R.id.btn_play_wait);
        // Both the play button frame and the whole container route to onClick, which treats them
        // as the same toggle.
        findViewById(R.id.flt_play).setOnClickListener(this);
        container.setOnClickListener(this);

        // A long press stops playback or a pending download only when a listener is set, and
        // always consumes the event so no click follows.
        container.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onViewClickListener != null) {
                    stop();
                    onViewClickListener.onLongClick();
                }
                return true;
            }
        });

        int defaultSkin = ContentSkinUtil.getColor("content_medioinfo_backgroundColor");
        container.setBackgroundColor(defaultSkin);
        mainColor = ContentSkinUtil.getColor("mainColor");

        v_wait.setImageDrawable(ContentSkinUtil.getDrawableWithColor(
                getResources().getDrawable(R.drawable.play_wait), mainColor));
        tv_flag.setTextColor(mainColor);

        // Every state maps to the same icon; the press tint is applied by
        // TouchColorChangedDrawable rather than by swapping drawables.
        StateListDrawable mIndeterminateDrawable = new TouchColorChangedDrawable();
        Drawable voice_bg = getResources().getDrawable(R.drawable.voice_play_icon);
        mIndeterminateDrawable.addState(new int[] { android.R.attr.state_checked, android.R.attr.state_pressed }, voice_bg);
        mIndeterminateDrawable.addState(new int[] { -android.R.attr.state_checked, android.R.attr.state_pressed }, voice_bg);
        mIndeterminateDrawable.addState(new int[] { -android.R.attr.state_checked, -android.R.attr.state_pressed }, voice_bg);
        // The empty state set matches any state, so it is the fallback when none of the earlier
        // entries match.
        mIndeterminateDrawable.addState(new int[]{}, voice_bg);
        cbx_play.setBackground(mIndeterminateDrawable);

        Drawable mAnimDrawable = mAnimView.getDrawable();
        mAnimView.setImageDrawable(ContentSkinUtil.getDrawableWithColor(mAnimDrawable, mainColor));
    }

    protected void initPlayHelper() {
        // The helper needs an Activity; for any other context mPlayHelper stays null.
        if (getContext() instanceof Activity) {
            mPlayHelper = new VoicePlayHelper((Activity) getContext());
            // When the helper reports the end of the clip, stop() cancels the countdown and
            // returns the view to reset.
            mPlayHelper.setOnVoiceFinishListener(new VoicePlayHelper.OnVoiceFinishListener() {
                @Override
                public void onFinish() {
                    VoicePlayView.this.stop();
                }
            });
        }
    }

    /**
     * 设置录音的路径，声音长度
     *
     * @param voicePath
     * @param time
     */
    public void setVoice(String voicePath, int time) {
        // Rejects an empty path or a negative time; a time of zero is accepted and gives a
        // zero-length countdown.
        if (TextUtils.isEmpty(voicePath)) {
            throw new IllegalArgumentException("voicePath must not is null! ");
        }
        if (time < 0) {
            throw new IllegalArgumentException("time must >= 0! ");
        }

        this.mVoiceUrl = voicePath;
        this.mTime = time;

        // Resets the view so the label shows the new length, e.g. time 15 shows "15" followed by
        // the record_time_anchor string.
        setViewState(STATE_RESET);
        return;
    }

    /**
     * ========= 播放 =========
     */

    public void play() {
        // The phone-state listener is registered on every play, because the handler removes itself
        // after the first event it gets.
        registerPhoneState();
        if (TextUtils.isEmpty(mVoiceUrl)) {
            throw new NullPointerException("voicePath = null");
        }
        playVoice(mVoiceUrl);
    }

    public void reset() {
        setViewState(STATE_RESET);
    }

    /**
     * 播放录音
     */
    protected void playVoice(String path) {
        // Plays either a remote http clip, preferring its cached copy, or a local file path.
        TLog.logD("UpDownManager", "playVoice " + path);
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showTextViewPrompt("file path is error");
        }
        // Remote clips are cached in DIR_APP_CACHE_VOICE under the name ContentFileUtil derives
        // from the URL, so the same URL maps to the same cache file.
        if (path.startsWith("http")) {
            // Taps are blocked from here until one of the branches below enables them again.
            playClickable = false;
            downedAutoPlay = true;
            final String name = ContentFileUtil.getFileName(path);
            String filePathLocal = CommonFilePathConfig.DIR_APP_CACHE_VOICE + File.separator + name;
            boolean filePathLocalIsExists = ContentFileUtil.fileIsExists(filePathLocal);
            if (filePathLocalIsExists) {
                playClickable = true;
                playVoice(new File(filePathLocal));
            } else {
                //检查网络状态和设置当前状态
                boolean networkOK = doBeforeDownload();
                // doBeforeDownload has already shown the toast and reset the view, so only the
                // click lock needs releasing.
                if (!networkOK) {
                    playClickable = true;
                    return;
                }
                setViewState(STATE_DOWNLOAD);
                // A 30000 ms watchdog ticking every 1000 ms; its ticks do nothing and only
                // onFinish matters.
                final AdvancedCountdownTimer timer = new AdvancedCountdownTimer(DOWNLOADTIMEOUT, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished, int countDownInterval) {
                    }

                    @Override
                    public void onFinish() {
                        // Acts only if the view is still downloading, so a stop or state change
                        // before 30 s makes the timeout harmless. Clearing downedAutoPlay means a
                        // download finishing after 40 s is saved but not played.
                        if (VoicePlayView.this.getState() == VoicePlayView.STATE_DOWNLOAD) {
                            TLog.logD("UpDownManager", "AdvancedCountdownTimer onFinish");
                            VoicePlayView.this.toastOver30SecondOrLoadDataFail();
                            VoicePlayView.this.setViewState(STATE_RESET);
                            VoicePlayView.this.playClickable = true;
                            VoicePlayView.this.downedAutoPlay = false;
                        }
                    }
                };
                timer.start();

                // Downloads into the voice cache directory; the cancel in stop() identifies the
                // task by the same URL.
                DownloadManager.getInstance().download(CommonFilePathConfig.DIR_APP_CACHE_VOICE +
                                File.separator, path, false,
                        new ADownLoadObserver() {
                            @Override
                            public void onComplete() {
                                // Cancels the watchdog first so it cannot reset the view after the
                                // download has succeeded.
                                timer.cancel();
                                VoicePlayView.this.playClickable = true;
                                if (downloadInfo != null) {
                                    if (VoicePlayView.this.downedAutoPlay) {
                                        String downloadPath = downloadInfo.getFilePath();
                                        if (ContentFileUtil.fileIsExists(downloadPath)) {
                                            VoicePlayView.this.playVoice(new File(downloadPath));
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                timer.cancel();
                                VoicePlayView.this.playClickable = true;
                                VoicePlayView.this.toastOver30SecondOrLoadDataFail();
                                // The error state brings back the unchecked play button and hides
                                // the spinner.
                                VoicePlayView.this.setViewState(STATE_DOWNLOAD_ERROR);
                            }
                        });
            }
        } else {
            // Non-http paths are treated as local files; a missing file leaves the view unchanged.
            File file = new File(path);
            if (file.exists()) {
                playVoice(file);
            }
        }
    }


    /**
     * Starts playback of a ready file: builds a new countdown, shows the playing state, then
     * starts the helper and the countdown together.
     */
    protected void playVoice(File file) {
        if (file == null) {
            return;
        }
        timerInitCheck();
        setViewState(STATE_PLAYING);
        // Both the helper and the countdown must exist, otherwise the view drops back to reset
        // without playing.
        if (mPlayHelper != null && playTimer != null) {
            boolean startSuccess = mPlayHelper.startVoice(file.getAbsolutePath());
            TLog.logD("UpDownManager11", file + "  " + startSuccess);
            if (startSuccess) {
                playTimer.start();
            } else {
                // A file that fails to start is deleted from the cache (the name is derived from
                // mVoiceUrl), so the next tap downloads it again.
                delErrorFile();
                ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_play_voice_fail));
                setViewState(STATE_RESET);
            }
        } else {
            setViewState(STATE_RESET);
        }
    }

    protected void timerInitCheck() {
        // The countdown runs for mTime seconds in 1-second steps, e.g. mTime 15 gives 15000 ms and
        // about fifteen ticks.
        playTimer = new AdvancedCountdownTimer(mTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished, int countDownInterval) {
                // A tick listener replaces the built-in label update; without one the time view
                // shows the remaining whole seconds.
                if (VoicePlayView.this.onTickListener != null) {
                    VoicePlayView.this.onTickListener.onTick(VoicePlayView.this, millisUntilFinished);
                } else {
                    VoicePlayView.this.setTime(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // With a listener set, the view does not stop itself at the end of the countdown;
                // stopping is left to the listener.
                if (VoicePlayView.this.onTickListener != null) {
                    VoicePlayView.this.onTickListener.onFinish(VoicePlayView.this);
                } else {
                    VoicePlayView.this.stop();
                }
            }
        };
    }

    /**
     * Shows the paused state first, then pauses the helper and the countdown so resume() can
     * continue both from where they were.
     */
    public void pause() {
        TLog.logD("UpDownManager", "pause ");
        setViewState(STATE_PAUSE);
        if (mPlayHelper != null) {
            mPlayHelper.pause();
        }
        if (playTimer != null) {
            playTimer.pause();
        }
    }

    /**
     * Only reached from a paused state in clickVoiceEvent; it restarts the countdown and the
     * helper from their paused positions.
     */
    protected void resume() {
        setViewState(STATE_PLAYING);

        if (playTimer != null) {
            playTimer.resume();
        }

        if (mPlayHelper != null) {
            mPlayHelper.resume();
        }
    }

    public void stop() {
        // During a download, stop cancels the transfer, deletes the partial cache file and
        // disables auto-play. In that case the helper and countdown are left untouched.
        if (mState == STATE_DOWNLOAD) {
            downedAutoPlay = false;
            if (!TextUtils.isEmpty(mVoiceUrl)) {
                playClickable = true;
                DownloadManager.getInstance().cancel(mVoiceUrl);
                delErrorFile();
            }
        } else {
            if (mPlayHelper != null) {
                mPlayHelper.stopVoice();
            }

            if (playTimer != null) {
                playTimer.cancel();
            }
        }
        // Every path through stop ends in the reset state.
        setViewState(STATE_RESET);
    }

    private void delErrorFile() {
        // Deletes the cache copy that belongs to mVoiceUrl, whether the download finished or not.
        if (!TextUtils.isEmpty(mVoiceUrl)) {
            String name = ContentFileUtil.getFileName(mVoiceUrl);
            ContentFileUtil.deleteFile(CommonFilePathConfig.DIR_APP_CACHE_VOICE + File.separator + name);
        }
    }

    public void setViewState(int state) {
        mState = state;
        // The animation view is made visible in every state; only its frames start or stop.
        if (mAnimView != null) {
            mAnimView.setVisibility(View.VISIBLE);
        }
        switch (state) {
            case STATE_PLAYING:
                // Every state except STATE_DOWNLOAD clears the toast flag, so a timeout or error
                // toast appears only while a download is still pending.
                mNeedToastOver30SecondOrLoadDataFail = false;
                if (cbx_play != null) {
                    v_wait.setVisibility(View.GONE);
                    cbx_play.setVisibility(View.VISIBLE);
                    cbx_play.setChecked(true);
                    tv_flag.setText(getResources().getString(R.string.playing));
                    showDownLoadCircle(false);
                    performAnim(true);
                }
                break;
            case STATE_PAUSE:
                mNeedToastOver30SecondOrLoadDataFail = false;
                if (cbx_play != null) {
                    tv_flag.setText(getResources().getString(R.string.voice));
                    cbx_play.setSelected(true);
                    cbx_play.setChecked(false);
                    performAnim(false);
                }
                break;
            case STATE_RESET:
                mNeedToastOver30SecondOrLoadDataFail = false;
                if (cbx_play != null) {
                    cbx_play.setVisibility(View.VISIBLE);
                    cbx_play.setSelected(true);
                    cbx_play.setChecked(false);
                    tv_flag.setText(getResources().getString(R.string.voice));
                    // Shows the full clip length, e.g. mTime 15 gives "15" plus the anchor string,
                    // replacing any countdown value left from playback.
                    tv_time.setText(mTime + getResources().getString(R.string.record_time_anchor));
                    showDownLoadCircle(false);
                    performAnim(false);
                }
                break;
            case STATE_DOWNLOAD:
                mNeedToastOver30SecondOrLoadDataFail = true;
                if (cbx_play != null) {
                    showDownLoadCircle(true);
                    performAnim(false);
                    // The play button is hidden while the spinner shows, so the download cannot be
                    // restarted from it.
                    cbx_play.setVisibility(View.GONE);
                }
                break;
            // Leaves the status text and the time label as they were; only the spinner and the
            // button change.
            case STATE_DOWNLOAD_ERROR:
                mNeedToastOver30SecondOrLoadDataFail = false;
                if (cbx_play != null) {
                    showDownLoadCircle(false);
                    cbx_play.setVisibility(View.VISIBLE);
                    cbx_play.setChecked(false);
                }
                break;
            default:
                mNeedToastOver30SecondOrLoadDataFail = false;
                break;
        }
    }

    /**
     * Shows the network-error toast once and clears the flag, so the timeout and onError cannot
     * both show it for the same download.
     */
    private void toastOver30SecondOrLoadDataFail() {
        if (mNeedToastOver30SecondOrLoadDataFail) {
            ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
            mNeedToastOver30SecondOrLoadDataFail = false;
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * Reloads and retints the animation drawable on every call before starting or stopping it, so
     * the frames always use mainColor.
     */
    protected void performAnim(boolean play) {
        Drawable anim = getResources().getDrawable(
                R.drawable.voice_play_anima_icon);
        mAnimView.setImageDrawable(ContentSkinUtil.getDrawableWithColor(anim, mainColor));
        AnimationDrawable mAnimDrawable = (AnimationDrawable) mAnimView
                .getDrawable();
        if (mAnimDrawable == null) {
            return;
        }
        if (play) {
            mAnimDrawable.start();
        } else {
            mAnimDrawable.stop();
        }
    }

    protected void showDownLoadCircle(boolean show) {
        if (show) {
            v_wait.setVisibility(View.VISIBLE);
            // Loads the rotation from the application context; it runs until
            // showDownLoadCircle(false) clears it.
            v_wait.startAnimation(AnimationUtils.loadAnimation(AppContextUtils.getAppContext(), R.anim.rotate_anim));
            return;
        } else {
            v_wait.clearAnimation();
            v_wait.setVisibility(View.GONE);
        }
    }


    public void setOnPlayClickListener(OnClickListener onClickListener) {
        mPlayClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // Ignores a null view or a view without a context.
        if (v == null || v.getContext() == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.rl_voice || id == R.id.flt_play) {
            clickVoiceEvent();
        }
    }

    private void clickVoiceEvent() {
        // Taps do nothing while a download holds playClickable false.
        if (playClickable && cbx_play != null) {
            // A playing clip pauses and a paused clip resumes. Any other state (reset or download
            // error) starts playback from the beginning.
            if (getState() != STATE_PLAYING) {
                if (getState() == STATE_PAUSE) {
                    resume();
                } else {
                    // The play-click listener is notified only for a fresh start, not for a
                    // resume.
                    if (mPlayClickListener != null) {
                        mPlayClickListener.onClick(this);
                    }
                    play();
                }
            } else {
                pause();
            }
        }
    }

    /**
     * Lets callers trigger the same toggle as a tap, including the click lock.
     */
    public void doPlayAction() {
        clickVoiceEvent();
    }

    public String getTime() {
         // Returns an empty string before the first playback has built a countdown.
         if (playTimer == null) {
            return "";
        }
        return timeParse(playTimer.getmRemainTime());
    }

    public TextView getTimeView() {
        return tv_time;
    }

    public void setTime(long timeInMillis) {
        tv_time.setText(timeParse(timeInMillis));
    }

    /**
     * Integer division truncates to whole seconds, e.g. 14999 ms gives "14" followed by the anchor
     * string.
     */
    public static String timeParse(long duration) {
        return duration / 1000 + AppContextUtils.getAppContext().getResources().getString(R.string.record_time_anchor);
    }

    /**
     * 替代Tag使用，只需要返回position即可
     *
     * @param position 一般传当前view的position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setOnTickListener(OnTickListener onTickListener) {
        this.onTickListener = onTickListener;
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * onTick receives the remaining milliseconds each second, and onFinish is called instead of
     * the view's own stop at the end of the countdown.
     */
    public interface OnTickListener {
        void onTick(VoicePlayView view, long time);

        void onStop(VoicePlayView view);

        void onFinish(VoicePlayView view);
    }

    /**
     * Called after a long press, once the view has stopped playback.
     */
    public interface OnViewClickListener {
        void onLongClick();
    }

    /**
     * Returns false, after showing a toast and resetting the view, when no network is available;
     * the caller then skips the download.
     */
    private boolean doBeforeDownload() {
        if (getContext() == null) {
            return false;
        }
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            ToastUtil.showTextViewPrompt(getContext().getString(R.string.content_net_error_toast));
            setViewState(STATE_RESET);
            return false;
        }
        return true;
    }

    /**
     * Starts the shared phone listener and subscribes this view's handler to the phone-state
     * events it publishes.
     */
    private void registerPhoneState() {
        PhoneListenerUtils.getInstance().registerPhoneStateListener();
        EventDispatcher.register(PhoneStateEvent.class, mPhoneStateEventHandler);
    }

    /**
     * Handles one phone-state event per registration: a ringing call stops the view. Any non-null
     * event, ringing or not, unregisters the handler, so play() registers it again on every start.
     */
    private final EventDispatcher.EventHandler<PhoneStateEvent> mPhoneStateEventHandler =
            new EventDispatcher.EventHandler<PhoneStateEvent>() {
                @Override
                public void onEvent(PhoneStateEvent event) {
                    if (event == null) {
                        return;
                    }
                    if (event.getPhoneState() == TelephonyManager.CALL_STATE_RINGING) {
                        VoicePlayView.this.stop();
                    }
                    EventDispatcher.unregister(this);
                }
            };

    /**
     * Tints the play button with the skin's main color when the button is pressed or selected.
     */
    class TouchColorChangedDrawable extends StateListDrawable {
        private ColorFilter pressed_color_filter;

        public TouchColorChangedDrawable() {
            //此处添加颜色分色。
             int color = ContentSkinUtil.getColor("mainColor");
            // When the skin returns its default color, the category_state_selected resource color
            // is used instead.
            if(color == ThemeConfigUtil.DEFCOLOR){
                color = VoicePlayView.this.getResources().getColor(R.color.category_state_selected);
            }
            // SRC_ATOP draws the color only over the icon's opaque pixels, so the icon keeps its
            // shape.
            pressed_color_filter =
                    new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        @Override
        public boolean onStateChange(int[] states) {
            // The superclass picks the drawable for the new state first; the tint is then chosen
            // from the same state list.
            boolean back = super.onStateChange(states);
            // StateSet.dump writes one letter per active state in array order; only the last
            // letter is tested, so the tint is applied when that last state is selected or
            // pressed.
            String state_box = StateSet.dump(states);
            if (state_box.trim().endsWith("S")) {
                //press
                applyPressedEffect();
            } else if (state_box.trim().endsWith("P")) {
                applyPressedEffect();
            } else {
                //none press
                applyNormalEffect();
            }
            return back;
        }

        private void applyNormalEffect() {
        }

        /**
         * Leaves the drawable as it is when no filter was built.
         */
        private void applyPressedEffect() {
            if (pressed_color_filter != null) {
                this.setColorFilter(pressed_color_filter);
            }
        }
    }
}
