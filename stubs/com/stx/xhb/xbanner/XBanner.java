// Stand-in for the XBanner library (com.stx.xhb.xbanner): pages through one view per item, inflated
// from the given layout and filled by the XBannerAdapter, turns the page every few seconds (held
// while touched), and reports a tap with the item and its position. The paging is the banner
// stand-in's (com.youth.banner.Banner), without its dots.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends Banner {
    private final List<Object> mModels = new ArrayList<>();
    private final List<View> mItemViews = new ArrayList<>();
    private int mLayoutResId;
    private XBannerAdapter mAdapter;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDelayTime(5000);
        setBannerStyle(0);
        setImageLoader(new ImageLoaderInterface<View>() {
            @Override
            public void displayImage(Context context, Object model, View view) {
                if (mAdapter != null) {
                    mAdapter.loadBanner(XBanner.this, model, view, mItemViews.indexOf(view));
                }
            }

            @Override
            public View createImageView(Context context) {
                View view = LayoutInflater.from(context).inflate(mLayoutResId, XBanner.this, false);
                mItemViews.add(view);
                return view;
            }
        });
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                listener.onItemClick(XBanner.this, mModels.get(position), mItemViews.get(position), position);
            }
        });
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
    }

    public void setBannerData(int layoutResId, List<?> models) {
        mLayoutResId = layoutResId;
        mModels.clear();
        mModels.addAll(models);
        mItemViews.clear();
        update(models);
    }

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }
}
