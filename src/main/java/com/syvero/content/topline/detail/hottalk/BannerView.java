/*
 * Shows a swipeable image banner with a caption and a row of page dots. bindData takes the item
 * list and caption and builds a fresh NewsBannerAdapter over the same list. It then rebuilds one
 * dot per item and registers a page listener that highlights the dot for the selected page. Each
 * page loads its image through ToonImageLoader and, when tapped, opens the item's link URL as a
 * web app. Every constructor calls init, which inflates the layout and finds the pager, caption
 * and dot container that bindData relies on.
 */
package com.syvero.content.topline.detail.hottalk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.common.router.ToplineWebAppRouter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.ui.ScreenUtil;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends LinearLayout {
    /**
     * Kept from construction. It is used both to build the adapter and to create the dot
     * ImageViews.
     */
    private Context mContext;
    //缓存数据
    private List<? extends IBannerImageItem> mDataList;

    public BannerView(Context context) {
        super(context);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("NewApi")
    public BannerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with a null parent makes the attachToRoot flag irrelevant. The inflated view
        // is then added as this layout's child by addView.
        View view = LayoutInflater.from(context).inflate(R.layout.interact_topic_banner, null, true);
        mViewPager = view.findViewById(R.id.viewpager);
        mTextView = view.findViewById(R.id.title);
        mPointParent = view.findViewById(R.id.points);
        addView(view);
    }


    /**
     * Filled by init. They stay null if the inflated layout lacks the viewpager, title or points
     * ids.
     */
    private ViewPager mViewPager;
    private TextView mTextView;
    private LinearLayout mPointParent;

    public void bindData(List<? extends IBannerImageItem> dataList, String text) {
        // Null or empty input becomes a new empty list, so the adapter and the dot count see size
        // 0 rather than null.
        if (dataList != null && dataList.size() > 0) {
            mDataList = dataList;
        } else {
            mDataList = new ArrayList<>();
        }
        // A new adapter is set on every bind, which drops the pages of any earlier bind.
        // setCurrentItem(0) then goes back to the first page.
        NewsBannerAdapter bannerAdapter = new NewsBannerAdapter(mDataList, mContext);
        mViewPager.setAdapter(bannerAdapter);
        mViewPager.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(0);
        mTextView.setText(text);
        final int size = mDataList.size();
        //设置轮播点
        mPointParent.removeAllViews();
        final ImageView[] dotViews = getDotsView(size, mPointParent);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Takes the position modulo the dot count. The adapter's count equals the item
                // count, so the position is unchanged. For example, with 3 items, selecting page 2
                // highlights dot 2.
                setImageBackground(dotViews, position % dotViews.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    protected ImageView[] getDotsView(int dotsCount, LinearLayout pointParent) {
        // Each dot is 5 dp square with a 4 dp gap to its right.
        int dotSize = ScreenUtil.dp2px(5);
        // With exactly one item the dot row is hidden. Any other count, including zero, makes it
        // visible.
        if (dotsCount == 1) {
            pointParent.setVisibility(GONE);
        } else {
            pointParent.setVisibility(VISIBLE);
        }
        ImageView view;
        ImageView[] dots = new ImageView[dotsCount];
        for (int i = 0; i < dotsCount; i++) {
            view = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.rightMargin = ScreenUtil.dp2px(4);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER);
            dots[i] = view;
            // The first dot starts white to match page 0, which bindData selects. The others start
            // gray.
            if (i == 0) {
                dots[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                dots[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
            pointParent.addView(dots[i]);
        }
        return dots;
    }

    /**
     * Makes only the dot at selectItems white and all others gray. An index outside the array
     * leaves every dot gray.
     */
    protected void setImageBackground(ImageView[] imageViews, int selectItems) {
        for (int i = 0; i < imageViews.length; i++) {
            if (i == selectItems) {
                imageViews[i].setImageResource(R.drawable.icon_interact_news_banner_white_dot);
            } else {
                imageViews[i].setImageResource(R.drawable.icon_interact_news_banner_gray_dot);
            }
        }
    }

    class NewsBannerAdapter extends PagerAdapter {
        /**
         * One image config per adapter. It caches in memory and on disk, downsamples by powers of
         * two, decodes to RGB_565, and shows the same default image while loading, for an empty
         * URL and on failure.
         */
        private ToonDisplayImageConfig mConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.icon_topline_default_image)
                .showImageForEmptyUri(R.drawable.icon_topline_default_image)
                .showImageOnFail(R.drawable.icon_topline_default_image).build();
        //缓存数据
        private List<? extends IBannerImageItem> mDataList;
        private Context mContext;

        /**
         * The adapter keeps its own reference to the list, so it reads the same list that bindData
         * stored.
         */
        public NewsBannerAdapter(List<? extends IBannerImageItem> dataList, Context context) {
            if (dataList != null && dataList.size() > 0) {
                mDataList = dataList;
            } else {
                mDataList = new ArrayList<>();
            }
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is inflated fresh, added to the container and returned as its own key.
            // This is why isViewFromObject compares by identity and destroyItem removes that same
            // view.
            View view = LayoutInflater.from(mContext).inflate(R.layout.interact_item_resid_banner_view, null);
            final ImageView imageview = view.findViewById(R.id.item_resid_banner_imageview);
            imageview.setScaleType(ImageView.ScaleType.FIT_XY);
            // The item is captured as final so the tap listener opens the link of the page it was
            // created for.
            final IBannerImageItem item = mDataList.get(position);
            String imgUrl = item.getImageUrl();
            ToonImageLoader.getInstance().displayImage(imgUrl, imageview, mConfig);
            imageview.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    // The link is read at tap time and handed to ToplineWebAppRouter together with
                    // the Activity resolved from the adapter's context.
                    String url = item.getLinkUrl();
                    Activity activity = CommonUtil.getActivity(mContext);
                    new ToplineWebAppRouter().openWebApp(activity, url);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface IBannerImageClick {
        void clickBannerImg(String url);
    }

    /**
     * Contract for each banner entry: getImageUrl supplies the page image and getLinkUrl the tap
     * target.
     */
    public interface IBannerImageItem {
        String getText();

        String getImageUrl();

        String getLinkUrl();
    }
}
