/*
 * Shows a banner that pages automatically through a recommend item's interact list inside a
 * ViewPager. bindHolder hands the list to a RecommendViewPageAdapter, starts on page 1 and
 * installs a page listener that jumps silently from the wrap positions 0 and size+1 back into the
 * real range. timer() re-posts itself every 3 seconds and moves the pager to the shared index,
 * which the page listener also rewrites. The isTimer flag makes only the first bind with more than
 * one item start this chain.
 */
package com.syvero.interact.interactive.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syvero.interact.extra.widget.banner.ScalePagerTransformer;
import com.syvero.interact.interactive.R;
import com.syvero.interact.interactive.adapter.RecommendViewPageAdapter;
import com.syvero.interact.interactive.bean.RecommendItemOutput;
import com.syvero.interact.interactive.bean.RecommendOutput;

import java.util.ArrayList;
import java.util.List;

public class RecommendBannerHolder extends RecommendBaseHolder {

    private ViewPager mViewPager;

    /**
     * Cleared once the auto-scroll chain has started, so later rebinds do not post a second,
     * parallel timer.
     */
    private boolean isTimer = true;
    /**
     * Next page the timer shows; it is shared with onPageSelected, which overwrites it on every
     * selection.
     */
    private int index = 0;

    private List<RecommendItemOutput> bannerListOutput = new ArrayList<>();
    public RecommendBannerHolder(View itemView, Context context) {
        super(itemView, context);
        mViewPager = (ViewPager) itemView.findViewById(R.id.recommend_banner_viewpager);
    }

    @Override
    public void bindHolder(RecommendOutput mRecommendOutput, int pos) {
        super.bindHolder(mRecommendOutput, pos);
        bannerListOutput = mRecommendOutput.getInteractList();
        final RecommendViewPageAdapter adapter = new RecommendViewPageAdapter(mContext);
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(adapter);
        mViewPager.setVisibility(View.VISIBLE);
        // Treats a null list like an empty one, so count is 0 and the timer below is not started.
        int count = bannerListOutput != null && !bannerListOutput.isEmpty() ? bannerListOutput.size() : 0;
        // Keeps every banner page attached; with 3 items the limit is 3.
        mViewPager.setOffscreenPageLimit(count);

        try {
            mViewPager.setPageTransformer(false, ScalePagerTransformer.class.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        adapter.setDatas(bannerListOutput);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // wrap around at the padding pages on both ends
                index = position;
                // With 3 items the positions are 0..4: selecting 0 jumps to 3 and selecting 4
                // jumps to 1, both without animation.
                if (position == 0) {
                    index = bannerListOutput.size();
                } else if (position == bannerListOutput.size() + 1) {
                    index = 1;
                }
                if (position != index) {
                    mViewPager.setCurrentItem(index, false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on position 1, the first real item, so a swipe back reaches the wrap position 0.
        mViewPager.setCurrentItem(1);

        if (count > 1 && isTimer) {
            isTimer = false;
            timer();
        }
    }

    private void timer() {
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shows index first and then advances it; with 3 items, index reaching 5 (size +
                // 2) resets to 0, whose selection in turn redirects to 3.
                mViewPager.setCurrentItem(index, true);
                index++;
                if (index == bannerListOutput.size() + 2) {
                    index = 0;
                }
                // Re-posts itself on the pager with no stop condition of its own, so the chain
                // runs for as long as the view's handler keeps running posted tasks.
                timer();
            }
        }, 3000);
    }
}
