/*
 * Base screen for playing one video: it reads the launch extras, builds the layout and theme,
 * creates the presenter, then lets subclasses wire events and load data, in that fixed order from
 * onCreate. mHandler gates the start of playback. It calls initVideoPlay only once the video is
 * prepared and any opening thumbnail animation has finished. Subclasses supply the back handling,
 * the animation state and the playback setup. The presenter is released in onDestroy, after which
 * isVideoPlaying and isVideoPausing report false.
 */
package com.welreren.content.business.modular.videoPlayer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.modular.videoPlayer.contract.VideoPlayContract;
import com.welreren.content.business.modular.videoPlayer.presenter.VideoPlayPresenter;
import com.welreren.content.business.modular.videoPlayer.widget.AnimImageView;
import com.welreren.content.business.modular.videoPlayer.widget.CircleProgressView;
import com.welreren.content.business.view.base.BaseActivity;

public abstract class BaseVideoPlayActivity extends BaseActivity implements VideoPlayContract.View {

    /**
     * Checked by toastFail; when false the failure message is not shown and the page does not go
     * back.
     */
    protected boolean mIsActive = false;

    //视频来源渠道，2 时使用黑色全屏主题
    protected int sourceCannel = 0;

    // 以下是 动画效果 的变量
    protected boolean showAnim = false;
    /**
     * Set by VIDEO_PREPARE_FINISH once the video has been measured; ANIM_FINISH starts playback
     * only when this is already true.
     */
    protected boolean isVideoPrepare = false;

    //预览图实际的高度和宽度
    protected int mWidth;
    /**
     * Fitted preview size, filled from a bitmap's width and height by the subclass; it is also the
     * size given to the playback surface.
     */
    protected int mHeight;
    //view的位置和宽高
    protected int viewWidth, viewHeight, viewTop, viewLeft;

    protected CircleProgressView mCircleProgressView;

    protected VideoPlayContract.Presenter mPresenter;

    protected static final String BUNDLE_DOWNLOAD_PERCENT = "degrees";
    /**
     * Message code for download progress; the value travels in the message data under
     * BUNDLE_DOWNLOAD_PERCENT.
     */
    protected static final int DOWNLOAD_PROGRESS = 1000;
    //视频播放动画执行结束 + 视频准备好了
    protected static final int ANIM_FINISH = 10001;
    protected static final int VIDEO_PREPARE_FINISH = 10002;

    //预览图
    protected AnimImageView trend_video_thumbnail;
    protected View trend_video_black_v;
    protected String mVideoPath;
    protected String httpVideoPath;
    protected String mThumbPath;

    //root view title bar
    protected RelativeLayout rootView, trends_video_page_top;
    protected ImageView video_page_back, video_page_delete;

    @Override
    protected boolean isImmersedStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: extras must be read before initPage because the theme depends on
        // sourceCannel, the content view must be set before initView looks up views, and initData
        // runs last because it positions views and, in subclasses, starts loading.
        getBundleData();
        initPage();
        initPresenter();
        initView();
        initEvent();
        initData();
    }

    /**
     * Missing extras leave the defaults: null paths, channel 0, no animation, and a zero-sized
     * source rectangle at the origin. httpVideoPath keeps the launch path even after mVideoPath is
     * later replaced by a local file.
     */
    private void getBundleData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mVideoPath = bundle.getString("videoPath");
            httpVideoPath = mVideoPath;
            sourceCannel = bundle.getInt("video_source_channel", 0);
            mThumbPath = bundle.getString("thumbnail_pic");

            showAnim = bundle.getBoolean("show_anim", false);
            viewTop = bundle.getInt("view_top");
            viewLeft = bundle.getInt("view_left");
            viewWidth = bundle.getInt("view_width");
            viewHeight = bundle.getInt("view_height");
        }
    }

    private void initPage() {
        rootView = (RelativeLayout) View.inflate(this, R.layout.content_video_play, null);
        initTheme();
        this.setContentView(rootView);
    }

    private void initTheme() {
        // Any channel other than 2, including the default 0, gets the translucent full-screen
        // theme.
        if (sourceCannel == 2) {
            this.setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        } else {
            this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTopPlaceholderVisibility(View.GONE);
            setTopOverlayVisibility(View.GONE);
        }
    }

    protected void initView() {
        mCircleProgressView = (CircleProgressView) findViewById(R.id.trend_video_progress);
        trend_video_thumbnail = (AnimImageView) findViewById(R.id.trend_video_thumbnail);
        video_page_back = (ImageView) findViewById(R.id.video_page_back);
        video_page_delete = (ImageView) findViewById(R.id.video_page_delete);
        trend_video_black_v = findViewById(R.id.trend_video_black_v);
        trends_video_page_top = (RelativeLayout) findViewById(R.id.trends_video_page_top);
        trends_video_page_top.setBackgroundColor(ThemeUtil.getTitleBgColor());

        video_page_delete.setImageDrawable(ThemeUtil.getDrawableWithColor("content_video_play_icon_delete", "title_bar_right_icon_color"));
        video_page_back.setImageDrawable(ThemeUtil.getDrawableWithColor("content_title_icon_back", "title_bar_left_icon_color"));
    }

    private void initPresenter() {
        mPresenter = new VideoPlayPresenter(this);
    }

    protected void initData() {
        // Places the thumbnail exactly over the source view's rectangle from the extras, so the
        // enlarge animation starts from that rectangle.
        if (trend_video_thumbnail != null) {
            trend_video_thumbnail.setY(viewTop);
            trend_video_thumbnail.setX(viewLeft);
            trend_video_thumbnail.getLayoutParams().width = viewWidth;
            trend_video_thumbnail.getLayoutParams().height = viewHeight;
        }
    }

    protected abstract void initEvent();

    protected void toastFail() {
        // When the screen is active, the failure message is followed by onBackPressed, which hands
        // control to the subclass's onBackEvent.
        if (!mIsActive) {
            return;
        }
        ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.trends_video_not_usable));
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onBackEvent();
    }

    protected abstract void onBackEvent();

    protected abstract void initVideoPlay();

    protected abstract boolean isAnimFinished();

    protected boolean isVideoPlaying() {
        // The presenter is null after onDestroy, so a late callback gets false here instead of
        // dereferencing null.
        return mPresenter == null ? false : mPresenter.isPlaying();
    }

    protected boolean isVideoPausing() {
        return mPresenter == null ? false : mPresenter.isPausing();
    }


    /**
     * Created without an explicit looper, so messages run on the thread that constructs the
     * activity. Playback starts when both preparation and animation are done; whichever of the two
     * messages arrives second triggers initVideoPlay.
     */
    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOAD_PROGRESS:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        double degrees = bundle.getDouble(BUNDLE_DOWNLOAD_PERCENT);
                        mCircleProgressView.setDegree(degrees);
                    }
                    break;
                case ANIM_FINISH:
                    // Example: the video is prepared first, so VIDEO_PREPARE_FINISH waits because
                    // the animation is still running; the later ANIM_FINISH sees isVideoPrepare
                    // true and starts playback.
                    if (isVideoPrepare) {
                        initVideoPlay();
                    }
                    break;
                case VIDEO_PREPARE_FINISH:
                    isVideoPrepare = true;
                    if (showAnim) {
                        // While the animation is still running, playback waits for the ANIM_FINISH
                        // posted when it ends.
                        if (isAnimFinished()) {
                            initVideoPlay();
                        }
                    } else {
                        initVideoPlay();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release the presenter, then drop the reference so the null checks in this class
        // short-circuit.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mPresenter = null;
    }


    @Override
    public Context getContext() {
        return this;
    }

}
