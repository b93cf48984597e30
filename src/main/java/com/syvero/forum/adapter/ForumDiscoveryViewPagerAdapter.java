/*
 * A ViewPager adapter whose pages are the views in a supplied list, each view also serving as its
 * page key. setViewList swaps the list and calls notifyDataSetChanged, which arms a counter. The
 * counter makes the next getItemPosition calls return POSITION_NONE, so the ViewPager drops and
 * re-creates the pages it holds.
 */
package com.syvero.forum.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ForumDiscoveryViewPagerAdapter extends PagerAdapter {
    /**
     * Number of upcoming getItemPosition calls that still answer POSITION_NONE.
     */
    private int mChildCount = 0;
    protected List<View> viewList;

    public ForumDiscoveryViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    public void setViewList(List<View> viewList) {
        this.viewList = viewList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // viewList must be non-null; the count is taken straight from it.
        return this.viewList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After setViewList the view at this position may not be the page being destroyed, so both
        // are removed when the position is still in the list.
        if (position < viewList.size()) {
            container.removeView(viewList.get(position));
        }
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added to the container at full size and returned as the key that
        // isViewFromObject compares by identity.
        container.addView(viewList.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return viewList.get(position);
    }

    @Override
    public void notifyDataSetChanged() {
        // The counter is set before the superclass refresh queries item positions. With 3 views,
        // the next three getItemPosition calls return POSITION_NONE and later calls fall back to
        // the superclass answer.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
