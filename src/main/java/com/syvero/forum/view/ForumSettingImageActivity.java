/*
 * Shows and changes the avatar (type 0) or background image (type 1) described by a
 * SettingImageBean passed in the "settingImage" extra. The image view is made a screen-wide
 * square, and two display configurations give each type its own placeholder.
 * ForumSettingImagePresenter receives the bean in initDataForActivity. It handles the gallery and
 * camera taps, activity results and back presses, and calls showUrl to display an image. The
 * presenter is created in onCreateContentView, which therefore has to run before
 * initDataForActivity calls dealData.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.SettingImageBean;
import com.syvero.forum.contract.ForumSettingImageContract;
import com.syvero.forum.presenter.ForumSettingImagePresenter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

public class ForumSettingImageActivity extends ContentTitleActivity implements ForumSettingImageContract.View, View.OnClickListener {

    /**
     * Key of the serializable SettingImageBean in the launching intent's extras.
     */
    public static final String SETTING_IMAGE = "settingImage";
    private ImageView mImageView;
    private TextView tvFromGallery;
    private TextView tvFromCamera;
    /**
     * Configuration picked in showUrl and read again by the load listener, which runs later.
     */
    private ToonDisplayImageConfig option;
    private ToonDisplayImageConfig avatarOption;
    private ToonDisplayImageConfig backgroundOption;
    private int enterType = 0; // 0 头像  1 背景图

    private ForumSettingImageContract.Presenter mPresenter;
    private SettingImageBean mImageBean;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // With no extras or no bean, enterType stays 0 and the screen starts in avatar mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mImageBean = (SettingImageBean) bundle.getSerializable(SETTING_IMAGE);
            if (mImageBean != null)
                enterType = mImageBean.getType();  //0 头像修改  1背景图修改
        }

    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // Starts with an empty title; setTitle below fills it in once the header exists.
        builder.setTitle("");
        builder.setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        return builder.build();
    }

    @Override
    public void setTitle(int resId) {
        // Ignores the call while the header or its title view does not yet exist, instead of
        // failing.
        if (mHeader != null && mHeader.getTitleView() != null) {
            mHeader.getTitleView().setText(resId);
        }
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_forum_setting_image, null);
        mImageView = (ImageView) view.findViewById(R.id.iv_setting_image_photo);
        if (mImageView != null) {
            // Width and height are both the screen width, so on a 1080-pixel-wide screen the view
            // is 1080 by 1080.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.widthPixels, ScreenUtils.widthPixels);
            mImageView.setLayoutParams(params);
        }

        tvFromGallery = (TextView) view.findViewById(R.id.tv_setting_image_of_gallery);
        tvFromCamera = (TextView) view.findViewById(R.id.tv_setting_image_of_camera);

        // Displays an empty URI so the loader shows the placeholder of the chosen type until
        // showUrl supplies a real image.
        if (enterType == 0) {
            ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
        } else if (enterType == 1) {
            ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
        }
        setCustomStyle();
        mPresenter = new ForumSettingImagePresenter(this);
        return view;
    }

    private void setCustomStyle() {
        tvFromGallery.setTextColor(getResources().getColor(R.color.c1));
        tvFromCamera.setTextColor(getResources().getColor(R.color.c1));
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The avatar configuration also decodes with RGB_565 and sets a ".webp" format; the
        // background configuration sets neither.
        avatarOption = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_forum_head)
                .showImageForEmptyUri(R.drawable.icon_forum_head)
                .showImageOnFail(R.drawable.icon_forum_head)
                .cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .setFormat(".webp")
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        Drawable drawable = getResources().getDrawable(R.drawable.content_icon_forum_setting_bg);
        // Uses the loaded drawable object when the resource resolves and falls back to the
        // resource id otherwise. Both branches set the same placeholder for loading, empty URI and
        // failure.
        if (null != drawable) {
            backgroundOption = new ToonDisplayImageConfig.Builder()
                    .showImageOnLoading(drawable)
                    .showImageForEmptyUri(drawable)
                    .showImageOnFail(drawable)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();

        } else {
            backgroundOption = new ToonDisplayImageConfig.Builder()
                    .showImageOnLoading(R.drawable.content_icon_forum_setting_bg)
                    .showImageForEmptyUri(R.drawable.content_icon_forum_setting_bg)
                    .showImageOnFail(R.drawable.content_icon_forum_setting_bg)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        mPresenter.dealData(mImageBean);

    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mImageView.setOnClickListener(this);
        tvFromCamera.setOnClickListener(this);
        tvFromGallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two text views trigger an action; other clicks reaching this listener match
        // neither id.
        if (v.getId() == R.id.tv_setting_image_of_gallery) {
            mPresenter.openGallery();
        } else if (v.getId() == R.id.tv_setting_image_of_camera) {
            mPresenter.openCamera();
        }
    }

    @Override
    public void showUrl(int type, String url) {
        // An empty URL shows the type's placeholder, cropped to fill for an avatar and fitted
        // inside the square for a background.
        if (TextUtils.isEmpty(url)) {
            if (type == 0) {
                ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (type == 1) {
                ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } else {
            if (type == 0) {
                // For a type other than 0 or 1, option keeps whatever value the previous call left
                // in it.
                option = avatarOption;
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (type == 1) {
                option = backgroundOption;
                mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            ToonImageLoader.getInstance().displayImage(url, mImageView, option, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    // A failed load falls back to the same placeholder and scale type as the
                    // empty-URL case.
                    if (type == 0) {
                        ToonImageLoader.getInstance().displayImage("", mImageView, avatarOption);
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } else if (type == 1) {
                        ToonImageLoader.getInstance().displayImage("", mImageView, backgroundOption);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null) {
                        // A square bitmap fills the view by cropping, and any other shape is
                        // fitted whole. For example, 1080 by 1080 uses CENTER_CROP while 1080 by
                        // 600 uses FIT_CENTER.
                        if (loadedImage.getWidth() == loadedImage.getHeight()) {
                            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else
                            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // After the scale type is set, the image is displayed again through
                        // option.
                        ToonImageLoader.getInstance().displayImage(imageUri, mImageView, option);

                    } else {
                        ToonImageLoader.getInstance().displayImage(imageUri, mImageView, option);
                        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter handles the back press before the screen closes; the header's back button
        // also goes through here.
        mPresenter.dealBackButton();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {

    }


    @Override
    public Context getContext() {
        return this;
    }
}
