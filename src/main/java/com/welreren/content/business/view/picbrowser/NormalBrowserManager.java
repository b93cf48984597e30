/*
 * View-only picture browser. It makes the top bar transparent, hides the back and delete buttons,
 * and recolors the count text. A tap on any picture closes the browser through the browser view.
 */
package com.welreren.content.business.view.picbrowser;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welreren.content.business.R;

/**
 * 正常展示的时候的管理器
 */

public class NormalBrowserManager extends APicBrowserManager {

    //显示view接口
    private IPicBrowserContract.IPicBrowserView mBrowserView;

    public NormalBrowserManager(PicBrowserConfig config, IPicBrowserContract.IPicBrowserView browserView) {
        super(config, browserView);
        // The subclass keeps its own copy because the base field is private. Both copies are
        // cleared in onDestroy.
        mBrowserView = browserView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mBrowserView = null;
    }

    /**
     * 普通状态的时候只需要关闭三个元素即可
     */
    @Override
    protected void customViews(View contentView) {
        // This runs from bindViews after the base views are set up. Without an activity, the
        // colors can't be resolved, so the views keep their layout defaults.
        Activity activity = getActivity();
        if (null == activity || null == contentView) {
            return;
        }

        View topView = contentView.findViewById(R.id.content_pic_browser_top);
        if (null != topView) {
            topView.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
        }

        ImageView backImg = (ImageView) contentView.findViewById(R.id.content_pic_browser_back);
        if (null != backImg) {
            // Back is hidden because tapping a picture already closes the browser.
            backImg.setVisibility(View.GONE);
        }

        ImageView delImg = (ImageView) contentView.findViewById(R.id.content_pic_browser_pic_del);
        if (null != delImg) {
            delImg.setVisibility(View.GONE);
        }

        TextView mPicIndexView = (TextView) contentView.findViewById(R.id.content_pic_browser_pic_count);
        if (null != mPicIndexView) {
            mPicIndexView.setTextColor(ContextCompat.getColor(activity, R.color.c4));
        }
    }

    @Override
    public PicBrowserItemConfig.OnTapCallback<IPicBrowserBean> getTapCallback() {
        return new PicBrowserItemConfig.OnTapCallback<IPicBrowserBean>() {
            @Override
            public void onTap(View view, IPicBrowserBean apicBean) {
                // After onDestroy clears the field, a tap is ignored instead of closing the
                // browser.
                if (null != mBrowserView) {
                    mBrowserView.finishBrowserView();
                }
            }
        };
    }
}
