/*
 * A content-list fragment for the Topline feed with its header hidden and an optional search bar
 * that fades in as the list scrolls. The overridden getters expose the refresh layout,
 * RecyclerView, layout manager, decoration and presenter to the base list class. The presenter is
 * created lazily on the first getPresenter call, and swtichTo triggers its first data load. When
 * isShowSearch returns true, initSearch wires the search views and a scroll listener that maps
 * scroll position to their alpha and background, and onResume recolors them after a skin change.
 */
package com.syvero.content.topline.topline;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.topline.R;
import com.syvero.content.topline.common.util.ToplineViewUtils;
import com.syvero.content.topline.search.ui.THeadLineSearchActivity;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ThemeConfigUtil;
import com.welreren.content.business.list.base.AContentListFragment;
import com.welreren.content.business.list.base.AContentListPresenter;
import com.welreren.content.business.list.base.core.FoucsLinearLayoutManager;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.view.base.Header;

public class ToplineFragment extends AContentListFragment implements ToplineContract.View {
    /**
     * Boolean argument: true gives the refresh layout a 50dp bottom margin; false or a missing
     * argument gives none.
     */
    public static final String MARGIN_KEY = "margin_buttom";
    private ToplinePresenter mPresenter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RefreshLoadLayout mRefreshLoadLayout;
    private View toplineSearch;
    private View searchBg;
    private View searchBarBg;
    private View searchRl;
    private ImageView searchIv;
    private TextView searchTv;
    private View searchLine;


    /**
     * Makes swtichTo load data at most once per fragment instance.
     */
    private boolean firstLoad = true;
    /**
     * Skin id last applied by onResume, null until then; isSkinChange compares the current skin
     * against it.
     */
    private String mSkin = null;

    @Override
    protected Header onCreateHeader(RelativeLayout viewGroup) {
        Header header = new Header.Builder(getContext(), viewGroup).build();
        header.hideHeader();
        return header;
    }

    @Override
    protected View onCreateContentView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_topline, null);
        // mDivideLine comes from the base class and is hidden for this screen.
        mDivideLine.setVisibility(View.GONE);
        mRefreshLoadLayout = (RefreshLoadLayout) root.findViewById(R.id.topline_list_refresh_layout);
        mRecyclerView = (RecyclerView) root.findViewById(R.id.id_content_view);
        // Created together with the content view, so getLayoutManager returns null before
        // onCreateContentView runs.
        mLayoutManager = new FoucsLinearLayoutManager(getContext());
        showContentView(2);

        // Requires the refresh layout's parent in fragment_topline to be a FrameLayout, since the
        // params are cast to FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRefreshLoadLayout.getLayoutParams();
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isShowMargin = bundle.getBoolean(MARGIN_KEY, false);
            if (isShowMargin) {
                layoutParams.bottomMargin = ScreenUtils.dp2px(50);
            } else {
                layoutParams.bottomMargin = ScreenUtils.dp2px(0);
            }
        } else {
            layoutParams.bottomMargin = ScreenUtils.dp2px(0);
        }
        mRefreshLoadLayout.setLayoutParams(layoutParams);

        // The search fields are assigned only on this path; otherwise they stay null, which is why
        // later methods check them.
        if (isShowSearch()) {
            initSearch(root);
        }

        return root;
    }

    /**
     * Subclasses can override this to return false and drop the search bar.
     */
    protected boolean isShowSearch(){
        return true;
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        int c20 = ResourcesUtils.getColor(getContext(), R.color.c20);
        int defaultBgColor = ResourcesUtils.getColor(getContext(), R.color.color_f2f2f4);
        return new ToplineMainItemDecoration(ScreenUtils.dp2px(1), c20, defaultBgColor, false);
    }

    @Override
    public RefreshLoadLayout getRefreshLoadLayout() {
        return mRefreshLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    @Override
    public AContentListPresenter getPresenter() {
        // Created and initialized once from the fragment arguments, with its title layout set;
        // later calls return the same instance.
        if (mPresenter == null) {
            mPresenter = new ToplinePresenter(getContext(), this);
            mPresenter.initPresenter(getArguments());
            mPresenter.setContentTitle(R.layout.topline_content_title);
        }
        return mPresenter;
    }

    @Override
    protected int getPlaceHolderLayoutId() {
        return R.layout.topline_main_place_holder;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isShowSearch()){
            // Runs only after a skin switch. The static ToplineViewUtils.blackColorNow is updated
            // as well, so every reader of that field sees the new skin's title color.
            if (ThemeConfigUtil.isSkinChange(mSkin)) {
                mSkin = ThemeConfigUtil.getCurrentResId();
                ToplineViewUtils.blackColorNow = ContentSkinUtil.getColor("navBar_searchTitleColor");
                if (searchRl != null) {
                    int color = getResources().getColor(R.color.color_33ffffff);
                    // Tints the current background drawable with a fixed translucent white; any
                    // later setBackgroundResource from the scroll listener replaces that drawable.
                    searchRl.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
                if (searchBg != null) {
                    // The search background and the status-bar strip both take the navigation bar
                    // color.
                    int color = ContentSkinUtil.getColor("navBar_backgroundColor");
                    searchBg.setBackgroundColor(color);
                    if (searchBarBg != null) {
                        searchBarBg.setBackgroundColor(color);
                    }
                }
            }
        }
    }


    @Override
    public void setTopLineSearchVisible(boolean visible) {
        // Null when isShowSearch returned false, in which case this does nothing.
        if (toplineSearch == null) {
            return;
        }
        if (visible) {
            toplineSearch.setVisibility(View.VISIBLE);
        } else {
            toplineSearch.setVisibility(View.GONE);
        }

    }

    @Override
    public void showContentView(int contentViewType) {
        super.showContentView(contentViewType);
    }

    @Override
    public void setRefreshLoadLayout(boolean is) {
        if (mRefreshLoadLayout != null) {
            mRefreshLoadLayout.setIsEnablePtlOrPtll(is);
        }
    }


    /**
     * scroll to top
     */
    @Override
    public void scrollToTop() {
        if (mRecyclerView != null) {
            // Jumps to the first item without animation.
            mRecyclerView.scrollToPosition(0);
        }
    }


    @Override
    public boolean visiable() {
        return isVisible();
    }

    private void initSearch(View root) {

        toplineSearch = root.findViewById(R.id.topline_search);
        searchBg = root.findViewById(R.id.search_bg);
        searchBarBg = root.findViewById(R.id.search_bar_bg);
        searchRl = root.findViewById(R.id.search_rl);
        searchLine = root.findViewById(R.id.search_line);
        searchIv = (ImageView) root.findViewById(R.id.search_icon);
        searchTv = (TextView) root.findViewById(R.id.search_text);

        // The backgrounds and line start fully transparent, matching the top-of-list state in the
        // scroll listener.
        searchBg.setAlpha(0f);
        toplineSearch.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) searchBarBg.getLayoutParams();
        // The strip behind the status bar is sized to the status-bar height.
        lp.height = ScreenUtils.getStatusBarHeight();
        searchBarBg.setLayoutParams(lp);
        searchBarBg.setAlpha(0f);
        searchLine.setAlpha(0f);
        toplineSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the search bar opens the search screen with an empty query and
                // the flag set to true.
                THeadLineSearchActivity.startActivity(getActivity(), "", true);
            }
        });
        // Scroll distance in pixels over which the search bar goes from transparent to opaque.
        final int oldy = getResources().getDimensionPixelOffset(R.dimen.dimen_67);
        // setOnScrollListener replaces any listener set earlier the same way instead of adding
        // another one.
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the total scroll offset rather than dy, so the look depends only on the
                // list's position, not on how it got there.
                int y = recyclerView.computeVerticalScrollOffset();
                // Offsets below 5, negative ones included, keep the fully transparent look.
                if (y < 0) {
                    searchRl.setBackgroundResource(R.drawable.topline_search_bg);
                    searchBg.setAlpha(0f);
                    searchBarBg.setAlpha(0f);
                    searchLine.setAlpha(0f);
                    ToplineViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 0f);
                } else if (y < 5) {
                    searchRl.setBackgroundResource(R.drawable.topline_search_bg);
                    searchBg.setAlpha(0f);
                    searchBarBg.setAlpha(0f);
                    searchLine.setAlpha(0f);
                    ToplineViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 0f);
                } else if (y < oldy) {
                    // Linear fade. With oldy 200 and y 130, s is 0.65, above 0.6, so the moved
                    // background is used; at y 100, s is 0.5 and the plain background stays.
                    float s=(float) y / oldy;
                    searchBg.setAlpha(s);
                    searchBarBg.setAlpha(s);
                    searchLine.setAlpha(s);
                    ToplineViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, s);
                    if (s>0.6f){
                        searchRl.setBackgroundResource(R.drawable.topline_search_move_bg);
                    }else {
                        searchRl.setBackgroundResource(R.drawable.topline_search_bg);
                    }
                } else {
                    // From oldy onward everything is fully opaque.
                    searchBg.setAlpha(1f);
                    searchBarBg.setAlpha(1f);
                    searchLine.setAlpha(1f);
                    ToplineViewUtils.turnWhiteToBlaceColor(searchTv, searchIv, 1f);
                    searchRl.setBackgroundResource(R.drawable.topline_search_move_bg);
                }
            }
        });
    }


    public void swtichTo() {
        // Does nothing until getPresenter has created the presenter; once data has loaded, later
        // calls do not reload it.
        if (firstLoad && mPresenter != null) {
            mPresenter.initData();
            firstLoad = false;
        }
    }

    @Override
    protected void onNetErrorRetryClick(View view) {
        super.onNetErrorRetryClick(view);
        // getPresenter creates the presenter when needed, so this check always passes and a retry
        // pulls fresh data.
        if (getPresenter()!=null){
            getPresenter().pullDownToGetNew();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter exists only if getPresenter was called.
            mPresenter.onDestroy();
        }
    }


}
