/*
 * Presenter for a screen that edits an existing forum group: it keeps the forum's fields (logo,
 * background, card feed id, category, enrollment type, name, subtitle) in one CreateForumBean and
 * sends them as a group update. Activity results come back through onActivityResult and are routed
 * by request code. Camera results carry an already uploaded URL. Gallery picks go through a crop
 * step into the file at cameraPath, which is then uploaded, and the returned URL goes into the
 * bean. checkRequiredFields enables the right button; onRightButtonClick validates and updates,
 * and success refreshes local caches and finishes the activity with a result. Network requests are
 * held in a CompositeSubscription that onDestroyPresenter releases.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.contract.EditForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.model.MyForumDB;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.tutils.StringsUtils;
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
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.util.StringMatchUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class EditForumPresenter implements EditForumContract.Presenter {

    /**
     * Set to null by onDestroyPresenter, so every asynchronous callback checks it before touching
     * the view.
     */
    private EditForumContract.View mView;
    /**
     * The single mutable state of the screen; every result handler writes into it. setData
     * replaces it, and it is null after onDestroyPresenter.
     */
    private CreateForumBean mBean;
    /**
     * The update is sent only while this is non-empty. It is overwritten with the feed id the
     * server returns on success, so result extras carry the server's value.
     */
    private String groupFeedId = "";
    /**
     * When equal to "1", both onBackPressed and onFinish attach a CreateForumStatus extra under
     * "create_group_result_for_h5".
     */
    private String fromWhere;
    /**
     * 裁剪后图片的本地路径
     */
    private String cameraPath;
    /**
     * Holds the category and update requests so onDestroyPresenter can cancel them together; it is
     * nulled after unsubscribing.
     */
    private CompositeSubscription mSubscription;
    /**
     * 传过来的cardFeedId是否需要再选择，为空或-1时需要再选择。
     */
    private Boolean isNeedSelectCard = true;
    /**
     * Null until getCategoryData succeeds; onSelectCategory resolves display names against it.
     */
    private List<TNPSpreadCategory> mCategoryList;
    /**
     * Set true by the first checkRequiredFields call and not reset anywhere in this class.
     */
    private Boolean isChange = false;
    public static final String AVATAR_URL = "avatarUrl";

    /**
     * Copies the passed values into a fresh bean. If the card id is empty or "-1" and selection is
     * allowed, it opens the card chooser at once, so construction must happen while the view's
     * Activity is usable.
     */
    public EditForumPresenter(EditForumContract.View mView, String cardFeedId, String groupFeedId, String forumBackground,
                              String forumLogo, String forumDuty, String forumCategory, String forumEnrollType,
                              String fromWhere, String mSourceFromId, Boolean isNeedSelectCard) {
        this.mView = mView;
        mBean = new CreateForumBean();
        mBean.setForumLogo(forumLogo);
        mBean.setBackground(forumBackground);
        mBean.setCardFeedId(cardFeedId);
        mBean.setBroadcastCategory(forumDuty);
        mBean.setBbsType(forumCategory);
        mBean.setEnrollType(forumEnrollType);
        this.groupFeedId = groupFeedId;
        this.fromWhere = fromWhere;
        this.isNeedSelectCard = isNeedSelectCard;
        mSubscription = new CompositeSubscription();
        // Both conditions are required: a missing card id alone does not open the chooser when
        // isNeedSelectCard is false.
        if ((TextUtils.isEmpty(cardFeedId) || "-1".equals(cardFeedId))
                && isNeedSelectCard) {
            onSelectCard();
        }
        // The "GroupNew" event is sent only when a source id is given, with it stored under
        // "group_source".
        if (!TextUtils.isEmpty(mSourceFromId)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_source", mSourceFromId);
                ForumBuriedPointUtil.track("GroupNew", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Casts the view's context, so the view must be backed by an Activity or a ClassCastException
     * follows.
     */
    private Activity getActivity() {
        return ((Activity) mView.getContext());
    }

    public String getCardFeedId() {
        return mBean.getCardFeedId();
    }

    /**
     * Returns the live bean, not a copy; changes made by the caller change the presenter's state.
     */
    @Override
    public Object getData() {
        return mBean;
    }

    @Override
    public void setData(Object data) {
        mBean = (CreateForumBean) data;
    }

    /**
     * Loads categories on the io scheduler and delivers them on the main thread. On error the view
     * receives null; on success it receives the names in the order the server sent them.
     */
    @Override
    public void getCategoryData() {
        Subscription subscribe = new TNPForumService().getGroupClassifyCategory(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupClassisyBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showForumCategory(null);
                    }

                    @Override
                    public void onNext(GroupClassisyBean bean) {
                        // A null bean produces no view call at all, unlike the error path, which
                        // passes null.
                        if (bean != null) {
                            mCategoryList = bean.getList();
                            List<String> categoryNamesList = null;
                            // The names list is built whenever mCategoryList is non-null, so an
                            // empty server list reaches the view as an empty list rather than
                            // null.
                            if (mCategoryList != null && mCategoryList.size() >= 0) {
                                categoryNamesList = new ArrayList<>();
                                for (TNPSpreadCategory spreadCategory : mCategoryList) {
                                    categoryNamesList.add(spreadCategory.getName());
                                }
                            }
                            mView.showForumCategory(categoryNamesList);
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Layout "0" is the avatar path with request 126; any other value is the background path with
     * request 128. These codes must match the cases in onActivityResult.
     */
    @Override
    public void onTakePhoto(String layoutType) {
        if ("0".equals(layoutType)) {
            GetPhotoWay.getInstance().
                    takePhoto((Activity) mView.getContext(), true, 600, 600,
                            0, 126);
        }else {
            GetPhotoWay.getInstance().
                    takePhoto((Activity) mView.getContext(), true, 1, 1, 700,
                            0, 128);
        }
    }

    /**
     * Gallery requests 127 (avatar) and 129 (background) lead to the crop step in
     * onPhotoHeadResult or onPhotoBackgroundResult.
     */
    @Override
    public void onChoosePhoto(String layoutType) {
        if ("0".equals(layoutType)) {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 127);
        }else {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 129);
        }
    }

    /**
     * For the "1" caller, the result is set with status "4" before anything else. It is set even
     * when the activity is not finished, because card selection is reopened instead.
     */
    @Override
    public void onBackPressed() {
        if (mView == null) return;
        Activity activity = (Activity) mView.getContext();
        if (TextUtils.equals(fromWhere, "1")) {
            Intent intent = new Intent();
            CreateForumStatus resultForH5 = new CreateForumStatus();
            resultForH5.setStatusCode("4");
            intent.putExtra("create_group_result_for_h5", resultForH5);
            activity.setResult(Activity.RESULT_OK, intent);
        }
        //需要选择名片时，返回则重新弹出选择名片页面并清空数据，否则就finish
        if (isNeedSelectCard) {
            onSelectCard();
            clearData();
        } else {
            activity.finish();
        }
    }

    /**
     * Validation runs first, because checkInputValue is also what copies name and subtitle into
     * the bean. An empty groupFeedId leaves the click with no effect even when the input is valid.
     */
    @Override
    public void onRightButtonClick() {
        boolean isVaildInput = checkInputValue();
        if (isVaildInput && !TextUtils.isEmpty(groupFeedId)) {
            updateForum();
        }
    }

    /**
     * Checks logo, name, subtitle and category in that order; background and enrollment type are
     * not required. Every call, including those from image and category results, marks the screen
     * as changed.
     */
    @Override
    public void checkRequiredFields() {
        isChange = true;
        if (TextUtils.isEmpty(mBean.getForumLogo())) {
            mView.setRightBtnEnable(false);
        } else if (TextUtils.isEmpty(mView.getForumName())) {
            mView.setRightBtnEnable(false);
        } else if (TextUtils.isEmpty(mView.getForumSubtitle())) {
            mView.setRightBtnEnable(false);
        } else if (TextUtils.isEmpty(mBean.getBbsType())) {
            mView.setRightBtnEnable(false);
        } else {
            mView.setRightBtnEnable(true);
        }
    }

    /**
     * The first failing rule shows its toast and returns false, so only one message appears at a
     * time. Name and subtitle are written into mBean only when every rule passes; on failure the
     * bean keeps its earlier values.
     */
    private boolean checkInputValue() {
        String forumName = mView.getForumName();
        String forumSubTitle = mView.getForumSubtitle();
        if (TextUtils.isEmpty(mBean.getForumLogo())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_avatar));
        } else if (TextUtils.isEmpty(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_name));
        } else if (StringsUtils.isFullNumber(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_name_only_numbers));
        } else if (StringMatchUtil.isIllegalWord(forumName)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_name_illegal));
        } else if (TextUtils.isEmpty(forumSubTitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_subtitle));
        } else if (StringMatchUtil.isIllegalWord(forumSubTitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_subtitle_illegal));
        } else if (TextUtils.isEmpty(mBean.getBbsType())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_select_category));
        } else {
            mBean.setForumName(forumName);
            mBean.setForumSubTitle(forumSubTitle);
            return true;
        }
        return false;
    }

    /**
     * Builds the update form from the bean as it stands after checkInputValue. The loading dialog
     * shown here is dismissed in onNext or onError.
     */
    private void updateForum() {
        mView.showLoadingDialog(true);
        TNPUpdateGroupInputForm groupInputForm = new TNPUpdateGroupInputForm();
        groupInputForm.setFeedId(groupFeedId);
        groupInputForm.setCardFeedId(mBean.getCardFeedId());
        groupInputForm.setName(mBean.getForumName());
        groupInputForm.setSpreadTitle(mBean.getForumSubTitle());
        groupInputForm.setGroupLogo(mBean.getForumLogo());
        groupInputForm.setGroupBlackImg(mBean.getBackground());
        groupInputForm.setBbsType(mBean.getBbsType());
        groupInputForm.setEnrollType(mBean.getEnrollType());
        // The filter stops null outputs from reaching onNext; the null check inside onNext repeats
        // that guard.
        Subscription subscribe = new GroupModel().updateGroup(groupInputForm)
                .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
                    @Override
                    public Boolean call(TNPCreateGroupOutputForm outputForm) {
                        return outputForm != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                        // Empty implementation
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // Only RxError carries an error code for a user message; other
                            // failures just dismiss the dialog.
                            if (e instanceof RxError) {
                                RxError mError = (RxError) e;
                                mView.showToast(ErrorCodeUtil.getMessage(mError.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm outputForm) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (outputForm != null) {
                                // The returned id replaces groupFeedId before the cache update and
                                // onFinish, so the result extras and later updates use the
                                // server's value.
                                groupFeedId = outputForm.getFeedId();
                                updateForumDB(mBean.getCardFeedId(), outputForm.getFeedId());
                                onFinish();
                            }
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Both paths return RESULT_OK with "forumId" and "feedId" extras and then finish. The "1"
     * caller also gets status "0" with the group feed id.
     */
    private void onFinish() {
        if (mView == null) return;
        Activity activity = (Activity) mView.getContext();
        if (!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")) {
            Intent intent = new Intent();
            CreateForumStatus resultForH5 = new CreateForumStatus();
            resultForH5.setFeedId(groupFeedId);
            resultForH5.setStatusCode("0");
            intent.putExtra("create_group_result_for_h5", resultForH5);
            intent.putExtra("forumId", groupFeedId);
            intent.putExtra("feedId", mBean.getCardFeedId());
            activity.setResult(Activity.RESULT_OK, intent);
            mView.dismissLoadingDialog();
            activity.finish();
            return;
        }
        mView.dismissLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("forumId", groupFeedId);
        intent.putExtra("feedId", mBean.getCardFeedId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Refreshes the cached forum under (cardFeedId, feedId) with the new name and logo, and the
     * cached feed with the new title and subtitle. Neither entry is created if it is not already
     * cached.
     */
    private void updateForumDB(String cardFeedId, String feedId) {
        MyForumBean forumBean = MyForumDB.getInstance().getMyForumByFeedId(cardFeedId, feedId);
        if (forumBean != null) {
            forumBean.setGroupName(mBean.getForumName());
            forumBean.setGroupLogo(mBean.getForumLogo());
            MyForumDB.getInstance().addOrUpdateMyForum(forumBean);
        }
        ForumFeedModuleRouter router = new ForumFeedModuleRouter();
        TNPFeed tnpFeed = router.getFeedById(feedId);
        if (tnpFeed != null) {
            tnpFeed.setTitle(mBean.getForumName());
            tnpFeed.setSubtitle(mBean.getForumSubTitle());
            router.addOrUpdateFeed(tnpFeed);
        }
    }

    /**
     * Camera results (126, 128) arrive with an uploaded URL. Gallery results (127, 129) start a
     * crop that returns under 130 or 131 and is then uploaded. 105 and 107 carry the category and
     * card choices.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 105://选择分类返回
                onSetCategoryResult(resultCode, data);
                break;
            case 107://选择名片返回
                onSelectCardResult(resultCode, data);
                break;
            case 126://头像拍照后返回
                onSettingImageResult(resultCode, data);
                break;
            case 127://头像相册选择返回
                onPhotoHeadResult(data);
                break;
            case 128://背景拍照后返回
                onCameraBackgroundResult(resultCode, data);
                break;
            case 129://背景相册选择返回
                onPhotoBackgroundResult(data);
                break;
            case 130://头像裁剪后返回
                onPhotoEditHeadResult(resultCode);
                break;
            case 131://背景裁剪后返回
                onPhotoEditBackgroundResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the current card feed id along with request 107; the choice comes back through
     * onSelectCardResult.
     */
    @Override
    public void onSelectCard() {
        new OpenForumAssist().openChooseCard(getActivity(), mBean.getCardFeedId(), "",
                107, R.anim.push_up_in,
                0, R.anim.push_bottom_in, 0, R.anim.push_left_in, R.anim.push_left_out,
                getActivity().getResources().getString(R.string.forum_select_card_prompt),
                getActivity().getResources().getString(R.string.next_step));
    }

    /**
     * Acts only on result code 1200 with data. The logo becomes the http URL of the first image in
     * "imageUrlListBean"; an empty or missing list leaves the logo unchanged.
     */
    private void onSettingImageResult(int resultCode, Intent data) {
        if (mView == null || data == null || resultCode != 1200) {
            return;
        }
        mView.showLoadingDialog(true);
        ImageUrlListBean urlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
        if (urlListBean != null && urlListBean.getImageUrlBeans() != null
                && urlListBean.getImageUrlBeans().size() > 0) {
            mBean.setForumLogo(urlListBean.getImageUrlBeans().get(0).getHttpUrl());
            mView.showForumAvatar(mBean.getForumLogo());
            checkRequiredFields();
        }
        mView.dismissLoadingDialog();
    }

    /**
     * Same flow as the avatar camera result, but it writes the background and shows it with
     * showForumBackground.
     */
    private void onCameraBackgroundResult(int resultCode, Intent data) {
        if (mView == null || data == null || resultCode != 1200) {
            return;
        }
        mView.showLoadingDialog(true);
        ImageUrlListBean urlListBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
        if (urlListBean != null && urlListBean.getImageUrlBeans() != null
                && urlListBean.getImageUrlBeans().size() > 0) {
            mBean.setBackground(urlListBean.getImageUrlBeans().get(0).getHttpUrl());
            mView.showForumBackground(mBean.getBackground());
            checkRequiredFields();
        }
        mView.dismissLoadingDialog();
    }

    /**
     * The result code is not checked; a null or empty "PHOTOS" list does nothing. Only the first
     * picked path is used and cropped to a new .jpg under the big-image cache directory. That path
     * is kept in cameraPath for onPhotoEditHeadResult.
     */
    private void onPhotoHeadResult(Intent data) {
        if (data == null) {
            return;
        }
        //图库选择列表返回
        ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
        if (images != null && images.size() > 0) {
            String fileName = CameraUtils.getIntance().getCameraName();
            // cameraPath is shared with the background flow, so the crop handled under 130 or 131
            // uploads whichever file was last prepared here or in onPhotoBackgroundResult.
            cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + fileName + ".jpg";
            CameraUtils.getIntance().startPhotoZoom(new File(images.get(0)), Uri.fromFile(new File(cameraPath)),
                    CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, ScreenUtils.widthPixels,
                    ScreenUtils.widthPixels, (Activity) mView.getContext(),
                    130);
        }
    }

    /**
     * Uploads the cropped avatar only for RESULT_OK; any other result leaves the bean unchanged.
     */
    private void onPhotoEditHeadResult(int resultCode) {
        if (mView == null) return;
        if (resultCode == Activity.RESULT_OK) {
            if (cameraPath != null) {
                mView.showLoadingDialog(true);
                List<String> strings = new ArrayList<>();
                strings.add(cameraPath);
                new TrendsUploadUtil().uploadToSiyuanCloud(strings, new OnTrendsUploadListener() {
                    @Override
                    public void onSuccess(List<String> picUrls) {
                        if (mView == null) return;
                        mView.dismissLoadingDialog();
                        // The dialog is dismissed at the start of the callback. An empty URL list
                        // is then ignored silently, while an empty first URL shows the avatar
                        // error toast.
                        if (picUrls != null && picUrls.size() > 0) {
                            String url = picUrls.get(0);
                            if (!TextUtils.isEmpty(url)) {
                                mBean.setForumLogo(url);
                                mView.showForumAvatar(url);
                                checkRequiredFields();
                            } else {
                                mView.showToast(mView.getContext().getString(R.string.create_forum_change_avatar_error));
                            }
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onFail(String errorCode, List<String> picUrls) {
                        if (mView == null) return;
                        mView.dismissLoadingDialog();
                        mView.showToast(mView.getContext().getString(R.string.common_000_001));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mView == null) return;
                        mView.dismissLoadingDialog();
                        mView.showToast(mView.getContext().getString(R.string.common_000_001));
                    }
                });
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    /**
     * Same as onPhotoHeadResult, but the crop result comes back under 131 for the background.
     */
    private void onPhotoBackgroundResult(Intent data) {
        if (data == null) {
            return;
        }
        //图库选择列表返回
        ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
        if (images != null && images.size() > 0) {
            String fileName = CameraUtils.getIntance().getCameraName();
            cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + fileName + ".jpg";
            CameraUtils.getIntance().startPhotoZoom(new File(images.get(0)), Uri.fromFile(new File(cameraPath)),
                    CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG, ScreenUtils.widthPixels,
                    ScreenUtils.widthPixels, (Activity) mView.getContext(),
                    131);
        }
    }

    /**
     * The loading dialog is shown before the cameraPath check, so the else branch has to dismiss
     * it.
     */
    private void onPhotoEditBackgroundResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK && mView != null) {
            mView.showLoadingDialog(true);//相册选择或者相机拍照后需要展示loading框
            if (!TextUtils.isEmpty(cameraPath)) {
                List<String> imgUrl = new ArrayList<>();
                imgUrl.add(cameraPath);
                new TrendsUploadUtil().uploadToSiyuanCloud(imgUrl, new OnTrendsUploadListener() {
                    @Override
                    public void onSuccess(List<String> picUrls) {
                        //view被置空的时候，不在操作view
                        if (mView == null) {
                            return;
                        }
                        // Unlike the avatar flow, the first URL is stored without an emptiness
                        // check; only an empty or null list shows the background error toast.
                        if (picUrls != null && picUrls.size() > 0) {
                            String url = picUrls.get(0);
                            mBean.setBackground(url);
                            mView.showForumBackground(url);
                            checkRequiredFields();
                        } else {
                            mView.showToast(mView.getContext().getString(R.string.create_forum_change_background_error));
                        }
                        mView.dismissLoadingDialog();
                    }

                    @Override
                    public void onFail(String errorCode, List<String> picUrls) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.showToast(mView.getContext().getResources().getString(R.string.common_000_001));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.showToast(mView.getContext().getResources().getString(R.string.common_000_001));
                    }
                });
            } else {
                mView.dismissLoadingDialog();
            }
        }
    }

    /**
     * The raw "newType" string becomes bbsType. The tracked name is the second "@"-separated part:
     * "12@Sports" gives "Sports", and "a@b@c" gives "b". A value without "@" is tracked with an
     * empty name.
     */
    private void onSetCategoryResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String category = data.getStringExtra("newType");
            mBean.setBbsType(category);
            String categoryTypeName = "";
            if (!TextUtils.isEmpty(category)) {
                String[] arr = category.split("@");
                if (arr.length >= 2) {
                    categoryTypeName = arr[1];
                }
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("group_type_name", categoryTypeName);
                ForumBuriedPointUtil.track("GroupNotice", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            checkRequiredFields();
        }
    }

    /**
     * A cancelled chooser or a missing "choose_one_card" finishes the activity, so the screen
     * never stays open without a chosen card.
     */
    private void onSelectCardResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            TNPFeed tnpFeed = (TNPFeed) data.getSerializableExtra("choose_one_card");
            if (tnpFeed != null) {
                mBean.setCardFeedId(tnpFeed.getFeedId());
            } else {
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Exact name match; the first match wins and bbsType becomes "id@name", for example id 3 and
     * "Music" give "3@Music". No match leaves the category and button state unchanged.
     */
    @Override
    public void onSelectCategory(String categoryName) {
        if (mCategoryList != null && mCategoryList.size() > 0) {
            for (TNPSpreadCategory category : mCategoryList) {
                if (category.getName().equals(categoryName)) {
                    mBean.setBbsType(category.getCategoryId() + "@" + categoryName);
                    checkRequiredFields();
                    return;
                }
            }
        }
    }

    /**
     * Nulling mView turns the null-guarded callbacks into no-ops, including the upload callbacks,
     * which are not held in mSubscription. After this, mBean is null and the presenter cannot be
     * reused.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;
        mBean = null;
        cameraPath = null;
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Keeps the card feed id and resets the other fields to empty, with enrollment type "0", then
     * pushes the bean back to the view.
     */
    private void clearData() {
        mBean.setBbsType("");
        mBean.setBackground("");
        mBean.setForumLogo("");
        mBean.setForumName("");
        mBean.setForumSubTitle("");
        mBean.setEnrollType("0");
        mView.setViewData(mBean);
    }

    @Override
    public Boolean isChange() {
        return isChange;
    }

}
