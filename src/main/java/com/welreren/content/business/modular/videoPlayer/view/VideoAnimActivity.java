/*
 * Adds a thumbnail zoom animation on top of video display. It loads a preview bitmap from a URL or
 * a local file, grows it from the source view's rectangle to its fitted size, then posts
 * ANIM_FINISH so the base handler can start playback once the video is prepared. It also reads a
 * frame from the video on a pool thread, derives the fitted width and height from it, and posts
 * VIDEO_PREPARE_FINISH. isAnimFinished links the two paths: a failed thumbnail load marks it
 * finished unless playback has already begun, so playback is not blocked. hidePicAnim runs the
 * reverse shrink and closes the activity.
 */
package com.welreren.content.business.modular.videoPlayer.view;

import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.tutils.ThreadPool;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.modular.videoPlayer.utils.VideoAnimController;
import com.welreren.content.business.modular.videoPlayer.utils.VideoUtils;
import com.welreren.content.business.util.ContentFileUtil;

public abstract class VideoAnimActivity extends VideoDisplayActivity {

    protected boolean isAnimFinished;

    private VideoAnimController videoAnimController;

    protected Bitmap bitmap;

    private static final int POST_DELAY_50 = 50;

    public VideoAnimActivity() {
        // Starts true so a screen without animation never waits on it; it becomes false only when
        // showAnim is set and a thumbnail is being shown.
        this.isAnimFinished = true;
    }


    @Override
    protected void initView() {
        super.initView();
        // The black background is applied for animated launches and for any nonzero channel, so
        // the area around the growing thumbnail is black.
        if (showAnim || sourceCannel != 0) {
            //设置起始背景
            this.rootView.setBackgroundColor(0xFF000000);
            //显示黑色背景
            this.trend_video_black_v.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        videoAnimController = new VideoAnimController();

        // Posted so it runs after onCreate finishes; super.initData has already posted loadVideo,
        // so the video load is queued ahead of the thumbnail load.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadThumbBitmap();
            }
        });
    }

    @Override
    public boolean isAnimFinished() {
        return isAnimFinished;
    }


    private void loadThumbBitmap() {
        // A null path becomes "" so the startsWith check below cannot throw; an empty path then
        // takes the local branch.
        if (TextUtils.isEmpty(mThumbPath)) {
            mThumbPath = "";
        }
        //网络预览图
        if (mThumbPath.startsWith(AppContextUtils.getAppContext().getString(R.string.http))) {
            ToonImageLoader.getInstance().loadImage(mThumbPath, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    onLoadingBitmapFailed();
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        bitmap = loadedImage;
                        // Marking the animation as pending before display makes a
                        // VIDEO_PREPARE_FINISH that arrives meanwhile wait instead of starting
                        // playback.
                        if (showAnim) {
                            isAnimFinished = false;
                        }
                        displayThumbPic();
                    } else {
                        onLoadingBitmapFailed();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    onLoadingBitmapFailed();
                }
            });
        } else {
            //本地预览图
            if (showAnim) {
                isAnimFinished = false;
            }
            // The local file is decoded on the same thread that runs the posted loader, then goes
            // through the same display checks as a network image.
            bitmap = ContentFileUtil.getBitmap(mThumbPath);
            displayThumbPic();
        }
    }

    private void onLoadingBitmapFailed() {
        // Once playback has begun, the animation state is left as it is.
        if (isVideoPlaying()) {
            return;
        }
        // The ANIM_FINISH that follows is delayed by POST_DELAY_50 and starts playback only if the
        // video is already prepared.
        isAnimFinished = true;
        //加载失败了 放大动画也要执行完毕
        sendMsgAfterLoadImg();
    }

    /**
     * Each missing precondition (inactive screen, no bitmap, no thumbnail view, no root view) goes
     * to the failure path, so isAnimFinished is reset and playback can still start.
     */
    private void displayThumbPic() {
        if (!mIsActive) {
            onLoadingBitmapFailed();
            return;
        }
        if (isVideoPlaying()) {
            return;
        }
        if (bitmap == null) {
            onLoadingBitmapFailed();
            return;
        }
        if (trend_video_thumbnail == null) {
            onLoadingBitmapFailed();
            return;
        }
        if (rootView == null) {
            onLoadingBitmapFailed();
            return;
        }
        // mWidth and mHeight must be computed here, because the animation below uses them as its
        // end size.
        getFixSize(bitmap);
        trend_video_thumbnail.post(new Runnable() {
            @Override
            public void run() {
                trend_video_thumbnail.setImageBitmap(bitmap);
                trend_video_thumbnail.setVisibility(View.VISIBLE);
                VideoAnimActivity.this.rootView.setBackgroundColor(0xFF000000);
            }
        });
        if (showAnim) {
            showPicAnim();
        }
    }


    private void showPicAnim() {
        // Animates from the source rectangle (viewLeft, viewTop, viewWidth x viewHeight) to the
        // fitted mWidth x mHeight; the end callback marks the animation finished and posts
        // ANIM_FINISH.
        videoAnimController.showPicAnim(trend_video_thumbnail, viewWidth, viewHeight, mWidth, mHeight, viewLeft, viewTop, new VideoAnimController.AnimationListener() {
            @Override
            public void onAnimationStart() {
                isAnimFinished = false;
            }

            @Override
            public void onAnimationEnd() {
                isAnimFinished = true;
                sendMsgAfterLoadImg();
            }
        });

    }


    private void sendMsgAfterLoadImg() {
        Message msg = Message.obtain();
        msg.what = ANIM_FINISH;
        mHandler.sendMessageDelayed(msg, POST_DELAY_50);
    }


    /**
     * Exit path: the surface is hidden and the thumbnail shown, so the shrink animation is what
     * stays visible, then the activity finishes with no window transition. Without a controller it
     * finishes at once.
     */
    protected void hidePicAnim() {

        if (mSurfaceView != null) {
            this.mSurfaceView.setVisibility(View.INVISIBLE);
        }
        if (trend_video_thumbnail != null) {
            this.trend_video_thumbnail.setVisibility(View.VISIBLE);
        }
        if (videoAnimController != null) {
            videoAnimController.hidePicAnim(trend_video_thumbnail, viewWidth, viewHeight, mWidth, mHeight, viewLeft, viewTop, new VideoAnimController.AnimationListener() {
                @Override
                public void onAnimationStart() {
                    isAnimFinished = false;
                    //缩小动画开始时去掉背景色
                    trend_video_black_v.setBackgroundColor(0x00000000);
                    rootView.setBackgroundColor(0x00000000);
                }

                @Override
                public void onAnimationEnd() {
                    isAnimFinished = true;
                    VideoAnimActivity.this.finish();
                    overridePendingTransition(0, 0);
                }
            });
        } else {
            isAnimFinished = true;
            finish();
            overridePendingTransition(0, 0);
        }
    }


    @Override
    protected void getVideoWH() {
        if (mIsActive) {
            if (mSurfaceView == null) {
                return;
            }
            // Frame extraction runs on a pool thread, and both outcomes switch back to the UI
            // thread before touching fields or views.
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap videoBitmap = VideoUtils.createVideoThumbnail(mVideoPath);
                    if (videoBitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //赋值videoBitmap给bitmap主要是为了getFixSize方法
                                bitmap = videoBitmap;
                                getFixSize(bitmap);
                                sendMsgAfterLoadVideo();
                            }
                        });
                    } else {
                        // When no frame can be read, the file at mVideoPath is deleted and
                        // toastFail reports the failure and leaves the page if the screen is
                        // active.
                        ContentFileUtil.deleteFile(mVideoPath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toastFail();
                            }
                        });
                    }
                }
            });
        }
    }

    private void sendMsgAfterLoadVideo() {
        Message msg = Message.obtain();
        msg.what = VIDEO_PREPARE_FINISH;
        // Sent without delay, unlike the ANIM_FINISH message.
        mHandler.sendMessage(msg);
    }

    /**
     * Only a result with at least two entries updates the size. With a null bitmap or a shorter
     * array, mWidth and mHeight keep their previous values, which start at 0.
     */
    private void getFixSize(Bitmap mediaBitmap) {
        int[] fixWH;
        if (mediaBitmap != null) {
            fixWH = VideoUtils.getFixWH(mediaBitmap);
            if (fixWH.length > 1) {
                mWidth = fixWH[0];
                mHeight = fixWH[1];
            }
        }
    }

    @Override
    protected void onDestroy() {
        // References are cleared before super.onDestroy releases the presenter.
        videoAnimController = null;
        bitmap = null;
        super.onDestroy();
    }

}
