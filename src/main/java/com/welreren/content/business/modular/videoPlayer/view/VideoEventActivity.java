/*
 * Handles user input on the video playback page and pauses or resumes playback around each dialog
 * it opens. Clicks on the root view and the back and delete buttons all go to clickView through
 * one throttled listener. A long press on a playing remote video opens a bottom popup whose items
 * save the video to the album or cancel. Opening the delete dialog or the popup pauses playback,
 * and closing it restarts playback. If the popup closes while the page is inactive, playOnResume
 * holds the restart until onResume.
 */
package com.welreren.content.business.modular.videoPlayer.view;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.PopupWindow;

import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.bean.im.IMContentBean;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.modular.videoPlayer.utils.VideoUtils;
import com.welreren.content.business.tnetwork.utils.NetWorkUtil;
import com.welreren.content.business.tnetwork.utils.ThreadPool;
import com.welreren.content.business.view.bottompop.BottomPopUpBean;
import com.welreren.content.business.view.bottompop.BottomPopUpWindow;
import com.welreren.toon.view.bean.TCommonDialogBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Description: 视频播放页
 */

public abstract class VideoEventActivity extends BaseVideoPlayActivity implements View.OnLongClickListener {
    /**
     * Kept after first use so later popups reuse the same builder.
     */
    private BottomPopUpWindow.Builder mPopWindowBuilder;
    /**
     * Built on the first showControlDialog call with the save and cancel items, then reused;
     * onStop and onDestroy dismiss it but keep the instance.
     */
    private BottomPopUpWindow mPopupWindow;
    /**
     * onDestroy sets this to null, so code reaches it through getViewModuleRouter, which creates a
     * new one when needed.
     */
    private DialogProvider dialogProvider = new DialogProvider();

    //点击连点限制
    private boolean canBackPress = true;

    /**
     * Set only when the popup closes while mIsActive is false; onResume reads it once, clears it
     * and restarts playback.
     */
    private boolean playOnResume = false;


    /**
     * The long click goes to this activity's onLongClick, while every click goes through
     * mOnClickListenerThrottle and then clickView.
     */
    @Override
    protected void initEvent() {
        rootView.setOnClickListener(mOnClickListenerThrottle);
        rootView.setOnLongClickListener(this);
        video_page_back.setOnClickListener(mOnClickListenerThrottle);
        video_page_delete.setOnClickListener(mOnClickListenerThrottle);

    }

    /**
     * Each throttled click is forwarded to clickView, which picks the action by view id.
     */
    private OnClickListenerThrottle mOnClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            clickView(v);
        }
    };

    public void clickView(View v) {
        int i = v.getId();
        if (i == R.id.content_video_parent) {
            // With sourceCannel 0 a tap on the page leaves it, and with 2 it shows or hides the
            // top bar; any other value does nothing.
            if (sourceCannel == 0) {
                // The tap is dropped while the 600 ms block set by delayRootViewClickEvent is in
                // force.
                if (!canBackPress) return;
                onBackPressed();
            } else if (sourceCannel == 2) {
                toggleTitleBar();
            }

        } else if (i == R.id.video_page_back) {
            finish();
            // Called right after finish so the page closes with the slide-out-right animation.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        } else if (i == R.id.video_page_delete) {
            showDelDialog();
        }
    }

    /**
     * 根布局点击事件加延时
     */
    protected void delayRootViewClickEvent() {
        // Runs only while mIsActive is true. For example, a call at t=0 blocks root-click back
        // presses until the ThreadPool task runs at about t=600 ms.
        if (mIsActive) {
            canBackPress = false;
            ThreadPool.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canBackPress = true;
                }
            }, 600L);
        }
    }

    private void toggleTitleBar() {
        // Any state other than VISIBLE, including INVISIBLE, switches the bar to VISIBLE.
        if (trends_video_page_top.getVisibility() == View.VISIBLE) {
            trends_video_page_top.setVisibility(View.GONE);
        } else {
            trends_video_page_top.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the save popup only for the root view, with sourceCannel 0, a thumb path that starts
     * with the http string resource, and a playing video. It returns true every time, so the long
     * press is consumed and the release is not also handled as a click.
     */
    @Override
    public boolean onLongClick(View v) {
        //判断是否是远程路径
        if (v.getId() == R.id.content_video_parent && sourceCannel == 0
                && !TextUtils.isEmpty(mThumbPath) && mThumbPath.startsWith(getString(R.string.http))
                && rootView != null && isVideoPlaying()) {
            showControlDialog();
        }
        return true;
    }

    private void showDelDialog() {
        TCommonDialogBean commonBean = new TCommonDialogBean();
        commonBean.setTitle(getResources().getString(R.string.trends_edit_video_delete));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        commonBean.setRightButText(getResources().getString(R.string.content_dialog_delete_sure));
        commonBean.setRightButColor(getResources().getColor(R.color.c14));
        commonBean.setLeftButText(getResources().getString(R.string.content_dialog_delete_cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        // A result of 0 is taken as confirming the delete; any other result counts as cancel.
        getViewModuleRouter().showNewDialog(VideoEventActivity.this, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                if (result == 0) {
                    // The caller sees RESULT_OK with the extra video_deleted set to true, and the
                    // page closes with the same slide animation as the back button.
                    Intent delIntent = new Intent();
                    delIntent.putExtra("video_deleted", true);
                    VideoEventActivity.this.setResult(RESULT_OK, delIntent);
                    VideoEventActivity.this.finish();
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    // On cancel, playback restarts only if it is paused and the page is active.
                    if (mPresenter != null && !isVideoPlaying()) {
                        if (mIsActive) {
                            mPresenter.startPlay();
                        }
                    }
                }
            }
        });
        // Playback is paused after the dialog is requested. This means the cancel branch above
        // finds isVideoPlaying false and restarts playback.
        if (mPresenter != null && isVideoPlaying()) {
            mPresenter.pausePlay();
        }
    }

    //显示bottom dialog,用于视频下载的提示
    protected void showControlDialog() {
        if (null == mPopupWindow) {
            if (mPopWindowBuilder == null) {
                mPopWindowBuilder = new BottomPopUpWindow.Builder(this);
            }
            mPopupWindow = mPopWindowBuilder
                    .setList(generateBottomUpBean())
                    .createPopWindow();
        }
        // Returning here stops a second long press from resetting the listener or pausing again
        // while the popup is already up.
        if (mPopupWindow.isShowing()) {
            return;
        }
        // The listener is set again on each show, so it reads mIsActive at the moment the popup
        // closes.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mPresenter != null && !isVideoPlaying()) {
                    if (mIsActive) {
                        mPresenter.startPlay();
                    } else {
                        //页面不可见时关闭的弹窗，回到页面时再播放
                        playOnResume = true;
                    }
                }
            }
        });
        mPopupWindow.showAtBottom(this);
        // Pausing after the popup is shown means any later dismissal, whether from an item,
        // outside touch, onStop or onDestroy, goes through the restart logic above.
        if (mPresenter != null && isVideoPlaying()) {
            mPresenter.pausePlay();
        }
    }

    private List<BottomPopUpBean> generateBottomUpBean() {
        // The order is save, then cancel, and it fixes the order shown in the popup. Both items
        // dismiss the popup, so the dismiss listener then handles restarting playback.
        List<BottomPopUpBean> list = new ArrayList<>(2);
        BottomPopUpBean bean = new BottomPopUpBean(getResources().getString(R.string.trends_video_save_album), new BottomPopUpBean.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                saveToGallery();
                hideOperateDialog();
            }
        });
        BottomPopUpBean cancelBean = new BottomPopUpBean(getResources().getString(R.string.content_cancel), new BottomPopUpBean.ItemClickListener() {
            @Override
            public void onItemClick(View view) {
                hideOperateDialog();
            }
        });
        list.add(bean);
        list.add(cancelBean);
        return list;
    }

    private void hideOperateDialog() {
        // Safe to call before the popup exists, which lets onStop and onDestroy call it without a
        // check.
        if (mPopupWindow == null) return;
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    private DialogProvider getViewModuleRouter() {
        if (dialogProvider == null)
            dialogProvider = new DialogProvider();
        return dialogProvider;
    }

    /**
     * 分享视频到会话
     */
    private void shareToIm() {
        //异常校验
        if (!NetWorkUtil.isNetworkAvailable(getContext())) {
            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_toast));
            return;
        }
        //直接使用网络地址
        IMContentBean bean = new IMContentBean();
        bean.setPicUrl(mThumbPath);
        bean.setUrl(httpVideoPath.replaceAll("/f/", File.separator));
        bean.setH("" + mHeight);
        bean.setW("" + mWidth);
    }

    private void saveToGallery() {
        int message = R.string.trends_video_save_fail;
        //保存到本地相册
        List<Pair<String, String>> list = new ArrayList<>();
        // Pairs the local video path with its remote URL and passes the pair to
        // VideoUtils.renameVideoFileList. The toast then shows the save-success message.
        list.add(new Pair<>(mVideoPath, httpVideoPath));
        if (list.size() > 0) {
            VideoUtils.renameVideoFileList(getContext(), list);
            message = R.string.trends_video_save_success;
        }
        ToastUtil.showTextViewPrompt(getString(message));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before playback starts, so only one deferred restart happens for
        // each popup dismissal.
        if (playOnResume) {
            playOnResume = false;
            if (mPresenter != null && !isVideoPlaying()) {
                mPresenter.startPlay();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing here triggers the popup's dismiss listener, which either restarts playback or
        // sets playOnResume depending on mIsActive.
        hideOperateDialog();
    }

    @Override
    protected void onDestroy() {
        // The provider is released before the popup is dismissed; the dismiss path does not use
        // it.
        dialogProvider = null;
        hideOperateDialog();
        super.onDestroy();
    }
}
