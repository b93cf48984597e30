/*
 * Feeds banner images to a pager. When there are at least two banners it reports 1000 pages and
 * maps each page back to a banner by position modulo the banner count, so paging appears to loop.
 * A single banner gives exactly one page. Each page is an ImageView, reused from the base class
 * cache when possible, that holds its BannerBean as tag and shares one click listener. onDestory
 * drops the held references.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.forum.R;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.router.ImageModuleRouter;

import java.util.List;

public class ForumDiscoveryBannerAdapter extends ForumDiscoveryBasicPagerAdapterView<BannerBean> {

    private static final int MAX_PAGE_NUM = 1000;
    private int mImageWidth;
    private int mImageHeight;
    private Context context;
    private ImageModuleRouter mImageRouter;
    private View.OnClickListener onClickListener;


    public ForumDiscoveryBannerAdapter(Context context, List<BannerBean> dataList, View.OnClickListener onClickListener) {
        super(context, dataList);
        this.context = context;
        mImageRouter = new ImageModuleRouter();
        this.onClickListener = onClickListener;
    }

    /**
     * The real number of banners, used as the modulus for page positions.
     */
    public int getCycleNUmber() {
        return mDataList == null ? 0
                : mDataList.size();
    }

    @Override
    public int getCount() {
        // Null or empty list gives 0 pages, one banner gives 1, and three banners give
        // MAX_PAGE_NUM pages.
        return (mDataList == null || mDataList.size() == 0) ? 0
                : mDataList.size() == 1 ? mDataList.size() : MAX_PAGE_NUM;
    }

    @Override
    public BannerBean getItem(int position) {

        // With 3 banners, page 7 maps to 7 % 3 = 1, the second banner.
        return getCycleNUmber() == 0 ? null : mDataList.get(position % getCycleNUmber());
    }

    public int getmImageHeight() {
        // A size of zero falls back to WRAP_CONTENT, and the same rule holds for the width below.
        return mImageHeight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : mImageHeight;
    }

    public int getmImageWidth() {
        return mImageWidth == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : mImageWidth;
    }

    @Override
    public View buildView(ViewGroup parent, View convertView, int position) {

        ImageView banner;
        // A cached view is reused only if it is an ImageView. New views get layout params, an id
        // and a crop scale type, which reused ones already carry.
        if (convertView != null && convertView instanceof ImageView) {
            banner = (ImageView) convertView;
        } else {
            banner = new ImageView(context);
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(getmImageWidth(), getmImageHeight());
            } else {
                layoutParams.width = getmImageWidth();
                layoutParams.height = getmImageHeight();
            }
            banner.setLayoutParams(layoutParams);
            banner.setId(R.id.agency_home_banner_view_id);
            banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        BannerBean bannerBean = getItem(position);

        if (null != bannerBean) {
            // The same listener is set on every page, so the bean is stored on the view as its
            // tag.
            banner.setTag(bannerBean);
            createLazyImageTask(bannerBean.getImage(), banner);
        }

        banner.setOnClickListener(onClickListener);
        return banner;
    }

    private void createLazyImageTask(String image, ImageView banner) {
        // forum_banner_service_default is passed for both drawable arguments of the image call.
        mImageRouter
                .displayImageWithOptions(banner,
                        image,
                        R.drawable.forum_banner_service_default,
                        R.drawable.forum_banner_service_default,
                        true, false);
    }

    /**
     * Clears the context, router and listener, so buildView must not run after this.
     */
    public void onDestory(){
        context = null;
        mImageRouter = null;
        onClickListener = null;
    }
}
