/*
 * Shows at most one video in a container and exposes it for publishing. setData keeps the first
 * bean or clears it, then notifyDataChange shows or hides the container. When shown, it sets a
 * click handler that forwards to VideoClickInterface. It also tells the change listener, with type
 * 3, whether a video with a local resource path is present. getData returns the bean in a
 * one-element list only when that path is non-empty, otherwise null.
 */
package com.welreren.content.business.editor.model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.welreren.content.business.editor.bean.ContentVideoBean;
import com.welreren.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;

import java.util.ArrayList;
import java.util.List;

public class SimpleEditorVideoParts implements PublishDataStoragePInterface<ContentVideoBean> {

    private ViewGroup videoContainer;
    private EditorContentChangePInterface contentChangeIml;
    private ContentVideoBean videoBean;
    /**
     * Reused by each getData call, which clears and refills it.
     */
    private List<ContentVideoBean> data = new ArrayList<>(1);
    private VideoClickInterface mVideoClickIml;

    public SimpleEditorVideoParts(ViewGroup videoContainer, VideoClickInterface iml) {
        this.videoContainer = videoContainer;
        this.mVideoClickIml = iml;
    }

    @Override
    public void setData(List<ContentVideoBean> data) {
        // Null or empty input, or a null first element, clears the current video.
        if (null != data && data.size() > 0 && null != data.get(0)) {
            videoBean = data.get(0);
        } else {
            videoBean = null;
        }
        // Runs in both cases, so clearing also updates the view and the listener.
        notifyDataChange();
    }

    @Override
    public List<ContentVideoBean> getData() {
        // A bean whose local resource path is empty counts as no video and gives null.
        if (isEffectiveData()) {
            data.clear();
            data.add(videoBean);
            return data;
        } else {
            return null;
        }
    }

    @Override
    public void setContentChangeInterface(EditorContentChangePInterface contentChangeInterface) {
        this.contentChangeIml = contentChangeInterface;
    }

    /**
     * Runs on every show; setOnClickListener replaces the earlier handler, so handlers do not
     * stack.
     */
    private void initEvent() {
        if (videoContainer == null) {
            return;
        }
        videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads videoBean at click time, so a click always passes the bean from the latest
                // setData.
                if (mVideoClickIml != null)
                    mVideoClickIml.clickVideo(view, videoBean);
            }
        });
    }

    private void notifyDataChange() {
        // With no container the method returns before the listener call, so no change is reported
        // either.
        if (videoContainer == null) {
            return;
        }
        if (videoBean == null) {
            videoContainer.removeAllViews();
            videoContainer.setVisibility(View.GONE);
        } else {
            videoContainer.setVisibility(View.VISIBLE);
            createVideoSlice(videoBean.getLocalResUrl(), videoBean.getLocalImgUrl());
            initEvent();
        }
        // The listener must be set before setData to hear about that change.
        if (contentChangeIml != null) {
            // 3: video content type
            contentChangeIml.onContentChange(isEffectiveData(), 3);
        }
    }

    private boolean isEffectiveData() {
        return videoBean != null && !TextUtils.isEmpty(videoBean.getLocalResUrl());
    }

    private void createVideoSlice(String localUrl, String image) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public interface VideoClickInterface {
        void clickVideo(View view, ContentVideoBean videoBean);
    }
}
