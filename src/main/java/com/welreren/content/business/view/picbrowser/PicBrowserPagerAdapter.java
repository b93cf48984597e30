/*
 * Supplies ViewPager pages from its own list of beans, creating a page item through the factory
 * for each page and inflating that item's layout. Each page view serves as its own key object and
 * carries its bean and its item as view tags. getItemPosition uses the bean tag to find where a
 * page now sits, so after removeItem and notifyDataSetChanged the pager drops pages whose bean is
 * gone and keeps or moves the others. destroyItem reads the item tag so the item can release its
 * resources.
 */
package com.welreren.content.business.view.picbrowser;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welreren.content.business.R;

import java.util.ArrayList;
import java.util.List;

public class PicBrowserPagerAdapter<T extends IPicBrowserBean> extends PagerAdapter {

    private final List<T> mList = new ArrayList<>();
    // 用于创建每页的图片项
    private final PicBrowserFactory<T> mBrowserFactory;

    public PicBrowserPagerAdapter(PicBrowserFactory<T> factory) {
        if (factory == null) {
            throw new IllegalArgumentException("PicBrowserFactory connot be null in PicBrowserPagerAdapter.");
        }
        this.mBrowserFactory = factory;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself as the key, so an identity comparison is enough.
        return view == o;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        T bean = mList.get(position);
        PicBrowserPagerItem<T> item = mBrowserFactory.createPicItem(bean);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated with attachToRoot false and added once below, so the view is not attached to
        // the container twice.
        View view = inflater.inflate(item.getLayoutResId(), container, false);

        // 设置初起显示状态
        item.onBindView(view);
        view.setTag(R.id.content_pic_browser_tag_value, bean);
        view.setTag(R.id.content_pic_browser_tag_holder, item);
        container.addView(view);

        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        Object value = view.getTag(R.id.content_pic_browser_tag_value);
        IPicBrowserBean bean = value instanceof IPicBrowserBean ? (IPicBrowserBean) value : null;
        if (bean == null) return POSITION_UNCHANGED;

        // indexOf uses equals, so a bean equal to one in the list counts as the same page.
        int index = mList.indexOf(bean);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = object instanceof View ? (View) object : null;
        if (view == null) return;

        container.removeView(view);
        Object value = view.getTag(R.id.content_pic_browser_tag_holder);
        PicBrowserPagerItem item = value instanceof PicBrowserPagerItem ? (PicBrowserPagerItem) value : null;
        if (item != null) {
            item.onDestroy();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public int indexOf(T object) {
        return mList.indexOf(object);
    }

    /**
     * Copies the given items; a null list just clears the adapter.
     */
    public void setItems(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false without notifying when the bean is absent; otherwise removes only the first
     * equal entry.
     */
    public boolean removeItem(T object) {
        if (mList.contains(object)) {
            mList.remove(object);
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @SuppressWarnings("unused")
    private void appendItem(T object) {
        if (!mList.contains(object)) {
            mList.add(object);
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    private void insertItem(T object, int position) {
        if (!mList.contains(object)) {
            mList.add(position, object);
            notifyDataSetChanged();
        }
    }

}
