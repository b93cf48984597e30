/*
 * Lets the user replace a group's avatar or background image. dealData loads the current URL, mode
 * and feed ids from a SettingImageBean and fixes a crop file path. A gallery pick (request 1) is
 * cropped (request 3) and the cropped file is uploaded. The camera flow's result (request 2)
 * already carries a hosted URL. Either way the image ends up in newUrl. isUpdateUrl then either
 * only shows it or, when the bean asked for an update, saves it to the group through GroupModel.
 * On back, newUrl is returned only when it differs from the starting URL.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.SettingImageBean;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.contract.ForumSettingImageContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.util.CameraUtils;
import com.welreren.content.business.dependencies.util.GetPhotoWay;
import com.welreren.content.business.oldeditor.OnTrendsUploadListener;
import com.welreren.content.business.oldeditor.TrendsUploadUtil;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForumSettingImagePresenter implements ForumSettingImageContract.Presenter {

    /**
     * Extra key under which the new image URL is returned to the caller.
     */
    public static final String AVATAR_URL = "avatarUrl";
    /**
     * Mode values stored in type. Avatar and background differ in crop size and in the group field
     * that gets written.
     */
    public static final int CHANGE_AVATAR = 0;
    public static final int CHANGE_BACKGROUND = 1;

    private ForumSettingImageContract.View mView;
    /**
     * URL at entry, compared with newUrl when leaving.
     */
    private String oldUrl;
    private String newUrl;
    private int type = CHANGE_AVATAR;
    /**
     * When true, a new image is saved to the group on the server; otherwise it is only shown.
     */
    private boolean isUpdate = false;
    private CompositeSubscription mSubscription;
    private String cardFeedId;
    private String feedId;
    /**
     * Destination of the crop step, built in dealData; the upload reads the file from here.
     */
    private String cropPath;

    public ForumSettingImagePresenter(ForumSettingImageContract.View view) {
        mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void dealBackButton() {
        if (mView == null) {
            return;
        }
        // Example: oldUrl "a" and newUrl "b" give RESULT_OK with "b". An empty or unchanged newUrl
        // finishes without setting a result.
        if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(oldUrl, newUrl)) {
            Intent intent = new Intent();
            intent.putExtra(AVATAR_URL, newUrl);
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        }
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public void dealData(SettingImageBean bean) {
        // Must run before the picking methods, because type and cropPath are set here.
        oldUrl = bean.getUrl();
        isUpdate = bean.isUpdate();
        cardFeedId = bean.getCardFeedId();
        feedId = bean.getFeedId();
        type = bean.getType();
        mView.showUrl(type, oldUrl);
        if(type == CHANGE_AVATAR){
            mView.setTitle(R.string.forum_avatar_setting_person);
        }else {
            mView.setTitle(R.string.forum_setting_background);
        }
        String cameraName = CameraUtils.getIntance().getCameraName();
        // The crop target is a .jpg named by CameraUtils, inside the big-image cache directory.
        cropPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
    }

    @Override
    public void openGallery() {
        // The picked paths come back in dealBackData case 1 under "PHOTOS".
        GalleryActivity.openActivity((Activity) mView.getContext(), true, 1);
    }

    @Override
    public void openCamera() {
        if (type == CHANGE_AVATAR) {
            // The two modes pass different size arguments. Case 2 of dealBackData reads an
            // ImageUrlListBean of hosted URLs.
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 600, 600, 0, 2);
        } else if (type == CHANGE_BACKGROUND) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 1, 700, 0, 2);
        }
    }

    @Override
    public void dealBackData(int requestCode, int resultCode, Intent intent) {
        // The result code is checked only for the crop step; cases 1 and 2 act on whatever data is
        // returned.
        switch (requestCode) {
            case 1:
                if (intent != null && intent.getSerializableExtra("PHOTOS") != null) {
                    ArrayList<String> list = (ArrayList<String>) intent.getSerializableExtra("PHOTOS");
                    if (list != null && list.size() > 0) {
                        // Only the first picked path is used.
                        String path = list.get(0);
                        if (TextUtils.isEmpty(path)) {
                            return;
                        }
                        if (type == CHANGE_AVATAR) {
                            // Crop requests use code 3, so case 3 uploads the file written to
                            // cropPath. Avatar uses 600×600; background passes 1,1 and 700,700.
                            CameraUtils.getIntance().startPhotoZoom(new File(path), Uri.fromFile(new File(cropPath)),
                                    CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 600, 600
                                    , (Activity) mView.getContext(), 3);
                        } else if (type == CHANGE_BACKGROUND) {
                            CameraUtils.getIntance().startPhotoZoom(new File(path), Uri.fromFile(new File(cropPath)),
                                    CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, 1, 1, 700, 700
                                    , (Activity) mView.getContext(), 3);
                        }
                    }
                }
                break;
            case 2:
                if (intent != null && intent.getExtras() != null) {
                    ImageUrlListBean imageUrlListBean = (ImageUrlListBean) intent.getExtras().get("imageUrlListBean");
                    if (imageUrlListBean != null && imageUrlListBean.getImageUrlBeans() != null && !imageUrlListBean.getImageUrlBeans().isEmpty()) {
                        // The first hosted URL is taken directly, with no upload.
                        newUrl = imageUrlListBean.getImageUrlBeans().get(0).getHttpUrl();
                        isUpdateUrl();
                    }
                }
                break;
            case 3:
                // A cancelled crop does nothing, and no loading dialog has been shown yet.
                if (resultCode == Activity.RESULT_OK && cropPath != null) {
                    upImgToCloud(cropPath);
                }
                break;
            default:
                break;
        }
    }

    private void upImgToCloud(String url) {
        // The dialog is dismissed on success by isUpdateUrl or updateGroup, and on failure by
        // onFail or onError.
        mView.showLoadingDialog(true);
        if (!TextUtils.isEmpty(url)) {
            List<String> uploadList = new ArrayList<>();
            uploadList.add(url);
            new TrendsUploadUtil().uploadToSiyuanCloud(uploadList, new OnTrendsUploadListener() {

                @Override
                public void onSuccess(final List<String> urlList) {
                    if (mView == null) {
                        return;
                    }
                    if (urlList != null && urlList.size() > 0) {
                        ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                newUrl = urlList.get(0);
                                isUpdateUrl();
                            }
                        });
                    }
                }

                @Override
                public void onFail(String tip, List<String> urlList) {
                    if (mView == null) {
                        return;
                    }
                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                    mView.dismissLoadingDialog();
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    if (mView == null) {
                        return;
                    }
                    ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
                    mView.dismissLoadingDialog();
                }
            });
        }
    }

    private void isUpdateUrl() {
        if (isUpdate) {
            // Saving needs a feedId; without one, newUrl is still kept and returned on back.
            if(!TextUtils.isEmpty(feedId)) {
                updateGroup();
            }
        } else {
            mView.dismissLoadingDialog();
            mView.showUrl(type, newUrl);
        }
    }

    public void updateGroup() {
        TNPUpdateGroupInputForm bean = new TNPUpdateGroupInputForm();
        bean.setFeedId(feedId);
        bean.setCardFeedId(cardFeedId);
        // Only the field for the current mode is set on the update form.
        if (type == CHANGE_AVATAR) {
            bean.setGroupLogo(newUrl);
        } else if (type == CHANGE_BACKGROUND) {
            bean.setGroupBlackImg(newUrl);
        }
        // The request runs on the IO thread with callbacks on the main thread. It is added to
        // mSubscription so onDestroyPresenter can cancel it.
        Subscription subscribe = new GroupModel().updateGroup(bean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // On failure the screen closes; a toast is shown only for an RxError.
                            mView.dismissLoadingDialog();
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                            }
                            ((Activity) mView.getContext()).finish();
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm bean) {
                        if (mView != null) {
                            // For the avatar, the new URL is also written into the feed record
                            // through ForumFeedModuleRouter.
                            if(type == CHANGE_AVATAR) {
                                TNPFeed tnpFeed = new TNPFeed();
                                tnpFeed.setFeedId(feedId);
                                tnpFeed.setAvatarId(newUrl);
                                new ForumFeedModuleRouter().addOrUpdateFeed(tnpFeed);
                            }
                            // The dialog is dismissed here and again in onCompleted.
                            mView.dismissLoadingDialog();
                            mView.showUrl(type, newUrl);
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            // Cancels a pending group update. The upload is not tracked here, which is why its
            // callbacks check mView for null.
            mSubscription.unsubscribe();
        }
        mView = null;
    }
}
