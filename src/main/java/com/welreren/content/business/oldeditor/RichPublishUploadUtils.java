/*
 * Drives publishing of editor content in three steps: stepExec checks state, buildContentData
 * collects the content beans and picks out pictures, videos, audio and maps whose URL is not yet
 * remote, and readyPublish either uploads their local files or publishes at once. After an upload,
 * replaceCloudUrl writes the returned cloud URLs back onto those same beans by index, and publish
 * sends the content input to an endpoint chosen by the source channel. Each stage reports through
 * three optional listener interfaces. verify guards the build, ready and publish steps, so after
 * onDestroy they report errors instead of running. Source channel 4 stops after upload and leaves
 * publishing to the listener.
 */
package com.welreren.content.business.oldeditor;

import android.text.TextUtils;
import android.util.Pair;

import com.welreren.content.business.app.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RichPublishUploadUtils {

    //所有内容转成的ContentBean的集合
    private List<ContentBean> mBeanList;
    //所有资源内容转成的ContentBean的集合
    private List<ContentBean> mResourceList;
    //所有需要上传的资源Url
    private ArrayList<String> mUploadResource;
    //新的本地视频地址列表（上传云端后，会改变它们的命名方式）
    private List<String> mLocalVideoPaths;
    //上传工具使用必须的成员变量
    private RichPublishUploadUtilBean mRichPublishUploadUtilBean;
    //网络请求订阅
    private CompositeSubscription mCompositeSubscription;

    //构建ContentBean相关信息的接口
    private RichPublishBuildContentInterface mRichPublishBuildContentInterface;
    //上传的时候相关信息接口
    private RichPublishUploadInterface mRichPublishUploadInterface;
    //发表信息的接口
    private RichPublishInterface mRichPublishInterface;


    //url
    private String domain = TrendsConfig.DOMAIN;
    /**
     * Default endpoint pair; initDomainUrl overwrites both for channels 0 to 3 and keeps the
     * previous pair for any other channel.
     */
    private String url = TrendsConfig.CREATE_TRENDS_CONTENT;

    /**
     * Created on the first publish.
     */
    private RichEditContract.Model mModel;

    /**
     * mBeanList stays null and mLocalVideoPaths unset until buildContentData runs; the listeners
     * are attached later through the setters.
     */
    public RichPublishUploadUtils(RichPublishUploadUtilBean richPublishUploadUtilBean) {
        mResourceList = new ArrayList<>();
        mUploadResource = new ArrayList<>();

        mRichPublishUploadUtilBean = richPublishUploadUtilBean;
        mCompositeSubscription = new CompositeSubscription();
    }

    /**
     * 校验成员变量是否合法
     *
     * @return true合法，false不合法
     */
    private boolean verify() {

        // onDestroy nulls both the bean and the subscription container, so every guarded step
        // fails this check afterwards.
        if (mRichPublishUploadUtilBean != null
                && mRichPublishUploadUtilBean.isNotNull()
                && mCompositeSubscription != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 第一步
     * 1.构造内容信息
     * 2.准备发表信息
     */
    public void stepExec() {
        if (!verify()) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("stepExec onError");
            }
            return;
        }
        try {
            // buildContentData reports its own errors through onError and leaves mBeanList null
            // when there is no detail content, which is why the null check stops here before
            // readyPublish.
            buildContentData();
            if (mBeanList == null) {
                return;
            }
            readyPublish();
        } catch (Exception e) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onPublishError(e, generateExistingModel());
            }
            e.printStackTrace();
        }
    }

    /**
     * 第二步
     * 1.按照内容的顺序，生成Bean的集合【mBeanList】
     * 2.将需要上传的资源挑选出来【mResourceList】
     * 3.将需要上传的资源路径挑选出来【mUploadResource】
     */
    public void buildContentData() {
        if (!verify()) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("buildContentData onError");
            }
            return;
        }
        // The bean objects in this list are the same ones later placed in mResourceList, so URL
        // replacement after upload changes them in place.
        mBeanList = mRichPublishUploadUtilBean.getmContentInput().getDetailContent();
        if (mBeanList == null) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("buildContentData mBeanList is null");
            }
            return;
        }

        // Both lists are emptied so that repeated builds do not accumulate resources from an
        // earlier run.
        if (mUploadResource != null) {
            mUploadResource.clear();
        }
        if (mResourceList != null) {
            mResourceList.clear();
        }
        if (mResourceList == null) {
            mResourceList = new ArrayList<>();
        }
        List<String> localPaths = new ArrayList<>();
        for (int i = 0; i < mBeanList.size(); i++) {
            ContentBean contentBean = mBeanList.get(i);
            // Pictures and maps are judged by their image URL, videos and audio by their resource
            // URL; a bean whose URL already starts with "http" is skipped, and the else-if chain
            // adds each bean at most once, keeping content order.
            if (contentBean.getType() == TrendsConfig.SOCIAL_TYPE_PICTURE && isNeedUpload(contentBean.getImageUrl())) {
                mResourceList.add(contentBean);
            } else if (contentBean.getType() == TrendsConfig.SOCIAL_TYPE_VIDEO && isNeedUpload(contentBean.getResUrl())) {
                // Local video paths are kept in order of appearance so mappingVideoFiles can pair
                // them with the remote URLs after publishing.
                localPaths.add(contentBean.getResUrl());
                mResourceList.add(contentBean);
            } else if (contentBean.getType() == TrendsConfig.SOCIAL_TYPE_AUDIO && isNeedUpload(contentBean.getResUrl())) {
                mResourceList.add(contentBean);
            } else if (contentBean.getType() == TrendsConfig.SOCIAL_TYPE_MAP && isNeedUpload(contentBean.getImageUrl())) {
                mResourceList.add(contentBean);
            }
        }

        if (localPaths.size() > 0) {
            initLocalVideoPaths(localPaths);
        }

        if (mUploadResource != null) {
            mUploadResource.clear();
            // Paths come from each bean's local path, one per bean in mResourceList order;
            // replaceCloudUrl assumes the i-th returned URL belongs to the i-th resource bean.
            mUploadResource.addAll(getResourceList(mResourceList));
        }
        if (mRichPublishBuildContentInterface != null) {
            mRichPublishBuildContentInterface.onGetResourceBeanList(mResourceList);
            mRichPublishBuildContentInterface.onGetUploadResourceList(mUploadResource);
        }
    }

    /**
     * 判断源地址是否需要发往上传到云端
     *
     * @param source
     * @return true：需要，false：不需要
     */
    private boolean isNeedUpload(String source) {
        // Null or empty sources count as needing upload, as does any string not starting with
        // "http"; for example "/storage/a.jpg" is uploaded while a URL beginning "https" is kept.
        return TextUtils.isEmpty(source) || !source.startsWith("http");
    }

    /**
     * 从contentbeans中拿出需要上传的资源资源Url的集合
     * 规则:
     * type为1、2、3、4时，取其本地路径
     *
     * @param contentBeans
     * @return
     */
    public static List<String> getResourceList(List<ContentBean> contentBeans) {
        // A null list gives an empty result; beans of other types contribute nothing, and a bean's
        // local path is added as it is, even when null.
        List<String> resource = new ArrayList<>();
        if (contentBeans == null) {
            return resource;
        }
        for (int i = 0; i < contentBeans.size(); i++) {
            ContentBean bean = contentBeans.get(i);
            if (bean.getType() == TrendsConfig.SOCIAL_TYPE_AUDIO) {
                resource.add(bean.getLocalPath());
            } else if (bean.getType() == TrendsConfig.SOCIAL_TYPE_VIDEO) {
                resource.add(bean.getLocalPath());
            } else if (bean.getType() == TrendsConfig.SOCIAL_TYPE_PICTURE) {
                resource.add(bean.getLocalPath());
            } else if (bean.getType() == TrendsConfig.SOCIAL_TYPE_MAP) {
                resource.add(bean.getLocalPath());
            }
        }
        return resource;
    }

    /**
     * 第三步
     * 是否需要上传 决定是否发表
     * 1.不需要，直接发表
     * 2.需要，开始上传资源【将已经存在url的资源剔除】
     */
    public void readyPublish() {
        if (!verify()) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("readyPublish onError");
            }
            return;
        }
        // With nothing to upload, publishing starts at once, except for source channel 4, which
        // gets the content back as after an upload.
        if (mUploadResource != null && mUploadResource.size() > 0) {
            uploadResource(mUploadResource);
        } else {
            //来源频道为4时不在此处发表
            if (mRichPublishUploadUtilBean.getmSourceCannel() == 4) {
                if (mRichPublishUploadInterface != null) {
                    mRichPublishUploadInterface.onUploadSuccess(mBeanList);
                }
                return;
            }
            // Reached for every channel except 4 when nothing needs uploading, so the content is
            // sent with its existing URLs.
            publish();
        }
    }

    /**
     * 更新mBeanList
     *
     * @param beanList
     */
    public void resetBeanList(List<ContentBean> beanList) {
        if (!verify() && beanList == null) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("resetBeanList onError");
            }
            return;
        }
        // mBeanList is only re-read from the content input in buildContentData, so the new list
        // takes effect on the next build.
        mRichPublishUploadUtilBean.getmContentInput().setDetailContent(beanList);
    }

    /**
     * 上传工具使用
     *
     * @param resource
     */
    public void uploadResource(List<String> resource) {
        TrendsUploadUtil trendsUploadUtil = new TrendsUploadUtil();
        // The listener fields are read when each callback fires, not when the upload starts.
        trendsUploadUtil.uploadToSiyuanCloud(resource, new OnTrendsUploadListener() {

            @Override
            public void onSuccess(List<String> resUrls) {
                // replaceCloudUrl fails when the URL count differs from mResourceList or the state
                // was destroyed, and that case is reported as an upload failure instead of a
                // success.
                if (resUrls != null && replaceCloudUrl(resUrls)) {
                    // onUploadSuccess fires before the verify and channel checks, so a channel-4
                    // caller receives the beans already carrying cloud URLs and publishes them
                    // itself.
                    if (mRichPublishUploadInterface != null) {
                        mRichPublishUploadInterface.onUploadSuccess(mBeanList);
                    }
                    if (!verify()) {
                        return;
                    }
                    //来源频道为4时不在此处发表
                    if(mRichPublishUploadUtilBean.getmSourceCannel() == 4){
                        return;
                    }
                    publish();
                } else {
                    if (mRichPublishUploadInterface != null) {
                        mRichPublishUploadInterface.onUplodaFail("上传资源失败", generateExistingModel());
                    }
                }
            }

            @Override
            public void onFail(String msg, List<String> resUrls) {
                if (mRichPublishUploadInterface != null) {
                    if (resUrls != null) {
                        // Partial results are written back only when their count still matches
                        // mResourceList, and only when an upload listener is set.
                        replaceCloudUrl(resUrls);
                    }
                    mRichPublishUploadInterface.onUplodaFail(msg, generateExistingModel());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mRichPublishUploadInterface != null) {
                    // A thrown upload error neither rewrites URLs nor publishes.
                    mRichPublishUploadInterface.onUploadError(e);
                }
            }
        });
    }

    private boolean replaceCloudUrl(List<String> cloudUrl) {
        boolean isReplaced = false;
        // All four conditions must hold; after onDestroy mResourceList is null, so a late upload
        // result falls to the failure branch and onUplodaFail receives a null input.
        if (mResourceList != null && cloudUrl != null && mResourceList.size() == cloudUrl.size() && verify()) {
            for (int i = 0; i < mResourceList.size(); i++) {
                ContentBean content = mResourceList.get(i);
                //type = 1
                if (content.getType() == TrendsConfig.SOCIAL_TYPE_PICTURE) {
                    content.setImageUrl(cloudUrl.get(i));
                    //type = 3
                } else if (content.getType() == TrendsConfig.SOCIAL_TYPE_VIDEO) {
                    content.setResUrl(cloudUrl.get(i));
                    // The video thumbnail URL is the cloud URL plus a frame query with the bean's
                    // width and height, with every "/f/" replaced by "/"; for example
                    // base/f/clip.mp4 at 640x360 becomes
                    // base/clip.mp4?vframe/png/offset/0/w/640/h/360, while the resource URL keeps
                    // its "/f/".
                    content.setImageUrl((cloudUrl.get(i) + "?vframe/png/offset/0/w/" + content.getImageWidth()
                            + "/h/" + content.getImageHeight()).replace("/f/", "/"));
                    //type = 4
                } else if (content.getType() == TrendsConfig.SOCIAL_TYPE_AUDIO) {
                    content.setResUrl(cloudUrl.get(i));
                    //type = 2
                } else if (content.getType() == TrendsConfig.SOCIAL_TYPE_MAP) {
                    content.setImageUrl(cloudUrl.get(i));
                }
            }
            isReplaced = true;
        } else {
            isReplaced = false;
        }
        return isReplaced;
    }

    /**
     * 记录本地视频路径
     */
    private void initLocalVideoPaths(List<String> localPaths) {
        // Created on first use and refilled whenever a build finds local videos, so it follows
        // that build's video order.
        if (mLocalVideoPaths == null) {
            mLocalVideoPaths = new ArrayList<>();
        }
        if (localPaths != null) {
            mLocalVideoPaths.clear();
            mLocalVideoPaths.addAll(localPaths);
        }
    }

    /**
     * 正式发表
     */
    private void publish() {
        if (!verify()) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onError("publish onError");
            }
            return;
        }
        //为不同的发表频道进行资源的分配
        initDomainUrl();
        // onNext runs mappingVideoFiles on an IO thread and then calls onPublishSuccess on the
        // main thread whether or not the mapping succeeded; the server result string is passed
        // through unchanged.
        final Subscriber result = new Subscriber<String>() {
            @Override
            public void onCompleted() {
                if (mRichPublishInterface != null) {
                    mRichPublishInterface.onPublishCompleted();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (mRichPublishInterface != null) {
                    mRichPublishInterface.onPublishError(throwable, generateExistingModel());
                }
            }

            @Override
            public void onNext(final String result) {
                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        boolean isSuccess = mappingVideoFiles();
                        subscriber.onNext(isSuccess);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isSuccess) {
                                if (mRichPublishInterface != null) {
                                    //返回数据
                                    mRichPublishInterface.onPublishSuccess(result);
                                }
                            }
                        });
            }
        };
        if(mModel == null){
            mModel = new TrendsRichEditModel();
        }
        // Results are delivered on the main thread, so the subscriber callbacks above run there.
        mModel.addTrendsContent(mRichPublishUploadUtilBean.getmContentInput(), domain, url)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result);

        //取消订阅
        if (mCompositeSubscription != null) {
            // Adding the subscriber lets onDestroy unsubscribe it, after which a pending publish
            // result is no longer delivered.
            mCompositeSubscription.add(result);
        }
    }

    /**
     * 初始化发表接口需要的内容
     */
    private void initDomainUrl(){
        // For example channel 1 switches to the forum domain and group-content path; channel 4 or
        // any unlisted value keeps whatever pair was set before.
        switch (mRichPublishUploadUtilBean.getmSourceCannel()){
            case 0:
                domain = TrendsConfig.DOMAIN;
                url = TrendsConfig.CREATE_TRENDS_CONTENT;
                break;
            case 1:
                domain = TrendsConfig.FORUMDOMAIN;
                url = TrendsConfig.ADDGROUPCONTENT;
                break;
            case 2:
                domain = TrendsConfig.TRENDSSTAFFMAIN;
                url = TrendsConfig.CREATE_TRENDS_CONTENT;
                break;
            case 3:
                domain = TrendsConfig.TRENDSSUBSCRIBEMAIN;
                url = TrendsConfig.ADDTRENDSSUBSCRIBECONTENT;
                break;
            default:
                break;
        }
    }

    /**
     * 匹配更新视频文件
     * 只有发布成功才执行
     *
     * @return
     */
    private boolean mappingVideoFiles() {
        boolean isSuccess = false;
        try {
            // Pairs the i-th local video path with the i-th video resource URL found in mBeanList;
            // with two local paths and three remote URLs two pairs are made, and with three local
            // paths and one remote URL only the first is renamed.
            if (mLocalVideoPaths != null && mLocalVideoPaths.size() > 0) {
                //视频的远程地址集合
                List<String> remoteUrl = new ArrayList<>();
                for (ContentBean contentBean : mBeanList) {
                    // 3视频
                    if (contentBean.getType() == TrendsConfig.SOCIAL_TYPE_VIDEO) {
                        remoteUrl.add(contentBean.getResUrl());
                    }
                }
                if (remoteUrl.size() > 0) {
                    List<Pair<String, String>> list = new ArrayList<>();
                    for (int i = 0; i < mLocalVideoPaths.size(); i++) {
                        if (remoteUrl.size() > i) {
                            list.add(new Pair<>(mLocalVideoPaths.get(i), remoteUrl.get(i)));
                        }
                    }
                    if (list.size() > 0) {
                        //用相对应 的名称一一变更
                        FileUtils.renameVideoFileList(AppContextUtils.getAppContext(), list);
                        // True only when at least one pair was handed to the rename; any exception
                        // is reported through onMappingVideoError and yields false.
                        isSuccess = true;
                    }
                }
            }
        } catch (Exception e) {
            if (mRichPublishInterface != null) {
                mRichPublishInterface.onMappingVideoError(e);
            }
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 生成修改数据源
     *
     * @return
     */
    private TrendsAddContentInput generateExistingModel() {
        // Returns null once verify fails, so failure listeners may receive a null content input
        // after onDestroy.
        if (!verify()) {
            return null;
        } else {
            return mRichPublishUploadUtilBean.getmContentInput();
        }
    }

    /**
     * Clears and drops the lists, nulls the bean and unsubscribes the container, which makes
     * verify fail for any later call; the listeners themselves are kept.
     */
    public void onDestroy() {
        if (mBeanList != null) {
            mBeanList.clear();
            mBeanList = null;
        }
        if (mResourceList != null) {
            mResourceList.clear();
            mResourceList = null;
        }
        if (mUploadResource != null) {
            mUploadResource.clear();
            mUploadResource = null;
        }

        if (mLocalVideoPaths != null) {
            mLocalVideoPaths.clear();
            mLocalVideoPaths = null;
        }
        if (mRichPublishUploadUtilBean != null) {
            mRichPublishUploadUtilBean = null;
        }
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription.clear();
            mCompositeSubscription = null;
        }
    }

    public RichPublishBuildContentInterface getmRichPublishBuildContentInterface() {
        return mRichPublishBuildContentInterface;
    }

    public void setmRichPublishBuildContentInterface(RichPublishBuildContentInterface mRichPublishBuildContentInterface) {
        this.mRichPublishBuildContentInterface = mRichPublishBuildContentInterface;
    }

    public RichPublishUploadInterface getmRichPublishUploadInterface() {
        return mRichPublishUploadInterface;
    }

    public void setmRichPublishUploadInterface(RichPublishUploadInterface mRichPublishUploadInterface) {
        this.mRichPublishUploadInterface = mRichPublishUploadInterface;
    }

    public RichPublishInterface getmRichPublishInterface() {
        return mRichPublishInterface;
    }

    public void setmRichPublishInterface(RichPublishInterface mRichPublishInterface) {
        this.mRichPublishInterface = mRichPublishInterface;
    }

    /**
     * 构建ContentBean相关信息的接口
     */
    public interface RichPublishBuildContentInterface {

        /**
         * Called at the end of each completed build with the resource beans and their
         * index-aligned local paths.
         */
        void onGetResourceBeanList(List<ContentBean> resourceList);

        void onGetUploadResourceList(List<String> uploadResource);

    }

    /**
     * 上传时相关信息的接口
     */
    public interface RichPublishUploadInterface {

        /**
         * For channel 4 this is also called with the unchanged beans when nothing needed
         * uploading.
         */
        void onUploadSuccess(List<ContentBean> beanList);

        void onUplodaFail(String msg, TrendsAddContentInput contentInput);

        void onUploadError(Throwable error);
    }

    /**
     * 发表信息的接口
     */
    public interface RichPublishInterface {

        /**
         * Receives the server result after the video renaming attempt, whether or not it
         * succeeded.
         */
        void onPublishSuccess(String result);

        void onPublishError(Throwable error, TrendsAddContentInput contentInput);

        void onPublishCompleted();

        void onMappingVideoError(Exception error);

        /**
         * Carries a short text naming the step whose check failed, or reporting missing detail
         * content.
         */
        void onError(String msg);

    }

}
