/*
 * Search screen for interactive items: a custom header holds the keyword field and cancel button,
 * and the content holds a tab strip over a pager of web pages. A search starts from the field's
 * listener, from the try-again button, or in onResume from a keyword passed in the intent. Each of
 * these paths logs a tracking event, shows the progress bar in the field and asks the presenter to
 * refresh. The presenter answers through updateList, showOrHideEmpty, showLine and
 * onRefreshComplete. mDataLists and mIndex are shared by updateList, the page-change listener and
 * the per-tab touch listeners, which keep a signed-out user off tabs whose item needs login.
 */
package com.syvero.interact.interactive.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interact.extra.widget.TLViewPager;
import com.syvero.interact.interactive.R;
import com.syvero.interact.interactive.adapter.InteractiveViewPageFragmentAdapter;
import com.syvero.interact.interactive.bean.InteractiveBean;
import com.syvero.interact.interactive.common.BasePermissionActivity;
import com.syvero.interact.interactive.common.Header;
import com.syvero.interact.interactive.presenter.InteractiveSearchPresenter;
import com.syvero.interact.interactive.util.InteractiveUtil;
import com.syvero.interact.interactive.util.TitleCompatibilityUtil;
import com.syvero.interact.interactive.util.ViewUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.welreren.toon.common.utils.SpecialStartActivitiesUtil;
import com.welreren.toon.third.sensors.utils.SensorsDataUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动搜索界面
 */
public class InteractiveSearchActivity extends BasePermissionActivity<InteractiveSearchPresenter> implements
        ViewTreeObserver.OnGlobalLayoutListener {

    // 搜索UI
    private LinearLayout mLlResult;

    //搜索输入框
    private InteractiveSearchEditText mSearchNode;

    /**
     * Keyword field inside the header view; onResume writes an intent keyword into it and puts the
     * cursor at its end.
     */
    private EditText mEditText;
    private View mLineTwo;

    //取消
    private TextView mCancelBtn;

    private View mEmptyView;
    private TextView mTvTryAgain;

    // 搜索关键字
    private String mSearchKey = "";
    private TLViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Position of the last page the user was allowed to stay on; the page listener sends the pager
     * back here when the login popup ends with code 0.
     */
    private int mIndex;
    /**
     * Read from the intent extra "search_key_word" in initData, searched once in onResume, then
     * cleared.
     */
    private String mKeyWordByXunFeiInput;
    /**
     * After updateList this holds only the entries that got a web page, in the same order as the
     * pager's fragments, so a tab or page position indexes it directly.
     */
    List<InteractiveBean> mDataLists;

    private InteractiveSearchEditText.OnSearchListener onSearchListener = new InteractiveSearchEditText.OnSearchListener() {

        @Override
        public void editClearText() {

        }

        @Override
        public void onSearch(String text) {
            // 搜索
            mSearchKey = text.trim();
            // The text is trimmed first, so whitespace-only input gets the prompt and no request
            // is sent.
            if (TextUtils.isEmpty(mSearchKey)) {
                ToastUtil.showTextViewPrompt(getString(R.string.interactive_keysub));
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("search_word", mSearchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataUtils.track("FZHDSearch",jsonObject);
                // The progress bar stays visible until the presenter calls onRefreshComplete.
                enterSearchState();
                getP().refresh(mSearchKey);   //搜索接口
            }
        }
    };

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        View view = LayoutInflater.from(context).inflate(R.layout.interactive_view_custom_search_edit, null);

        mSearchNode = (InteractiveSearchEditText) view.findViewById(R.id.searchNode);
        mSearchNode.setOnSearchListener(onSearchListener);
        mSearchNode.setActivity(this);

        mEditText = (EditText) view.findViewById(R.id.keyword);


        //取消按钮
        mCancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
        skinSwitch();

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchNode.hideSoftInput();
                finish();
            }
        });
        view.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchNode.onClick(view);
            }
        });


        // The inflated header takes full width and the root's own height, pinned to the bottom;
        // the root's padding is cleared so the header fills it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, rootView.getLayoutParams().height);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        rootView.setPadding(0, 0, 0, 0);
        rootView.addView(view, layoutParams);
        return new Header.Builder(context, rootView).build(true);
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(getContext(), R.layout.interactive_search_view, null);
        mViewPager = (TLViewPager) view.findViewById(R.id.viewPager);
        mViewPager.setNoScroll(true);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        mLlResult = (LinearLayout) view.findViewById(R.id.ll_result);
        mLineTwo = (View) view.findViewById(R.id.line_two);
        mEmptyView = view.findViewById(R.id.empty_view);
        mTvTryAgain = (TextView) view.findViewById(R.id.tv_try_again);
        mTvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("search_word", mSearchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataUtils.track("FZHDSearch",jsonObject);
                enterSearchState();
                getP().refresh(mSearchKey);   //搜索接口
            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only an item with needLogin equal to 1 is gated; any other page is accepted at
                // once and recorded in mIndex.
                boolean b = mDataLists.get(position).getNeedLogin() == 1;
                if (b) {
                    CPromise androidRouter = AndroidRouter.open("toon", "TUserProvider",
                            "/getUserInfo");
                    // The user info is read synchronously through getValue; a missing or empty
                    // map, or an empty userId or userToken, counts as signed out.
                    HashMap<String, String> userInfoMap = (HashMap<String, String>) androidRouter.getValue();
                    if (userInfoMap == null || userInfoMap.isEmpty() || TextUtils.isEmpty(userInfoMap.get("userId")) || TextUtils.isEmpty(userInfoMap.get("userToken"))) {
                        HashMap<String, Object> params = new HashMap();
                        params.put("bundle", new Bundle());
                        params.put("activity", InteractiveSearchActivity.this);
                        // The login popup gets an empty bundle and this activity. mIndex is not
                        // changed in this branch, so if the popup resolves with code 0 the pager
                        // goes back to the last allowed page instead of staying on the login-only
                        // one.
                        AndroidRouter.open("toon://TUserProvider/openPopuLogin", params)
                                .call(new Resolve<Integer>() {
                                    @Override
                                    public void call(Integer code) {
                                        // 登录未完成时回到之前的页
                                        if (code == 0) {
                                            mViewPager.setCurrentItem(mIndex);
                                        }
                                    }
                                });
                    } else {
                        mIndex = position;
                    }
                } else {
                    mIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData runs before the first onResume, so the intent keyword is in place here.
        if (!TextUtils.isEmpty(mKeyWordByXunFeiInput)) {
            mSearchKey = mKeyWordByXunFeiInput.trim();
            if (!TextUtils.isEmpty(mSearchKey)) {
                mEditText.setText(mSearchKey);
                mEditText.setSelection(mSearchKey.length());
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("search_word", mSearchKey);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataUtils.track("FZHDSearch",jsonObject);
                enterSearchState();
                getP().refresh(mSearchKey);   //搜索接口
                // Cleared so later resumes, such as returning from the login popup, do not repeat
                // the search; a keyword that trims to empty is never cleared, but it starts no
                // search.
                mKeyWordByXunFeiInput = null;
            }

        }
    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public boolean isPenetration() {
        return false;
    }

    @Override
    public int getHeadContainerHeight() {
        // Fixed header height from the dimen_56 resource; customHeadContainerHeight returns true
        // alongside it.
        return context.getResources().getDimensionPixelOffset(R.dimen.dimen_56);
    }

    @Override
    public boolean customHeadContainerHeight() {
        return true;
    }

    @Override
    public boolean unifiedHeadBackground() {
        return false;
    }

    public void showOrHideHeader(boolean isVisible) {

    }

    @Override
    public Context getContext() {
        return InteractiveSearchActivity.this;
    }

    @Override
    public void skinSwitch() {
        try {
            // onCreateHeader calls this after mEditText is found; any exception from the theme
            // lookup or cursor tint is printed and ignored, so header setup continues.
            ViewUtil.setCursorColor(mEditText, ThemeConfigUtil.getColor("com_cursorColor"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void titleCompatibility() {
        TitleCompatibilityUtil.full(getWindow(), 0x50000000);
    }


    /**
     * 进入搜索状态，显示ProgressBar
     */
    private void enterSearchState() {
        mSearchNode.showProgressBar();
    }

    /**
     * 搜索完成后，重置搜索状态
     */
    private void resetSearchState() {
        mSearchNode.hideProgressBar();
    }

    private boolean isSoftInputOpen() {
        Rect r = new Rect();
        View view = getWindow().getDecorView();
        //r will be populated with the coordinates of your view that area still visible.
        view.getWindowVisibleDisplayFrame(r);
        // When the soft keyboard is up, the visible frame's bottom is above the root's height, so
        // any difference reads as open. For example, root height 1920 and frame bottom 1100 give
        // true.
        return view.getRootView().getHeight() != r.bottom;
    }

    public void updateList(List<InteractiveBean> result, String searchKey) {
        this.mDataLists = result;
        // Old page views are cleared before the new adapter is set.
        this.mViewPager.removeAllViewsInLayout();

        List<Fragment> fragments = new ArrayList<Fragment>();
        List<InteractiveBean> nativeList = new ArrayList<InteractiveBean>();
        for (int i = 0; i < mDataLists.size(); i++) {
            // Entries with nativeState 0 get no page and are removed below. For example, states
            // [0, 1, 1] give two fragments, and mDataLists keeps the last two entries.
            if (mDataLists.get(i).getNativeState() == 0) { //native
                nativeList.add(mDataLists.get(i));
            } else { //h5
                // The page URL is the dealUrl result followed by "&keyWords=" and the search key
                // as passed in.
                InteractiveWebViewFragment interactiveWebViewFragment = new InteractiveWebViewFragment(InteractiveUtil.dealUrl(mDataLists.get(i).getSearchUrl()) + "&keyWords=" + searchKey, 1);
                fragments.add(interactiveWebViewFragment);
            }
        }
        // Removal happens after the loop so the loop's indexes stay valid while it runs.
        this.mDataLists.removeAll(nativeList);

        // The adapter gets the fragments and the filtered list, which have the same length and
        // order.
        InteractiveViewPageFragmentAdapter adapter = new InteractiveViewPageFragmentAdapter(getSupportFragmentManager(), fragments, mDataLists, true);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        ViewUtil.setTabLine(getContext(), mTabLayout);
        // setupWithViewPager builds one tab per adapter page, so tab i matches mDataLists entry i.
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            //创建对应的Tab
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                Class tabClass = tab.getClass();
                try {
                    // Tab does not expose its view, so the support library's private "view" field
                    // is read by reflection; any failure is printed and that tab gets no touch
                    // listener.
                    Field tabView = tabClass.getDeclaredField("view");
                    tabView.setAccessible(true);
                    final View view = (View) tabView.get(tab);
                    if (view == null) {
                        return;
                    }
                    // The tag holds the tab index that the listener reads back as the list
                    // position.
                    view.setTag(i);
                    view.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int position = (int) view.getTag();
                            boolean b = false;
                            // Only ACTION_DOWN is checked. Returning true for a login-only tab
                            // while signed out consumes the touch, so the tab is not selected and
                            // the login popup opens instead; false lets TabLayout handle the touch
                            // as usual.
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                if (mDataLists.get(position).getNeedLogin() == 1) {
                                    CPromise androidRouter = AndroidRouter.open("toon", "TUserProvider",
                                            "/getUserInfo");
                                    HashMap<String, String> userInfoMap = (HashMap<String, String>) androidRouter.getValue();
                                    if (userInfoMap == null || userInfoMap.isEmpty() || TextUtils.isEmpty(userInfoMap.get("userId")) || TextUtils.isEmpty(userInfoMap.get("userToken"))) {
                                        HashMap<String, Object> params = new HashMap();
                                        params.put("bundle", new Bundle());
                                        params.put("activity", InteractiveSearchActivity.this);
                                        androidRouter = AndroidRouter.open("toon://TUserProvider/openPopuLogin", params);
                                        androidRouter.call();
                                        b = true;
                                    }
                                }
                            }
                            return b;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onRefreshComplete() {
        // Hides the progress bar shown by enterSearchState.
        resetSearchState();
    }

    public void showOrHideEmpty(boolean shouldShow) {
        // The result layout and the empty view are shown one at a time.
        if (shouldShow) {
            mLlResult.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mLlResult.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
    }

    public void showLoadingDialogs(boolean show) {
        // The flag is not read; each call shows the loading view.
        showLoading();
    }

    public void dismissLoadingDialogs() {
        hideLoading();
    }

    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.top_line_net_week));
    }

    public void showLine(boolean shouldLine) {
        if (shouldLine) {
            mLineTwo.setVisibility(View.VISIBLE);
        } else {
            mLineTwo.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getP().onDestroyPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mKeyWordByXunFeiInput = getIntent().getStringExtra("search_key_word");
    }

    @Override
    public InteractiveSearchPresenter newP() {
        // The presenter is obtained from SpecialStartActivitiesUtil by class and cast.
        return (InteractiveSearchPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(InteractiveSearchPresenter.class);
    }
}
