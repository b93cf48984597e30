/*
 * Base manager for the picture browser. The constructor reads the display flags and start index
 * from the config. bindViews then finds the "n/total" text and the dot indicator and sets their
 * visibility from those flags. Next it draws the start index and lets subclasses customize the
 * views. Acting as the ViewPager's page listener, it refreshes both indicators on each page
 * selection. The picture count and activity come from the browser view, and once onDestroy drops
 * that view, index updates stop.
 */
package com.welreren.content.business.view.picbrowser;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welreren.content.business.R;

/**
 * 图片浏览功能抽象基类
 */

public abstract class APicBrowserManager implements IPicBrowserContract.IPicBrowserManager, ViewPager.OnPageChangeListener {
    //是否需要显示标记数字：1/5
    private boolean mNeedPicCount;
    //是否需要显示小圆点
    private boolean mNeedPicAnchor;
    //第一次展示的下标
    private int mInitShowIndex;
    //标记图片序号
    private TextView mPicIndexView;
    //展示点点的地方
    private PicIndicatorView mIndicatorView;
    //显示view接口
    private IPicBrowserContract.IPicBrowserView mBrowserView;

    public APicBrowserManager(PicBrowserConfig config, IPicBrowserContract.IPicBrowserView browserView) {
        // With a null config, both flags stay false and the start index is 0, so neither the
        // counter nor the dots are shown.
        if (config != null) {
            this.mNeedPicCount = config.isNeedPicCount();
            this.mNeedPicAnchor = config.isNeedPicAnchor();
            this.mInitShowIndex = config.getInitShowIndex();
        }
        this.mBrowserView = browserView;
    }


    @Override
    public void onDestroy() {
        mBrowserView = null;
    }

    /**
     * This method is final, so the order stays fixed: visibility is set from the flags before
     * onIndexChanged may hide a view, and customViews runs last.
     */
    @Override
    public final void bindViews(View contentView) {
        if (contentView == null) {
            return;
        }

        //下标数字展示
        mPicIndexView = (TextView) contentView.findViewById(R.id.content_pic_browser_pic_count);
        if (null != mPicIndexView) {
            mPicIndexView.setVisibility(mNeedPicCount ? View.VISIBLE : View.GONE);
        }

        //展示点点的地方
        mIndicatorView = (PicIndicatorView) contentView.findViewById(R.id.content_pic_browser_indicator);
        if (null != mIndicatorView) {
            mIndicatorView.setVisibility(mNeedPicAnchor ? View.VISIBLE : View.GONE);
        }

        //第一次需要初始化下标位置信息
        onIndexChanged(mInitShowIndex);

        customViews(contentView);
    }

    //子类自定义视图
    protected void customViews(View contentView) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        onIndexChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    protected int getDataCount() {
        return mBrowserView != null ? mBrowserView.getDataCount() : 0;
    }

    protected Activity getActivity() {
        return mBrowserView != null ? mBrowserView.getActivity() : null;
    }

    /**
     * Refreshes both indicators for a 0-based index. Subclasses call it again after removing a
     * picture, so the count and dots match the shorter list.
     */
    protected void onIndexChanged(int index) {
        if (mBrowserView == null) {
            return;
        }
        int dataCount = getDataCount();
        changeNumIndex(dataCount, index);
        changeAnchorIndex(dataCount, index);
    }

    private void changeNumIndex(int dataCount, int index) {
        if (!mNeedPicCount) {
            return;
        }

        if (null != mPicIndexView) {
            // A single picture needs no counter, so the text is hidden rather than showing "1/1".
            if (dataCount == 1) {
                mPicIndexView.setVisibility(View.GONE);
                return;
            }
            // An out-of-range index hides the text. A later valid index only sets the text and
            // does not restore its visibility.
            if (index < 0 || index >= dataCount) {
                mPicIndexView.setVisibility(View.GONE);
            } else {
                // For example, index 2 of 5 pictures shows "3/5", because the display is 1-based.
                mPicIndexView.setText(String.format("%d/%d", index + 1, dataCount));
            }

        }
    }

    private void changeAnchorIndex(int dataCount, int index) {
        if (!mNeedPicAnchor) {
            return;
        }

        if (null != mIndicatorView) {
            // An out-of-range index hides the dots. With a count of 0, every index is out of
            // range.
            if (index < 0 || index >= dataCount) {
                mIndicatorView.setVisibility(View.GONE);
                return;
            }
            mIndicatorView.setState(dataCount, index);
        }
    }

    /**
     * The manager is itself the listener, so this object must be set on the ViewPager for page
     * changes to reach onIndexChanged.
     */
    @Override
    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return this;
    }
}
