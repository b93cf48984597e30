/*
 * Drives a rich-text publish screen: it reads an edit config and optional saved content from the
 * launching Intent, repairs the block list before the view shows it, and handles the photo,
 * camera, map and preview actions the view requests. On publish, stepExec checks the network and
 * block counts, turns the view's block list into a TrendsAddContentInput, and hands it to a newly
 * built RichPublishUploadUtils. That helper's callbacks dismiss the loading dialog, report errors,
 * broadcast success, or return the result to an H5 caller. The view, config, block lists and
 * upload helper are shared fields. onDestroyPresenter drops the view, so callbacks that arrive
 * later fall into their null-view branches.
 */
package com.welreren.content.business.oldeditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.syvero.tlog.TLog;
import com.syvero.toon.photo.gallery.GalleryActivity;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.util.BroadcastUtils;
import com.welreren.content.business.dependencies.util.GetPhotoWay;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.map.MapModuleRouter;
import com.welreren.content.business.map.PluginMapLocationBean;
import com.welreren.content.business.tnetwork.utils.NetWorkUtil;
import com.welreren.content.business.util.CommonConfig;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.file.ContentBackCupFileUtils;
import com.welreren.content.business.view.bottompop.BottomPopUpWindow;
import com.welreren.content.business.widget.input.utils.ExDependAssists;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * RichEdit中Presenter
 *
 */

public class RichEditPresenter implements RichEditContract.Presenter {

    private final static String tag = "RichEditPresenter";

    /**
     * Keys accepted by checkoutNullableException: VIEW_TAG makes it check mView, and CONFIG_TAG
     * makes it check config.
     */
    private final static String VIEW_TAG = "view_tag";

    private final static String CONFIG_TAG = "config_tag";

    /**
     * Compared against loop positions in dealWithContentData to detect the first block of the
     * list.
     */
    private static final int mPossition0 = 0;

    private final static int mPossition1 = 1;

    private RichEditContract.View mView;

    /**
     * Starts as a default RichEditConfig and is replaced by the edit_config extra in initData. Its
     * source channel selects the verify rules, the fields filled into the input and the format of
     * the extra result.
     */
    private RichEditConfig config;

    private BottomPopUpWindow.Builder mPopWindowBuilder;

    private BottomPopUpWindow bottomPopUpWindow;

    /**
     * 格局数据生成的提交数据
     */
    private TrendsAddContentInput mTrendsAddContentInput;

    /**
     * Rebuilt on every publish attempt by generateRichPublishUploadUtils and released in
     * onDestroyPresenter.
     */
    private RichPublishUploadUtils mRichPublishUploadUtils;

    //发布类型
    private Integer editMode = 1;

    /**
     * 所有提交的数据
     */
    protected List<ContentBean> mDataList;

    /**
     * 上传完成后本地提交的数据
     */
    private List<ContentBean> mResourceList;

    /**
     * Random per presenter instance. It is sent as the sync token and used as the backup id, so
     * repeated attempts from the same screen share it.
     */
    private String mPublishId;

    //同步动态到生活圈时需要传这个值
    private boolean isTrendsSynchronized = false;

    private static final String mStrEmpty = "";

    private static final int mNumberZero = 0;

    /**
     * Filled from saved content, from the map result in onActivityResult, or through setLocation.
     * It is serialized into the input only when non-null.
     */
    private TrendsLocation mLocation;

    //是否来自H5
    private boolean isCallFromH5 = false;

    /**
     * Rejects a null view, then registers itself with the view. Each instance gets a default
     * config and a new publish id.
     */
    public RichEditPresenter(@NonNull RichEditContract.View view) {
        if (view == null) {
            throw new RuntimeException("RichEditPresenter View is null");
        } else {
            this.mView = view;
            this.mView.setPresenter(this);
            this.config = new RichEditConfig();
            this.mPublishId = UUID.randomUUID().toString();
        }
    }

    /**
     * Reads publish_type into editMode (default 1), may replace config with edit_config, and
     * passes any saved content JSON to the view as a RichEditContentBean.
     */
    @Override
    public void initData(@NonNull Intent intent) {

        Bundle mBundle = null;

        if (intent != null) {
            mBundle = intent.getExtras();
        }

        // Without extras the defaults stay: edit mode 1, the default config and no preloaded
        // content.
        if (mBundle != null) {
            editMode = mBundle.getInt("publish_type", 1);

            // The edit_config extra must be a RichEditConfig. Any other Serializable type fails
            // this cast, which sits outside the try.
            Serializable tmpconfig = mBundle.getSerializable("edit_config");
            if (tmpconfig != null) {
                config = (RichEditConfig) tmpconfig;
            }

            String content = mBundle.getString("edit_content");
            // No saved content means the view is never given a content bean.
            if (TextUtils.isEmpty(content)) {
                return;
            }

            // Both the view check and the JSON parse run inside the try, so a null view or
            // malformed JSON only prints a stack trace and no content bean is set.
            try {
                checkoutNullableException(VIEW_TAG, "RichEditPresenter initData view is null");

                RichEditContentBean richEditContentBean = JsonConversionUtil.fromJson(content, RichEditContentBean.class);
                mView.setRichEditContentBean(richEditContentBean);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the block list so it opens with a title and every picture or video is followed by a
     * text block, then applies any saved location.
     */
    @Override
    public void dealWithContentData(@NonNull RichEditContentBean richEditContentBean) {
        if (mView == null || richEditContentBean == null) {
            ContentLog.log_d(tag, "dealWithContentData view is null");
            return;
        }

        List<ContentBean> data = richEditContentBean.getBeanList();
        // Example trace: [PICTURE, TEXT] becomes [TITLE, TEXT, PICTURE, TEXT, TEXT]. The picture
        // at index 0 adds an empty title and text before itself and an empty text after, and the
        // text at index 1 is copied as it is.
        if (data != null && data.size() > 0) {
            //数据修补
            ArrayList<ContentBean> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ContentBean contentBean = data.get(i);
                if (contentBean == null) {
                    continue;
                }
                Integer type = contentBean.getType();
                if (type == null) {
                    continue;
                }

                // A title block is kept only when titles are enabled and it is the first block. A
                // title elsewhere, or any title when titles are disabled, is dropped.
                if (type == TrendsConfig.SOCIAL_TYPE_TITLE &&
                        config.isAddTitle()) {
                    if (i == mPossition0) {
                        list.add(contentBean);
                    }
                } else if (type == TrendsConfig.SOCIAL_TYPE_TEXT) {
                    //首个文字块不是标题，需要补充一个标题块
                    if (i == mPossition0) {
                        // A leading text block gets an empty title inserted before it so the list
                        // still opens with a title.
                        ContentBean title = new ContentBean();
                        title.setText(mStrEmpty);
                        title.setType(TrendsConfig.SOCIAL_TYPE_TITLE);
                        list.add(title);
                    }
                    list.add(contentBean);

                } else if (type == TrendsConfig.SOCIAL_TYPE_PICTURE || type == TrendsConfig.SOCIAL_TYPE_VIDEO) {
                    // Each picture or video is followed by an empty text block, and when it is the
                    // first block an empty title and text are also put before it. Blocks of other
                    // types, such as map or audio, match no branch and are dropped.
                    ContentBean title = new ContentBean();
                    title.setText(mStrEmpty);
                    title.setType(TrendsConfig.SOCIAL_TYPE_TITLE);
                    if (i == mPossition0) {
                        list.add(title);
                        ContentBean bean = new ContentBean();
                        bean.setText(mStrEmpty);
                        bean.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
                        list.add(bean);
                    }
                    list.add(contentBean);
                    ContentBean bean = new ContentBean();
                    bean.setText(mStrEmpty);
                    bean.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
                    list.add(bean);
                }
            }

            // The repaired list replaces the view's data. An empty or missing list only focuses
            // the first input instead.
            mView.setData(list);
        } else {
            mView.performFirsetFocus();
        }
        // The location is applied whether or not any blocks were present.
        TrendsLocation location = richEditContentBean.getLocation();
        if (location != null) {
            mLocation = location;
            mView.setLocation((mLocation.getAddress()));
        }
    }

    /**
     * Publishes the given blocks. After null checks, a network check and verify, it shows the
     * loading dialog, builds the input and upload helper, then starts either content building or
     * the full upload sequence.
     */
    @Override
    public void stepExec(@NonNull List<ContentBean> beanlist) {
        if (mView == null) {
            ContentLog.log_d(tag, "stepExec view is null");
            return;
        }
        if (config == null) {
            ContentLog.log_d(tag, "stepExec config is null");
            return;
        }
        if (beanlist == null || beanlist.size() == 0) {
            ContentLog.log_d(tag, "stepExec beanlist is null or size is 0");
            ToastUtil.showTextViewPrompt("数据处理失败");
            return;
        }

        // Offline publishing is refused here, because checkAsynchronousPublishing returns false
        // unless it throws for a null config.
        if (!NetWorkUtil.isNetworkAvailable(mView.getContext()) &&
                !checkAsynchronousPublishing()) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.common_000_001));
            return;
        }
        // verify only logs why it fails, so a rejected list returns with no prompt to the user.
        if (!verify(beanlist)) {
            return;
        }

        // Order matters: mDataList must be set before generateTrendsAddContentInput, which filters
        // it in place. mDataList is the caller's own list, so the empty text and title blocks are
        // removed from that list too.
        mView.showLoadingDialog(true);
        mDataList = beanlist;
        mTrendsAddContentInput = generateTrendsAddContentInput();

        // Builds the upload helper and registers this presenter's listeners on it before either
        // start call below.
        generateRichPublishUploadUtils(mTrendsAddContentInput);

        if (mRichPublishUploadUtils == null) {
            ContentLog.log_d(tag, "stepExec mRichPublishUploadUtils is null");
            return;
        }
        //数据上传中
        if (checkAsynchronousPublishing() || isCallFromH5) {
            // H5 callers only build content data and then wait for the upload callbacks. Other
            // callers run the helper's full upload-and-publish sequence.
            mRichPublishUploadUtils.buildContentData();
        } else {
            mRichPublishUploadUtils.stepExec();
        }
    }

    @Override
    public void showBottonTool() {
        if (mView != null) {
            mView.showBottonTool();
        }
    }

    @Override
    public void hideBottonTool() {
        if (mView != null) {
            mView.hideBottonTool();
        }
    }

    @Override
    public boolean isEmojiOpen() {
        if (mView != null) {
            return mView.isEmojiOpen();
        }
        ContentLog.log_d(tag, "isEmojiOpen view is null");
        return false;
    }

    @Override
    public void setScrollVertically(boolean enabled) {
        if (mView != null) {
            mView.setScrollVertically(enabled);
        } else {
            ContentLog.log_d(tag, "setScrollVertically view is null");
        }
    }

    /**
     * Passes longitude before latitude to openLocationMap. The view's context must be an Activity,
     * or the cast throws.
     */
    @Override
    public void openMapLocation(int latitude, int longitude) {
        if (mView != null) {
            new MapModuleRouter().openLocationMap((Activity) mView.getContext(), longitude, latitude);
        } else {
            ContentLog.log_d(tag, "openMapLocation view is null");
        }
    }

    /**
     * Shows a two-item dialog with a cancel bar. Index 0 takes a photo if the camera is usable,
     * and index 1 opens the gallery limited by the remaining picture slots.
     */
    @Override
    public void openPhotoSelect() {
        if (mView == null || mView.getContext() == null) {
            return;
        }
        final Context context = mView.getContext();
        final Resources resources = context.getResources();
        if (resources == null) {
            return;
        }

        // The order of the entries defines the index the dialog reports: 0 is the photograph item
        // and 1 is the album item.
        List<TDialogBean> listStr = new ArrayList<TDialogBean>();
        TDialogBean dialogBeans = new TDialogBean();
        dialogBeans.setName(resources.getString(R.string.content_menu_photograph));
        dialogBeans.setColor(resources.getColor(R.color.content_color_222222));
        listStr.add(dialogBeans);
        dialogBeans = new TDialogBean();
        dialogBeans.setName(resources.getString(R.string.content_menu_choose_from_album));
        dialogBeans.setColor(resources.getColor(R.color.content_color_222222));
        listStr.add(dialogBeans);

        TOperateDialogBean operateDialogBean = new TOperateDialogBean();
        operateDialogBean.setBottomStr(resources.getString(R.string.cancel));
        operateDialogBean.setBottomStrColor(resources.getColor(R.color.content_color_222222));
        operateDialogBean.setListStr(listStr);

        //带取消栏目的功能弹窗
        new DialogProvider().showNewOperateDialog((Activity) context, operateDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer which) {
                if (which == 0) {
                    if (CameraUtils.cameraIsCanUse()) {
                        GetPhotoWay.getInstance().takePhoto((Activity) context, 1, 0, 2);
                    } else {
                        // When the camera cannot be used, the user is offered the settings dialog
                        // instead of the camera.
                        showCameraPermissionError();
                    }
                } else if (which == 1) {
                    if (config == null) {
                        return;
                    }
                    // A missing image limit is treated as a configuration error and throws instead
                    // of opening the gallery.
                    if (config.getImage() == null) {
                        throw new RuntimeException("RichEditPresenter openPhotoSelect config.getImage is null");
                    }
                    if (config.getImage() != null) {
                        // Remaining picture slots: for example, a maximum of 9 with 3 picture
                        // blocks already in the view gives 6, which is passed to GalleryActivity.
                        // A result below zero throws.
                        int pictureNum = config.getImage().getCount_max() - mView.getMediaTypeCount(TrendsConfig.SOCIAL_TYPE_PICTURE);

                        if (pictureNum < 0) {
                            throw new RuntimeException("RichEditPresenter openPhotoSelect pictureNum is negative");
                        }

                        GalleryActivity.openActivity((Activity) context, false, pictureNum, 1);
                    }
                }
            }
        });
    }

    /**
     * Builds a two-button dialog. Button index 0 starts the system application settings screen,
     * and any other index only closes the dialog.
     */
    protected void showCameraPermissionError() {
        TCommonDialogBean dialogBean = new TCommonDialogBean();
        dialogBean.setTitle(mView.getContext().getResources().getString(R.string.content_publish_camera_fail_title));
        dialogBean.setTitleColor(mView.getContext().getResources().getColor(R.color.c28));
        dialogBean.setContent(mView.getContext().getString(R.string.content_publish_camera_fail));
        dialogBean.setRightButText(mView.getContext().getResources().getString(R.string.content_publish_camera_fail_confirm));
        dialogBean.setRightButColor(mView.getContext().getResources().getColor(R.color.content_color_007aff));
        dialogBean.setLeftButText(mView.getContext().getResources().getString(R.string.content_publish_camera_fail_cancel));
        dialogBean.setLeftButColor(mView.getContext().getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog((Activity) mView.getContext(), dialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 0) {
                    mView.getContext().startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
                }
            }
        });
    }

    /**
     * Opens the picture browser over only the picture blocks, starting at the one that matches the
     * tapped list position.
     */
    @Override
    public void openPhotoPreViewActivity(@NonNull List<ContentBean> items, int currentItem) {
        if (mView == null || mView.getContext() == null) {
            ContentLog.log_d(tag, "openPhotoPreViewActivity view is null");
            return;
        }
        if (items == null) {
            ContentLog.log_d(tag, "openPhotoPreViewActivity items is null");
            return;
        }
        if (currentItem < 0) {
            ContentLog.log_d(tag, "openPhotoPreViewActivity position is negative");
            return;
        }

        List<String> url = new ArrayList<>();
        List<String> id = new ArrayList<>();
        // position becomes the index of the tapped item among picture blocks only. For [TEXT,
        // PICTURE, TEXT, PICTURE] and currentItem 3, one picture comes before it, so the browser
        // opens at 1. Null entries are skipped and do not shift the count.
        int position = 0;
        ContentBean content;
        for (int i = 0; i < items.size(); i++) {
            content = items.get(i);
            if (content == null) {
                continue;
            }

            if (content.getType() == TrendsConfig.SOCIAL_TYPE_PICTURE) {
                if (i < currentItem) {
                    position++;
                }
                url.add(content.getLocalPath());
                id.add(content.getId());
            }
        }
        // With no picture blocks at all, nothing is opened.
        if (url.size() <= 0) {
            return;
        }
        // The URL and id lists are built in the same loop, so their indices match. 774 is the
        // request code handed to the browser.
        ExDependAssists.openPicBrowser((Activity) mView.getContext(), url, id, position, 774);
    }


    /**
     * Handles only the map picker result: request 771 together with the map result code. It
     * updates both the address text in the view and mLocation. The mapLocationBean extra must be
     * present, because toString is called on it directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mView == null) {
            return;
        }
        //获取地址返回
        if (requestCode == 771
                && resultCode == CommonConfig.CREATE_CARD_FOR_RESULT_MAP && data != null) {
            PluginMapLocationBean mapLocationBean = JsonConversionUtil.fromJson(data.getSerializableExtra("mapLocationBean").toString(), PluginMapLocationBean.class);
            if (mapLocationBean != null) {
                mView.setLocation(mapLocationBean.getContent());
                mLocation = new TrendsLocation();
                mLocation.setAddress(mapLocationBean.getContent());
                mLocation.setLatitude(mapLocationBean.getLatitude());
                mLocation.setLongitude(mapLocationBean.getLongitude());
            }
        }
    }

    @Override
    public void setLocation(TrendsLocation mLocation) {
        this.mLocation = mLocation;
    }

    /**
     * Also switches the source channel to 4. That value matches neither case in
     * generateTrendsAddContentInput and is not the channel-1 case in verify or dealExtraResult, so
     * H5 publishes carry no topic, group or sync fields and need no title. Call this after
     * initData, since initData may replace config and lose the channel.
     */
    @Override
    public void setCallFromH5(boolean isCallFromH5) {
        this.isCallFromH5 = isCallFromH5;
        if (config != null) {
            config.setSourceCannel(4);
        }
    }

    /**
     * 设置是否同步到生活圈
     *
     * @param isTrendsSynchronized 是否同步
     */
    @Override
    public void setTrendsSynchronized(boolean isTrendsSynchronized) {
        this.isTrendsSynchronized = isTrendsSynchronized;
    }

    @Override
    public RichEditConfig getConfig() {
        return config;
    }


    @Override
    public void normalToWrite(List<ContentBean> items) {
    }

    @Override
    public void openAuthorizeActivity(int type) {
    }

    @Override
    public void openRichCameraActivity(int type, int requestCode) {
        if (mView == null) {
            ContentLog.log_d(tag, "openRichCameraActivity view is null");
            return;
        }
        mView.openCamera(type, requestCode);
    }

    /**
     * Opens the video player with the bean's resource and cover URLs, using the given view. A null
     * bean or view returns early.
     */
    @Override
    public void openVideoPlayActivity(ContentBean bean, View view) {
        if (bean == null) {
            return;
        }
        if (mView == null) {
            ContentLog.log_d(tag, "openVideoPlayActivity view is null");
            return;
        }
        TrendsAssist.openTrendsVideoPlayActivity((Activity) mView.getContext(), bean.getResUrl(), bean.getImageUrl(), view);
    }

    @Override
    public boolean getKeyboardPop() {
        return mView != null ? mView.getKeyboardPop() : false;
    }

    /**
     * Passes the same flag for both arguments of the view's setPublishEnable.
     */
    @Override
    public void setPublishEnable(boolean enable) {
        if (mView == null) {
            ContentLog.log_d(tag, "setPublishEnable view is null");
            return;
        }
        mView.setPublishEnable(enable, enable);
    }

    @Override
    public void followScrollBotton() {
        if (mView == null) {
            ContentLog.log_d(tag, "followScrollBotton view is null");
            return;
        }
        mView.followScrollBotton();
    }

    @Override
    public void followScrollCurrent(int top, int offset) {
        if (mView == null) {
            ContentLog.log_d(tag, "followScrollCurrent view is null");
            return;
        }
        mView.followScrollCurrent(top, offset);
    }

    @Override
    public void clickEdtBlock(EditText edt, boolean shouldFocus) {
        if (mView != null) {
            mView.clickEdtBlock(edt, shouldFocus);
        }
    }

    @Override
    public void onStop() {
        hideOperateDialog();
    }

    /**
     * Nulls the view first, so upload callbacks that arrive later take their null-view branches.
     * It then empties the block lists and passes the upload helper to onDestroy.
     */
    @Override
    public void onDestroyPresenter() {
        mView = null;

        // mDataList is the list that stepExec received, so clearing it also empties that list for
        // any other holder.
        if (mDataList != null) {
            mDataList.clear();
            mDataList = null;
        }
        if (mResourceList != null) {
            mResourceList.clear();
            mResourceList = null;
        }
        if (mRichPublishUploadUtils != null) {
            mRichPublishUploadUtils.onDestroy();
            mRichPublishUploadUtils = null;
        }
    }

    /**
     * Runs after a successful publish. It broadcasts the result for the configured visit feed and
     * closes the activity with RESULT_OK.
     */
    protected void publishSuccess(String data) {
        if (mView == null) {
            ContentLog.log_d(tag, "publishSuccess view is null");
            return;
        }

        if (config == null) {
            ContentLog.log_d(tag, "publishSuccess config is null");
            return;
        }
        String visitFeedId = config.getVisitFeedId();
        // Only a non-empty visit feed id triggers the broadcast and closes the screen. Otherwise
        // the editor stays open after the success prompt.
        if (!TextUtils.isEmpty(visitFeedId)) {

            BroadcastUtils mBroadcastUtils = new BroadcastUtils();
            mBroadcastUtils.broadcastWithPublish(visitFeedId, dealExtraResult(data), config.getSourceCannel());
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
            ((Activity) mView.getContext()).finish();
        } else {
            ContentLog.log_d(tag, "publishSuccess config.visitFeedId is null");
        }
    }

    /**
     * For source channel 1 with non-empty data, it returns the data as a JSON object with a
     * basetitle property added. For any other channel, or empty data, it returns the data
     * unchanged.
     */
    protected String dealExtraResult(String data) {
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter dealExtraResult config is null");

        if (config.getSourceCannel() == 1 && !TextUtils.isEmpty(data)) {
            JsonObject jsonObject;
            try {
                jsonObject = new JsonParser().parse(data).getAsJsonObject();
            } catch (JsonSyntaxException | IllegalStateException e) {
                // Text that is not valid JSON, or JSON that is not an object, falls back to an
                // empty object, so channel 1 output always carries basetitle.
                jsonObject = new JsonObject();
            }
            // basetitle is the text of the first block left after filterEmptyData. For example,
            // data {"id":"7"} with a first block reading Hi gives {"id":"7","basetitle":"Hi"}.
            jsonObject.addProperty("basetitle", mDataList != null && mDataList.size() > 0 ? mDataList.get(0).getText() : "");
            return jsonObject.toString();
        } else {
            return data;
        }
    }

    /**
     * 过滤空数据
     */
    private void filterEmptyData() {
        // Removes text and title blocks whose text is empty, changing mDataList in place. It
        // throws if the list is missing.
        if (mDataList == null) {
            throw new RuntimeException("RichEditPresenter filterEmptyData mDataList is null");
        }

        // The blocks are collected first and removed after the loop, because removing inside a
        // for-each over mDataList would throw ConcurrentModificationException. Example: [TITLE '',
        // TEXT 'a', PICTURE, TEXT ''] becomes [TEXT 'a', PICTURE].
        List<ContentBean> filterList = new ArrayList<>();
        for (ContentBean contentBean : mDataList) {
            // verify has already returned false for any null bean before stepExec reaches this, so
            // getType is called on non-null beans here.
            if ((contentBean.getType() == TrendsConfig.SOCIAL_TYPE_TEXT
                    || contentBean.getType() == TrendsConfig.SOCIAL_TYPE_TITLE)
                    && TextUtils.isEmpty(contentBean.getText())){
                filterList.add(contentBean);
            } else {
                continue;
            }
        }

        if (filterList.size() > 0) {
            mDataList.removeAll(filterList);
        }
    }

    public void hideOperateDialog() {
    }

    /**
     * Serializes the whole input to JSON under the result extra, returns it to the calling
     * activity and closes the editor.
     */
    private void backToH5(@NonNull TrendsAddContentInput data) {
        if (data == null || mView == null) {
            ContentLog.log_d(tag, "backToH5 input or view is null");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("result", JsonConversionUtil.toJson(data).toString());
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    /**
     * 验证数据
     */
    private boolean verify(@NonNull List<ContentBean> beanlist) {
        // Returns false on a null or empty list, on any null bean or type, on unmet image or map
        // minimums, on a list with no content, or on a channel-1 list without a title.
        if (beanlist == null) {
            ContentLog.log_d(tag, "verify beanList is null");
            return false;
        }
        if (beanlist.size() <= 0) {
            return false;
        }
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter verify config is null");

        int pictureCount = 0;

        int mapCount = 0;

        int mp3Count = 0;

        int mp4Count = 0;

        int textCount = 0;

        int titleCount = 0;

        //验证类型数量是否符合要求
        for (ContentBean bean : beanlist) {
            // A single null bean or null type rejects the whole list.
            if (bean == null) {
                ContentLog.log_d(tag, "verify bean is null");
                return false;
            }
            Integer type = bean.getType();
            if (type == null) {
                ContentLog.log_d(tag, "verify beanType is null");
                return false;
            }
            // Only blocks with content are counted: text and title blocks need non-empty text, and
            // media and map blocks need a local path. Unknown types are ignored.
            switch (type) {
                case TrendsConfig.SOCIAL_TYPE_TEXT:
                    if (!TextUtils.isEmpty(bean.getText())) {
                        textCount++;
                    }
                    break;
                case TrendsConfig.SOCIAL_TYPE_PICTURE:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        pictureCount++;
                    }
                    break;
                case TrendsConfig.SOCIAL_TYPE_MAP:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        mapCount++;
                    }
                    break;
                case TrendsConfig.SOCIAL_TYPE_VIDEO:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        mp4Count++;
                    }
                    break;
                case TrendsConfig.SOCIAL_TYPE_AUDIO:
                    if (!TextUtils.isEmpty(bean.getLocalPath())) {
                        mp3Count++;
                    }
                    break;
                case TrendsConfig.SOCIAL_TYPE_TITLE:
                    if (!TextUtils.isEmpty(bean.getText())) {
                        titleCount++;
                    }
                    break;
                default:
                    break;
            }
        }

        // When images are enabled, at least count_min picture blocks with local paths are
        // required. A missing image limit throws.
        if (config.isAddImage()) {
            if (config.getImage() == null) {
                throw new RuntimeException("RichEditPresenter verify config.img is null");
            }
            if (config.getImage().count_min > pictureCount) {
                return false;
            }
        }

        // The same minimum rule applies to map blocks when maps are enabled.
        if (config.isAddMap()) {
            if (config.getMap() == null) {
                throw new RuntimeException("RichEditPresenter verify config.map is null");
            }

            if (config.getMap().count_min > mapCount) {
                return false;
            }
        }

        // At least one counted media or text block is required, and a title alone does not pass.
        // Example: [TITLE 'Hi', TEXT ''] gives textCount 0 and no media, so it fails.
        if (pictureCount + mapCount + mp3Count + mp4Count == 0 && textCount == 0) {
            ContentLog.log_d(tag, "没有有效的文字块内容");
            return false;
        }

        // Source channel 1 additionally needs a non-empty title.
        if (config.getSourceCannel() == 1 && titleCount == 0) {
            ContentLog.log_d(tag, "发布帖子需要填写有效标题");
            return false;
        }
        return true;
    }

    /**
     * 该检查用于统一管理mView，confign等空指针异常
     *
     * @param typeTag      提示异常类型
     * @param exceptionMsg 异常消息
     */
    private void checkoutNullableException(@NonNull String typeTag, @NonNull String exceptionMsg) {
        // Throws a RuntimeException carrying exceptionMsg when the field chosen by typeTag is
        // null. Null arguments and unknown tags do nothing beyond the log.
        if (typeTag == null || exceptionMsg == null) {
            ContentLog.log_d(tag, "checkoutNullableException typeTag or exceptionMsg is null");
            return;
        }
        switch (typeTag) {
            case VIEW_TAG:
                if (mView == null) {
                    throw new RuntimeException(exceptionMsg);
                }
                break;
            case CONFIG_TAG:
                if (config == null) {
                    throw new RuntimeException(exceptionMsg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the photograph and album labels for edit modes 1 and 0. Any other mode yields an
     * empty list, and a missing context yields null.
     */
    private List<SpannableString> generatePhotoOptionMenu() {
        final Context context = mView != null ? mView.getContext() : null;
        if (context == null) {
            return null;
        }
        checkoutNullableException(VIEW_TAG, "RichEditPresenter generatePhotoOptionMenu view is null");
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter generatePhotoOptionMenu config is null");
        RichEditCountLimit countLimit = config != null ? config.getImage() : null;
        if (countLimit == null) {
            throw new RuntimeException("RichEditPresenter generatePhotoOptionMenu config.getImage is null");
        }

        List<SpannableString> mMenuTitleId = new ArrayList<>();
        //拍照
        if (editMode == 1) {
            mMenuTitleId.add(new SpannableString(context.getString(R.string.content_menu_photograph)));
            mMenuTitleId.add(new SpannableString(context.getString(R.string.content_menu_choose_from_album)));

        } else if (editMode == 0) {
            // In mode 0 the remaining picture count is checked first. For example, count_max 9
            // with 10 pictures gives -1 and throws.
            int num = countLimit.getCount_max() - mView.getPictureNum();

            if (num < mNumberZero) {
                throw new RuntimeException("RichEditPresenter generatePhotoOptionMenu pictureNum is negative");
            }
            mMenuTitleId.add(new SpannableString(context.getString(R.string.content_menu_photograph)));
            mMenuTitleId.add(new SpannableString(context.getString(R.string.content_menu_choose_from_album)));
        }
        return mMenuTitleId;
    }

    /**
     * 提交数据
     */
    private void generateRichPublishUploadUtils(@NonNull TrendsAddContentInput mContentInput) {
        // Wraps the input in a publish bean that carries the source channel, and replaces the
        // upload helper with one built from it.
        if (mContentInput == null) {
            throw new RuntimeException("RichEditPresenter generateRichPublishUploadUtils contentInput is null");
        }

        RichPublishUploadUtilBean mPublishBean = generatePublishBean(mContentInput);

        // Any previous helper is passed to onDestroy before it is replaced. listenPublish must run
        // after the assignment, because it registers its listeners on the field.
        if (mRichPublishUploadUtils != null) {
            mRichPublishUploadUtils.onDestroy();
        }
        mRichPublishUploadUtils = new RichPublishUploadUtils(mPublishBean);
        listenPublish();
    }

    /**
     * 开始监听发布进度
     */
    private void listenPublish() {
        // Registers three listeners on the current helper: resource-list building, publish outcome
        // and upload outcome. Each one dismisses the loading dialog only when the view is still
        // attached.
        if (mRichPublishUploadUtils != null) {
            mRichPublishUploadUtils.setmRichPublishBuildContentInterface(new RichPublishUploadUtils.RichPublishBuildContentInterface() {
                @Override
                public void onGetUploadResourceList(List<String> pathes) {
                    // Non-empty paths are backed up when publishing is asynchronous. Otherwise an
                    // H5 caller moves on to readyPublish, and non-H5 callers do nothing in this
                    // callback.
                    if (pathes != null && pathes.size() > 0) {
                        if (checkAsynchronousPublishing()) {
                            backcupResource(pathes);
                        } else {
                            if (isCallFromH5) {
                                mRichPublishUploadUtils.readyPublish();
                            }
                        }
                    } else {
                        //所有资源均是网络安全，直接上传动态资源
                        if (checkAsynchronousPublishing()) {
                            // With no paths to upload, an H5 caller gets the input back at once
                            // with no upload. Other callers do nothing here.
                            return;
                        }
                        if (isCallFromH5) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            } else {
                                ContentLog.log_d(tag, "listenPublish onGetUploadResourceList view is null");
                            }
                            if (mTrendsAddContentInput != null) {
                                backToH5(mTrendsAddContentInput);
                            } else {
                                ContentLog.log_d(tag, "listenPublish onGetUploadResourceList mTrendsAddContentInput is null");
                            }
                        }
                    }
                }

                @Override
                public void onGetResourceBeanList(List<ContentBean> mResourceList) {
                    // Stored for backcupResource, which pairs this list with the backed-up paths
                    // by position.
                    if (mResourceList != null) {
                        RichEditPresenter.this.mResourceList = mResourceList;
                    }
                }
            });
            mRichPublishUploadUtils.setmRichPublishInterface(new RichPublishUploadUtils.RichPublishInterface() {
                @Override
                public void onPublishCompleted() {
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                    } else {
                        ContentLog.log_d(tag, "onPublishCompleted view is null");
                    }
                }

                @Override
                public void onPublishError(Throwable e, TrendsAddContentInput input) {
                    // A publish error clears the dialog and shows a failure toast. The input
                    // passed in is not used.
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                        if (mView.getContext() != null) {
                            ToastUtil.showErrorToast("发布失败");
                        }
                    } else {
                        ContentLog.log_d(tag, "onPublishError view is null");
                    }
                }

                @Override
                public void onMappingVideoError(Exception e) {

                }

                @Override
                public void onPublishSuccess(String data) {

                    // The view check comes first, so publishSuccess, which finishes the activity
                    // through the view's context, is reached only while a view is attached.
                    if (mView != null) {
                        if (mView.getContext() != null) {
                            ToastUtil.showOkToastLong("发布成功");
                        }
                        mView.dismissLoadingDialog();
                        publishSuccess(data);
                    } else {
                        ContentLog.log_d(tag, "onPublishSuccess view is null");
                    }
                }

                @Override
                public void onError(String err) {
                    TLog.logD(tag, err);
                    if (mView != null) {
                        mView.dismissLoadingDialog();
                    }
                    ToastUtil.showTextViewPrompt("数据处理失败");
                }
            });

            mRichPublishUploadUtils.setmRichPublishUploadInterface(new RichPublishUploadUtils.RichPublishUploadInterface() {
                @Override
                public void onUploadSuccess(List<ContentBean> contents) {
                    //返回当前动态信息给h5
                    if (isCallFromH5) {
                        // For H5 callers, the uploaded contents replace the input's blocks and are
                        // returned. An empty result or a missing input leaves the dialog showing.
                        checkoutNullableException(VIEW_TAG, "onUploadSuccess view is null");
                        if (contents != null && contents.size() > 0 && mTrendsAddContentInput != null) {
                            mTrendsAddContentInput.setDetailContent(contents);
                            mView.dismissLoadingDialog();
                            backToH5(mTrendsAddContentInput);
                        }
                    }
                }

                @Override
                public void onUplodaFail(String error, TrendsAddContentInput input) {
                    // Upload failures show the helper's own message, while upload errors show a
                    // fixed prompt. Both are shown only while a view is attached.
                    if (mView != null) {
                        ToastUtil.showTextViewPrompt(error);
                        mView.dismissLoadingDialog();
                    }
                }

                @Override
                public void onUploadError(Throwable error) {
                    if (mView != null) {
                        ToastUtil.showTextViewPrompt("上传失败");
                        mView.dismissLoadingDialog();
                    }
                }
            });
        } else {
            ContentLog.log_d(tag, "listenPublish richPublishUploadUtils is null");
        }
    }

    /**
     * Builds a fresh input from the filtered mDataList, the edit mode, the publish id, any
     * location and channel-specific extras.
     */
    private TrendsAddContentInput generateTrendsAddContentInput() {
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter generateTrendsAddContentInput config is null");
        TrendsAddContentInput mTrendsAddContentInput = new TrendsAddContentInput();
        // The feed id is the logged-in user's id.
        mTrendsAddContentInput.setFeedId(LoginUtils.getInstance().getId());
        //删除空数据
        filterEmptyData();
        if (mDataList == null) {
            throw new RuntimeException("RichEditPresenter generateTrendsAddContentInput mDataList is null");
        }
        // The blocks are set only after filterEmptyData, so empty text and title blocks never
        // reach the input.
        mTrendsAddContentInput.setDetailContent(mDataList);
        mTrendsAddContentInput.setEditMode(editMode);
        mTrendsAddContentInput.setSyncToken(mPublishId);
        if (mLocation != null) {
            mTrendsAddContentInput.setLocation(JsonConversionUtil.toJson(mLocation));
        }

        // Channel 3 adds topicId from the extras. Channel 1 adds the sync flag from
        // setTrendsSynchronized as 1 or 0, plus groupFeedId and classifyId when present. Other
        // channels add nothing.
        switch (config.getSourceCannel()) {
            case 3:
                if (config.getExtra() != null && config.getExtra().containsKey("topicId")) {
                    mTrendsAddContentInput.setTopicId(config.getExtra().get("topicId"));
                } else {
                    ContentLog.log_d(tag, "generateTrendsAddContentInput topicId is null");
                }
                break;
            case 1:
                mTrendsAddContentInput.setIsTrendsSynchronized(isTrendsSynchronized ? 1 : 0);

                if (config.getExtra() != null && config.getExtra().containsKey("groupFeedId")) {
                    mTrendsAddContentInput.setGroupFeedId(config.getExtra().get("groupFeedId"));
                } else {
                    ContentLog.log_d(tag, "generateTrendsAddContentInput groupFeedId is null");
                }
                //分类id
                if (config.getExtra()!=null && config.getExtra().containsKey("classifyId")){
                    mTrendsAddContentInput.setClassifyId(config.getExtra().get("classifyId"));
                }
                break;
            default:
                break;
        }
        return mTrendsAddContentInput;
    }

    /**
     * Pairs the input with the current source channel for the upload helper.
     */
    private RichPublishUploadUtilBean generatePublishBean(TrendsAddContentInput mContentInput) {
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter generatePublishBean config is null");
        RichPublishUploadUtilBean mPublishBean = new RichPublishUploadUtilBean();

        mPublishBean.setmContentInput(mContentInput);
        mPublishBean.setmSourceCannel(config.getSourceCannel());

        return mPublishBean;
    }

    /**
     * 备份媒体文件资源
     */
    private void backcupResource(@NonNull List<String> paths) {
        // Copies the media files to local backups keyed by mPublishId. Null or empty paths return
        // after a log.
        checkoutNullableException(VIEW_TAG, "RichEditPresenter backcupResource view is null");
        if (paths == null) {
            ContentLog.log_d(tag, "backcupResource pathes is null");
            return;
        }
        if (paths.size() <= 0) {
            ContentLog.log_d(tag, "backcupResource pathes <= 0");
            return;
        }
        ContentBackCupFileUtils.getInstance().backCupFiles(mView.getContext(), paths, mPublishId, new ContentBackCupFileUtils.BackcupFileInterface() {
            @Override
            public void startBackcup() {
            }

            @Override
            public void onSuccess(List<String> data) {
                if (data == null) {
                    ContentLog.log_d(tag, "backcupResource onSuccess data is null");
                    return;
                }
                //本地地址替换
                if (mResourceList != null && mResourceList.size() == data.size()) {
                    for (int i = 0; i < mResourceList.size(); i++) {
                        ContentBean contentBean = mResourceList.get(i);
                        String path = data.get(i);
                        if (contentBean.getType() == TrendsConfig.SOCIAL_TYPE_PICTURE) {
                            contentBean.setImageUrl(path);
                            contentBean.setLocalPath(path);
                        } else if (contentBean.getType() == TrendsConfig.SOCIAL_TYPE_VIDEO) {
                            contentBean.setResUrl(path);
                            contentBean.setLocalPath(path);
                        } else if (contentBean.getType() == TrendsConfig.SOCIAL_TYPE_AUDIO) {
                            contentBean.setResUrl(path);
                            contentBean.setLocalPath(path);
                        }
                    }
                    // The return value is ignored here. The call only repeats the config check.
                    checkAsynchronousPublishing();
                }

                // Whether or not any paths were replaced, a non-null result dismisses the dialog
                // and shows the prompt below.
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }

                ToastUtil.showTextViewPrompt("数据异常");
            }

            @Override
            public void onError(String err) {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                }
                ContentLog.log_d(tag, "backcupResource onError");
                ToastUtil.showTextViewPrompt(err);
            }
        });
    }

    /**
     * Decides whether publishing runs in the background with local backups. It throws when config
     * is null and otherwise returns false, so every caller takes its non-asynchronous branch.
     */
    private boolean checkAsynchronousPublishing() {
        checkoutNullableException(CONFIG_TAG, "RichEditPresenter checkAsynchronousPublishing config is null");

        return false;
    }
}
