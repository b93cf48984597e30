/*
 * Binds a video item on the content detail page as a cover image laid out at screen width, and
 * opens the video player when the frame is tapped. onBindViewHolder paints the background, then
 * calls bindVideo to size the frame and image from the bean's image dimensions and load the cover.
 * setListener wires the click, which finds the host activity through getActivityFromView.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailVideoBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.oldeditor.VideoPlayerAssist;
import com.welreren.content.business.util.ScreenUtils;

public class ContentDetailVideoBinder extends AContentDetailBinder {
    /**
     * Fallback height in dp, used both for a missing image height and for the fixed frame of
     * portrait or square covers.
     */
    private static final int PARAM_DEFAULT_IMAGE_HEIGHT = 237;
    private ContentDetailVideoBean mVideoBean;
    /**
     * Screen width in pixels when the binder is created; every cover is laid out at this width.
     */
    private int contentRegionWidth = ScreenUtils.widthPixels;//最大宽度

    public ContentDetailVideoBinder(IContentDetailItemBean dataBean) {
        super(dataBean);
        if (dataBean instanceof ContentDetailVideoBean) {
            this.mVideoBean = (ContentDetailVideoBean) dataBean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int index) {
        if (null == holder) {
            return;
        }

        View video = holder.findViewById(R.id.ll_detail_video);
        if (null != video) {
            int skinColor = SkinColorConfig.getSkinColor("backgroundColor");
            video.setBackgroundColor(skinColor);
        }
        FrameLayout parent = (FrameLayout) holder.findViewById(R.id.content_detail_video_parent);
        ImageView image = (ImageView) holder.findViewById(R.id.content_detail_video_image);

        // Sizing needs both views, but the click listener needs only the frame, so it is attached
        // even when the image is missing.
        if (null != parent && null != image) {
            bindVideo(image, parent);
        }

        if (null != parent) {
            setListener(parent);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_body_video;
    }

    private void bindVideo(ImageView image, FrameLayout parent) {
        if (null == mVideoBean) {
            return;
        }
        String url = mVideoBean.getImageUrl();
        Integer srcH = mVideoBean.getImageHeight();
        Integer srcW = mVideoBean.getImageWidth();
        // Null or zero dimensions fall back to the default height and the screen width, which also
        // keeps the ratio below from dividing by zero.
        if (srcH == null || srcH == 0) {
            srcH = ScreenUtils.dp2px(PARAM_DEFAULT_IMAGE_HEIGHT);
        }
        if (srcW == null || srcW == 0) {
            srcW = contentRegionWidth;
        }

        ViewGroup.LayoutParams params = image.getLayoutParams();
        float radio = (float) srcW / (float) srcH;

        // A ratio of at most 1 (portrait or square) puts the image in a fixed 237dp frame on the
        // c11 background. Wider covers keep their aspect at full width: 1920x1080 on a 1080px
        // screen gives a ratio of about 1.78 and a height of 1080 / 1.78 = 607px, inside a
        // wrap_content, transparent frame.
        if (radio <= 1) {
            parent.setBackgroundColor(parent.getContext().getResources().getColor(R.color.c11));
            parent.getLayoutParams().height = ScreenUtils.dp2px(PARAM_DEFAULT_IMAGE_HEIGHT);
            params.height = parent.getLayoutParams().height;
            params.width = contentRegionWidth;
        } else {
            params.width = contentRegionWidth;
            params.height = (int) (contentRegionWidth / radio);
            parent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            parent.setBackgroundColor(parent.getContext().getResources().getColor(R.color.transparent));
        }
        ImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), image, option);

    }

    private void setListener(final View video) {
        video.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // The item click listener is told before the player opens, and the player opens
                // even when no listener is set.
                if (mOnDetailItemClickListener != null) {
                    mOnDetailItemClickListener.clickItemBinder(mVideoBean);
                }
                VideoPlayerAssist.openTrendsVideoPlayActivity(getActivityFromView(video),
                        mVideoBean.getResUrl(), mVideoBean.getImageUrl(), video);
            }
        });
    }

    /**
     * 通过视图获取Activity
     */
    public static Activity getActivityFromView(View view) {
        // Walks down the ContextWrapper chain through base contexts until it finds an Activity,
        // and returns null once it reaches a context that is not a wrapper, so callers can receive
        // null.
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
