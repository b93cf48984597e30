/*
 * Search screen with a search box in the header and a tabbed ViewPager of results below it. A
 * search can start from the keyboard's search action, a voice result, the try-again button or a
 * keyword passed in the launching intent. Each path records analytics events, shows the search
 * box's progress bar and asks the presenter to refresh with the trimmed keyword. updateList,
 * showOrHideEmpty, showLine and onRefreshComplete then redraw the result area and end the progress
 * state.
 */
package com.syvero.interactive.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interactive.adapter.InteractiveViewPageFragmentAdapter;
import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.common.BasePermissionActivity;
import com.syvero.interactive.common.Header;
import com.syvero.interactive.presenter.InteractiveSearchPresenter;
import com.syvero.interactive.util.InteractiveUtil;
import com.syvero.interactive.util.TitleCompatibilityUtil;
import com.syvero.interactive.util.ViewUtil;
import com.syvero.topline.R;
import com.syvero.topline.widget.TLViewPager;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.welreren.toon.common.utils.SpecialStartActivitiesUtil;
import com.welreren.toon.third.sensors.utils.SensorsDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态搜索
 */
public class InteractiveSearchActivity extends BasePermissionActivity<InteractiveSearchPresenter> implements ViewTreeObserver.OnGlobalLayoutListener {
    private TLViewPager mViewPager;
    private TabLayout mTabLayout;
    private LinearLayout mLlResult;
    private View mLineTwo;
    private View mEmptyView;
    private TextView mTvTryAgain;
    private InteractiveSearchEditText mSearchNode;
    /**
     * Last trimmed keyword. The try-again button reuses it, so it starts as an empty string rather
     * than null.
     */
    private String mSearchKey = "";
    private EditText mEditText;
    private TextView mCancelBtn;
    /**
     * Read from the intent in initData and consumed in onResume, which nulls it after use so a
     * later resume does not repeat the search.
     */
    private String mKeyWordByXunFeiInput;

    /**
     * Called by the search box with untrimmed text. A blank keyword only shows a prompt. Otherwise
     * two tracking events are sent, the progress bar is shown, and then the presenter refreshes.
     */
    private InteractiveSearchEditText.OnSearchListener onSearchListener = new InteractiveSearchEditText.OnSearchListener() {
        @Override
        public void onSearch(String text) {
            mSearchKey = text.trim();
            if (!TextUtils.isEmpty(mSearchKey)) {
                //搜索关键字埋点，动态
                JSONObject trackingInfo = new JSONObject();
                try {
                    trackingInfo.put("key_word", mSearchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataUtils.track("FZHDSearch", trackingInfo);
                //搜索关键字埋点 ，资讯
                JSONObject Info = new JSONObject();
                try {
                    Info.put("search_type", "资讯");
                    Info.put("search_word", mSearchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataUtils.track("InfoSearch", Info);
                enterSearchState();
                getP().refresh(mSearchKey);
            } else {
                ToastUtil.showTextViewPrompt(getString(R.string.interactive_keysub));
            }
        }

        @Override
        public void editClearText() {

        }
    };

    /**
     * 创建带搜索框的标题
     *
     * @param headContainerChild 标题容器
     * @return 标题对象
     */
    @Override
    public Header onCreateHeader(RelativeLayout headContainerChild) {
        RelativeLayout.LayoutParams headLayoutParams;
        // Inflated with a null root, so the XML root's layout params are ignored; headLayoutParams
        // below supply the size instead.
        View view = LayoutInflater.from(context).inflate(R.layout.interactive_view_custom_search_edit, null);
        mSearchNode = (InteractiveSearchEditText) view.findViewById(R.id.searchNode);
        mSearchNode.setOnSearchListener(onSearchListener);
        mSearchNode.setActivity(this);
        mEditText = (EditText) view.findViewById(R.id.keyword);
        mCancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
        // Must run after mEditText is assigned, because it sets that field's cursor color.
        skinSwitch();
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                mSearchNode.hideSoftInput();
                finish();
            }
        });
        // This replaces the listener the search box set on its close button, but it forwards to
        // the same onClick, which clears the text for this id.
        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchNode.onClick(v);
            }
        });

        // Full width and the container's own height, aligned to its bottom, with the container's
        // padding removed so the search bar fills it exactly.
        headLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                headContainerChild.getLayoutParams().height);
        headLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        headContainerChild.setPadding(0, 0, 0, 0);
        headContainerChild.addView(view, headLayoutParams);

        return new Header.Builder(context, headContainerChild)
                .build(true);
    }

    /**
     * 主体内容的创建需要由子类自己实现
     *
     * @return 主体的内容view
     */
    @Override
    public View onCreateContentView() {
        View view = View.inflate(getContext(), R.layout.interactive_search_view, null);
        mViewPager = (TLViewPager) view.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mLlResult = (LinearLayout) view.findViewById(R.id.ll_result);
        mLineTwo = view.findViewById(R.id.line_two);
        mEmptyView = view.findViewById(R.id.empty_view);
        mTvTryAgain = (TextView) view.findViewById(R.id.tv_try_again);
        // Links the tabs to the pager, so tab entries follow the adapter that updateList installs.
        mTabLayout.setupWithViewPager(mViewPager);

        // Retries with the last keyword. Unlike onSearch, it sends only the FZHDSearch event and
        // does not check for a blank keyword.
        mTvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //搜索关键字埋点，动态
                JSONObject trackingInfo = new JSONObject();
                try {
                    trackingInfo.put("key_word", mSearchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataUtils.track("FZHDSearch", trackingInfo);
                enterSearchState();
                getP().refresh(mSearchKey);
            }
        });
        return view;
    }

    /**
     * 是否需要对Header再次进行处理
     */
    @Override
    public boolean unifiedHeadBackground() {
        return false;
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but only acts while an intent keyword is pending. The keyword is
        // written into the edit box with the cursor at its end, then searched like a typed
        // keyword.
        if (!TextUtils.isEmpty(mKeyWordByXunFeiInput)) {
            mSearchKey = mKeyWordByXunFeiInput.trim();
            if (!TextUtils.isEmpty(mSearchKey)) {
                mEditText.setText(mSearchKey);
                mEditText.setSelection(mSearchKey.length());
                //搜索关键字埋点，动态
                JSONObject trackingInfo = new JSONObject();
                try {
                    trackingInfo.put("key_word", mSearchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataUtils.track("FZHDSearch", trackingInfo);
                enterSearchState();
                getP().refresh(mSearchKey);
                // Cleared only after a non-blank keyword has been searched, so this search happens
                // once.
                mKeyWordByXunFeiInput = null;
            }
        }
    }

    public void showOrHideHeader(boolean isShow) {
    }

    @Override
    public boolean customHeadContainerHeight() {
        return true;
    }

    @Override
    public int getHeadContainerHeight() {
        // Pairs with customHeadContainerHeight returning true, so the header container uses this
        // dimension.
        return context.getResources().getDimensionPixelOffset(R.dimen.dimen_56);
    }

    @Override
    public void skinSwitch() {
        // Exceptions are swallowed, so a failed theme lookup leaves the default cursor color.
        try {
            ViewUtil.setCursorColor(mEditText, ThemeConfigUtil.getColor("com_cursorColor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isPenetration() {
        return false;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which updateList and the content inflation use as their
        // context.
        return this;
    }

    @Override
    public void titleCompatibility() {
        TitleCompatibilityUtil.full(getWindow(), 1342177280);
    }

    private void enterSearchState() {
        // Shows the search box's progress bar; resetSearchState hides it again and restores the
        // input icons.
        mSearchNode.showProgressBar();
    }

    private void resetSearchState() {
        mSearchNode.hideProgressBar();
    }


    /**
     * Compares the bottom of the visible window area with the root view height. A soft keyboard
     * shrinks the visible area, so with a root of 1920 and a visible bottom of 1100 it returns
     * true.
     */
    private boolean isSoftInputOpen() {
        Rect rect = new Rect();
        View decorView = getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = decorView.getRootView().getHeight();
        return screenHeight != rect.bottom;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData(Bundle bundle) {
        // Only stores the keyword; the search itself waits for onResume, when the views exist.
        mKeyWordByXunFeiInput = getIntent().getStringExtra("search_key_word");
    }

    /**
     * Splits data by native state. Entries with state 0 are collected and then removed from data,
     * so the caller's list is changed in place. Every other entry gets a web fragment in the same
     * order, so fragments and the remaining data line up by index. For example, [A(0), B(1), C(2)]
     * becomes fragments [B, C] and data [B, C].
     */
    public void updateList(List<RecommendedChannelBean> data, String searchKey) {
        // Clears the old pages before the new adapter is set.
        mViewPager.removeAllViewsInLayout();
        List fragments = new ArrayList<>();
        List<RecommendedChannelBean> nativeList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getNativeState() == 0) {
                nativeList.add(data.get(i));
            } else {
                // The region is fetched through the router on each loop pass, once per web entry.
                String region = (String) AndroidRouter.open("toon", "homeProvider", "/getCurrentRegion").getValue();
                // The processed search URL gets the keyword and region appended as extra query
                // parameters.
                String url = InteractiveUtil.dealUrl(data.get(i).getSearchUrl(), false) + "&keyWords=" + searchKey + "&region=" + region;
                fragments.add(new InteractiveWebViewFragment(url, 1));
            }
        }
        data.removeAll(nativeList);
        InteractiveViewPageFragmentAdapter adapter = new InteractiveViewPageFragmentAdapter(getSupportFragmentManager(),
                fragments, data, getContext());
        mViewPager.setAdapter(adapter);

        // Selects the first tab, then restyles the tab indicator for the new set of tabs.
        mViewPager.setCurrentItem(0);
        ViewUtil.setTabLine(getContext(), mTabLayout);

    }


    public void onRefreshComplete() {
        // Hides the progress bar and re-enables the search box via restoreInputState.
        resetSearchState();
    }

    /**
     * Shows either the result area or the empty view, never both.
     */
    public void showOrHideEmpty(boolean isEmpty) {
        if (isEmpty) {
            mLlResult.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLlResult.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.top_line_net_week));
    }

    /**
     * The flag is ignored; a loading indicator is always shown.
     */
    public void showLoadingDialogs(boolean loadingDialog) {
        showLoading();
    }

    public void dismissLoadingDialogs() {
        hideLoading();
    }

    @Override
    public InteractiveSearchPresenter newP() {
        // The presenter comes from a lookup keyed by class, and the result is cast to
        // InteractiveSearchPresenter.
        return (InteractiveSearchPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(InteractiveSearchPresenter.class);
    }

    public void showLine(boolean isLoadMore) {
        if (isLoadMore) {
            mLineTwo.setVisibility(View.VISIBLE);
        } else {
            mLineTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is notified after the activity's own teardown.
        getP().onDestroyPresenter();
    }
}
