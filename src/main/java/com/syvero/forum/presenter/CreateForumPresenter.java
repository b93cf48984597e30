/*
 * Drives a form that creates or edits a forum. It holds a CreateForumBean with the logo,
 * background, card, category, join mode, name and subtitle, and fills it from constructor
 * arguments, from screens launched for a result, and from the view's text fields. View events open
 * other activities under request codes. Their results return through onActivityResult, which
 * dispatches by code to handlers that update the bean and call checkRequiredFields to re-enable or
 * disable the submit button. The right button validates the form, then creates the forum when
 * groupFeedId is empty and updates it otherwise. Rx requests are collected in one
 * CompositeSubscription, which onDestroyPresenter unsubscribes.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.forum.R;
import com.syvero.forum.bean.Author;
import com.syvero.forum.bean.CreateForumBean;
import com.syvero.forum.bean.CreateForumStatus;
import com.syvero.forum.bean.GroupClassisyBean;
import com.syvero.forum.bean.GroupContentInput;
import com.syvero.forum.bean.TNPCreateGroupInputForm;
import com.syvero.forum.bean.TNPSpreadCategory;
import com.syvero.forum.bean.TNPUpdateGroupInputForm;
import com.syvero.forum.bean.group.TNPCreateGroupOutputForm;
import com.syvero.forum.contract.CreateForumContract;
import com.syvero.forum.model.GroupModel;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.provider.ForumProvider;
import com.syvero.forum.router.AppModuleRouter;
import com.syvero.forum.service.TNPForumService;
import com.syvero.forum.utils.GroupCheckUtils;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.tutils.StringsUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.util.CameraUtils;
import com.welreren.content.business.dependencies.util.GetPhotoWay;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.oldeditor.OnTrendsUploadListener;
import com.welreren.content.business.oldeditor.TrendsUploadUtil;
import com.welreren.content.business.oldnet.utils.errorcode.ErrorCodeUtil;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.util.StringMatchUtil;
import com.welreren.toon.view.bean.TCommonDialogBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the view until onDestroyPresenter nulls it, so asynchronous callbacks test mView for null
 * before touching it.
 */
public class CreateForumPresenter implements CreateForumContract.Presenter {

    private CreateForumContract.View mView;
    /**
     * Form state read and written by every handler below; setData replaces it and
     * onDestroyPresenter nulls it.
     */
    private CreateForumBean mBean;
    /**
     * Categories from the last successful getCategoryData response; onSelectCategory uses them to
     * map a shown name back to its id, and clearData uses them to rebuild the name list.
     */
    private List<TNPSpreadCategory> mCategoryList;
    /**
     * Used only to open the join-mode screen; the card chooser is opened through a fresh
     * OpenForumAssist each time.
     */
    private OpenForumAssist openGroupAssist;
    private CompositeSubscription mSubscription;
    /**
     * Empty means create mode. A non-empty id, passed in when editing or taken from the create
     * response, makes onRightButtonClick update instead.
     */
    private String groupFeedId = "";
    /**
     * Path of the crop output file. It is set when a gallery photo is sent to cropping and read
     * back when the crop result (130 or 131) arrives; the logo and background flows share this one
     * field.
     */
    private String cameraPath;
    private String userName = "";
    /**
     * When true, a missing card opens the card chooser from the constructor, and back reopens the
     * chooser instead of finishing.
     */
    private Boolean isNeedSelectCard = true;
    /**
     * "1" marks a launch from an H5 page, which adds a CreateForumStatus extra to the activity
     * result.
     */
    private String fromWhere;

    public CreateForumPresenter(CreateForumContract.View view, String cardFeedId, String forumId, String forumBackground,
                                String forumLogo, String broadcastCategory, String forumCategory, String joinMode, String fromWhere,
                                String forumName, Boolean isNeedSelectCard) {
        mView = view;
        // mBean has no initializer, so this block runs for every new presenter. An empty or "-1"
        // card id with isNeedSelectCard true opens the chooser right away, so the view's context
        // must already be an Activity at construction.
        if (mBean == null) {
            mBean = new CreateForumBean();
            openGroupAssist = new OpenForumAssist();
            mBean.setForumLogo(forumLogo);
            mBean.setBackground(forumBackground);
            mBean.setCardFeedId(cardFeedId);
            mBean.setBroadcastCategory(broadcastCategory);
            mBean.setBbsType(forumCategory);
            mBean.setEnrollType(joinMode);
            groupFeedId = forumId;
            this.fromWhere = fromWhere;
            this.isNeedSelectCard = isNeedSelectCard;
            if (TextUtils.isEmpty(cardFeedId) || "-1".equals(cardFeedId)) {
                if (isNeedSelectCard) {
                    onSelectCard();
                }
            }
        }
        // Created in the constructor so every later request has a container that
        // onDestroyPresenter can cancel.
        mSubscription = new CompositeSubscription();
        if (TextUtils.isEmpty(forumName)) {

        }
    }

    /**
     * Every screen launch goes through this cast, so the view must be hosted directly in an
     * Activity.
     */
    private Activity getActivity() {
        return (Activity) mView.getContext();
    }

    public String getCardFeedId() {
        return mBean.getCardFeedId();
    }

    @Override
    public Object getData() {
        return mBean;
    }

    @Override
    public void setData(Object o) {
        // Restores form state; any object that is not a CreateForumBean throws ClassCastException
        // here.
        mBean = (CreateForumBean) o;
    }

    /**
     * 获取栏目名称列表
     */
    private List<String> getCategoryNameList(List<TNPSpreadCategory> list) {
        // Returns null rather than an empty list for null or empty input, matching the null the
        // view receives when the load fails. Categories with empty names are skipped.
        if (list == null || list.size() == 0) {
            return null;
        }
        List<String> mList = new ArrayList<>();
        for (TNPSpreadCategory category : list) {
            String name = category.getName();
            if (!TextUtils.isEmpty(name)) {
                mList.add(name);
            }
        }
        return mList;
    }

    @Override
    public void getCategoryData() {
        // Fetches categories on the IO scheduler and delivers them on the main thread; the
        // subscription is kept so that destroy cancels it.
        Subscription peopleSub = new TNPForumService().getGroupClassifyCategory(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupClassisyBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed load sends null to the view instead of an empty list.
                        mView.showForumCategory(null);
                    }

                    @Override
                    public void onNext(GroupClassisyBean bean) {
                        if (bean != null) {
                            List<TNPSpreadCategory> list = bean.getList();
                            // Cached before the names are built, so later onSelectCategory lookups
                            // search exactly these entries.
                            mCategoryList = list;
                            List<String> categoryNames = null;
                            if (list != null && list.size() >= 0) {
                                categoryNames = new ArrayList<>();
                                for (TNPSpreadCategory category : list) {
                                    // Names are added without filtering, so each index matches
                                    // mCategoryList; a null list from the response leaves
                                    // categoryNames null.
                                    categoryNames.add(category.getName());
                                }
                            }
                            mView.showForumCategory(categoryNames);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
        mSubscription.add(peopleSub);
    }

    @Override
    public void onTakePhoto(String forumLogo) {
        //拍照头像图片
        if ("0".equals(forumLogo)) {
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 600, 600, 0, 126);
        } else {//拍照背景图片
            GetPhotoWay.getInstance().takePhoto((Activity) mView.getContext(), true, 1, 1, 700, 0, 128);
        }
    }

    @Override
    public void onChoosePhoto(String forumLogo) {
        // Same split as onTakePhoto: "0" opens the gallery under code 127 for the logo, and
        // anything else under 129 for the background.
        if ("0".equals(forumLogo)) {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 127);
        } else {
            GalleryActivity.openActivity((Activity) mView.getContext(), true, 129);
        }
    }

    @Override
    public void onBackPressed() {
        if (mView != null) {
            Activity activity = (Activity) mView.getContext();
            //从H5创建时对返回键做处理
            if (TextUtils.equals(fromWhere, "1")) {
                Intent mIntent = new Intent();
                CreateForumStatus mCWS = new CreateForumStatus();
                mCWS.setStatusCode("4");
                mIntent.putExtra("create_group_result_for_h5", mCWS);
                activity.setResult(Activity.RESULT_OK, mIntent);
            }
            // With card selection on, back returns to the card chooser with backward animations
            // and schedules a form reset instead of finishing the activity.
            if (isNeedSelectCard) {
                onBackSelectCard();
                clearData();
            } else {
                activity.finish();
            }
        }
    }

    @Override
    public void onRightButtonClick() {
        // Validation also copies the view's name and subtitle into mBean, so it must run before
        // createForum or updateForum read them.
        if (checkInputValue()) {
            if (TextUtils.isEmpty(groupFeedId)) {
                createForum();
            } else {
                updateForum();
            }
        }
    }

    @Override
    public void checkRequiredFields() {
        // Repeats checkInputValue's emptiness checks for logo, name, subtitle and category, but
        // not its number-only or illegal-word checks. Those are applied only when the form is
        // submitted.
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
     * Checks run in a fixed order and only the first failure is toasted. For example, a name of
     * "12345" passes the empty check and fails isFullNumber, so the subtitle is never checked.
     * Name and subtitle are written to mBean only when every check passes.
     */
    private boolean checkInputValue() {
        String groupNmae = mView.getForumName();
        String groupSubtitle = mView.getForumSubtitle();

        if (TextUtils.isEmpty(mBean.getForumLogo())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_avatar));
        } else if (TextUtils.isEmpty(groupNmae)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_name));
        } else if (StringsUtils.isFullNumber(groupNmae)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_name_only_numbers));
        } else if (StringMatchUtil.isIllegalWord(groupNmae)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_name_illegal));
        } else if (TextUtils.isEmpty(groupSubtitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_set_subtitle));
        } else if (StringMatchUtil.isIllegalWord(groupSubtitle)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_forum_subtitle_illegal));
        } else if (TextUtils.isEmpty(mBean.getBbsType())) {
            ToastUtil.showTextViewPrompt(mView.getContext().getString(R.string.create_forum_select_category));
        } else {
            mBean.setForumName(groupNmae);
            mBean.setForumSubTitle(groupSubtitle);
            return true;
        }
        return false;
    }

    /**
     * 创建论坛
     */
    private void createForum() {
        if (mView == null || mView.getContext() == null) {
            return;
        }

        Context context = mView.getContext();
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        // At the group limit a dialog with a single OK button is shown and nothing is sent; its
        // callback does nothing.
        if (GroupCheckUtils.isMaxGroup()) {
            TCommonDialogBean tCommonDialogBean = new TCommonDialogBean();
            tCommonDialogBean.setTitle(resources.getString(R.string.create_forum_limit_dialog_content));
            tCommonDialogBean.setTitleColor(resources.getColor(R.color.c28));
            tCommonDialogBean.setRightButText(resources.getString(R.string.forum_ok));
            tCommonDialogBean.setRightButColor(resources.getColor(R.color.color_007aff));
            new DialogProvider().showNewDialog((Activity) context, tCommonDialogBean, new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {

                }
            });
            return;
        }

        // The loading dialog is closed in onError or onNext; onFinish also dismisses it.
        mView.showLoadingDialog(true);
        TNPCreateGroupInputForm inputForm = new TNPCreateGroupInputForm();
        inputForm.setCardFeedId(mBean.getCardFeedId());
        inputForm.setName(mBean.getForumName());
        inputForm.setSpreadTitle(mBean.getForumSubTitle());
        inputForm.setGroupLogo(mBean.getForumLogo());
        inputForm.setBackgroundPic(mBean.getBackground());
        inputForm.setBbsType(mBean.getBbsType());
        inputForm.setEnrollType(mBean.getEnrollType());
        // Author fields come from the logged-in user.
        Author author = new Author();
        author.setAvatar(LoginUtils.getInstance().getAvatar());
        author.setId(LoginUtils.getInstance().getId());
        author.setTitle(LoginUtils.getInstance().getTitle());
        author.setSubTitle(LoginUtils.getInstance().getTarget());
        inputForm.setAuthor(author);
        Subscription groupSub = new GroupModel().createGroup(inputForm)
                .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
                    @Override
                    public Boolean call(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        return tnpCreateGroupOutputForm != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Only RxError produces a toast. Code 102017 reuses the group-limit text
                        // from the pre-check; other codes get their message from ErrorCodeUtil.
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            if (error.errorCode == 102017) {
                                mView.showToast(((Context) mView).getResources().getString(R.string.create_forum_limit_dialog_content));
                            } else {
                                mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                            }
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm outputForm) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (outputForm != null) {
                                // The new forum's id is stored before addGroupContent, which sends
                                // it as the group feed id.
                                groupFeedId = outputForm.getFeedId();
                                new ForumProvider().forumIncrement(null);

                                addGroupContent();

                                // Runs as soon as addGroupContent has started its request; the
                                // content post is not awaited.
                                onFinish();
                            }
                        }
                    }
                });
        mSubscription.add(groupSub);
    }

    /**
     * Posts one opening entry to the new forum under the owner card's feed id. The entry is a
     * single map of type 5 whose text is forum_add_content formatted with the user's title and the
     * forum name. Failures are only printed.
     */
    private void addGroupContent() {
        GroupContentInput input = new GroupContentInput();
        input.setCloudType(2);
        input.setFeedId(mBean.getCardFeedId());
        // Reads groupFeedId, so this must be called after the create response has set it.
        input.setGroupFeedId(groupFeedId);
        input.setIsTrendsSynchronized(0);
        input.setTitle("");
        List<Object> list = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("type", 5);
        userName = LoginUtils.getInstance().getTitle();
        map.put("text", mView.getContext().getString(R.string.forum_add_content,
                userName, mBean.getForumName()));
        list.add(map);
        input.setDetailContent(list);
        Subscription addSub = new GroupModel().addGroupContent(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
        mSubscription.add(addSub);
    }

    /**
     * 修改论坛
     */
    private void updateForum() {
        // Builds the same fields as createForum plus the existing feed id; here the background
        // goes in setGroupBlackImg rather than setBackgroundPic. No group-limit check is made.
        mView.showLoadingDialog(true);
        TNPUpdateGroupInputForm inputForm = new TNPUpdateGroupInputForm();
        inputForm.setFeedId(groupFeedId);
        inputForm.setCardFeedId(mBean.getCardFeedId());
        inputForm.setName(mBean.getForumName());
        inputForm.setSpreadTitle(mBean.getForumSubTitle());
        inputForm.setGroupLogo(mBean.getForumLogo());
        inputForm.setGroupBlackImg(mBean.getBackground());
        inputForm.setBbsType(mBean.getBbsType());
        inputForm.setEnrollType(mBean.getEnrollType());
        Subscription groupSub = new GroupModel().updateGroup(inputForm)
                .filter(new Func1<TNPCreateGroupOutputForm, Boolean>() {
                    @Override
                    public Boolean call(TNPCreateGroupOutputForm tnpCreateGroupOutputForm) {
                        return tnpCreateGroupOutputForm != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TNPCreateGroupOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        if (e instanceof RxError) {
                            RxError error = (RxError) e;
                            // Every RxError code is mapped through ErrorCodeUtil here; there is no
                            // special case for the limit.
                            mView.showToast(ErrorCodeUtil.getMessage(error.errorCode).userMessage);
                        }
                    }

                    @Override
                    public void onNext(TNPCreateGroupOutputForm outputForm) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            if (outputForm != null) {
                                // The returned feed id replaces groupFeedId so that onFinish
                                // returns it to the caller.
                                groupFeedId = outputForm.getFeedId();
                                new ForumIncrement().fullUpdateForumFeeds(null);
                                onFinish();
                            }
                        }
                    }
                });
        mSubscription.add(groupSub);
    }

    /**
     * Shared end point for create and update. It returns the forum id and card feed id with
     * RESULT_OK and finishes; H5 launches also get status "0" with the feed id.
     */
    private void onFinish() {
        if (mView == null) {
            return;
        }
        Activity activity = (Activity) mView.getContext();
        Intent intent = new Intent();
        if(!TextUtils.isEmpty(fromWhere) && TextUtils.equals(fromWhere, "1")){
            CreateForumStatus mCWS = new CreateForumStatus();
            mCWS.setFeedId(groupFeedId);
            mCWS.setStatusCode("0");
            intent.putExtra("create_group_result_for_h5", mCWS);
        }
        mView.dismissLoadingDialog();
        intent.putExtra("forumId", groupFeedId);
        intent.putExtra("feedId", mBean.getCardFeedId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Called after finish so that the closing activity uses these animations.
        activity.overridePendingTransition(R.anim.push_none, R.anim.push_down_out);
    }


    private void addDefaultApp(String groupId) {
        Subscription youkeSub = new AppModuleRouter().addDefaultAppForGroup(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Integer code) {
                    }
                });
        mSubscription.add(youkeSub);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes by request code: 105 category, 106 join mode, 107 card chooser, 126 and 128
        // camera logo and background, 127 and 129 gallery logo and background, 130 and 131 crop of
        // a gallery image for logo and background. Camera and crop handlers check their own result
        // codes, while the gallery handlers take any data.
        switch (requestCode) {
            case 105:
                onSetCategoryResult(resultCode, data);
                break;
            case 106:
                onSetJoinModeResult(resultCode, data);
                break;
            case 107:
                onSelectCardResult(resultCode, data);
                break;
            case 126:
                onCameraHeadResult(resultCode, data);
                break;
            case 127:
                onPhotoHeadResult(data);
                break;
            case 129:
                onPhotoBackgroundResult(data);
                break;
            case 130:
                onPhotoEditHeadResult(resultCode);
                break;
            case 131:
                onPhotoEditBackgroundResult(resultCode);
                break;
            case 128:
                onCameraBackgroundResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSelectCard() {
        // Opens the card chooser with the current card preselected and forward animations; the
        // choice returns as request 107.
        new OpenForumAssist().openChooseCard(getActivity(), mBean.getCardFeedId(), "",
                107, R.anim.push_left_in, R.anim.push_left_out, R.anim.push_right_out,
                R.anim.push_right_in, R.anim.push_left_in, R.anim.push_left_out,
                getActivity().getResources().getString(R.string.forum_select_card_prompt),
                getActivity().getResources().getString(R.string.next_step));
    }

    private void onBackSelectCard() {
        // Same chooser and request code as onSelectCard, but with backward animations for
        // returning to it.
        new OpenForumAssist().openChooseCard(getActivity(), mBean.getCardFeedId(), "",
                107, R.anim.push_right_out, R.anim.push_right_in, R.anim.push_right_out,
                R.anim.push_right_in, R.anim.push_left_in, R.anim.push_left_out,
                getActivity().getResources().getString(R.string.forum_select_card_prompt),
                getActivity().getResources().getString(R.string.next_step));
    }

    /**
     * 拍照头像图片处理
     */
    private void onCameraHeadResult(int resultCode, Intent data) {
        // The camera flow signals success with result code 1200, not RESULT_OK. The first entry's
        // HTTP URL in the returned ImageUrlListBean becomes the logo directly, with no upload
        // step, unlike the gallery path.
        if (mView == null
                || data == null || resultCode != 1200) {
            return;
        }
        mView.showLoadingDialog(true);
        ImageUrlListBean listBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
        if (listBean != null && listBean.getImageUrlBeans() != null && listBean.getImageUrlBeans().size() > 0) {
            mBean.setForumLogo(listBean.getImageUrlBeans().get(0).getHttpUrl());
            mView.showForumAvatar(mBean.getForumLogo());
            checkRequiredFields();
        }
        mView.dismissLoadingDialog();
    }

    /**
     * 拍照背景图片处理
     */
    private void onCameraBackgroundResult(int resultCode, Intent data) {
        // Same as onCameraHeadResult, but the first URL becomes the background.
        if (mView == null
                || data == null || resultCode != 1200) {
            return;
        }
        mView.showLoadingDialog(true);
        ImageUrlListBean listBean = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
        if (listBean != null && listBean.getImageUrlBeans() != null && listBean.getImageUrlBeans().size() > 0) {
            mBean.setBackground(listBean.getImageUrlBeans().get(0).getHttpUrl());
            mView.showForumBackground(mBean.getBackground());
            checkRequiredFields();
        }
        mView.dismissLoadingDialog();
    }

    /**
     * 从相册中获取头像图片处理
     */
    private void onPhotoHeadResult(Intent data) {
        if (mView == null || data == null) {
            return;
        }

        ArrayList<String> selectList = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
        // Gallery picks are cropped first. The first selected file is zoomed into a new cache file
        // sized screen width by screen width, and that path is kept in cameraPath for the 130
        // result.
        if (selectList != null && selectList.size() > 0) {
            String cameraName = CameraUtils.getIntance().getCameraName();
            cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
            File srcFile = new File(selectList.get(0));
            CameraUtils.getIntance().startPhotoZoom(srcFile, Uri.fromFile(new File(cameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                    ScreenUtils.widthPixels, ScreenUtils.widthPixels, (Activity) mView.getContext(), 130);
        }
    }

    /**
     * 修改头像图片处理
     */
    private void onPhotoEditHeadResult(int resultCode) {
        // Uploads the cropped file at cameraPath and uses the first returned URL as the logo. A
        // cancelled crop returns without touching the dialog, and an empty path only dismisses it.
        if (mView == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (TextUtils.isEmpty(cameraPath)) {
            mView.dismissLoadingDialog();
            return;
        }
        mView.showLoadingDialog(true);
        List<String> filePath = new ArrayList<>();
        filePath.add(cameraPath);
        new TrendsUploadUtil().uploadToSiyuanCloud(filePath, new OnTrendsUploadListener() {
            @Override
            public void onFail(String errorCode, List<String> filePath) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                mView.showToast(mView.getContext().getString(R.string.common_000_001));
            }

            @Override
            public void onSuccess(List<String> imageUrls) {
                if (mView == null) {
                    return;
                }
                // An empty URL list skips both the update and the error toast, but the dialog is
                // still dismissed below.
                if (imageUrls != null && imageUrls.size() > 0) {
                    String imageUrl = imageUrls.get(0);
                    if (!TextUtils.isEmpty(imageUrl) && mBean != null) {
                        mBean.setForumLogo(imageUrl);
                        mView.showForumAvatar(imageUrl);
                        checkRequiredFields();
                    } else {
                        mView.showToast(mView.getContext().getString(R.string.create_forum_change_avatar_error));
                    }
                }
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 从相册中获取背景图片处理
     */
    private void onPhotoBackgroundResult(Intent data) {
        if (data == null) {
            return;
        }

        // Unlike the logo path, cameraPath is reassigned even when nothing was selected; crop
        // results return as 131.
        ArrayList<String> selectList = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
        String cameraName = CameraUtils.getIntance().getCameraName();
        cameraPath = CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG + "/" + cameraName + ".jpg";
        if (selectList != null && selectList.size() > 0) {
            File srcFile = new File(selectList.get(0));
            CameraUtils.getIntance().startPhotoZoom(srcFile, Uri.fromFile(new File(cameraPath)), CommonFilePathConfig.DIR_APP_CACHE_IMAGE_BIG,
                    ScreenUtils.widthPixels, ScreenUtils.widthPixels, (Activity) mView.getContext(), 131);
        }
    }

    /**
     * 修改背景图片处理
     */
    private void onPhotoEditBackgroundResult(int resultCode) {
        // Same upload flow as the logo. A non-empty list always sets the background from its first
        // URL, and an empty list shows the background error toast.
        if (resultCode != Activity.RESULT_OK || mView == null) {
            return;
        }
        mView.showLoadingDialog(true);
        if (TextUtils.isEmpty(cameraPath)) {
            mView.dismissLoadingDialog();
            return;
        }
        List<String> filePath = new ArrayList<>();
        filePath.add(cameraPath);
        new TrendsUploadUtil().uploadToSiyuanCloud(filePath, new OnTrendsUploadListener() {
            @Override
            public void onFail(String errorCode, List<String> filePath) {
                if (mView == null) {
                    return;
                }
                mView.dismissLoadingDialog();
                mView.showToast(mView.getContext().getResources()
                        .getString(R.string.common_000_001));
            }

            @Override
            public void onSuccess(List<String> imageUrls) {
                if (mView == null) {
                    return;
                }
                if (imageUrls != null && imageUrls.size() > 0) {
                    String imageUrl = imageUrls.get(0);
                    mBean.setBackground(imageUrl);
                    mView.showForumBackground(imageUrl);
                    checkRequiredFields();
                } else {
                    mView.showToast(mView.getContext().getString(R.string.create_forum_change_background_error));
                }
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 设置栏目回调
     */
    private void onSetCategoryResult(int resultCode, Intent data) {
        // Stores the returned newType as the category unchanged; a missing extra leaves it null,
        // which disables the submit button.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String newType = data.getStringExtra("newType");
        mBean.setBbsType(newType);
        checkRequiredFields();
    }

    /**
     * 设置加入方式回调
     */
    private void onSetJoinModeResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        String mode = data.getStringExtra("enrollType");
        // A missing or empty mode keeps the previous join mode, and the label is refreshed only
        // when a mode comes back; the button state is recomputed either way.
        if (!TextUtils.isEmpty(mode)) {
            mBean.setEnrollType(mode);
            mView.showForumMode(getJoinModeName(mode));
        }
        checkRequiredFields();
    }

    /**
     * 选择名片
     */
    private void onSelectCardResult(int resultCode, Intent data) {
        // A cancelled or empty card choice finishes the whole activity instead of returning to the
        // form.
        if(resultCode != Activity.RESULT_OK || data == null){
            getActivity().finish();
            return;
        }

        TNPFeed card = (TNPFeed) data.getSerializableExtra("choose_one_card");
        if (card == null) {
            getActivity().finish();
            return;
        }
        mBean.setCardFeedId(card.getFeedId());
    }

    @Override
    public String getJoinModeName(String mode) {
        // Maps "0", "1" and "2" to the open, apply and privacy labels; any other value, including
        // null, yields an empty string.
        String modeName = "";
        if ("0".equals(mode)) {
            modeName = mView.getContext().getResources().getString(R.string.exchange_mode_open);
        } else if ("1".equals(mode)) {
            modeName = mView.getContext().getResources().getString(R.string.exchange_mode_apply);
        } else if ("2".equals(mode)) {
            modeName = mView.getContext().getResources().getString(R.string.exchange_mode_privacy);
        }
        return modeName;
    }

    @Override
    public void onSelectCategory(String category) {
        // The choice is ignored until categories have loaded. The first entry with a matching name
        // is stored as id@name; for example id 3 and name Sports give "3@Sports".
        if (mCategoryList == null || mCategoryList.size() <= 0) {
            return;
        }
        for (TNPSpreadCategory spreadCategory : mCategoryList) {
            if (spreadCategory.getName().equals(category)) {
                mBean.setBbsType(spreadCategory.getCategoryId() + "@" + category);
                checkRequiredFields();
                break;
            }
        }
    }

    @Override
    public void onJoinMode() {
        // Passes the current join mode to the chooser; the result returns as request 106.
        if (mView != null) {
            openGroupAssist.openChooseJoinModeActivityForResult((Activity) mView.getContext(),
                    mBean.getEnrollType(), 106);
        }
    }

    @Override
    public void onDestroyPresenter() {
        // The null checks in the callbacks test this field, so results that arrive after destroy
        // are dropped.
        mView = null;
        mBean = null;
        cameraPath = null;
        openGroupAssist = null;
        // Cancels pending category, create, update and content requests kept in the container.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private void clearData(){
        // After a 500 ms delay, resets the form to empty fields with join mode "0", then pushes
        // the bean and a rebuilt category list to the view. The mView check skips the reset if the
        // presenter was destroyed in the meantime.
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mView != null) {
                    mBean.setBbsType("");
                    mBean.setBackground("");
                    mBean.setForumLogo("");
                    mBean.setForumName("");
                    mBean.setForumSubTitle("");
                    mBean.setEnrollType("0");
                    ((Activity)mView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.setViewData(mBean);
                            mView.showForumCategory(getCategoryNameList(mCategoryList));
                        }
                    });
                }
            }
        }, 500);
    }
}
