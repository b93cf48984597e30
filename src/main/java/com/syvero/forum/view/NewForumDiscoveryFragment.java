/*
 * Builds a forum discovery screen: a banner carousel with dot indicators above a tab bar, where
 * each tab has a pager page that lists the forums in one category. The fragment creates a
 * ForumDiscoveryPresenter and asks it for banners and categories. The presenter calls back through
 * the View contract methods: setBannerView, setClassifyView, setForumListView, showNoNetView and
 * PartialRefresh. viewList and viewTypeList are indexed by category position and hold each page's
 * view and its state (list, empty or no network). mPosition tracks the selected page. Loading a
 * page also posts a delayed task that loads the pages on either side of it.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumDiscoveryBannerAdapter;
import com.syvero.forum.adapter.ForumDiscoveryNewAdapter;
import com.syvero.forum.adapter.ForumDiscoveryViewPagerAdapter;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.presenter.ForumDiscoveryPresenter;
import com.syvero.forum.utils.ForumBasicOnClickListener;
import com.syvero.forum.widget.ForumBannerViewPager;
import com.syvero.forum.widget.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.view.base.BaseFragment;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.RefreshLoadLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the click, pull-to-refresh and list item listener for the
 * screen.
 */
public class NewForumDiscoveryFragment extends BaseFragment implements ForumDiscoveryContract.View
        , View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {

    /**
     * When there are this many categories or fewer, the tabs switch to fixed mode and share the
     * full width.
     */
    private static final int FIX_TAB_SIZE = 3;
    /**
     * Index of the currently red banner dot. setBannerIndicator turns this dot grey before it
     * highlights the new one.
     */
    private int mIndicatorPosition = 0;
    /**
     * Holds the last value passed to setUserVisibleHint.
     */
    private boolean isHideFragment;
    private ForumBannerViewPager bannerViewPager;
    private LinearLayout indicatorLayout;
    private TabLayout mTabLayout;

    private View divider;
    private List<ForumDiscoveryClassifyBean> classifylist;
    /**
     * One ImageView per banner, rebuilt by setBannerPoints whenever banners arrive.
     */
    private ImageView[] indicators;
    private ToonEmptyView mEmptyView;

    /**
     * Page views indexed by category position. The same list object is handed to the pager
     * adapter, so its order must match viewTypeList and the tabs.
     */
    private List<View> viewList = new ArrayList<>(20);
    private CustomViewpager listViewPager;
    /**
     * Index of the selected category page. Load-more, item clicks and the per-page retry button
     * all read it when they fire, not when they were set up.
     */
    private int mPosition = 0;
    /**
     * The handler and the runnable hold the fragment only through weak references, so the
     * one-second delayed neighbour prefetch does not keep the fragment reachable. onDestroy
     * removes any pending post.
     */
    private WeakHandler mWeakHandler = new WeakHandler(this);
    private WeakRunnable mWeakRunnable = new WeakRunnable(this);
    /**
     * Height given to each list page. It is computed in setClassifyView before the pages are
     * built, and it stays 0 until then.
     */
    private int viewHeight = 0;

    /**
     * Delayed task posted by loadForumData that preloads the pages next to the current one.
     */
    private static class WeakRunnable implements Runnable {
        private final WeakReference<NewForumDiscoveryFragment> mFragmentReference;

        public WeakRunnable(NewForumDiscoveryFragment fragment) {
            mFragmentReference = new WeakReference<NewForumDiscoveryFragment>(fragment);
        }

        @Override
        public void run() {
            NewForumDiscoveryFragment fragment = mFragmentReference.get();
            // The fragment may already have been collected, in which case nothing is loaded.
            if (fragment != null) {
                // Both neighbours are computed from mPosition at run time. So if the tab changed
                // during the delay, the neighbours of the new tab are loaded.
                fragment.loadNextPageData();
                fragment.loadPrevPageData();
            }
        }
    }

    /**
     * 防止内存泄漏
     * 处理Handler
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<NewForumDiscoveryFragment> mFragmentReference;

        public WeakHandler(NewForumDiscoveryFragment fragment) {
            super();
            mFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment is gone are dropped before the default
            // handling.
            NewForumDiscoveryFragment fragment = mFragmentReference.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * State of each page as a string: "0" list, "1" empty, "2" no network. setPageView compares
     * against it to avoid rebuilding a page whose state has not changed.
     */
    private List<String> viewTypeList = new ArrayList<>(20);
    /**
     * Listener on the banner pager that keeps the dot indicators in step with the visible banner.
     */
    private ViewPager.OnPageChangeListener VPonClick = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setBannerIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        // The header container is hidden, but a built Header is still returned to the base class.
        container.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);

        // getArguments() must be non-null and may carry "mFeedId". That value later fills in
        // missing card feed ids and is passed along on banner jumps.
        mFeedId = getArguments().getString("mFeedId");
        // The presenter is created here, before onActivityCreated requests data through it. The
        // receiver it registers is released through onDestroyPresenter in onDestroy.
        mPresenter = new ForumDiscoveryPresenter(this);
        mPresenter.RegisterReceiver();

        View contentView = View.inflate(getContext(), R.layout.new_fragment_discovery, null);
        contentView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        // Order matters: initBannerView and initPageView set bannerViewPager and mEmptyView, and
        // initListener and setBannerView(null) below read those fields.
        initView(contentView);
        initBannerView(contentView);
        initPageView(contentView);
        divider = contentView.findViewById(R.id.divider);
        divider.setBackgroundColor(SkinColorConfig.getSkinColor("separator_color"));
        initListener();
        // Starts with the banner, dots and divider hidden until banner data arrives.
        setBannerView(null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The two requests are independent, and their results return through setBannerView and
        // setClassifyView in either order.
        mPresenter.getBannerData();
        //请求论坛分类数据，获取分类后挨个请求列表数据
        mPresenter.getForumClassify();
    }

    private void enableCreateForum() {
    }


    private void initView(View view) {
        enableCreateForum();
    }

    private void initBannerView(View view) {
        bannerViewPager = (ForumBannerViewPager) view.findViewById(R.id.bannerViewPager);
        indicatorLayout = (LinearLayout) view.findViewById(R.id.discovery_home_point);
    }

    private ForumDiscoveryViewPagerAdapter viewPagerAdapter;

    /**
     * 管理论坛分类的viewpager
     *
     * @param view
     */
    private void initPageView(View view) {
        // The pager adapter wraps the shared viewList, so pages added later by setPageView appear
        // once the adapter is given the list again.
        listViewPager = (CustomViewpager) view.findViewById(R.id.vp_list);

        mEmptyView = (ToonEmptyView) view.findViewById(R.id.empty_view);
        viewPagerAdapter = new ForumDiscoveryViewPagerAdapter(viewList);
        listViewPager.setAdapter(viewPagerAdapter);
        listViewPager.addOnPageChangeListener(onPageChangeListener);
        //屏蔽了子页面获取焦点
        listViewPager.setDescendantFocusability(ViewPager.FOCUS_BLOCK_DESCENDANTS);


        mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // Tabs are linked to the pager so that selecting a tab selects its page, which then
        // triggers onPageChangeListener.
        mTabLayout.setupWithViewPager(listViewPager);
        mTabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
        // A skin colour of 0 is treated as not set, so the TabLayout keeps its default colours
        // unless both text colours are present.
        if (SkinColorConfig.getSkinColor("text_main_color") != 0
                && SkinColorConfig.getSkinColor("text_subtitle_color") != 0) {
            mTabLayout.setTabTextColors(SkinColorConfig.getSkinColor("text_subtitle_color"), SkinColorConfig.getSkinColor("text_main_color"));
        }
        if (SkinColorConfig.getSkinColor("choose_icon_color") != 0) {
            mTabLayout.setSelectedTabIndicatorColor(SkinColorConfig.getSkinColor("choose_icon_color"));
        }
    }

    /**
     * Uses reflection to read TabLayout's private mTabStrip and each tab view's mTextView. It then
     * makes every tab as wide as its text and centres it with equal side margins. If either field
     * is not found, the exception is printed and the tabs keep their layout. Example: a tab 200px
     * wide with text 120px wide becomes 120px wide with 40px margins on each side.
     */
    public void setTabIndicator(TabLayout tabs, int leftDip, int rightDip) {
        try {
            Class<?> tabLayout = tabs.getClass();
            Field tabStrip = tabLayout.getDeclaredField("mTabStrip");

            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);
            int count = ll_tab.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ll_tab.getChildAt(i);
                if (child != null) {
                    Field textView = child.getClass().getDeclaredField("mTextView");
                    textView.setAccessible(true);

                    TextView mTextView = (TextView) textView.get(child);

                    child.setPadding(0, 0, 0, 0);
                    // Labels each tab by index, e.g. "forumDiscoverSubTab0".
                    child.setContentDescription("forumDiscoverSubTab" + i);

                    // 因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                    int width = mTextView.getWidth();
                    // Before layout the text view reports width 0. measure(0, 0) passes
                    // UNSPECIFIED specs, so the measured width is the text's natural width.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }

                    // 设置tab左右间距
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    params.width = width;
                    // The margins use the tab's width before these params are applied, so the
                    // freed space is split evenly on both sides.
                    params.leftMargin = (child.getWidth() - width) / 2;
                    params.rightMargin = (child.getWidth() - width) / 2;
                    child.setLayoutParams(params);

                    child.invalidate();
                }
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the page used for listType 0: a RefreshLoadLayout wrapping a RecyclerView backed by a
     * ForumDiscoveryNewAdapter. The adapter is stored as the root view's tag. updateListView,
     * PartialRefresh, getAdapter, setPageView and onDestroy all find a page's adapter through that
     * tag.
     */
    private View getListView() {
        View listView = View.inflate(getContext(), R.layout.forum_discovery_list_new, null);
        RefreshLoadLayout refreshLoadLayout = (RefreshLoadLayout) listView.findViewById((R.id.refresh_load));
        refreshLoadLayout.setListLoadListener(new RefreshLoadLayout.EmptyListLoadListener() {
            @Override
            public void onLoad(RefreshLoadLayout view) {
                super.onLoad(view);
                // Load-more asks for the page at mPosition, the selected tab, not the position
                // this view was built for.
                loadMoreData(mPosition, refreshLoadLayout);
            }
        });
        RecyclerView listview = (RecyclerView) listView.findViewById(R.id.id_content_view);

        ViewGroup.LayoutParams layoutParams = refreshLoadLayout.getLayoutParams();
        // Sets a fixed height from viewHeight. If setClassifyView has not run yet, that height is
        // 0.
        layoutParams.height = viewHeight;
        refreshLoadLayout.setLayoutParams(layoutParams);

        ForumDiscoveryNewAdapter adapter = new ForumDiscoveryNewAdapter(getContext(), null, new OnItemBtnClickListener() {
            @Override
            public void onClick(Object object) {
                // The item button passes its MyForumBean, and the presenter handles joining that
                // forum.
                mPresenter.JoinForum((MyForumBean) object);
            }
        });
        if (listview != null) {
            listview.setNestedScrollingEnabled(true);
            //创建默认的线性LayoutManager
            listview.setLayoutManager(new LinearLayoutManager(listview.getContext()));
            refreshLoadLayout.setAdapter(adapter);
            adapter.setListView(listview);
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only items with view type 0 open a forum. If the item has no card feed id,
                    // the fragment's mFeedId is filled in first, when one was given.
                    MyForumBean myForumBean = getAdapter(mPosition).getItem(position);
                    if (myForumBean != null && myForumBean.getViewType() == 0 && mPresenter != null) {
                        if (TextUtils.isEmpty(myForumBean.getCardFeedId()) && !TextUtils.isEmpty(mFeedId)) {
                            myForumBean.setCardFeedId(mFeedId);
                        }
                        mPresenter.EnterIntoForum(myForumBean);
                    }
                }
            });
        }

        listView.setTag(adapter);
        return listView;
    }

    /**
     * 获取无网状态的View
     *
     * @return
     */
    private View getNonetView() {
        // Retry on a page-level no-network view reloads only the selected page and its neighbours.
        ToonEmptyView nonetView = new ToonEmptyView(getContext());
        nonetView.setNoNetworkStyle(ScreenUtil.dp2px(60), new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                loadForumData(mPosition);
            }
        });
        return nonetView;
    }


    /**
     * 获取空白布局
     *
     * @return
     */
    private View getEmptyView() {
        ToonEmptyView emptyView = new ToonEmptyView(getContext());
        emptyView.setStyle2(ScreenUtil.dp2px(60), getResources().getDrawable(R.drawable.icon_empty_join_forum)
                , getResources().getString(R.string.discovery_no_forum), "", null, null);
        return emptyView;
    }

    /**
     * 根据不同的类型，填充不同的样式的View
     *
     * @param listType 0 列表，1 无数据，2 无网络
     * @return
     */
    private View getViewByType(int listType) {
        // Unknown types fall through to the empty layout, the same as type 1.
        switch (listType) {
            case 0:
                return getListView();
            case 1:
                return getEmptyView();
            case 2:
                return getNonetView();
            default:
                return getEmptyView();
        }
    }

    /**
     * 设置viewPager的Item
     *
     * @param position
     */
    private void setPageView(int position, int listType) {
        // Either inserts a new page at position or replaces an existing one when its state
        // changes. A page is replaced when an untagged view is asked to become a list, or when
        // empty or no network is requested, and only if the stored type differs. A list page that
        // already has its adapter is kept when type 0 arrives again. Example: page 2 stored as "0"
        // gets type 2, so it is replaced by a no-network view and stored as "2". A later type 0
        // finds no tag on that view and rebuilds the list.
        View viewItem = null;
        String viewTagType = null;
        if (position >= 0 && position < viewList.size()) {
            viewItem = viewList.get(position);
        }
        if (position >= 0 && position < viewTypeList.size()) {
            viewTagType = viewTypeList.get(position);
        }
        if (viewItem == null) {
            View view = getViewByType(listType);
            // Inserts rather than sets, so position must not exceed the list size. setClassifyView
            // satisfies this by clearing viewList and adding positions 0..n-1 in order.
            viewList.add(position, view);
            viewTypeList.add(position, "" + listType);
            listViewPager.setObjectForPosition(position, view);
        } else {
            if (viewItem.getTag() == null && listType == 0
                    || listType == 2
                    || listType == 1) {
                //如果之前的和现在的状态相同则不做处理,否则接着想下走
                if (TextUtils.equals("" + listType, viewTagType)) {
                    return;
                }
                viewList.remove(position);
                View view = getViewByType(listType);
                viewTypeList.set(position, "" + listType);
                viewList.add(position, view);
                // The custom pager is told to drop its mapping for the old view before the new
                // view is registered at the same position.
                listViewPager.setRemoveForPosition(position);
                listViewPager.setObjectForPosition(position, view);
            }
        }
        // The adapter is created on the first call if it is missing; otherwise it is given the
        // updated list.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ForumDiscoveryViewPagerAdapter(viewList);
            listViewPager.setAdapter(viewPagerAdapter);
            mTabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
        } else {
            viewPagerAdapter.setViewList(viewList);
        }
    }

    @Override
    public void onRefreshComplete() {

    }

    /**
     * Copies the presenter's cached list for a page into that page's adapter, but only when the
     * cache holds more items than the adapter shows. A count that is not a multiple of 10 ends
     * loading: 23 items turns has-more off, while 20 keeps load-more available. Out-of-range
     * positions are ignored.
     */
    private synchronized void updateListView(int position) {
        if (position >= 0 && position < viewList.size()) {
            View viewItem = viewList.get(position);
            ForumDiscoveryNewAdapter adapter = (ForumDiscoveryNewAdapter) viewItem.getTag();
            RefreshLoadLayout mRefreshLoadLayout = (RefreshLoadLayout) viewItem.findViewById(R.id.refresh_load);
            List<MyForumBean> listData = mPresenter.getForumListData(position);
            if (adapter != null && listData != null && listData.size() > 0) {
                if (adapter.getItemCount() < listData.size()) {
                    if (listData.size() % 10 != 0) {
                        mRefreshLoadLayout.finishLoad(false);
                        mRefreshLoadLayout.setHasMore(false);
                    }
                    adapter.setList(listData);
                }
            }
            // Only the visible page triggers a height recalculation on the pager.
            if (position == mPosition) {
                //重新计算当前页的高度
                listViewPager.resetHeight(position);
            }
        }
    }

    private ForumDiscoveryBannerAdapter bannerAdapter;

    private void initListener() {
        bannerViewPager.setOnPageChangeListener(VPonClick);
    }

    @Override
    public void setUserVisibleHint(boolean isHideFragment) {
        this.isHideFragment = isHideFragment;
    }

    @Override
    public boolean isShowLoading() {
        return super.isShowLoading();

    }

    private ForumDiscoveryContract.Presenter mPresenter;

    @Override
    public void setPresenter(ForumDiscoveryContract.Presenter presenter) {

    }

    @Override
    public void showLoadingDialog(boolean active) {

    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();

    }

    private String mFeedId;

    /**
     * Returns the hosting activity, which is null once the fragment is detached. setBannerPoints
     * checks for that.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void setBannerView(List<BannerBean> mBannerlist) {
        if (mBannerlist != null && mBannerlist.size() > 0) {
            bannerViewPager.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            bannerAdapter = new ForumDiscoveryBannerAdapter(getContext(), mBannerlist, onBannerClick);
            bannerViewPager.setAdapter(bannerAdapter);
            if (mBannerlist.size() > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
                setBannerPoints(indicatorLayout, mBannerlist.size());
            }
        } else {
            bannerViewPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            setNoNetworkStyle();
        }
    }

    private void setNoNetworkStyle() {
        // The empty view's content starts 60dp from the top when the banner is visible and 110dp
        // when it is hidden.
        int top;
        if (bannerViewPager.getVisibility() == View.VISIBLE) {
            top = ScreenUtil.dp2px(60);
        } else {
            top = ScreenUtil.dp2px(110);
        }
        mEmptyView.setNoNetworkStyle(top, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Retry from the full-screen empty view requests both banners and categories
                // again.
                mPresenter.getBannerData();
                mPresenter.getForumClassify();
            }
        });
    }

    @Override
    public void showNoNetView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        setNoNetworkStyle();
    }

    @Override
    public void setClassifyView(List<ForumDiscoveryClassifyBean> classifylist) {
        if (classifylist != null && classifylist.size() > 0) {
            mTabLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            int[] location = new int[2];
            mTabLayout.getLocationOnScreen(location);
            int y = location[1];
            viewHeight = ScreenUtils.heightPixels - y - ScreenUtils.dp2px(65);
            this.classifylist = classifylist;
            viewList.clear();
            int size = classifylist.size();
            for (int i = 0; i < size; i++) {
                TabLayout.Tab tab = mTabLayout.newTab();
                if (tab != null) {
                    mTabLayout.addTab(tab.setText(classifylist.get(i).getName()));
                }
                setPageView(i, 0);
            }
            if (size <= FIX_TAB_SIZE) {
                //设置tab平行排布，占满全屏幕
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            // Posted so that setTabIndicator runs after the tabs are laid out and have real
            // widths.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    setTabIndicator(mTabLayout, 122, 122);
                }
            });

            //首次加载默认加载第一页数据
            loadForumData(mPosition);
        }
    }

    /**
     * 获取MyForumBean对应的adapter
     *
     * @param position
     * @return
     */
    private ForumDiscoveryNewAdapter getAdapter(int position) {
        // Returns the page's tagged adapter. A page without one gets a new adapter that no list
        // uses, so callers always receive a non-null object. position must be within viewList, or
        // get throws.
        View viewItem = viewList.get(position);
        ForumDiscoveryNewAdapter adapter = (ForumDiscoveryNewAdapter) viewItem.getTag();
        if (adapter == null) {
            adapter = new ForumDiscoveryNewAdapter(getContext(), null, new OnItemBtnClickListener() {
                @Override
                public void onClick(Object object) {
                    mPresenter.JoinForum((MyForumBean) object);
                }
            });
        }
        return adapter;
    }


    @Override
    public void setForumListView(int position, int listType) {
        // The page is built or swapped first so that updateListView finds the right view and
        // adapter at this position.
        setPageView(position, listType);
        updateListView(position);
    }

    /**
     * 所有数据全部加载完毕
     */
    @Override
    public void LoadCompleted() {
        // Presenter callback for when a category has nothing more to load.
        ToastUtil.showTextViewPrompt(R.string.forum_no_more_data);
    }


    /**
     * 加载更多完毕,关闭加载更多布局
     *
     * @param refreshLoadLayout
     * @param state
     */
    @Override
    public void LoadFinish(RefreshLoadLayout refreshLoadLayout, boolean state) {
        if (refreshLoadLayout != null) {
            refreshLoadLayout.finishLoad(state);
        }
    }

    @Override
    public void PartialRefresh(int mPosition, MyForumBean bean, int cont) {
        // Presenter callback that updates one item in a page's adapter, for example after joining
        // a forum. mPosition here is the page index parameter, not the field, and it must be
        // within viewList.
        View viewItem = viewList.get(mPosition);
        if (viewItem != null && viewItem.getTag() != null) {
            ForumDiscoveryNewAdapter adapter = (ForumDiscoveryNewAdapter) viewItem.getTag();
            if (adapter != null) {
                adapter.updateItemData(bean, cont);
            }
        }
    }

    /**
     * 加载指定页的数据，已有数据时直接刷新列表
     */
    private void loadPageData(int mPosition) {
        // If the presenter has no cached items and the position is a valid category, requests the
        // first batch from offset 0 with no refresh layout to close. Otherwise refreshes from the
        // cache. For out-of-range positions, such as -1 for the neighbour before the first tab,
        // updateListView does nothing.
        List<MyForumBean> listData = mPresenter.getForumListData(mPosition);
        if (listData == null || listData.size() == 0) {
            if (mPosition >= 0 && classifylist != null && mPosition < classifylist.size()) {
                mPresenter.getForumListData(classifylist.get(mPosition), mPosition, 0, null);
            } else {
                updateListView(mPosition);
            }
        } else {
            updateListView(mPosition);
        }
    }

    private void loadForumData(int mPosition) {
        loadPageData(mPosition);
        // Loads the requested page now and its neighbours one second later through the weak
        // runnable.
        mWeakHandler.postDelayed(mWeakRunnable, 1000);
    }

    private void loadPrevPageData() {
        loadPageData(mPosition - 1);
    }

    private void loadNextPageData() {
        loadPageData(mPosition + 1);
    }


    /**
     * 加载下一页的数据
     *
     * @param position
     * @param refreshLoadLayout
     */
    private void loadMoreData(int position, RefreshLoadLayout refreshLoadLayout) {
        // Requests the next batch of the page, starting at the number of items already cached.
        // Example: with 20 items cached, the request starts at 20 and passes refreshLoadLayout so
        // the presenter can close it through LoadFinish. With no cache or no categories, the
        // footer is closed at once.
        List<MyForumBean> listData = mPresenter.getForumListData(position);
        if (listData == null || listData.size() <= 0 || classifylist == null || classifylist.size() <= 0) {
            refreshLoadLayout.finishLoad(true);
        } else {
            //从参数里面获取position
            mPresenter.getForumListData(classifylist.get(position), position, listData.size(), refreshLoadLayout);
        }
    }

    /**
     * Rebuilds the dot row: one grey dot per banner, a 7dp gap before each dot after the first,
     * and the first dot then highlighted. mIndicatorPosition is reset to 0 first so that it cannot
     * point past the new array.
     */
    private void setBannerPoints(LinearLayout pointsLayout, int count) {
        indicators = new ImageView[count];
        mIndicatorPosition = 0;
        pointsLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int magrinLeft = ScreenUtils.dp2px(7);
        for (int i = 0; i < count; i++) {
            if (getContext() != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.forum_banner_view, null);
                indicators[i] = (ImageView) view.findViewById(R.id.image_indicator);
                if (i != 0) {
                    params.setMargins(magrinLeft, 0, 0, 0);
                }
                indicators[i].setLayoutParams(params);
                indicators[i].setBackgroundResource(R.drawable.content_group_banner_point_gray);
                pointsLayout.addView(view);
            }
        }
        setBannerIndicator(0);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //选中一个tab
            onChangeClassifyTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private void setBannerIndicator(int position) {
        if (indicators == null || indicators.length == 0) {
            return;
        }
        // The modulo maps any pager position onto a dot. With 3 banners, position 7 lights dot 1.
        position = position % indicators.length;

        indicators[mIndicatorPosition].setBackgroundResource(R.drawable.content_group_banner_point_gray);
        indicators[position].setBackgroundResource(R.drawable.content_group_banner_point_red);
        mIndicatorPosition = position;
    }

    private ForumBasicOnClickListener onBannerClick = new ForumBasicOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Only banners whose tag is a BannerBean with a non-empty app URL open a page. The
            // presenter receives the URL, the app id as a string and the fragment's feed id.
            Object tag = view.getTag();
            if (tag instanceof BannerBean && mPresenter != null) {
                BannerBean bannerBean = (BannerBean) tag;
                if (!TextUtils.isEmpty(bannerBean.getAppUrl())) {
                    mPresenter.jumpHtml(bannerBean.getAppUrl(), bannerBean.getAppId() + "", mFeedId);
                }
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Back closes the activity, the create and search ids go to the
        // presenter, and reload requests banners and categories again.
        if (v.getId() == R.id.backbtn) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.createforumtext) {
            if (mPresenter != null) {
                mPresenter.CreateForum();
            }
        } else if (v.getId() == R.id.searchview) {
            if (mPresenter != null) {
                mPresenter.JumpSearchModule();
            }
        } else if (v.getId() == R.id.tv_reload) {
            mPresenter.getBannerData();
            mPresenter.getForumClassify();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same handling as the RecyclerView item listener, using the adapter of the selected page.
        MyForumBean myForumBean = getAdapter(mPosition).getItem(position);
        if (myForumBean != null && myForumBean.getViewType() == 0 && mPresenter != null) {
            if (TextUtils.isEmpty(myForumBean.getCardFeedId()) && !TextUtils.isEmpty(mFeedId)) {
                myForumBean.setCardFeedId(mFeedId);
            }
            mPresenter.EnterIntoForum(myForumBean);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down requests only the categories again, not the banners.
        mPresenter.getForumClassify();
    }


    private void onChangeClassifyTab(int position) {
        // Records the selected page before loading, because the delayed neighbour load and
        // load-more read this field.
        mPosition = position;
        loadForumData(mPosition);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
        if (mWeakRunnable != null) {
            mWeakRunnable = null;
        }
        if (classifylist != null) {
            classifylist.clear();
            classifylist = null;
        }
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            indicatorLayout = null;
        }
        indicators = null;
        if (viewList != null) {
            for (View view : viewList) {
                ForumDiscoveryNewAdapter adapter = (ForumDiscoveryNewAdapter) view.getTag();
                if (adapter != null) {
                    adapter.onDestory();
                }
            }
            viewList.clear();
            viewList = null;
        }
        if (bannerAdapter != null) {
            bannerAdapter.onDestory();
            bannerAdapter = null;
        }
        VPonClick = null;
        onPageChangeListener = null;
        onBannerClick = null;
        viewPagerAdapter = null;
    }


}
