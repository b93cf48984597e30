/*
 * Recycles page views for a PagerAdapter. destroyItem detaches a page and caches its view.
 * instantiateItem hands the oldest cached view, or null, to the subclass's buildView and adds the
 * result to the container. The view itself serves as the page key.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表数据适配器(滚动、缓存)
 */
public abstract class ForumDiscoveryBasicPagerAdapterView<T> extends PagerAdapter {

    protected List<T> mDataList;
    /**
     * Views taken off the pager by destroyItem, waiting to be reused.
     */
    private final List<View> mCacheViews = new ArrayList<View>();

    public ForumDiscoveryBasicPagerAdapterView(Context context, List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int location, Object object) {
        View view = (View) object;
        container.removeView(view);
        mCacheViews.add(view);
    }

    public T getItem(int position) {
        // The position is used directly as the list index, so a subclass that reports more pages
        // than items must override this, as the banner adapter does.
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        int cacheCount = mCacheViews.size();
        // Takes the oldest cached view, or null when the cache is empty, so buildView must handle
        // a null view.
        View convertView = cacheCount > 0 ? mCacheViews.remove(0) : null;
        View target = buildView(view, convertView, position);
        view.addView(target);
        return target;
    }

    public abstract View buildView(ViewGroup parent, View convertView, int position);
}
