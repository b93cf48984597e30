/*
 * Drives the report-details screen: it keeps the report's identifiers in a ReportIntroduceBean,
 * handles the image grid (adding from gallery or camera, previewing, deleting) and sends the
 * report. When the right button is pressed, the text must pass a word check. The images are then
 * uploaded one by one from a ThreadPool thread, and each result is counted back on the UI thread
 * in the shared fields number, hasOneSuccess and pics. Once the round ends, submitReport
 * serializes either the report bean or the trends bean and sends it through ReportModel.
 * onActivityResult feeds picked images to setReportImageFromLocal and merges chat picks into the
 * report bean; onDestroyPresenter nulls the view, and the asynchronous callbacks check for that
 * before using it.
 */
package com.welreren.content.business.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.dependencies.bean.ImageUrlBean;
import com.welreren.content.business.dependencies.bean.ImageUrlListBean;
import com.welreren.content.business.dependencies.util.GetPhotoWay;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.oldeditor.OnTrendsUploadListener;
import com.welreren.content.business.oldeditor.TrendsUploadUtil;
import com.welreren.content.business.tnetwork.utils.ThreadPool;
import com.welreren.content.business.util.StringMatchUtil;
import com.welreren.content.business.util.compress.CompressConfig;
import com.welreren.content.business.util.compress.CompressOutput;
import com.welreren.content.business.util.compress.PicCompressUtil;
import com.welreren.content.business.view.ContentGallery;
import com.welreren.content.business.widget.input.utils.ExDependAssists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ReportIntroducePresenter implements ReportIntroduceContract.Presenter {
    /**
     * Set to null by onDestroyPresenter; the upload and submit callbacks return early when it is
     * null.
     */
    private ReportIntroduceContract.View myView;
    /**
     * Local images gathered by setReportImageFromLocal; it is appended to and never cleared here,
     * so each new pick adds to what the view already shows.
     */
    private List<ReportImageSource> imageList = new ArrayList<ReportImageSource>();
    private ReportIntroduceBean introduceBean;
    /**
     * Remote URLs of uploaded images, recreated by uploadResource and shared by reference with
     * whichever bean receives setPics.
     */
    private List<String> pics;

    private static final int CHOOSE_CHAT_REPORT = 1000;
    /**
     * Limit for the estimated decoded size, 32 * 1024 * 1024 bytes; an image above it is
     * compressed before it is shown.
     */
    private static final int PIC_SIZE = 33554432;

    public static final String REPORT_BEAN = "reportBean";

    /**
     * Upload callbacks, successes and failures alike, received in the current round; the round
     * ends when this equals the size of the adapter's data list.
     */
    private int number;
    /**
     * Built only when the constructor's object is a HashMap; when it is set, it takes the uploaded
     * pics and is what types other than "2" submit.
     */
    private TrendsReportBean trendsReportBean = null;
    public boolean hasOneSuccess = false;
    /**
     * Holds the submit subscription so onDestroyPresenter can cancel it.
     */
    public CompositeSubscription mSubscription;

    public ReportIntroducePresenter(ReportIntroduceContract.View view, String userId, String myFeedId, String reportFeedId,
                                    String type, String reasonId, Object object, String reportFeedAvatar, String reportFeedTitle) {
        myView = view;
        introduceBean = new ReportIntroduceBean();
        introduceBean.setUserId(userId);
        introduceBean.setMyFeedId(myFeedId);
        introduceBean.setReportFeedId(reportFeedId);
        introduceBean.setType(type);
        introduceBean.setReasonId(reasonId);
        introduceBean.setReportFeedAvatar(reportFeedAvatar);
        introduceBean.setReportFeedTitle(reportFeedTitle);
        // A HashMap object is read as a string map with the keys contentId, rssId and trendsId;
        // any other object, or null, leaves trendsReportBean null.
        if (object != null && object instanceof HashMap<?, ?>) {//话题
            HashMap<String, String> map = (HashMap<String, String>) object;
            trendsReportBean = new TrendsReportBean();
            trendsReportBean.setContentId(map.get("contentId"));
            trendsReportBean.setRssId(map.get("rssId"));
            trendsReportBean.setTrendsId(map.get("trendsId"));
        }
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void showViewWithType() {
        myView.showView(introduceBean.getType());
    }

    @Override
    public void onTakePicButtonClick() {
        // Starts the camera through the hosting Activity, so the view's context must be an
        // Activity.
        GetPhotoWay.getInstance().takePhoto(((Activity) myView.getContext()), false, 1, 2);
    }

    @Override
    public void onOpenChooseChatValue(View view) {
    }

    @Override
    public void onOpenChooseImageValue(ReportIntroduceAdapter adapter) {
        // The limit of ten grid items is the same one onGridViewItemClick uses, where the last
        // item opens the source dialog.
        if (adapter.getCount() < 10) {
            myView.showDialogChooseImage();
        } else {
            myView.showToast(myView.getContext().getString(R.string.tnc_report_choose_image));
        }
    }

    @Override
    public void onPictureButtonClick(ReportIntroduceAdapter adapter) {
        // The gallery quota is the room left under ten items: a count of 4 gives 10 - 4 = 6, and
        // with ten or more items the default of 9 is passed unchanged.
        int size = 9;
        if (adapter != null) {
            if (adapter.getCount() < 10) {
                size = 10 - adapter.getCount();
            }
        }
        ContentGallery.selectPics(((Activity) myView.getContext()), 1, size);
    }

    @Override
    public void onGridViewItemClick(ReportIntroduceAdapter adapter, View parent, int position, long id) {
        // While the grid has fewer than ten items, the last one acts as the add tile and any
        // earlier position is a picture; at exactly ten, position 9 falls through to the limit
        // toast.
        if (position == adapter.getCount() - 1 && adapter.getCount() < 10) {//弹出选择添加方式
            myView.showDialogChooseImage();
        } else if (adapter.getCount() >= 0 && position < adapter.getCount() - 1) {//点击图片
            ReportImageSource source = adapter.getData().get(position);
            openPicBrowser(((Activity) myView.getContext()),
                    "file://" + source.getImageSourceURL());
        } else if (adapter.getCount() >= 10) {//提示最多展示9张图片
            myView.showToast(myView.getContext().getString(R.string.tnc_report_choose_image));
        }

    }

    /**
     * 打开图片浏览界面
     *
     * @param context 应用上下文
     * @param picUrl  图片url
     */
    private void openPicBrowser(Activity context, String picUrl) {
        // A null context or empty URL opens nothing; otherwise the browser gets a one-item list
        // and starts at index 0.
        if (context != null && !TextUtils.isEmpty(picUrl)) {
            List<String> urlList = new ArrayList<>();
            urlList.add(picUrl);
            ExDependAssists.openPicBrowser(context, urlList, 0);
        }
    }

    @Override
    public void onDeleteImageClick(ReportIntroduceAdapter adapter, int position) {
        // Removes straight from the adapter's own list, then pushes the count, the list and the
        // right-button state to the view; position must be a valid index or remove throws.
        adapter.getData().remove(position);
        myView.showImgSourceNumber(adapter.getCount());
        myView.setAdapterData(adapter.getData());
        myView.isShowRightButton(introduceBean.getType());
    }

    @Override
    public void onRightButtonClick(ReportIntroduceAdapter adapter, String reportValue) {
        // Text with a disallowed word stops here with a toast; otherwise the loading dialog shows
        // and uploading runs on a pool thread, keeping network work off the UI thread.
        if (StringMatchUtil.isIllegalWord(reportValue)) {
            myView.showToast(myView.getContext().getString(R.string.tnc_report_edit_error));
            myView.setDelPic(true);
        } else {
            myView.showLoadingDialog(false);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    uploadResource(adapter, reportValue);
                }
            });
        }
    }

    /**
     * With more than one grid item, the images are uploaded with one upload call per image; with
     * one item or none, the report goes out at once with no pictures. This runs on a pool thread,
     * and each callback moves its state changes onto the UI thread.
     */
    public void uploadResource(ReportIntroduceAdapter adapter, String reportValue) {
        if (adapter.getCount() > 1) {
            final List<ReportImageSource> images = adapter.getData();
            pics = new ArrayList<>();
            // Resets the round's shared state; later updates all happen inside runOnUiThread, so
            // these fields only change on the UI thread after this point.
            hasOneSuccess = false;
            number = 0;
            for (ReportImageSource source : images) {
                // Entries with an empty path are not uploaded.
                if (!TextUtils.isEmpty(source.getImageSourceURL())) {
                    List<String> sourceUrls = new ArrayList<>();
                    sourceUrls.add(source.getImageSourceURL());
                    new TrendsUploadUtil().uploadToSiyuanCloud(sourceUrls, new OnTrendsUploadListener() {
                        @Override
                        public void onSuccess(List<String> urls) {
                            if (myView == null || myView.getContext() == null) {
                                return;
                            }
                            // A success without a URL counts as a failed upload.
                            if (urls == null || urls.size() == 0 || TextUtils.isEmpty(urls.get(0))) {
                                onFail(null, urls);
                                return;
                            }

                            // Only the first returned URL is used, since each call uploads a
                            // single path.
                            final String fileStr = urls.get(0);
                            final Context context = myView.getContext();
                            ((Activity) myView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (myView == null) {
                                        return;
                                    }
                                    // Each success appends its URL and reattaches the same pics
                                    // list: to the trends bean if there is one, otherwise to the
                                    // report bean, which is created when missing.
                                    number++;
                                    hasOneSuccess = true;
                                    pics.add(fileStr);
                                    if (trendsReportBean != null) {
                                        trendsReportBean.setPics(pics);
                                    } else {
                                        if (introduceBean.getReportBean() != null) {
                                            introduceBean.getReportBean().setPics(pics);
                                        } else {
                                            ReportBean bean = new ReportBean();
                                            bean.setPics(pics);
                                            introduceBean.setReportBean(bean);
                                        }
                                    }

                                    // The last callback of the round decides the outcome: after
                                    // any success the report is submitted with the URLs gathered
                                    // so far. For example, with three images and one failure,
                                    // number reaches 3 and two URLs go out.
                                    if (number == images.size()) {
                                        if (hasOneSuccess) {
                                            submitReport(reportValue);
                                        } else {
                                            myView.dismissLoadingDialog();
                                            myView.setDelPic(true);
                                            myView.showToast(context.getString(R.string.upload_image_error));
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void onFail(String fileStr, List<String> urls) {
                            if (myView == null || myView.getContext() == null) {
                                return;
                            }

                            final Context context = myView.getContext();
                            ((Activity) myView.getContext()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (myView == null) {
                                        return;
                                    }
                                    // A failure still counts toward the round so that it can end,
                                    // and each failed image shows its own toast.
                                    number++;
                                    myView.showToast(context.getString(R.string.upload_image_error));
                                    if (number == images.size()) {
                                        // Same closing rule as on success; with no success, the
                                        // dialog is dismissed and setDelPic(true) is sent without
                                        // submitting.
                                        if (hasOneSuccess) {
                                            submitReport(reportValue);
                                        } else {
                                            myView.dismissLoadingDialog();
                                            myView.setDelPic(true);
                                        }
                                    }
                                }
                            });

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors follow the failure path, so they also count toward the round.
                            e.printStackTrace();
                            onFail(null, null);
                        }
                    });
                }
            }

        } else {
            submitReport(reportValue);
        }
    }

    /**
     * Called either directly from uploadResource or from the last upload callback on the UI
     * thread.
     */
    public void submitReport(String reportValue) {
        String reportBean = "";
        // Type "2" sends the report bean, made here when no image upload made it. Other types send
        // the trends bean as JSON, or an empty string when the constructor got no map.
        if (introduceBean.getType().equals("2")) {
            if (introduceBean.getReportBean() == null) {
                introduceBean.setReportBean(new ReportBean());
            }
            introduceBean.getReportBean().setFeedId(introduceBean.getReportFeedId());
            reportBean = JsonConversionUtil.toJson(introduceBean.getReportBean());
        } else {
            if (trendsReportBean != null) {
                reportBean = JsonConversionUtil.toJson(trendsReportBean);
            }
        }
        submit(reportBean, reportValue);

    }


    /**
     * Copies the report identifiers, the description and the serialized bean into the form, and
     * adds the signed-in user's avatar and title from LoginUtils.
     */
    private void submit(String reportBean, String reportValue) {
        TNPReportInputForm inputForm = new TNPReportInputForm();
        inputForm.setUserId(introduceBean.getUserId());
        inputForm.setReportFeedId(introduceBean.getReportFeedId());
        inputForm.setMyFeedId(introduceBean.getMyFeedId());
        inputForm.setType(introduceBean.getType());
        inputForm.setReasonId(introduceBean.getReasonId());
        inputForm.setReportFeedAvatar(introduceBean.getReportFeedAvatar());
        inputForm.setReportFeedTitle(introduceBean.getReportFeedTitle());
        inputForm.setAvatar(LoginUtils.getInstance().getAvatar());
        inputForm.setTitle(LoginUtils.getInstance().getTitle());
        inputForm.setReportDesc(reportValue);
        inputForm.setReportContents(reportBean);
        ReportModel model = new ReportModel();
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // callbacks can touch the view once they have checked it is not null.
        Subscription subscription = model.submitReport(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (myView != null) {
                            myView.dismissLoadingDialog();
                            myView.setDelPic(true);
                            ToastUtil.showTextViewPrompt(AppContextUtils.getAppContext().getString(R.string.content_net_error_text));
                        }
                    }

                    @Override
                    public void onNext(Object obj) {
                        if (myView != null) {
                            myView.setDelPic(true);
                            myView.dismissLoadingDialog();
                            myView.showDialogReportFinish();
                        }
                    }
                });
        // Kept in the composite so onDestroyPresenter can cancel a request that is still running.
        mSubscription.add(subscription);
    }


    /**
     * 根据本地图片设置待发表展示图片
     */
    private void setReportImageFromLocal(ArrayList<String> objects) {
        boolean isNeedCompress = false;
        if (objects != null && objects.size() > 0) {
            List<String> compressList = new ArrayList<>();
            for (String path : objects) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image bounds, so no pixels are decoded just to measure the image.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int width = options.outWidth;
                int height = options.outHeight;
                // 此处通过 4✖长✖宽 估算解码后大小，超过32M则需压缩
                int size = width * height * 4;
                // Example: 4000 x 3000 gives 48,000,000, above 33,554,432, so the image is
                // compressed; 2000 x 1500 gives 12,000,000 and is added as it is.
                if (size > PIC_SIZE) {
                    compressList.add(path);
                    isNeedCompress = true;
                } else {
                    ReportImageSource sourceIntroduce = new ReportImageSource();
                    sourceIntroduce.setImageSourceURL(path);
                    imageList.add(sourceIntroduce);
                }
            }
            // If even one image needs compression, the view updates only from the compression
            // callback, so compressed images end up after the small ones in imageList.
            if (!isNeedCompress) {
                myView.showImageData(imageList);
                setUIView();
            } else {
                PicCompressUtil.toFilesAsync(compressList, CompressConfig.getDefault(myView.getContext()),
                        new PicCompressUtil.CompressCallback() {
                            @Override
                            public void onSuccess(List<CompressOutput> outputs) {
                                // Outputs without a result path are skipped; the view update is
                                // then posted to the UI thread through the view's Activity.
                                if (outputs != null && outputs.size() > 0) {
                                    for (CompressOutput output : outputs) {
                                        if (output != null && !TextUtils.isEmpty(output.getResultPath())) {
                                            ReportImageSource sourceIntroduce = new ReportImageSource();
                                            sourceIntroduce.setImageSourceURL(output.getResultPath());
                                            imageList.add(sourceIntroduce);
                                        }
                                    }
                                }
                                ((Activity) myView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        myView.showImageData(imageList);
                                        setUIView();
                                    }
                                });

                            }

                            @Override
                            public void onFail(Throwable error, String originFilePath) {
                                // On failure the toast shows only the original path, and this
                                // callback does not refresh the view.
                                ToastUtil.showTextViewPrompt(originFilePath);
                            }
                        }, 2);
            }
        } else {
            // An empty or null pick list only refreshes the counter and the right button.
            setUIView();
        }
    }

    private void setUIView() {
        int wordNumber = 0;
        // The shown number is the count of words in the report bean, or zero when there is no bean
        // or no word list.
        if (introduceBean.getReportBean() != null && introduceBean.getReportBean().getWords() != null) {
            wordNumber = introduceBean.getReportBean().getWords().size();
        }
        myView.showSourceNumber(wordNumber, introduceBean.getType());
        myView.isShowRightButton(introduceBean.getType());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read; only the request code and a non-null data Intent decide what
        // happens.
        switch (requestCode) {
            case CHOOSE_CHAT_REPORT:
                if (data != null) {
                    // Chat picks come back as a JSON ReportBean under REPORT_BEAN; an empty string
                    // or a null parse result returns without refreshing the UI.
                    String chat = data.getStringExtra(REPORT_BEAN);
                    if (TextUtils.isEmpty(chat)) {
                        return;
                    }
                    ReportBean bean = JsonConversionUtil.fromJson(chat, ReportBean.class);
                    if (bean == null) {
                        return;
                    }
                    if (bean != null) {
                        if (introduceBean.getReportBean() == null) {
                            introduceBean.setReportBean(new ReportBean());
                        }
                        if (bean.getWords() != null) {
                            // Only non-empty fields are merged, into the report bean, which is
                            // created above if absent.
                            introduceBean.getReportBean().setWords(bean.getWords());
                        }
                        if (!TextUtils.isEmpty(bean.getFeedId())) {
                            introduceBean.getReportBean().setFeedId(bean.getFeedId());
                        }

                        if (!TextUtils.isEmpty(bean.getGroupId())) {
                            introduceBean.getReportBean().setGroupId(bean.getGroupId());
                        }

                        if (!TextUtils.isEmpty(bean.getGroupType())) {
                            introduceBean.getReportBean().setGroupType(bean.getGroupType());
                        }
                    }
                }
                // Also reached when data is null, so the counter refreshes even when nothing was
                // picked.
                setUIView();
                break;
            case 1:// 从图库选择图片的返回
                if (data != null) {
                    // Gallery picks arrive as a serialized list of paths under "PHOTOS".
                    final ArrayList<String> imgPaths = (ArrayList<String>) data.getSerializableExtra("PHOTOS");
                    setReportImageFromLocal(imgPaths);
                }
                break;
            case 2:// 从相机拍照
                if (data != null) {
                    // Camera results carry an ImageUrlListBean; each bean's local URL is collected
                    // and passed on in the same way as gallery paths.
                    ImageUrlListBean imageUrlList = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlList.getImageUrlBeans() != null && imageUrlList.getImageUrlBeans().size() > 0) {
                        ArrayList<String> imgPaths = new ArrayList<>();
                        for (ImageUrlBean item : imageUrlList.getImageUrlBeans()) {
                            imgPaths.add(item.getLocationUrl());
                        }
                        setReportImageFromLocal(imgPaths);
                    }

                }

                break;
            // Request code 3 is handled exactly like 2.
            case 3:
                if (data != null) {
                    ImageUrlListBean imageUrlList = (ImageUrlListBean) data.getSerializableExtra("imageUrlListBean");
                    if (imageUrlList.getImageUrlBeans() != null && imageUrlList.getImageUrlBeans().size() > 0) {
                        ArrayList<String> imgPaths = new ArrayList<>();
                        for (ImageUrlBean item : imageUrlList.getImageUrlBeans()) {
                            imgPaths.add(item.getLocationUrl());
                        }
                        setReportImageFromLocal(imgPaths);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyPresenter() {
        // Nulls the view and the beans so that late callbacks stop at their null checks, and
        // cancels any pending submit.
        pics = null;
        myView = null;
        imageList = null;
        introduceBean = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * 校验输入值，目前不做限制
     *
     * @return 始终为 true
     */
    private boolean checkInputValue(ReportIntroduceAdapter adapter) {
        return true;
    }

}
