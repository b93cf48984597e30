/*
 * Shows a swipeable, full-screen list of pictures and reports any deletions back to the caller.
 * initDataFromFront reads the serialized PicBrowserConfig from the intent into mData and builds a
 * manager from it. onCreateContentView then runs createFactory, initView and setData in that
 * order: the factory feeds the adapter, and the adapter must exist before data is set. Only after
 * that does it bind the manager to the root view. The manager removes pictures through
 * mBrowserView, which keeps mData, mDeletedList and the adapter's own list in step. A non-empty
 * deletion list is returned as a PicBrowserResult on back press or on a manager-requested finish.
 */
package com.welreren.content.business.view.picbrowser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.compress.BitmapUtils;
import com.syvero.tutils.FileUtils;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.config.CommonFilePathConfig;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.content.business.view.bottompop.BottomPopUpBean;
import com.welreren.content.business.view.bottompop.BottomPopUpWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * {@link PicBrowserActivity}
 * 图片浏览器
 */

public class PicBrowserActivity extends ContentTitleActivity {

    private static final String TAG = "Test";
    private View mRootView;
    private ViewPager mViewPager;

    /**
     * Activity-owned copy of the pictures; the adapter keeps a separate list, so a removal has to
     * change both, as removeCurrentItem does.
     */
    private final List<IPicBrowserBean> mData = new ArrayList<>();
    // 可见状态删除需展示和回调的图片列表
    private final List<IPicBrowserBean> mDeletedList = new ArrayList<>();
    private PicBrowserPagerAdapter<IPicBrowserBean> mPagerAdapter;
    private PicBrowserFactory<IPicBrowserBean> mBrowserFactory;
    private IPicBrowserContract.IPicBrowserManager mBrowserManager;
    private BottomPopUpWindow.Builder mBuilder;
    /**
     * Index of the first page shown, passed straight to ViewPager.setCurrentItem, which clamps it
     * to the page range.
     */
    private int mInitShowIndex;
    private boolean mNeedLongClick;
    /**
     * Exit animation resource used in finish; it stays 0, meaning no animation, when the builder
     * never set it.
     */
    private int mExitAnimRes;

    /**
     * {@link IPicBrowserContract.IPicBrowserView}浏览器实现多是操作pagerAdapter回调数据自行处理刷新等
     */
    private final IPicBrowserContract.IPicBrowserView mBrowserView = new IPicBrowserContract.IPicBrowserView() {
        @Override
        public Activity getActivity() {
            return PicBrowserActivity.this;
        }

        @Override
        public void finishBrowserView() {
            finishBrowserAct();
        }

        // Removes the page on screen from both lists and returns the index to show next, or -1
        // when nothing was removed or the list became empty (the activity then finishes). Example:
        // with 3 pictures, removing index 2 leaves size 2, and 2 is not < 2, so 1 is returned;
        // removing index 0 returns 0, which is now the former second picture.
        @Override
        public int removeCurrentItem() {
            int currentItem = mViewPager.getCurrentItem();
            int dataCount = mData.size();
            // Covers an index past the end, such as an empty list where getCurrentItem is still 0.
            if (currentItem >= dataCount) {
                return -1;
            }

            IPicBrowserBean bean = mData.get(currentItem);
            boolean removed = mPagerAdapter.removeItem(bean);
            int result = -1;
            // Only a bean the adapter really held is recorded as deleted, which keeps mData equal
            // to the adapter's list.
            if (removed) {
                mData.remove(bean);
                mDeletedList.add(bean);
                if (mData.size() > 0) {
                    result = currentItem < mData.size() ? currentItem : currentItem - 1;
                } else {
                    finishBrowserAct();
                }
            }
            return result;
        }

        @Override
        public int getDataCount() {
            return mData.size();
        }
    };

    /**
     * Hides the inherited title bar so the pager fills the screen.
     */
    @Override
    public Header onCreateHeader(RelativeLayout headerView) {
        headerView.setVisibility(View.GONE);
        return null;
    }

    /**
     * With no config, every field keeps its default and mBrowserManager stays null; the code that
     * uses the manager checks for null first.
     */
    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        PicBrowserConfig config = (PicBrowserConfig) intent.getSerializableExtra(PicBrowserConfig.PIC_BROWSER_CONFIG);
        if (config != null) {
            List<IPicBrowserBean> data = config.getData();
            if (data != null) {
                mData.addAll(data);
            }
            mInitShowIndex = config.getInitShowIndex();
            mNeedLongClick = config.isNeedLongClick();
            mExitAnimRes = config.getExitAnimRes();
            // The manager type depends on the config's edit mode, and the manager receives
            // mBrowserView so it can act on this activity.
            mBrowserManager = config.createManager(mBrowserView);
        }
    }

    @Override
    public View onCreateContentView() {
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        mRootView = LayoutInflater.from(this).inflate(R.layout.content_activity_pic_browser, null);
        createFactory();
        initView();
        setData();
        // 数据准备完毕后绑定views
        if (mBrowserManager != null) {
            mBrowserManager.bindViews(mRootView);
        }
        return mRootView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清理图片内存缓存
        ToonImageLoader.getInstance().clearMemoryCache();
    }

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, because a
        // result set after finishing is not delivered.
        handleDelResult();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so that this exit animation replaces the default transition.
        overridePendingTransition(0, mExitAnimRes);
    }

    /**
     * Builds the per-page callbacks: taps go to the manager's callback (null when there is no
     * manager), and long presses are wired only when the config enables them.
     */
    protected void createFactory() {
        PicBrowserItemConfig<IPicBrowserBean> itemConfig = new PicBrowserItemConfig<>();
        itemConfig.setOnTapCallback(mBrowserManager != null ? mBrowserManager.getTapCallback() : null);
        if (mNeedLongClick) {
            itemConfig.setOnLongCallback(new PicBrowserItemConfig.OnLongCallback<IPicBrowserBean>() {
                @Override
                public void onLongClick(View view, IPicBrowserBean bean) {
                    onPicLongClick(view, bean);
                }
            });
        }
        mBrowserFactory = new PicBrowserFactory<>(itemConfig);
    }

    /**
     * Needs mBrowserFactory from createFactory, because the adapter constructor throws on a null
     * factory.
     */
    protected void initView() {
        mPagerAdapter = new PicBrowserPagerAdapter<>(mBrowserFactory);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.content_pic_browser_vp);
        mViewPager.addOnPageChangeListener(mBrowserManager != null ? mBrowserManager.getPageChangeListener() : null);
        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * The adapter copies mData here; later changes to mData reach the pager only through explicit
     * adapter calls such as removeItem.
     */
    protected void setData() {
        mPagerAdapter.setItems(mData);
        mViewPager.setCurrentItem(mInitShowIndex);
    }

    /**
     * Shows a bottom sheet with save and cancel items for the long-pressed view. The builder is
     * created once and reused, while a new item list and window are made on each press. Items are
     * added to the list after it has been handed to the builder.
     */
    protected void onPicLongClick(final View view, IPicBrowserBean bean) {
        if (!mNeedLongClick) return;

        if (mBuilder == null) {
            mBuilder = new BottomPopUpWindow.Builder(this).needTransparentBg(true);
        }
        final List<BottomPopUpBean> list = new ArrayList<>();
        final BottomPopUpWindow popWindow = mBuilder.setList(list).createPopWindow();

        BottomPopUpBean savePic = new BottomPopUpBean(getString(R.string.trends_video_save_album),
                new BottomPopUpBean.ItemClickListener() {
                    @Override
                    public void onItemClick(View itemView) {
                        // Saves from the pressed view; toSavePic looks up the current page's bean
                        // by itself.
                        toSavePic(view);
                        popWindow.dismiss();
                    }
                });
        list.add(savePic);
        BottomPopUpBean cancel = new BottomPopUpBean(getString(R.string.content_cancel),
                new BottomPopUpBean.ItemClickListener() {
                    @Override
                    public void onItemClick(View itemView) {
                        popWindow.dismiss();
                    }
                });
        list.add(cancel);
        popWindow.showAtBottom(this);
    }

    /**
     * Copies the file at path into the camera cache directory as save<millis><suffix>, asks the
     * media scanner to index it, and shows a success or failure prompt. Returns true only when
     * FileUtils.copyFile returns 0; an empty path returns false with no prompt.
     */
    public static boolean saveImage(Context context, String path, String suffix) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File dir = new File(CommonFilePathConfig.DIR_APP_CACHE_CAMERA);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // 名称
        long currentTime = System.currentTimeMillis();
        String fileName = "save" + currentTime;
        // Reads the whole file into memory, from offset 0 for its full decoded length, before
        // writing the copy.
        byte[] bytes = FileUtils.readFlieToByte(path, 0, FileUtils.decodeFileLength(path));
        int success = FileUtils.copyFile(dir.getAbsolutePath(), fileName, suffix, bytes);
        if (success == 0) {
            refreshingMediaScanner(AppContextUtils.getAppContext(), dir.getAbsolutePath() + "/" + fileName + suffix);
            ToastUtil.showTextViewPrompt(context.getString(R.string.save_to_local_space) + dir.getAbsolutePath());
            return true;
        } else {
            ToastUtil.showTextViewPrompt(context.getString(R.string.save_to_local_fail));
            return false;
        }
    }


    public static void refreshingMediaScanner(Context context, String filepath) {
        if (TextUtils.isEmpty(filepath)) return;

        File file = new File(filepath);
        Uri uri = Uri.fromFile(file);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filepath));
        context.sendBroadcast(scanFileIntent);
        Intent scanSdDcardIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        context.sendBroadcast(scanSdDcardIntent);
    }

    /**
     * 点击保存图片
     */
    private void toSavePic(View view) {
        ImageView imageView = null;
        if (view instanceof ImageView) {
            imageView = (ImageView) view;
        }
        int currentItem = mViewPager.getCurrentItem();
        // Returns silently when the pressed view is not an ImageView or the pager index lies
        // outside mData.
        if (imageView == null || currentItem >= mData.size()) return;

        IPicBrowserBean bean = mData.get(currentItem);
        BitmapDrawable drawable = imageView.getDrawable() instanceof BitmapDrawable ? (BitmapDrawable) imageView.getDrawable() : null;
        Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;

        String imgUrl = bean != null ? bean.getImgUrl() : null;
        // Without external storage nothing is written and a no-space prompt is shown.
        if (FileUtils.checkSDCard()) {
            boolean ok = false;
            //存在本地文件时直接拷贝原图，否则保存当前显示的bitmap
            if (!TextUtils.isEmpty(imgUrl) && new File(imgUrl).exists()) {
                ok = saveImage(this, imgUrl, ".jpg");
            } else if (bitmap != null) {
                // The returned path is the one passed to the scanner; an empty or null path counts
                // as failure.
                String tempPathName = BitmapUtils.saveBitmap(CommonFilePathConfig.DIR_APP_CACHE_CAMERA, "save" + System.currentTimeMillis() + ".jpg", bitmap);
                ok = !TextUtils.isEmpty(tempPathName);
                if (ok)
                    refreshingMediaScanner(this, tempPathName);
            }
            if (ok) {
                ToastUtil.showOkToast(getString(R.string.content_pic_browser_success_to_save));
            } else {
                ToastUtil.showTextViewPrompt(R.string.content_pic_browser_fail_to_save);
            }
        } else {
            ToastUtil.showTextViewPrompt(R.string.content_pic_browser_no_space);
        }
    }

    /**
     * Used for manager-requested closes and when the last picture is deleted; like onBackPressed,
     * it sets the result before finishing.
     */
    private void finishBrowserAct() {
        handleDelResult();
        finish();
    }

    /**
     * Sets a result only when something was deleted, so a caller with no deletions gets the
     * default cancelled result. A set result carries both the remaining pictures and the deleted
     * ones.
     */
    private void handleDelResult() {
        if (mDeletedList.size() > 0) {
            PicBrowserResult result = new PicBrowserResult();
            result.setOriginList(mData);
            result.setDeletedList(mDeletedList);
            Intent intent = new Intent();
            intent.putExtra("picBrowserResult", result);
            setResult(Activity.RESULT_OK, intent);
        }
    }

}
