/*
 * Hosts a forum discovery screen with a banner carousel on top and a pager of forum lists, one
 * page per category, each with two synchronized tab strips. A presenter fetches banners,
 * categories and per-category forum lists, and pushes results back through the view methods here.
 * setClassifyView rebuilds the tabs and pages, then loadForumData fills the current page at once
 * and its neighbours about one second later through a weakly held handler and runnable. viewList,
 * indexed by category position, is the state shared by the pager adapter and every update path. A
 * list page is told apart from other pages by the adapter stored in its view tag.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.syvero.forum.adapter.ForumDiscoveryListAdapter;
import com.syvero.forum.adapter.ForumDiscoveryViewPagerAdapter;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.listener.ScrollViewListener;
import com.syvero.forum.presenter.ForumDiscoveryPresenter;
import com.syvero.forum.router.ContentModuleRouter;
import com.syvero.forum.utils.ForumBasicOnClickListener;
import com.syvero.forum.widget.ForumBannerViewPager;
import com.syvero.forum.widget.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.app.AppContextUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.view.base.BaseFragment;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.RefreshLoadLayout;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ForumDiscoveryFragment extends BaseFragment implements ForumDiscoveryContract.View, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    private ForumDiscoveryViewPagerAdapter viewPagerAdapter;
    private ForumDiscoveryBannerAdapter bannerAdapter;
    private TabLayout mTabLayout;
    private TabLayout mTabStick;
    private View mTabLine;
    private View searchview;
    private View headsearchview;
    /**
     * Pager of category pages, sized through resetHeight and fed views through
     * setObjectForPosition.
     */
    private CustomViewpager listViewPager;
    private ForumBannerViewPager bannerViewPager;
    private LinearLayout indicatorLayout;
    private RelativeLayout layoutForumView;
    private RelativeLayout layoutNonet;
    private TextView tvReload;

    private ImageView backbtn;
    private TextView createforumtext;
    /**
     * One dot per banner, rebuilt by setBannerPoints; mIndicatorPosition is the index of the dot
     * drawn as selected.
     */
    private ImageView[] indicators;
    private int mIndicatorPosition = 0;

    /**
     * Page views by category position, shared with viewPagerAdapter; list pages carry their
     * ForumDiscoveryListAdapter as the view tag, while empty and no-network pages carry no tag.
     */
    private List<View> viewList = new ArrayList<View>(20);
    private List<ForumDiscoveryClassifyBean> classifylist;
    /**
     * With this many categories or fewer, both tab strips switch to fixed mode.
     */
    private static final int FIX_TAB_SIZE = 3;
    /**
     * Index of the selected category page, updated on every page change and read by the reload,
     * load-more, item click and sticky-tab code.
     */
    private int mPosition = 0;

    private ForumDiscoveryContract.Presenter mPresenter;
    private RelativeLayout mNoNetView;
    /**
     * Holds the last value passed to setUserVisibleHint, so true means the fragment was reported
     * visible; onResume only re-themes the title bar when it is true.
     */
    private boolean isHideFragment;
    private String mFeedId;

    /**
     * The handler and runnable hold the fragment weakly so a pending delayed neighbour load does
     * not keep a destroyed fragment alive.
     */
    private WeakHandler mWeakHandler = new WeakHandler(this);
    private WeakRunnable mWeakRunnable = new WeakRunnable(this);

    /**
     * A header is built to satisfy the base class, but its root view is hidden because the layout
     * inflated below has its own search bar and back button.
     */
    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getContext(), rootView);
        rootView.setVisibility(View.GONE);
        return builder.build();
    }

    /**
     * The presenter is created and its receiver registered before inflating, because listeners
     * wired below call into it. initListener must run last since it uses views found by initView
     * and initBannerView.
     */
    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        mFeedId = getArguments().getString("mFeedId");


        mPresenter = new ForumDiscoveryPresenter(this);
        mPresenter.RegisterReceiver();

        View contentView = View.inflate(getContext(), R.layout.fragment_discovery, null);
        //加载头部布局
        initView(contentView);
        //加载Banner布局
        initBannerView(contentView);
        //加载内容布局
        initPageView(contentView);
        //监听事件
        initListener();

        return contentView;
    }

    /**
     * Data requests start only once the content view exists, since the category result feeds
     * setClassifyView, which writes into the tabs and pager built in onCreateContentView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        //加载Banner数据
        mPresenter.getBannerData();
        //获取论坛类型数据
        mPresenter.getForumClassify();
    }

    /**
     * Looks up the header and network-state views and hooks the scroll view for the sticky tab
     * strip. The load listener asks for the next batch of the current page and ends the loading
     * state straight away, without waiting for the presenter's reply.
     */
    private void initView(View contentView) {
        headsearchview = contentView.findViewById(R.id.headsearchview);
        backbtn = (ImageView) contentView.findViewById(R.id.backbtn);
        createforumtext = (TextView) contentView.findViewById(R.id.createforumtext);
        enableCreateForum();
        searchview = contentView.findViewById(R.id.searchview);
        mNoNetView = (RelativeLayout) contentView.findViewById(R.id.layout_all_no_net);

        layoutForumView = (RelativeLayout) contentView.findViewById(R.id.layout_forum_view);
        layoutNonet = (RelativeLayout) contentView.findViewById(R.id.layout_nonet);
        tvReload = (TextView) contentView.findViewById(R.id.tv_reload);


        CustomScrollView scrollView = (CustomScrollView) contentView.findViewById(R.id.id_content_view);
        scrollView.setScrollViewListener(new ViewScrollChangeListener());
        scrollView.smoothScrollTo(0, 0);

        final RefreshLoadLayout refreshLoadLayout = (RefreshLoadLayout)
                contentView.findViewById(R.id.refresh_load);

        refreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onLoad(RefreshLoadLayout layout) {
                super.onLoad(layout);
                loadMoreData(mPosition);
                refreshLoadLayout.finishLoad(true);
            }
        });

    }

    /**
     * 是否开启创建论坛按钮
     */
    private void enableCreateForum() {
        if (createforumtext != null) {
            ContentModuleRouter router = new ContentModuleRouter();
            String isEnable = router.enableCreateGroup();
            if (TextUtils.equals(isEnable, "1") || TextUtils.isEmpty(isEnable)) {
                createforumtext.setVisibility(View.VISIBLE);

            } else {
                createforumtext.setVisibility(View.GONE);
            }
        }
    }

    private void initBannerView(View contentView) {
        //顶部
        bannerViewPager = (ForumBannerViewPager) contentView.findViewById(R.id.bannerViewPager);
        indicatorLayout = (LinearLayout) contentView.findViewById(R.id.discovery_home_point);

    }

    /**
     * The pager starts with the empty viewList, and both tab strips are tied to it so selecting a
     * tab in either one switches the page. Colors are only applied when the resource lookup
     * returns a non-zero value.
     */
    private void initPageView(View contentView) {
        listViewPager = (CustomViewpager) contentView.findViewById(R.id.vp_list);

        viewPagerAdapter = new ForumDiscoveryViewPagerAdapter(viewList);
        listViewPager.setAdapter(viewPagerAdapter);
        listViewPager.addOnPageChangeListener(onPageChangeListener);
        //阻止子View获取焦点
        listViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        mTabLayout = (TabLayout) contentView.findViewById(R.id.tabs);
        mTabStick = (TabLayout) contentView.findViewById(R.id.tabs_stick);


        mTabLayout.setupWithViewPager(listViewPager);
        mTabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
        mTabStick.setupWithViewPager(listViewPager);
        mTabStick.setTabsFromPagerAdapter(viewPagerAdapter);
        mTabLine = contentView.findViewById(R.id.tabs_line);
        //设置
        int index_selecte_color = getResources().getColor(R.color.c1);
        if (index_selecte_color != 0) {
            mTabLayout.setSelectedTabIndicatorColor(index_selecte_color);
            mTabStick.setSelectedTabIndicatorColor(index_selecte_color);
        }
        int color_fuck_999 = getResources().getColor(R.color.c9);
        int color_fuck_666 = getResources().getColor(R.color.c12);
        if (color_fuck_999 != 0 && color_fuck_666 != 0) {
            mTabLayout.setTabTextColors(color_fuck_999, color_fuck_666);
            mTabStick.setTabTextColors(color_fuck_999, color_fuck_666);
        }

    }

    /**
     * Uses reflection on the TabLayout's private fields "mTabStrip" and "mTextView" to size each
     * tab to its text width and surround it with the given margins, which makes the selected-tab
     * underline match the text. A missing field or blocked access is only logged, leaving the tabs
     * unchanged. For example, 22 dip on a device with density 2.0 becomes 44 px on each side.
     */
    public void setTabIndicator(TabLayout mTabLayout, int leftDip, int rightDip) {
        try {
            Class<?> tabLayout = mTabLayout.getClass();
            Field tabStrip = tabLayout.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout layout = (LinearLayout) tabStrip.get(mTabLayout);

            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
            for (int i = 0; i < layout.getChildCount(); i++) {
                View child = layout.getChildAt(i);
                if (null != child) {
                    Class<?> tabView = child.getClass();
                    Field textView = tabView.getDeclaredField("mTextView");
                    textView.setAccessible(true);

                    TextView mTextView = (TextView) textView.get(child);

                    child.setPadding(0, 0, 0, 0);

                    int width = mTextView.getWidth();
                    // Before layout the text view has width 0, so it is measured with unspecified
                    // specs (0 means UNSPECIFIED) to get the width its text wants.
                    if (width == 0) {
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    params.width = width;
                    params.leftMargin = left;
                    params.rightMargin = right;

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
     * Builds a list page whose join button forwards the clicked forum to the presenter. The
     * adapter is stored as the view tag, which is how the rest of this class recognises a list
     * page and reaches its data.
     */
    private View getListView() {
        View view = View.inflate(getContext(), R.layout.forum_discovery_list, null);
        MyListView listView = (MyListView) view.findViewById(R.id.listview);
        ForumDiscoveryListAdapter adapter = new ForumDiscoveryListAdapter(getContext(), null, new OnItemBtnClickListener() {
            @Override
            public void onClick(Object obj) {
                //加入论坛
                mPresenter.JoinForum((MyForumBean) obj);
            }
        });
        if (listView != null) {
            adapter.setListView(listView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }
        view.setTag(adapter);
        return view;
    }

    /**
     * The reload button fetches the currently selected page from offset 0 rather than the page
     * this view sits on; it reads classifylist, so it only works after categories have arrived.
     */
    private View getNonetView() {
        View view = View.inflate(getContext(), R.layout.view_forum_discovery_nonet, null);
        TextView reload = (TextView) view.findViewById(R.id.tv_reload);
        if (reload != null) {
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新加载此页面
                    mPresenter.getForumListData(classifylist.get(mPosition), mPosition, 0, null);
                }
            });
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * Falls back to the application context's resources when the fragment has no activity, since
     * getContext here returns the activity.
     */
    private View getEmptyView() {
        View view = View.inflate(getContext(), R.layout.view_forum_discovery_empty, null);
        view.findViewById(R.id.nodataview).setVisibility(View.VISIBLE);

        ImageView icon = (ImageView) view.findViewById(R.id.noforumicon);
        Resources resources;
        if (getContext() == null) {
            resources = AppContextUtils.getAppContext().getResources();
        } else {
            resources = getContext().getResources();
        }
        icon.setBackground(resources
                .getDrawable(R.drawable.icon_empty_group));

        TextView noforumText = (TextView) view.findViewById(R.id.noforumtext);
        noforumText.setTextColor(resources.getColor(R.color.c28));
        noforumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        TextView joinforumText = (TextView) view.findViewById(R.id.joinforumtext);
        joinforumText.setTextColor(resources.getColor(R.color.c1));
        noforumText.setText(R.string.discovery_no_forum);
        joinforumText.setText(R.string.create_forum);

        joinforumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.CreateForum();
            }
        });

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }


    /**
     * Type codes: 0 builds a list page, 2 a no-network page, and 1 or any other value an empty
     * page.
     */
    private View getViewByType(int type) {
        switch (type) {
            case 0: //listview
                return getListView();
            case 1: //默认
                return getEmptyView();
            case 2://无网络
                return getNonetView();
            default:
                return getEmptyView();
        }
    }

    /**
     * Reuses an existing list page when a list is asked for again, so its adapter and loaded rows
     * survive; a type 0 request for a tagless page, or any type 1 or 2 request, swaps in a fresh
     * view. A missing slot is inserted at that index, so pages are expected to be filled in order.
     * Other type codes leave an existing view as it is.
     */
    private void setPageView(int position, int type) {
        //因为viewpager会提前创建预加载页面和销毁不需要的页面
        //所以我们只需要在list里面添加view即可
        View tempView = null;
        if (position >= 0 && position < viewList.size()) {
            tempView = viewList.get(position);
        }
        if (tempView == null) {
            tempView = getViewByType(type);//初始化
            viewList.add(position, tempView);//添加一个View进去
            listViewPager.setObjectForPosition(position, tempView);
        } else if ((type == 0 && tempView.getTag() == null) || type == 2 || type == 1) {//listView和nonetView替换
            tempView = getViewByType(type);
            viewList.set(position, tempView);
            listViewPager.setObjectForPosition(position, tempView);
        }
        // The pager is told about the current list after every change so added or replaced pages
        // are shown.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ForumDiscoveryViewPagerAdapter(viewList);
            listViewPager.setAdapter(viewPagerAdapter);
            mTabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
            mTabStick.setTabsFromPagerAdapter(viewPagerAdapter);
        } else {
            viewPagerAdapter.setViewList(viewList);
        }
    }


    //更新listView的数据
    private synchronized void updateListView(int position) {
        if (position < 0 || position >= viewList.size()) return;
        View tempView = viewList.get(position);
        ForumDiscoveryListAdapter tempAdapter = (ForumDiscoveryListAdapter) tempView.getTag();
        //更新adapter数据
        List<MyForumBean> listData = mPresenter.getForumListData(position);

        if (tempAdapter != null && listData != null && listData.size() > 0 && tempAdapter.getCount() < listData.size()) {
            tempAdapter.setList(listData);
        }
        if (position == mPosition) {
            listViewPager.resetHeight(position);
        }
    }

    /**
     * 监听
     */
    private void initListener() {
        backbtn.setOnClickListener(this);
        createforumtext.setOnClickListener(this);
        searchview.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        bannerViewPager.setOnPageChangeListener(VPonClick);
    }

    //主题适配
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        isHideFragment = isVisibleToUser;

    }

    /**
     * Applies the theme's back icon, title background and right-side text color only when the last
     * visible hint was true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isHideFragment) {
            if (backbtn != null) {
                backbtn.setImageDrawable(ThemeUtil.getTitleBarBackIcon());
            }


            if (headsearchview != null) {
                headsearchview.setBackgroundColor(ThemeUtil.getTitleBgColor());
            }


            if (createforumtext != null) {
                createforumtext.setTextColor(ThemeUtil.getTitleBarRightTxtColor());
            }


        }
    }


    /**
     * A non-empty list gets a new adapter each time; dots are only rebuilt when there are at least
     * two banners. A null or empty list hides both the banner and its dots.
     */
    @Override
    public void setBannerView(List<BannerBean> bannerBeanList) {
        if (null != bannerBeanList && bannerBeanList.size() > 0) {
            //刷新数据
            bannerViewPager.setVisibility(View.VISIBLE);
            bannerAdapter = new ForumDiscoveryBannerAdapter(getContext(), bannerBeanList, onBannerClick);
            bannerViewPager.setAdapter(bannerAdapter);
            int size = bannerBeanList.size();
            if (size > 1) {
                //设置指示原点
                indicatorLayout.setVisibility(View.VISIBLE);
                setBannerPoints(indicatorLayout, size);
            }
        } else {
            bannerViewPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetView() {
        mNoNetView.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds all tabs and pages from the category list, one list page per category, then loads
     * the page at mPosition, which keeps its value across rebuilds. A null or empty list is
     * treated as a network failure and shows the no-network layout instead.
     */
    @Override
    public void setClassifyView(List<ForumDiscoveryClassifyBean> bean) {
        if (bean != null && bean.size() > 0) {
            classifylist = bean;
            viewList.clear();
            int size = bean.size();
            for (int i = 0; i < size; i++) {
                //设置标题
                TabLayout.Tab tab = mTabLayout.newTab();
                if (tab.getCustomView() != null) {
                    ViewGroup.LayoutParams layoutParams = tab.getCustomView().getLayoutParams();
                    layoutParams.width = ScreenUtil.dp2px(10);
                    tab.getCustomView().setLayoutParams(layoutParams);
                }
                mTabLayout.addTab(tab.setText(bean.get(i).getName()));
                TabLayout.Tab tab1 = mTabStick.newTab();
                if (tab1 != null) {
                    mTabStick.addTab(tab1.setText(bean.get(i).getName()));
                }

                setPageView(i, 0);
            }
            // For example, 3 categories give fixed tabs, while 4 or more keep the mode set by the
            // layout.
            if (size <= FIX_TAB_SIZE) {
                // 设置切换的模式
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                mTabStick.setTabMode(TabLayout.MODE_FIXED);

            }


            // Posted so that setTabIndicator runs after the new tabs are laid out and their text
            // widths can be read.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    setTabIndicator(mTabLayout, 22, 22);
                }
            });
            mTabStick.post(new Runnable() {
                @Override
                public void run() {
                    setTabIndicator(mTabStick, 22, 22);
                }
            });

            loadForumData(mPosition);
            layoutForumView.setVisibility(View.VISIBLE);
            layoutNonet.setVisibility(View.GONE);
        } else {
            //网络异常
            layoutForumView.setVisibility(View.GONE);
            layoutNonet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the adapter stored on the page, or a new adapter with no data when the page has
     * none, so callers always get a non-null adapter.
     */
    private ForumDiscoveryListAdapter getAdapter(int position) {
        View tempView = viewList.get(position);
        ForumDiscoveryListAdapter adapter = (ForumDiscoveryListAdapter) tempView.getTag();
        if (null == adapter) {
            adapter = new ForumDiscoveryListAdapter(getContext(), null, new OnItemBtnClickListener() {
                @Override
                public void onClick(Object obj) {
                    //加入论坛
                    mPresenter.JoinForum((MyForumBean) obj);
                }
            });
        }

        return adapter;
    }

    /**
     * The second argument is passed to setPageView as the page type code (0 list, 1 empty, 2 no
     * network), then any new cached rows are pushed into the page.
     */
    @Override
    public void setForumListView(int position, final int listSize) {
        //设置页面
        setPageView(position, listSize);
        //更新视图
        updateListView(position);
    }

    @Override
    public void LoadCompleted() {
        ToastUtil.showTextViewPrompt(R.string.forum_no_more_data);
    }

    /**
     * Updates one row of one page in place, identified by the forum's group feed id and its row
     * index; pages without an adapter tag are skipped.
     */
    @Override
    public void PartialRefresh(int position, MyForumBean bean, int listPosition) {
        //部分刷新
        View tempView = viewList.get(position);
        if (tempView != null && tempView.getTag() != null) {
            ForumDiscoveryListAdapter tempAdapter = (ForumDiscoveryListAdapter) tempView.getTag();
            if (tempAdapter != null) {
                tempAdapter.updateItemData(bean.getGroupFeedId(), listPosition);
            }
        }
    }

    /**
     * 获取对应页面最新数据
     *
     * @param position
     */
    private void loadPageData(int position) {
        List<MyForumBean> list = mPresenter.getForumListData(position);
        if (list == null || list.size() == 0) {//最新数据为空，开始重新加载
            if (position >= 0 && classifylist != null && position < classifylist.size()) {
                //初始化数据
                mPresenter.getForumListData(classifylist.get(position), position, 0, null);
            } else {
                updateListView(position);
            }

        } else {
            updateListView(position);
        }
    }

    /**
     * 加载论坛的列表数据，当前页面和相邻页面
     *
     * @param position
     */
    private void loadForumData(int position) {
        //加载当前Tab的列表数据
        loadPageData(position);
        //有延迟的去加载相邻两个Tab的列表数据
        mWeakHandler.postDelayed(mWeakRunnable, 1000);
    }

    /**
     * 加载前一Tab的列表数据
     */
    private void loadPrevPageData() {
        loadPageData(mPosition - 1);
    }

    /**
     * 加载后一Tab的列表数据
     */
    private void loadNextPageData() {
        loadPageData(mPosition + 1);
    }

    /**
     * Asks for the next batch starting after the rows already cached, for example offset 20 when
     * 20 are loaded. Nothing is requested when the cache is empty, since the first batch comes
     * from loadPageData.
     */
    private void loadMoreData(int position) {
        List<MyForumBean> list = mPresenter.getForumListData(position);
        if (list != null && list.size() > 0) {
            if (classifylist != null && classifylist.size() > 0) {
                //加载更多数据
                mPresenter.getForumListData(classifylist.get(position), position, list.size(), null);
            }

        }
    }


    /**
     * 设置indicators
     */
    private void setBannerPoints(LinearLayout pointLayout, int size) {
        indicators = new ImageView[size];
        mIndicatorPosition = 0;
        pointLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int right = ScreenUtils.dp2px(54);
        for (int i = 0; i < size; i++) {
            // 循环要添加的项
            if (getContext() != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.forum_banner_view, null);
                indicators[i] = (ImageView) view.findViewById(R.id.image_indicator);
                if (i != 0) {
                    params.setMargins(right, 0, 0, 0);
                }
                indicators[i].setLayoutParams(params);
                indicators[i].setBackgroundResource(R.drawable.forum_icon_circle_point_checked);
                pointLayout.addView(view);

            }
        }
        setBannerIndicator(0);
    }


    /**
     * Reload fetches both banners and categories again, which rebuilds the pages through
     * setClassifyView.
     */
    @Override
    public void onClick(View v) {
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


    /**
     * Reads the clicked row from the selected page's adapter and only opens forums whose view type
     * is 0. A forum without a card feed id takes the one passed in the fragment arguments before
     * being opened.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MyForumBean bean = getAdapter(mPosition).getItem(position);
        if (bean != null && bean.getViewType() == 0 && mPresenter != null) {
            if (TextUtils.isEmpty(bean.getCardFeedId()) && !TextUtils.isEmpty(mFeedId)) {
                bean.setCardFeedId(mFeedId);
            }
            //进入论坛
            mPresenter.EnterIntoForum(bean);
        }

    }

    /**
     * Pull-down refresh re-requests the categories, which rebuilds every tab and page.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉刷新重新请求列表数据
        mPresenter.getForumClassify();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void LoadFinish(RefreshLoadLayout refreshLoadLayout, boolean canLoad) {
    }

    @Override
    public void onRefreshComplete() {


    }


    /**
     * 监听viewPager页面改变的状态
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Every page selection, by swipe or by tapping either tab strip, makes that page current
        // and loads it and its neighbours.
        @Override
        public void onPageSelected(int position) {
            onChangeClassifyTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };



    /**
     * 监听TabLayout页面改变状态
     *
     * @param position
     */
    private void onChangeClassifyTab(int position) {
        mPosition = position;
        loadForumData(mPosition);

    }

    /**
     * 监听轮播图页面切换
     */
    private ViewPager.OnPageChangeListener VPonClick = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            setBannerIndicator(position);
        }
    };

    /**
     * 监听轮播图点击
     */
    private ForumBasicOnClickListener onBannerClick = new ForumBasicOnClickListener() {
        // Only tags that are BannerBean with a non-empty app URL open a page; the app id is turned
        // into a string by concatenation.
        @Override
        public void onViewClick(View v) {
            Object obj = v.getTag();
            if (obj instanceof BannerBean && mPresenter != null) {
                BannerBean bean = (BannerBean) obj;
                if (!TextUtils.isEmpty(bean.getAppUrl())) {
                    mPresenter.jumpHtml(bean.getAppUrl(), "" + bean.getAppId(), mFeedId);
                }
            }
        }
    };

    /**
     * 设置banner小圆点
     *
     * @param selectIndex
     */
    private void setBannerIndicator(int selectIndex) {
        if (indicators == null || indicators.length == 0) return;
        selectIndex = selectIndex % indicators.length;
        indicators[mIndicatorPosition].setBackgroundResource(R.drawable.forum_icon_circle_point_checked);
        indicators[selectIndex].setBackgroundResource(R.drawable.forum_wallet_point_blue);
        mIndicatorPosition = selectIndex;
    }

    /**
     * Shows the sticky tab copy once the real tab strip has scrolled above the bottom of the
     * search bar, and aligns its selection and horizontal scroll with the real strip. For example,
     * a search bar at y 50 with height 100 ends at 150, so a tab strip at y 140 brings the sticky
     * copy in.
     */
    private class ViewScrollChangeListener implements ScrollViewListener {

        @Override
        public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {
            int[] positionTab = new int[2];
            mTabLayout.getLocationOnScreen(positionTab);
            int locationBottomLeftTab = positionTab[1];
            int[] positionSearchView = new int[2];
            headsearchview.getLocationOnScreen(positionSearchView);
            int leftY = positionSearchView[1] + headsearchview.getHeight();
            if (locationBottomLeftTab < leftY) {
                mTabStick.setVisibility(View.VISIBLE);
                mTabLine.setVisibility(View.VISIBLE);
                mTabStick.setScrollPosition(mPosition, 0, true);
                mTabStick.setScrollX(mTabLayout.getScrollX());
            } else {
                mTabStick.setVisibility(View.GONE);
                mTabLine.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrolledToBottom() {

        }

        @Override
        public void onScrolledToTop() {

        }


    }

    @Override
    public boolean isShowLoading() {
        return super.isShowLoading();
    }

    @Override
    public void showLoadingDialog(boolean isNeedCallback) {
        super.showLoadingDialog(isNeedCallback);
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public void setPresenter(final ForumDiscoveryContract.Presenter presenter) {

    }

    /**
     * The activity serves as the context throughout, so it is null whenever the fragment is
     * detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Destroys the presenter and drops any pending delayed neighbour load before releasing
     * adapters and lists. Page adapters are found through the view tags, so tagless pages are
     * skipped.
     */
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
                ForumDiscoveryListAdapter adapter = (ForumDiscoveryListAdapter) view.getTag();
                if (adapter != null) {
                    adapter.onDestory();
                }
            }
            viewList.clear();
            viewList = null;
        }
        if (bannerAdapter!=null){
            bannerAdapter.onDestory();
        }

        bannerAdapter = null;
        VPonClick = null;
        onPageChangeListener = null;
        onBannerClick = null;
        viewPagerAdapter = null;
    }

    /**
     * Loads the next page and then the previous one around the page selected when it runs, and
     * does nothing once the fragment has been collected.
     */
    private static class WeakRunnable implements Runnable {
        private final WeakReference<ForumDiscoveryFragment> mFragmentReference;

        public WeakRunnable(ForumDiscoveryFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            ForumDiscoveryFragment fragment = mFragmentReference.get();
            if (fragment != null) {
                fragment.loadNextPageData();
                fragment.loadPrevPageData();
            }
        }
    }

    /**
     * Posted runnables are run by Handler itself and never reach handleMessage, so the weak check
     * here only covers plain messages; WeakRunnable does its own check.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<ForumDiscoveryFragment> mFragmentReference;

        public WeakHandler(ForumDiscoveryFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ForumDiscoveryFragment fragment = mFragmentReference.get();
            if (fragment != null) {
                super.handleMessage(msg);
            }

        }
    }
}
