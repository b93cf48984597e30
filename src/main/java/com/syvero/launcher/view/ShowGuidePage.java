/*
 * Builds the guide screen at construction. It inflates a layout with a ViewPager and an enter
 * button, fills the pager with one ImageView per drawable in GUIDE_PAGES, and replaces the
 * container's content with it. The button shows only on the last page, which the page-change
 * listener tracks, and a click disables it before notifying the callback.
 */
package com.syvero.launcher.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.launcher.business.contract.GuidePageEnterButtonClick;
import com.syvero.phoenix.R;

/**
 * 首次启动的引导页：在给定的布局里逐页显示引导图，最后一页的“进入”按钮结束引导
 */
public class ShowGuidePage {

    private static final int[] GUIDE_PAGES = {R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3};

    public ShowGuidePage(RelativeLayout container, Context context, final GuidePageEnterButtonClick enterButtonClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_guide_page, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.guide_view_pager);
        final Button enterButton = (Button) view.findViewById(R.id.guide_enter_btn);
        viewPager.setAdapter(new GuidePagerAdapter(context));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                enterButton.setVisibility(position == GUIDE_PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // Page selection fires only on a change, so the starting state is set here; with one page,
        // the first page is also the last.
        enterButton.setVisibility(GUIDE_PAGES.length == 1 ? View.VISIBLE : View.GONE);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 只结束一次
                enterButton.setEnabled(false);
                enterButtonClick.guidePageFinish();
            }
        });
        // Clears the container first, so building it again does not stack guide layouts.
        container.removeAllViews();
        container.addView(view);
    }

    private static class GuidePagerAdapter extends PagerAdapter {
        private final Context mContext;

        GuidePagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return GUIDE_PAGES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so matching is by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(GUIDE_PAGES[position]);
            // The pager needs the page added to its container here; destroyItem removes the same
            // view when it leaves the offscreen window.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
