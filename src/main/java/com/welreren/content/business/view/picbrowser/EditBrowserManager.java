/*
 * Edit-mode picture browser. It gives the top bar a colored background and shows the back and
 * delete buttons. Tapping a picture shows the top bar, and any change in scroll state hides it
 * again. Delete asks for confirmation in a ContentDialog. On confirm, it removes the current
 * picture through the browser view and refreshes the indicators with the returned index. Back
 * closes the browser.
 */
package com.welreren.content.business.view.picbrowser;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbeto.router.Resolve;
import com.welreren.content.business.R;
import com.welreren.content.business.view.ContentDialog;

/**
 * 可以编辑的时候的图片浏览模式
 */

public class EditBrowserManager extends APicBrowserManager {
    //top view
    private View mTopView;

    //显示view接口
    private IPicBrowserContract.IPicBrowserView mBrowserView;

    public EditBrowserManager(PicBrowserConfig config, IPicBrowserContract.IPicBrowserView browserView) {
        super(config, browserView);
        // The subclass keeps its own copy of the browser view because the base field is private.
        // Both copies are cleared in onDestroy.
        mBrowserView = browserView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mBrowserView = null;
    }

    @Override
    public PicBrowserItemConfig.OnTapCallback<IPicBrowserBean> getTapCallback() {
        return new PicBrowserItemConfig.OnTapCallback<IPicBrowserBean>() {
            @Override
            public void onTap(View view, IPicBrowserBean apicBean) {
                //在图片部分点击即可显示顶部布局，不需要隐藏，一直展示即可
                if (null != mTopView) {
                    // A tap only ever shows the bar. Hiding it is left to the scroll listener
                    // below.
                    mTopView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        //划动的时候需要隐藏顶部布局
        if (null != mTopView) {
            // The ViewPager reports dragging, settling and the return to idle, and each of these
            // hides the bar. Only a tap shows it again.
            mTopView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void customViews(View contentView) {
        // This runs from bindViews after the base views are set up. Without an activity, the
        // colors can't be resolved, so nothing is customized.
        Activity activity = getActivity();
        if (null == activity || null == contentView) {
            return;
        }
        // Stored in a field because the tap callback and the scroll listener toggle it later.
        mTopView = contentView.findViewById(R.id.content_pic_browser_top);
        if (null != mTopView) {
            mTopView.setBackgroundColor(ContextCompat.getColor(activity, R.color.c5));
        }

        ImageView backImg = (ImageView) contentView.findViewById(R.id.content_pic_browser_back);
        if (null != backImg) {
            backImg.setVisibility(View.VISIBLE);
            backImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != mBrowserView) {
                        mBrowserView.finishBrowserView();
                    }
                }
            });
        }

        ImageView delImg = (ImageView) contentView.findViewById(R.id.content_pic_browser_pic_del);
        if (null != delImg) {
            delImg.setVisibility(View.VISIBLE);
            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDelAlert();
                }
            });
        }

        // This is a fresh lookup of the same count view the base class manages. Only its text
        // color changes here, and the base still controls its text and visibility.
        TextView mPicIndexView = (TextView) contentView.findViewById(R.id.content_pic_browser_pic_count);
        if (null != mPicIndexView) {
            mPicIndexView.setTextColor(ContextCompat.getColor(activity, R.color.c12));
        }
    }

    private void showDelAlert() {
        Activity activity = getActivity();
        if (null == activity) {
            return;
        }
        // The confirm button is tinted, and the cancel button gets 0 as its color argument.
        // Tapping outside the dialog dismisses it, because it is cancelable.
        new ContentDialog.Builder(activity)
                .setMsg(activity.getString(R.string.content_pic_browser_delete_tip))
                .setLeftBtn(activity.getString(R.string.content_dialog_delete_cancel), 0)
                .setRightBtn(activity.getString(R.string.content_dialog_delete_sure), ContextCompat.getColor(activity, R.color.c14))
                .setCancelable(true)
                .setResolve(new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        // Only a resolved value of 1 counts as confirming the delete. Null or any
                        // other value leaves the pictures unchanged.
                        if (null != integer && 1 == integer) {
                            // The int returned by removeCurrentItem becomes the new current index,
                            // so the counter and dots are redrawn for the remaining pictures.
                            onIndexChanged(mBrowserView.removeCurrentItem());
                        }
                    }
                })
                .createDialog()
                .show();
    }
}
