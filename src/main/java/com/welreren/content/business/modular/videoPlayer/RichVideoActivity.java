/*
 * Video page that marks itself active only between onResume and onPause, and picks its closing
 * style on back.
 */
package com.welreren.content.business.modular.videoPlayer;

import com.welreren.content.business.R;
import com.welreren.content.business.modular.videoPlayer.view.VideoAnimActivity;

/**
 * 视频播放页: 可见时才加载和播放; 返回时有进场动画的按动画缩回, 否则向右滑出
 */
public class RichVideoActivity extends VideoAnimActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set after super.onResume and cleared before super.onPause, so it is true
        // only while the parent is fully resumed.
        mIsActive = true;
    }

    @Override
    protected void onPause() {
        mIsActive = false;
        super.onPause();
    }

    @Override
    protected void onBackEvent() {
        // showAnim and hidePicAnim come from VideoAnimActivity.
        if (showAnim) {
            hidePicAnim();
        } else {
            finish();
            // The transition is set right after finish so the page slides out to the right.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        }
    }
}
