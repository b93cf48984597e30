/*
 * Builds Android image-grid views for a trends feed item, choosing a layout from the thumbnail
 * count and orientation flag and sizing it from the screen width. getView and getNinesView each
 * inflate a layout, give it a computed height, add it to the supplied RelativeLayout, start one
 * async load per image through ToonImageLoader, and return the layout. The constructor must run
 * first, because it fixes the screen-derived sizes, the shared display config and the load
 * listener that every builder passes to the loader. Every photo tap and every "+N" count label
 * leads to the same rich-detail callback for the item the view was built with.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.bean.TrendsHomePageSocialContent;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.utils.TrendsAnimotionUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.welreren.content.business.dependencies.util.UrlUtils;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TrendsMultiPhotoView {

	private Context mContext;
	/**
	 * Image views of the most recent getView layout: each builder clears and refills this list, so
	 * it only ever holds the last layout's images; getNinesView uses its own local list instead.
	 */
	private List<ImageView> views = new ArrayList<>();
	/**
	 * Set by getView before it dispatches, and read by the private builders for the image list,
	 * URL root and total.
	 */
	private TrendsThumbnailBean thumbnail;
	/**
	 * Set by getView and getNinesView; every builder adds its inflated layout to this parent, so
	 * adding the returned view again elsewhere would fail because it already has a parent.
	 */
	private RelativeLayout mParent;
	
	private int mScreenWidth = 0;
	/**
	 * Nothing in this class assigns it, so the horizontal padding applied to every layout stays 0.
	 */
	private int dpPadding = 0;
	private OnTrendsItemClickListener mListener;
	/**
	 * Shared by all "+N" count labels; like the photo taps, it opens the item's rich detail rather
	 * than a particular image.
	 */
	private OnClickListenerThrottle onPhotoNumClickLener;
	
	private TrendsHomePageListItem mBean;
	private int mNumTwo = 2;
	private int mNumThree = 3;
	private int mNumFour = 4;
	private int mNumFive = 5;
	private int mNumSix = 6;
	private int mNumNine = 9;
    /**
     * Zero-based index of the ninth grid cell, whose image sits inside its own parent container
     * that must be shown or hidden together with it.
     */
    private int mNumNineIndex = 8;
	/**
	 * Appended to the total image count for the overflow label, e.g. a total of 12 shows "12+".
	 */
	private String mMoreTag = "+";
	
	/**
	 * Fixed gap between images, converted from 3dp to pixels in the constructor.
	 */
	private int mSpace;
	private int mScreenWidthHalf;
	/**
	 * Height of the three-image horizontal layout, derived in computeLayoutSize.
	 */
	private int mThreeHorHeight;
	
	/**
	 * The socialContent and layout id arguments are not read; only context, bean and listener are
	 * kept. Screen width and gap must be set before computeLayoutSize runs, since it derives from
	 * both.
	 */
	public TrendsMultiPhotoView(Context context, TrendsHomePageListItem bean,
                                TrendsHomePageSocialContent socialContent, int trendsMultiphotoLayoutId, final OnTrendsItemClickListener mListener) {
		this.mContext = context;
		this.mListener = mListener;
		this.mBean = bean;
		
		mScreenWidth = ScreenUtils.widthPixels;
		mSpace = ScreenUtils.dp2px(3.0f);
		
		//初始化各种参数
		computeLayoutSize();
		
		//初始化图片基本配置
		config = new ToonDisplayImageConfig.Builder()
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.imageScaleType(ToonImageScaleType.IN_SAMPLE_POWER_OF_2)// 设置图片的显示比例 
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// One listener instance serves every image load started by this object; the view handed
		// back identifies which image finished.
		toonImageLoaderListener = new ToonImageLoaderListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
				// Shows a placeholder background while the thumbnail is loading.
				if(view != null) {
					view.setBackgroundResource(R.drawable.icon_trends_loading_bg);
				}
			}
			
			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				if(view != null) {
					// Clears the placeholder so it does not show around a bitmap that is scaled to
					// fit.
					view.setBackgroundDrawable(null);
					if(view instanceof ImageView){
						ImageView imageView = (ImageView)view;
						imageView.setImageBitmap(bitmap);
						// Only ImageViews receive the bitmap and the fade-in animation; any other
						// view just loses its placeholder.
						TrendsAnimotionUtil.showAnimation(imageView);
					}
				}
			}
			
			// Failure and cancellation do nothing, so the loading placeholder stays as the image's
			// background.
			@Override
			public void onLoadingFailed(String s, View view) {
			}
			
			@Override
			public void onLoadingCancelled(String s, View view) {
			}
		};

		// Throttled handler for the count labels; it needs both the listener and a bean with
		// non-null trends, otherwise the tap is ignored.
		onPhotoNumClickLener = new OnClickListenerThrottle() {
			@Override
			public void onClickBack(View v) {
				if(mListener != null && mBean != null) {
					ToonTrends trends = mBean.getTrends();
					if(trends != null) {
						// The second argument is always passed as an empty string here and in
						// setPhotoClick.
						mListener.toRichDetail(trends.getRssId(), "", trends.getFrom(), trends.getContentId());
					}
				}
					
			}
		};
	}
	
	// 计算各个布局尺寸
	private void computeLayoutSize() {
		mScreenWidthHalf = mScreenWidth/2;
		// Example with a 1080px screen and a 9px gap: half is 540, 540 * 0.6 truncates to 324, so
		// the height is 540 + 9 + 324 = 873.
		mThreeHorHeight = mScreenWidthHalf + mSpace + (int)(mScreenWidthHalf * 0.6f);
	}
	
	/**
	 * Builds the up-to-nine grid of three equal squares per row, showing one, two or three rows
	 * from the list size. Only the first nine list entries are shown, and a "+N" label appears on
	 * the ninth cell when the total exceeds nine. The images argument must be non-null with a
	 * non-null list.
	 */
	public View getNinesView(TrendsThumbnailBean images, RelativeLayout parent) {
		this.mParent = parent;

		// Inflating with a null root drops the layout's own root params, which is why explicit
		// RelativeLayout params are built and used when adding it to the parent.
		LinearLayout ninesLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.content_forum_item_trends_multiphoto_nines, null);
		// The initial half-screen height is always replaced by one of the three row-count branches
		// below.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidthHalf);
		
		LinearLayout secondLine=(LinearLayout)ninesLayout.findViewById(R.id.nines_second_line);
	    View  secondLineView=ninesLayout.findViewById(R.id.nines_second_line_view);
	    
	    LinearLayout thirdLine=(LinearLayout)ninesLayout.findViewById(R.id.nines_third_line);
	    View  thirdLineView=ninesLayout.findViewById(R.id.nines_third_line_view);

	    ImageView zeroImage = (ImageView) ninesLayout.findViewById(R.id.nines_image_0);
		ImageView firstImage = (ImageView) ninesLayout.findViewById(R.id.nines_image_1);
		ImageView secondImage = (ImageView) ninesLayout.findViewById(R.id.nines_image_2);
		ImageView thirdImage = (ImageView) ninesLayout.findViewById(R.id.nines_image_3);
		ImageView fourImage = (ImageView) ninesLayout.findViewById(R.id.nines_image_4);
		ImageView fiveImage = (ImageView) ninesLayout.findViewById(R.id.nines_image_5);
		ImageView sixImage = (ImageView) ninesLayout.findViewById(R.id.nines_image_6);
		ImageView sevenImage = (ImageView) ninesLayout.findViewById(R.id.nines_image_7);
		
		//第九张
		RelativeLayout eightImageParent = (RelativeLayout) ninesLayout.findViewById(R.id.nines_image_8_parent);
		ImageView eightImage = (ImageView) ninesLayout.findViewById(R.id.nines_image_8);
		
		//第九张加号
		TextView ninesImageNum = (TextView) ninesLayout.findViewById(R.id.nines_image_num);
		
		//宫格
		ArrayList<ImageView> mImageList=new ArrayList<>();
		
		mImageList.add(zeroImage);
		mImageList.add(firstImage);
		mImageList.add(secondImage);
		mImageList.add(thirdImage);
		mImageList.add(fourImage);
		mImageList.add(fiveImage);
		mImageList.add(sixImage);
		mImageList.add(sevenImage);
		
		// Cell side, so three cells and two gaps fill the width; with 1080px and a 9px gap, (1080
		// - 18) / 3 = 354.
		int mItemSize=(mScreenWidth - 2 * mSpace) / 3;
		
		// Only the first eight cells are sized here; the ninth is sized through its parent
		// container below so the count label overlaid on it gets the same square.
		for (ImageView imageItemView : mImageList) {
			LinearLayout.LayoutParams imageLayoutParams=new LinearLayout.LayoutParams( mItemSize, mItemSize);
			imageItemView.setLayoutParams(imageLayoutParams);
		}
		
		//第九张
		mImageList.add(eightImage);
		LinearLayout.LayoutParams mNineImageRelativeParams=new LinearLayout.LayoutParams( mItemSize, mItemSize);
		eightImageParent.setLayoutParams(mNineImageRelativeParams);
		
		// The row count follows the list size, while the "+N" label follows getTotal, so the two
		// can differ.
		List<TrendsThumbnailBeanItem> list = images.getList();
		
		//9宫格逻辑
		if(list.size() <= mNumThree) {
			// One row: with the example numbers the grid is 354px tall.
			layoutParams.height =  mItemSize;
			secondLine.setVisibility(View.GONE);
			secondLineView.setVisibility(View.GONE);
			thirdLine.setVisibility(View.GONE);
			thirdLineView.setVisibility(View.GONE);
		} else if(list.size() <= mNumSix) {
			// Two rows plus one gap: 354 * 2 + 9 = 717px with the example numbers.
			layoutParams.height =  mItemSize * 2 + mSpace;
			secondLine.setVisibility(View.VISIBLE);
			secondLineView.setVisibility(View.VISIBLE);
			thirdLine.setVisibility(View.GONE);
			thirdLineView.setVisibility(View.GONE);
		} else if(list.size() > mNumSix) {
			// Three rows use the full screen width as height, e.g. 1080px, which equals three
			// 354px cells plus two 9px gaps.
			layoutParams.height = mScreenWidth;
			secondLine.setVisibility(View.VISIBLE);
			secondLineView.setVisibility(View.VISIBLE);
			thirdLine.setVisibility(View.VISIBLE);
			thirdLineView.setVisibility(View.VISIBLE);
			
			// The count label is only set up in the three-row case; with six images or fewer it
			// keeps whatever visibility the layout inflates with.
			if(images.getTotal() > mNumNine) {
				ninesImageNum.setVisibility(View.VISIBLE);
				ninesImageNum.setText(images.getTotal() + mMoreTag);
				ninesImageNum.setOnClickListener(onPhotoNumClickLener);
			} else {
				ninesImageNum.setVisibility(View.GONE);
			}
		}
		
		ninesLayout.setPadding(dpPadding, 0, dpPadding, 0);
		// Added to the parent before any image is loaded, so loads target views already in the
		// hierarchy.
		mParent.addView(ninesLayout, layoutParams);

		List<TrendsThumbnailBeanItem> mDetailItems = list;
		
		String root = images.getRoot();
		
		int imageSize=mDetailItems.size();
		// The loop ends at nine images, which matches the nine views in mImageList and keeps
		// get(i) within range.
		for(int i=0;i<imageSize;i++){
			
			//只展示9张图
			if(i >= mNumNine){
				break;
			}
			
			TrendsThumbnailBeanItem detailItem=mDetailItems.get(i);
			
			// A null entry loads nothing, and its cell keeps the visibility the layout was
			// inflated with.
			if(detailItem==null){
				continue;
			}
			
			ImageView mImageView =mImageList.get(i);
			
			//第九张图控制展示
            if(i==mNumNineIndex){
                // The ninth image only appears when its parent container is made visible too.
                eightImageParent.setVisibility(View.VISIBLE);
            }
			
			mImageView.setVisibility(View.VISIBLE);

			// URLs are the list's root joined directly with each item's thumb path, with no
			// separator added.
			String url = root + detailItem.getThumb();
			
			//获取第i张图
			ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(url), mImageView,
					config, toonImageLoaderListener);
		}
		
		// Hides the cells past the last list entry; with nine or more images the loop does not
		// run. E.g. five images hide cells 5 to 8, including the ninth container.
		for (int j = imageSize;j<mNumNine;j++) {
			mImageList.get(j).setVisibility(View.GONE);
			
			//第九张图控制展示
            if(j==mNumNineIndex){
                eightImageParent.setVisibility(View.GONE);
            }
		}
				
		// Taps use mImageList here, not the shared views field, so a nine-grid does not disturb
		// the list kept by getView.
		setPhotoClick(mImageList);
		return ninesLayout;
	}
	
	/**
	 * Picks a builder from getImgCount and getDirection: a direction of 0 takes the horizontal
	 * variant and any other value the portrait one. Counts of five or more all use the five-image
	 * layouts, and a count below two returns null without adding anything to the parent.
	 */
	public View getView(TrendsThumbnailBean images, RelativeLayout parent) {
		this.thumbnail = images;
		this.mParent = parent;
		// Only getImgCount chooses the layout; each builder then checks the list size on its own
		// and leaves any URL empty if the list is too short.
		if (images.getImgCount() == mNumTwo) {
			if (images.getDirection() == 0) {
				return getTwoHor();
			} else {
				return getTwoPor();
			}
		} else if (images.getImgCount() == mNumThree) {
			if (images.getDirection() == 0) {
				return getThreeHor();
			} else {
				return getThreePor();
			}
		} else if (images.getImgCount() == mNumFour) {
			if (images.getDirection() == 0) {
				return getFourHor();
			} else {
				return getFourPor();
			}
		} else if (images.getImgCount() >= mNumFive) {
			if (images.getDirection() == 0) {
				return getFiveHor();
			} else {
				return getFivePor();
			}
		}
		// Reached for counts below two, including zero and negative values.
		return null;
	}
	/**
	 * Built once in the constructor with memory and disk caching and RGB_565 bitmaps, which use
	 * half the memory of ARGB_8888 at the cost of alpha.
	 */
	private ToonDisplayImageConfig config;
	/**
	 * Assigned in the constructor and shared by every displayImage call in this class.
	 */
	private ToonImageLoaderListener toonImageLoaderListener;
	/**
	 * Two images in the horizontal arrangement; the container is one screen width plus one gap
	 * tall, e.g. 1080 + 9 = 1089px.
	 */
	private LinearLayout getTwoHor() {
		String oneImgUrl = "";
		String twoImgUrl = "";
		LinearLayout multiImagesLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.content_forum_item_trends_multiphoto_two_hor, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mSpace + mScreenWidth);
		multiImagesLayout.setPadding(dpPadding, 0, dpPadding, 0);
		// The layout is attached before its image views are looked up and loaded, the same order
		// every builder follows.
		mParent.addView(multiImagesLayout, layoutParams);
		
		ImageView image1 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_two_hor_1);
		ImageView image2 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_two_hor_2);
		
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		// Both URLs stay empty unless the list has at least two entries, and a null entry leaves
		// only its own URL empty; loads are still requested for both views.
		if(list.size() >= mNumTwo) {
			TrendsThumbnailBeanItem item = list.get(0);
			if(item != null) {
				oneImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(1);
			if(item != null) {
				twoImgUrl = thumbnail.getRoot() + item.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(oneImgUrl), image1,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(twoImgUrl), image2,
				config, toonImageLoaderListener);
		
		// Replaces the previous contents of the shared list so it matches this layout only.
		views.clear();
		views.add(image1);
		views.add(image2);
		
		setPhotoClick(views);

		return multiImagesLayout;
	}
	
	/**
	 * Two images in the portrait arrangement inside a container half the screen width tall, e.g.
	 * 540px for a 1080px screen.
	 */
	private LinearLayout getTwoPor() {
		String oneImgUrl = "";
		String twoImgUrl = "";
		
		LinearLayout multiImagesLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.content_forum_item_trends_multiphoto_two_por, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mScreenWidthHalf);
		multiImagesLayout.setPadding(dpPadding, 0, dpPadding, 0);
		mParent.addView(multiImagesLayout, layoutParams);
		
		ImageView image1 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_two_por_1);
		ImageView image2 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_two_por_2);
		
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= mNumTwo) {
			TrendsThumbnailBeanItem item = list.get(0);
			if(item != null) {
				oneImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(1);
			if(item != null) {
				twoImgUrl = thumbnail.getRoot() + item.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(oneImgUrl), image1,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(twoImgUrl), image2,
				config, toonImageLoaderListener);
		
		views.clear();
		views.add(image1);
		views.add(image2);
		
		setPhotoClick(views);

		return multiImagesLayout;
	}
	
	/**
	 * Three images in the horizontal arrangement, using the height worked out in
	 * computeLayoutSize, and a "+N" label when the total exceeds three.
	 */
	private LinearLayout getThreeHor() {

		String oneImgUrl = "";
		String twoImgUrl = "";
		String threeImgUrl = "";
		
		LinearLayout multiImagesLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.content_forum_item_trends_multiphoto_three_hor, null);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mThreeHorHeight);
		multiImagesLayout.setPadding(dpPadding, 0, dpPadding, 0);
		mParent.addView(multiImagesLayout, layoutParams);
		
		ImageView image1 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_three_hor_1);
		ImageView image2 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_three_hor_2);
		ImageView image3 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_three_hor_3);
	
		
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		// With fewer than three list entries none of the three URLs is filled, even for the
		// entries that exist.
		if(list.size() >= mNumThree) {
			TrendsThumbnailBeanItem item = list.get(0);
			if(item != null) {
				oneImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(1);
			if(item != null) {
				twoImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(2);
			if(item != null) {
				threeImgUrl = thumbnail.getRoot() + item.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(oneImgUrl), image1,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(twoImgUrl), image2,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(threeImgUrl), image3,
				config, toonImageLoaderListener);
		
		TextView imageNum = (TextView) multiImagesLayout.findViewById(R.id.multiphoto_three_hor_3_num);
		// The label text uses getTotal, not the list size, so a total of 7 shows "7+" while only
		// three images are loaded.
		if(thumbnail.getTotal() > mNumThree) {
			imageNum.setVisibility(View.VISIBLE);
			imageNum.setText(thumbnail.getTotal() + mMoreTag);
			imageNum.setOnClickListener(onPhotoNumClickLener);
		} else {
			imageNum.setVisibility(View.GONE);
		}
		
		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		
		setPhotoClick(views);
		
		return multiImagesLayout;
	}
	
	/**
	 * Three images in the portrait arrangement; the height is computed in integer steps, so each
	 * division truncates.
	 */
	private LinearLayout getThreePor() {
		
		String oneImgUrl = "";
		String twoImgUrl = "";
		String threeImgUrl = "";
		
		LinearLayout multiImagesLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.content_forum_item_trends_multiphoto_three_por, null);
		// Example for 1080px: 1080 * 42 / 100 = 453, truncated from 453.6.
		int smallHeight = (mScreenWidth * 42 / 100);
		// Continuing the example: 453 * 96 / 100 = 434, doubled to 868, plus the 9px gap gives
		// 877.
		int viewHeight = ( ((smallHeight * 96 / 100) * 2) + mSpace );
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
		multiImagesLayout.setPadding(dpPadding, 0, dpPadding, 0);
		mParent.addView(multiImagesLayout, layoutParams);
		
		ImageView image1 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_three_por_1);
		ImageView image2 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_three_por_2);
		ImageView image3 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_three_por_3);
		
		
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= mNumThree) {
			TrendsThumbnailBeanItem item = list.get(0);
			if(item != null) {
				oneImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(1);
			if(item != null) {
				twoImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(2);
			if(item != null) {
				threeImgUrl = thumbnail.getRoot() + item.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(oneImgUrl), image1,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(twoImgUrl), image2,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(threeImgUrl), image3,
				config, toonImageLoaderListener);
		
		TextView imageNum = (TextView) multiImagesLayout.findViewById(R.id.multiphoto_three_por_3_num);
		if(thumbnail.getTotal() > mNumThree) {
			imageNum.setVisibility(View.VISIBLE);
			imageNum.setText(thumbnail.getTotal() + mMoreTag);
			imageNum.setOnClickListener(onPhotoNumClickLener);
		} else {
			imageNum.setVisibility(View.GONE);
		}
		
		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		
		setPhotoClick(views);

		return multiImagesLayout;
	
	}
	
	/**
	 * Four images in the horizontal arrangement, with a half-width part and a shorter part
	 * separated by one gap.
	 */
	private LinearLayout getFourHor() {
		
		String oneImgUrl = "";
		String twoImgUrl = "";
		String threeImgUrl = "";
		String fourImgUrl = "";
		
		LinearLayout multiImagesLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.content_forum_item_trends_multiphoto_four_hor, null);
		// The grid cell width scaled to 88%: with 1080px and a 9px gap, 354 * 88 / 100 = 311.
		int smallImgHeight = ((mScreenWidth - 2 * mSpace) / 3) * 88 / 100;
		int imgHeight = mScreenWidth / 2;
		// Example total: 540 + 311 + 9 = 860px.
		int viewHeight = imgHeight + smallImgHeight + mSpace;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
		multiImagesLayout.setPadding(dpPadding, 0, dpPadding, 0);
		mParent.addView(multiImagesLayout, layoutParams);
		
		ImageView image1 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_four_hor_1);
		ImageView image2 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_four_hor_2);
		ImageView image3 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_four_hor_3);
		ImageView image4 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_four_hor_4);
		
		
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= mNumFour) {
			TrendsThumbnailBeanItem item = list.get(0);
			if(item != null) {
				oneImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(1);
			if(item != null) {
				twoImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(2);
			if(item != null) {
				threeImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(3);
			if(item != null) {
				fourImgUrl = thumbnail.getRoot() + item.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(oneImgUrl), image1,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(twoImgUrl), image2,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(threeImgUrl), image3,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(fourImgUrl), image4,
				config, toonImageLoaderListener);
		
		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		views.add(image4);
		
		setPhotoClick(views);

		return multiImagesLayout;
	}
	
	/**
	 * Four images in the portrait arrangement; there is no "+N" label in either four-image layout.
	 */
	private LinearLayout getFourPor() {
		
		String oneImgUrl = "";
		String twoImgUrl = "";
		String threeImgUrl = "";
		String fourImgUrl = "";
		
		LinearLayout multiImagesLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.content_forum_item_trends_multiphoto_four_por, null);
		// Multiplication runs before the division, so for 1080px: 57 * 1080 * 140 = 8618400,
		// divided by 10000 gives 861.
		int viewHeight = 57 * mScreenWidth * 140 / 10000;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
		multiImagesLayout.setPadding(dpPadding, 0, dpPadding, 0);
		mParent.addView(multiImagesLayout, layoutParams);
		
		ImageView image1 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_four_por_1);
		ImageView image2 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_four_por_2);
		ImageView image3 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_four_por_3);
		ImageView image4 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_four_por_4);
		
		
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= mNumFour) {
			TrendsThumbnailBeanItem item = list.get(0);
			if(item != null) {
				oneImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(1);
			if(item != null) {
				twoImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(2);
			if(item != null) {
				threeImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(3);
			if(item != null) {
				fourImgUrl = thumbnail.getRoot() + item.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(oneImgUrl), image1,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(twoImgUrl), image2,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(threeImgUrl), image3,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(fourImgUrl), image4,
				config, toonImageLoaderListener);
		
		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		views.add(image4);
		
		setPhotoClick(views);

		return multiImagesLayout;
	
	}
	
	/**
	 * Five images in the horizontal arrangement; it also serves any count above five, showing the
	 * first five plus a "+N" label with the total.
	 */
	private LinearLayout getFiveHor() {

		String oneImgUrl = "";
		String twoImgUrl = "";
		String threeImgUrl = "";
		String fourImgUrl = "";
		String fiveImgUrl = "";
		
		LinearLayout multiImagesLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.content_forum_item_trends_multiphoto_five_hor, null);
		// Half of the width left after one gap, scaled to 80%: (1080 - 9) / 2 = 535, then 535 * 80
		// / 100 = 428.
		int smallImgLength = ((mScreenWidth - mSpace) / 2) * 80 / 100;
		// Two such rows and a gap: 428 * 2 + 9 = 865px.
		int viewHeight = smallImgLength * 2 + mSpace;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
		multiImagesLayout.setPadding(dpPadding, 0, dpPadding, 0);
		mParent.addView(multiImagesLayout, layoutParams);
				
		ImageView image1 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_hor_1);
		ImageView image2 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_hor_2);
		ImageView image3 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_hor_3);
		ImageView image4 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_hor_4);
		ImageView image5 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_hor_5);
		
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= mNumFive) {
			TrendsThumbnailBeanItem item = list.get(0);
			if(item != null) {
				oneImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(1);
			if(item != null) {
				twoImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(2);
			if(item != null) {
				threeImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(3);
			if(item != null) {
				fourImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(4);
			if(item != null) {
				fiveImgUrl = thumbnail.getRoot() + item.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(oneImgUrl), image1,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(twoImgUrl), image2,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(threeImgUrl), image3,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(fourImgUrl), image4,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(fiveImgUrl), image5,
				config, toonImageLoaderListener);
		
		TextView imageNum = (TextView) multiImagesLayout.findViewById(R.id.multiphoto_five_hor_num);
		// A count above five sends getView here, but the label depends on getTotal, so it stays
		// hidden if the total is five or fewer.
		if(thumbnail.getTotal() > mNumFive) {
			imageNum.setVisibility(View.VISIBLE);
			imageNum.setText(thumbnail.getTotal() + mMoreTag);
			imageNum.setOnClickListener(onPhotoNumClickLener);
		} else {
			imageNum.setVisibility(View.GONE);
		}
		
		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		views.add(image4);
		views.add(image5);
		
		setPhotoClick(views);

		return multiImagesLayout;
	
	}
	
	/**
	 * Five images in the portrait arrangement: a first row based on half-width cells and a second
	 * row based on third-width cells, with the same "+N" label rule as the horizontal variant.
	 */
	private LinearLayout getFivePor() {

		String oneImgUrl = "";
		String twoImgUrl = "";
		String threeImgUrl = "";
		String fourImgUrl = "";
		String fiveImgUrl = "";
		
		LinearLayout multiImagesLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.content_forum_item_trends_multiphoto_five_por, null);
		// Evaluated left to right: (1080 - 9) / 2 = 535, 535 * 107 = 57245, divided by 100 gives
		// 572.
		int lineOne = (mScreenWidth - mSpace) / 2 * 107 / 100;
		// Grid cell width scaled to 105%: 354 * 105 / 100 = 371.
		int lineTwo = ((mScreenWidth - 2 * mSpace) / 3) * 105/ 100;
		// Example total: 572 + 9 + 371 = 952px.
		int viewHeight = lineOne + mSpace + lineTwo;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
		multiImagesLayout.setPadding(dpPadding, 0, dpPadding, 0);
		mParent.addView(multiImagesLayout, layoutParams);
		
		ImageView image1 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_por_1);
		ImageView image2 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_por_2);
		ImageView image3 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_por_3);
		ImageView image4 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_por_4);
		ImageView image5 = (ImageView) multiImagesLayout.findViewById(R.id.multiphoto_five_por_5);
		
		List<TrendsThumbnailBeanItem> list = thumbnail.getList();
		if(list.size() >= mNumFive) {
			TrendsThumbnailBeanItem item = list.get(0);
			if(item != null) {
				oneImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(1);
			if(item != null) {
				twoImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(2);
			if(item != null) {
				threeImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(3);
			if(item != null) {
				fourImgUrl = thumbnail.getRoot() + item.getThumb();
			}
			
			item = list.get(4);
			if(item != null) {
				fiveImgUrl = thumbnail.getRoot() + item.getThumb();
			}
		}
		
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(oneImgUrl), image1,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(twoImgUrl), image2,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(threeImgUrl), image3,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(fourImgUrl), image4,
				config, toonImageLoaderListener);
		ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(fiveImgUrl), image5,
				config, toonImageLoaderListener);
		
		TextView imageNum = (TextView) multiImagesLayout.findViewById(R.id.multiphoto_five_por_num);
		if(thumbnail.getTotal() > mNumFive) {
			imageNum.setVisibility(View.VISIBLE);
			imageNum.setText(thumbnail.getTotal() + mMoreTag);
			imageNum.setOnClickListener(onPhotoNumClickLener);
		} else {
			imageNum.setVisibility(View.GONE);
		}
		
		views.clear();
		views.add(image1);
		views.add(image2);
		views.add(image3);
		views.add(image4);
		views.add(image5);
		
		setPhotoClick(views);

		return multiImagesLayout;
	
	}
	
	/**
	 * Gives each image its own throttled listener, replacing any earlier one on that view; the
	 * image index is not used, so every photo leads to the same detail as the count label.
	 */
	private void setPhotoClick(final List<ImageView> images) {
		// An empty list attaches nothing; the loop below would also do nothing in that case.
		if(images.size() > 0) {
			for(int i=0; i<images.size(); i++) {
				images.get(i).setOnClickListener(new OnClickListenerThrottle() {
					@Override
					public void onClickBack(View v) {
						if(mListener != null && mBean != null) {
							ToonTrends trends = mBean.getTrends();
							if(trends != null) {
								mListener.toRichDetail(trends.getRssId(), "", trends.getFrom(), trends.getContentId());
							}
						}
							
					}
				});
			}
		}
	}
	
}
