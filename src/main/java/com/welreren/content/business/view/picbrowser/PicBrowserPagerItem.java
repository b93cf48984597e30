/*
 * Shows one page of a picture browser. On bind it finds a preview image, a zoomable PhotoView and
 * a loading spinner inside the given root view. It shows the bean's thumbnail in the preview, then
 * loads the full picture through the shared image loader, whose callbacks start and stop the
 * spinner. On success the preview is hidden and the full picture scales in; on failure the preview
 * shows a default drawable instead. Tap and long-press callbacks from the config reach both image
 * views with this item's bean, and nothing loads until onBindView gets a root holding the three
 * view ids.
 */
package com.welreren.content.business.view.picbrowser;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.ui.ScreenUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.view.photoview.PhotoView;
import com.welreren.content.business.view.photoview.PhotoViewAttacher;

import java.io.File;

public class PicBrowserPagerItem<T extends IPicBrowserBean> {
    private static final int SCREEN_WIDTH; //屏幕宽
    private static final int SCREEN_HEIGHT; //屏幕高
    private static final float WH_RATIO; //屏幕宽高比

    private static final ToonDisplayImageConfig sBigLoadConfig;
    private static final ToonDisplayImageConfig sNormalLoadConfig;

    static {
        // Screen size is read once per class load; if either dimension is still 0, ScreenUtil is
        // initialised from the app context and read again.
        int width = ScreenUtil.widthPixels;
        int height = ScreenUtil.heightPixels;
        if (height == 0 || width == 0) {
            ScreenUtil.init(AppContextUtils.getAppContext());
            width = ScreenUtil.widthPixels;
            height = ScreenUtil.heightPixels;
        }
        SCREEN_WIDTH = width;
        SCREEN_HEIGHT = height;
        // Height over width, e.g. 1920 / 1080 ≈ 1.78; a zero width gives 0 rather than dividing by
        // zero.
        WH_RATIO = SCREEN_WIDTH == 0 ? 0 : (float) SCREEN_HEIGHT / SCREEN_WIDTH;

        // Both configs share memory and disk caching, RGB_565 and EXIF handling, and differ in the
        // scale type set just before each build: NONE for the big config, EXACTLY for the normal
        // one.
        ToonDisplayImageConfig.Builder builder = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true);
        sBigLoadConfig = builder.imageScaleType(ToonImageScaleType.NONE).build();
        sNormalLoadConfig = builder.imageScaleType(ToonImageScaleType.EXACTLY).build();
    }

    private PicBrowserItemConfig.OnTapCallback<T> mOnTapCallback;
    private PicBrowserItemConfig.OnLongCallback<T> mOnLongCallback;

    private View.OnLongClickListener mOnLongClickListener;
    private View.OnClickListener mClickListener;

    final private T mData;

    /**
     * A listener is created only when its callback is present, so a null config or missing
     * callbacks leave the views with null listeners.
     */
    public PicBrowserPagerItem(T data, PicBrowserItemConfig<T> config) {
        this.mData = data;
        if (config != null) {
            mOnTapCallback = config.getOnTapCallback();
            mOnLongCallback = config.getOnLongCallback();
            if (mOnLongCallback != null) {
                mOnLongClickListener = new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnLongCallback != null) {
                            mOnLongCallback.onLongClick(v, mData);
                        }
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                };
            }
            if (mOnTapCallback != null) {
                mClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnTapCallback != null) {
                            mOnTapCallback.onTap(v, mData);
                        }
                    }
                };
            }
        }
    }

    private ImageView mPreviewImg;
    private PhotoView mPicImg;
    private ImageView mLoadingView;
    private View mRootView;

    public int getLayoutResId() {
        return R.layout.content_activity_pic_browser_item;
    }

    /**
     * Each call re-finds the views and starts the preview and full-picture loading again.
     */
    public void onBindView(View rootView) {
        this.mRootView = rootView;
        displayPic();
    }

    private void displayPic() {
        if (mRootView == null) {
            return;
        }

        // If an id is missing from the layout the field is null, and displayPreview or
        // displayOriginPic returns early.
        mPreviewImg = (ImageView) mRootView.findViewById(R.id.content_pic_browser_item_preview);
        mPicImg = (PhotoView) mRootView.findViewById(R.id.content_pic_browser_item_img);
        mLoadingView = (ImageView) mRootView.findViewById(R.id.content_pic_browser_item_loading);

        displayPreview();
        displayOriginPic();
    }

    private void displayPreview() {
        if (mPreviewImg == null) {
            return;
        }

        // Clearing first keeps an earlier image from showing while the thumbnail loads; the
        // preview stays visible until the full picture arrives.
        mPreviewImg.setImageDrawable(null);
        mPreviewImg.setVisibility(View.VISIBLE);
        mPreviewImg.setOnClickListener(mClickListener);
        // Listeners are attached before the null-data check, so a page without a bean still
        // reacts, passing null to the callbacks.
        mPreviewImg.setOnLongClickListener(mOnLongClickListener);

        if (mData == null) {
            return;
        }

        String thumbnailUrl = mData.getThumbnailUrl();
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            ToonImageLoader.getInstance().displayImage(thumbnailUrl, mPreviewImg, sNormalLoadConfig);
        }
    }

    private void displayOriginPic() {
        if (mPicImg == null) {
            return;
        }

        mPicImg.setImageDrawable(null);
        // Kept hidden until onLoadingComplete reveals it through showPicAnim.
        mPicImg.setVisibility(View.GONE);
        // PhotoView reports taps through its own listener, which forwards to the same tap callback
        // as the preview's click listener.
        mPicImg.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (mOnTapCallback != null) {
                    mOnTapCallback.onTap(view, mData);
                }
            }
        });
        mPicImg.setOnLongClickListener(mOnLongClickListener);

        if (mData == null) {
            return;
        }

        //显示原图 或  长图
        int height = mData.getHeight();
        int width = mData.getWidth();
        // An image proportionally taller than the screen loads unscaled: 1080×5000 gives 4.63 >
        // 1.78 and uses sBigLoadConfig, while 1080×1080 gives 1.0 and uses sNormalLoadConfig. A
        // zero width gives 0, which always takes the normal config.
        float ratio = width == 0 ? 0 : (float) height / width;
        ToonDisplayImageConfig config;
        if (ratio > WH_RATIO) {
            config = sBigLoadConfig;
        } else {
            config = sNormalLoadConfig;
        }

        String imgUrl = mData.getImgUrl();
        //本地图片
        if (!TextUtils.isEmpty(imgUrl)) {
            File file = new File(imgUrl);
            if (file.exists()) {
                imgUrl = "file://" + imgUrl;
            }
        }
        //加载原图
        ToonImageLoader.getInstance().loadImage(imgUrl, config,
                new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        onPicLoadStart();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {
                        onPicLoadFail();
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        onPicLoadSuccess();
                        // The spinner is stopped before the bitmap is shown.
                        showOriginPic(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        onPicLoadCancel();
                    }
                });
    }

    private void onPicLoadStart() {
        showLoadAnimation(mLoadingView);
    }

    private void onPicLoadSuccess() {
        stopLoadAnimation(mLoadingView);
    }

    private void onPicLoadCancel() {
        stopLoadAnimation(mLoadingView);
    }

    /**
     * On failure the preview view, not the PhotoView, is made visible and given the default
     * drawable.
     */
    private void onPicLoadFail() {
        stopLoadAnimation(mLoadingView);

        mPreviewImg.setVisibility(View.VISIBLE);
        mPreviewImg.setImageResource(R.drawable.default_app_iamge);
    }

    /**
     * Swaps the preview for the full picture, starting the scale-in before the bitmap is set.
     */
    protected void showOriginPic(Bitmap bitmap) {
        mPreviewImg.setVisibility(View.GONE);

        showPicAnim(mPicImg);
        mPicImg.setImageBitmap(bitmap);
    }

    protected void showPicAnim(View view) {
        if (view == null) {
            return;
        }

        //初始化属性
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation
                .RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        // Grows from 30% to 100% around the centre of the parent, linearly over 300 ms.
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(300);

        //启动动画
        view.startAnimation(scaleAnimation);
        // The view is made visible here because displayOriginPic left it GONE.
        view.setVisibility(View.VISIBLE);
    }

    protected void showLoadAnimation(View view) {
        if (view == null) {
            return;
        }

        //初始化属性
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn per 1000 ms around the view's own centre, repeating until
        // stopLoadAnimation clears it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);

        //启动动画
        view.startAnimation(rotateAnimation);
        view.setVisibility(View.VISIBLE);
    }

    protected void stopLoadAnimation(View view) {
        if (view == null) {
            return;
        }

        // The infinite rotation keeps running until it is cleared here.
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    public void onDestroy() {
    }

    /**
     * Detaches the view's drawable, then recycles its bitmap when it is a BitmapDrawable whose
     * bitmap is not yet recycled.
     */
    private static void releasePic(ImageView imageView) {
        if (imageView == null) {
            return;
        }

        Drawable drawable = imageView.getDrawable();
        imageView.setImageDrawable(null);
        if (drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
