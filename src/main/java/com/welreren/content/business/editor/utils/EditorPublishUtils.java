/*
 * Runs the publish pipeline for a PublishBean. stepExec clones the bean, and buildContentData
 * collects the picture, video and audio blocks together with their local paths in matching order.
 * uploadResource sends those paths through UploadUtil.uploadPics, and replaceCloudUrl writes the
 * returned cloud URLs back into the same beans by index before publish runs. publish has an empty
 * body here and can be overridden. Failures reach IPublishResponse.onPublishFail; callBackResponse
 * never reports success.
 */
package com.welreren.content.business.editor.utils;

import com.welreren.content.business.config.ContentConfig;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentImgBean;
import com.welreren.content.business.editor.bean.ContentVideoBean;
import com.welreren.content.business.editor.bean.ContentVoiceBean;
import com.welreren.content.business.editor.bean.PublishBean;
import com.welreren.content.business.util.upload.PicUpload;
import com.welreren.content.business.util.upload.UploadUtil;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class EditorPublishUtils {
    /**
     * May be null, in which case failures are not reported to anyone.
     */
    protected IPublishResponse publishResponseIml;
    //需要发布的内容数据
    protected PublishBean mPublishBean;
    /**
     * mResourceList and mUploadResource are parallel lists: entry i of the upload list is the
     * local path of bean i. replaceCloudUrl relies on that order.
     */
    protected List<BaseContentBean> mResourceList = new ArrayList<>(1);
    protected ArrayList<String> mUploadResource = new ArrayList<>(1);
    /**
     * Holds the local paths of the video blocks from the last build that contained any video.
     */
    protected List<String> mLocalVideoPaths = new ArrayList<>(1);
    public interface IPublishResponse {
        void onPublishSuccess(String externLink);
        void onPublishFail(String reason);
    }

    public EditorPublishUtils(IPublishResponse publishResponseIml) {
        this.publishResponseIml = publishResponseIml;
    }

    /**
     * 该接口只走发布流程，不会再去校验数据了
     */
    public void stepExec(PublishBean publishBean) {
        // A null input is reported as a failure rather than thrown.
        if (publishBean == null) {
            callBackResponse(false, "publishBean is null");
            return;
        }
        // The later steps work on the result of clone, kept in mPublishBean. A null clone is also
        // reported as a failure.
        mPublishBean = (PublishBean) publishBean.clone();
        if (mPublishBean == null) {
            callBackResponse(false, "publishBean clone fail");
            return;
        }
        buildContentData();
    }

    protected void buildContentData() {
        List<BaseContentBean> contentList = mPublishBean.getDetailContent();
        if (contentList == null) {
            callBackResponse(false, "data is null");
            return;
        }
        // The lists are cleared so that a second stepExec on the same instance does not keep
        // entries from the previous run.
        mResourceList.clear();
        mUploadResource.clear();
        List<String> videoPaths = new ArrayList<>();
        // Null beans are skipped. Text and other types are neither uploaded nor changed, and stay
        // in the bean as they are.
        for (BaseContentBean bean : contentList) {
            if (bean == null) {
                continue;
            }
            switch (bean.getType()) {
                case ContentConfig.SOCIAL_TYPE_PICTURE:
                    mResourceList.add(bean);
                    ContentImgBean imgBean = (ContentImgBean) bean;
                    mUploadResource.add(imgBean.getLocalImgUrl());
                    break;
                case ContentConfig.SOCIAL_TYPE_VIDEO:
                    mResourceList.add(bean);
                    ContentVideoBean videoBean = (ContentVideoBean) bean;
                    mUploadResource.add(videoBean.getLocalResUrl());
                    videoPaths.add(videoBean.getLocalResUrl());
                    break;
                case ContentConfig.SOCIAL_TYPE_AUDIO:
                    mResourceList.add(bean);
                    ContentVoiceBean voiceBean = (ContentVoiceBean) bean;
                    mUploadResource.add(voiceBean.getLocalResUrl());
                    break;
                default:
                    break;
            }
        }
        //如果有包含视频资源
        if (videoPaths.size() > 0) {
            // When there is no video, this is not called and mLocalVideoPaths keeps its previous
            // contents.
            initLocalVideoPaths(videoPaths);
        }
        uploadResource();
    }


    /**
     * 上传资源
     */
    protected void uploadResource() {
        // With nothing to upload, for example a text-only post, publish runs at once.
        if (mUploadResource != null && mUploadResource.size() > 0) {
            UploadUtil.uploadPics(mUploadResource, new PicUpload.UploadCallBack() {

                @Override
                public void onSuccess(List<String> cloudResultPaths) {
                    //上传成功后更新数据
                    if (cloudResultPaths != null && replaceCloudUrl(cloudResultPaths)) {
                        publish();
                    } else {
                        callBackResponse(false, "upload is fail");
                    }
                }

                @Override
                public void onFail(Throwable throwable, String message, List<String> failFilePaths) {
                    // Every upload failure is reported with the same message; the throwable and
                    // the failed paths are not passed on.
                    callBackResponse(false, "upload is fail");
                }
            });
        } else {
            publish();
        }
    }

    /**
     * 替换mResourceList中资源的链接地址为云端的
     */
    private boolean replaceCloudUrl(List<String> cloudResultPaths) {
        if (mResourceList == null || cloudResultPaths == null) {
            return false;
        }
        // Matching is by position, so the counts must be equal. For example, 3 resources and 2
        // returned URLs give false and end in "upload is fail".
        if (mResourceList.size() != cloudResultPaths.size()) {
            return false;
        }
        for (int index = 0; index < mResourceList.size(); index++) {
            BaseContentBean ownerBean = mResourceList.get(index);
            if (ownerBean == null) {
                continue;
            }
            int currentType = ownerBean.getType();
            String url = cloudResultPaths.get(index);
            switch (currentType) {
                case ContentConfig.SOCIAL_TYPE_PICTURE:
                    ContentImgBean imgBean = (ContentImgBean) ownerBean;
                    imgBean.setImageUrl(url);
                    break;
                case ContentConfig.SOCIAL_TYPE_VIDEO:
                    ContentVideoBean videoBean = (ContentVideoBean) ownerBean;
                    // A video gets its cloud URL as resUrl, plus a cover URL made by appending a
                    // frame query with the bean's width and height. For example, width 720 and
                    // height 1280 give url + "?vframe/png/offset/0/w/720/h/1280".
                    videoBean.setResUrl(url);
                    // 取视频第一帧作为封面，宽高取视频的宽高
                    videoBean.setImageUrl(url + "?vframe/png/offset/0/w/" + videoBean.getImageWidth() + "/h/" + videoBean.getImageHeight());
                    break;
                case ContentConfig.SOCIAL_TYPE_AUDIO:
                    ContentVoiceBean voiceBean = (ContentVoiceBean) ownerBean;
                    voiceBean.setResUrl(url);
                    break;
                default:
                    break;
            }
        }
        // Returns true even when some null beans were skipped, and the index still advances past
        // them.
        return true;
    }


    /**
     * 发布
     */
    protected void publish() {

    }

    protected void initLocalVideoPaths(List<String> localPaths) {
        // The list is recreated here if it is null.
        if (mLocalVideoPaths == null) {
            mLocalVideoPaths = new ArrayList<>();
        }
        if (localPaths != null) {
            // The contents are replaced, not appended, so the list holds only this build's videos.
            this.mLocalVideoPaths.clear();
            this.mLocalVideoPaths.addAll(localPaths);
        }
    }

    protected void callBackResponse(boolean result, String data) {
        if (publishResponseIml == null) {
            return;
        }
        // A true result does nothing; only failures reach the callback.
        if (!result) {
            publishResponseIml.onPublishFail(data);
        }
    }

    /**
     * onDestroy unsubscribes everything added here. In RxJava 1, a CompositeSubscription that has
     * been unsubscribed also unsubscribes anything added to it afterwards.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public void onDestroy() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }
}
