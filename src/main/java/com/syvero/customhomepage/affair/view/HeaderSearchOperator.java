/*
 * Binds the search bar inside a given FrameLayout. init stores the context and presenter, gets the
 * image loader, inflates the bar only into an empty container, finds its views and then wires the
 * clicks. The voice and search clicks go to the presenter and set the view's normal-click flag, so
 * the page does not reload when the user comes back. init must run before setNavSearchHint, which
 * uses mSearchText and context. Subclasses can swap the layout through getHeaderResId.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.affair.persenter.AffairPageBannerPresenter;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.HeadFragmentCallback;
import com.syvero.customhomepage.util.DensityUtil;

/**
 * 头部搜索条
 */

public class HeaderSearchOperator implements View.OnClickListener {
    protected AffairPageBannerPresenter presenter;
    protected Context context;
    //头部滑动相关属性
    protected int oldY;
    protected HeadFragmentCallback mCallback;
    private ILoader mImageLoader;
    protected ImageView mSearchVoice;
    protected RelativeLayout mSearchBtn;
    protected TextView mSearchText;
    protected View searchRlBg;
    protected View statusBarBg;

    public void init(Context context, AffairPageBannerPresenter presenter, FrameLayout headerView) {
        this.context = context;
        this.presenter = presenter;
        // The loader is fetched only once, so a repeated init keeps the first instance.
        if (mImageLoader == null) {
            mImageLoader = ImageLoaderFactory.getInstance();
        }
        initView(headerView);
        initOnClick();
    }
    protected int getHeaderResId(){
        return R.layout.hp_affair_view_search;
    }
    protected void initView(FrameLayout headerView) {
        // A repeated init does not stack a second bar; a container that already has children is
        // used as-is and must contain the ids looked up below.
        if (headerView.getChildCount() == 0) {
            View.inflate(headerView.getContext(), getHeaderResId(), headerView);
        }

        // Clicks on the container itself reach onClick, but they do nothing unless it carries one
        // of the two handled ids.
        headerView.setOnClickListener(this);
        // Sum of the hp_px_44 dimension and the status bar height in pixels.
        oldY = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_44) + DensityUtil.getStatusBarHeight(context);
        searchRlBg = headerView.findViewById(R.id.search_bg);
        statusBarBg = headerView.findViewById(R.id.search_bar_bg);
        mSearchText = (TextView) headerView.findViewById(R.id.search_text);
        mSearchVoice = (ImageView) headerView.findViewById(R.id.iv_right_btn_voice);
        mSearchBtn = (RelativeLayout) headerView.findViewById(R.id.search_rl);
        // A boolean resource controls whether the voice icon is shown.
        if (context.getResources().getBoolean(R.bool.interative_voice_icon)) {
            //如果有讯飞识屏功能则显示语音图标
            mSearchVoice.setVisibility(View.VISIBLE);
        } else {
            mSearchVoice.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) statusBarBg.getLayoutParams();
        // The spacer takes the status bar's height; below KitKat it is hidden entirely.
        layoutParams.height = DensityUtil.getStatusBarHeight(context);
        statusBarBg.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            statusBarBg.setVisibility(View.GONE);
        }
    }

    protected void initOnClick(){
        mSearchBtn.setOnClickListener(this);
        mSearchVoice.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_right_btn_voice) {
            presenter.searchWithXunFei();
            // Marks a normal click so the page's next onResume skips the reload after the user
            // returns from voice search.
            presenter.getV().setNormalClick(true);
        } else if (id == R.id.search_rl) {
            presenter.JumpSearch();
            presenter.getV().setNormalClick(true);
        }
    }


    public void onResume() {

    }

    public void onPause() {

    }

    public void setCallback(HeadFragmentCallback callback) {
        mCallback = callback;
    }

    public void setNavSearchHint(String hint) {
        // A null or empty hint falls back to the default search text resource.
        if (!TextUtils.isEmpty(hint)) {
            mSearchText.setText(hint);
        } else {
            mSearchText.setText(context.getResources().getString(R.string.hp_affair_search_hidetext));
        }
    }

    public void setUserApproveStatus(String status) {
    }

}
