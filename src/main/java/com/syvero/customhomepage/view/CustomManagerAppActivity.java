/*
 * Shows every app group in a vertical list beside a group navigation list, and lets the user
 * switch into a manager mode where their own apps are added, removed or reordered. The presenter
 * loads data and calls back into showAllServe and showNativeApp. Both of those fill two shared
 * lists: mTempAppGroups, which is handed to the group adapter, and mNativeApp, which feeds one
 * MyAppsAdapter shown by two grids. operationAppStatus toggles the mode, and resetDB saves and
 * uploads the selection once the mode is left. Swipes, navigation taps and list scrolling stay in
 * step through mMove and mGroupPosition.
 */
package com.syvero.customhomepage.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.CustomManagerGroupAdapter;
import com.syvero.customhomepage.adapter.ManagerAppsRAdapter;
import com.syvero.customhomepage.adapter.MyAppsAdapter;
import com.syvero.customhomepage.affair.listener.OnItemClickAppAdapter;
import com.syvero.customhomepage.base.view.BaseActivity;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.CustomManagerGroupBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.listener.drager.OnStartDragListener;
import com.syvero.customhomepage.listener.drager.SimpleItemTouchHelperCallback;
import com.syvero.customhomepage.presenter.CustomManagerAppPresenter;
import com.syvero.customhomepage.util.AnimatorUtil;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.RecyclerViewUtils;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.customhomepage.widget.GuideDialogFragment;
import com.syvero.customhomepage.widget.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ThemeConfigUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 自定义应用列表
 */
public class CustomManagerAppActivity extends BaseActivity<CustomManagerAppPresenter> implements View.OnClickListener
        , AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnStartDragListener
        , View.OnLongClickListener {
    /**
     * 是否是组织（1为组织）
     */
    private int isOrg;
    /**
     * 具体指定的appGroupId
     */
    private int mIntentGroupId;
    /**
     * Vertical list of all app groups, driven by mLayoutManager; its adapter is mHeadAdapter
     * wrapping mManagerAdapter.
     */
    private RecyclerView mAllAppList;
    /**
     * Group navigation list; row index k names the same group as row k of mAllAppList, because
     * showAllServe builds both lists in one pass.
     */
    private RecyclerView mGrouslist;
    /**
     * Grid inside mHeadView, attached as the header of mAllAppList in manager mode only; it shares
     * myAppsAdapter with myAppsRecyclerView1.
     */
    private RecyclerView mMyAppsRecyclerView;
    /**
     * Grid in the main layout; it is the only grid with the drag ItemTouchHelper attached.
     */
    private RecyclerView myAppsRecyclerView1;
    private LinearLayout mTouchLL;
    /**
     * Shared by the group tap handler, the scroll listener, showAllServe and operationAppStatus,
     * so every jump to a group goes through it.
     */
    private LinearLayoutManager mLayoutManager;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * 判断是否是管理模式
     */
    private boolean mIsManager = false;
    private MyAppsAdapter myAppsAdapter;
    private CustomManagerGroupAdapter mManagerGroupsAdapter;
    private ManagerAppsRAdapter mManagerAdapter;
    /**
     * Wraps mManagerAdapter so mHeadView can be added and removed as a list header without
     * changing the group adapter itself.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeadAdapter;
    private RelativeLayout mSearchServiceTitle;
    private ImageView mBackBtn;
    private TextView mServiceTitle;
    private TextView mSearchText;
    private TextView mOperationBtn;
    private RelativeLayout mRlSearchBg;
    //mHeadView,mViewTypeA,mNoApp这3个对象都是在管理模式下才会显示
    private View mHeadView, mViewTypeA, mNoApp;
    /**
     * Copies of the "type A" bar and the empty-list view that live in the main layout; mNoApp1 is
     * always toggled together with mNoApp.
     */
    private View mViewTypeA1, mNoApp1;
    /**
     * The user's own apps: filled from the cache by showNativeApp, and replaced by the adapter's
     * data in resetDB.
     */
    private List<FirstPageInfo> mNativeApp = new ArrayList<>();
    private TextView mMyAppName;
    /**
     * Groups currently given to mManagerAdapter; in manager mode the "B9999" group is removed from
     * it.
     */
    private List<AppGroupsBean> mTempAppGroups;
    /**
     * Full filtered group list kept apart from mTempAppGroups, so resetDB can restore the "B9999"
     * group after manager mode removed it.
     */
    private ArrayList<AppGroupsBean> mNativeAppGroups = new ArrayList<>();
    /**
     * Navigation rows, rebuilt in step with the filtered groups so both lists share indices.
     */
    private ArrayList<CustomManagerGroupBean> mCustomManagerGroupList;
    private AnimatorUtil mAnimatorUtil;
    /**
     * From the "hadRole" extra (default 0); a long press enters manager mode only while it is 0.
     */
    private int hadRole;
    /**
     * Passed to HomepageCacheUtil as its preferences key.
     */
    private String SPKey;
    /**
     * Static field, assigned again each time onCreateContentView runs; used to read the stored
     * current role.
     */
    public static SharedPreferences flutterSp;
    private RelativeLayout mBackRl;
    private GestureDetector mGestureDetector;
    private String orgAppCategory;
    /**
     * True while a scroll comes from code, so the scroll listener skips syncing the navigation
     * selection; onScrolled clears it after each callback.
     */
    private boolean mMove;
    /**
     * Group to return to when manager mode ends; taps always set it, scrolling sets it only
     * outside manager mode.
     */
    private int mGroupPosition = 0;
    /**
     * 左右滑动切换左侧分组导航
     */
    private GestureDetector.OnGestureListener onGestureListener =
            new GestureDetector.SimpleOnGestureListener() {
                // Reads the total horizontal travel since the gesture began (e2 minus e1), not the
                // step distance. For example, a drag from x=100 to x=300 gives 200, which is over
                // 150 and runs animation type 2, which hides the navigation. A drag to x=-60 from
                // x=100 gives -160 and runs type 1, which shows it. The vertical change y is
                // computed but plays no part.
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Swipes are ignored in manager mode, where operationAppStatus alone drives
                    // the navigation animation.
                    if (!mIsManager) {
                        float x = e2.getX() - e1.getX();
                        float y = e2.getY() - e1.getY();
                        if (x > 150) {
                            //从左到右
                            //坐标移动动画
                            mAnimatorUtil.animHeightToView(2, new AnimatorUtil.AnimStatusListener() {
                                // Tells both adapters about the layout change as the animation
                                // starts, so item layouts follow the narrower or wider list.
                                @Override
                                public void onStart() {
                                    mManagerAdapter.setShowLeftNavigation(false);
                                    mManagerAdapter.notifyDataSetChanged();
                                    myAppsAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFinished() {
                                }
                            });
                        } else if (x < -150) {
                            //从右到左
                            mAnimatorUtil.animHeightToView(1, new AnimatorUtil.AnimStatusListener() {
                                @Override
                                public void onStart() {
                                    mManagerAdapter.setShowLeftNavigation(true);
                                    mManagerAdapter.notifyDataSetChanged();
                                    myAppsAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onFinished() {
                                }
                            });
                        }
                    }
                    // The super call returns the default result and consumes nothing, and
                    // dispatchTouchEvent ignores the result anyway.
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            };

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Inflates the search/title bar and looks up its views, which skinSwitch and the click
        // handlers use later.
        View header = LayoutInflater.from(this).inflate(R.layout.hp_include_search_service, container, false);
        mSearchServiceTitle = (RelativeLayout) header.findViewById(R.id.search_service_title);
        mBackBtn = (ImageView) header.findViewById(R.id.backBtn);
        mBackRl = (RelativeLayout) header.findViewById(R.id.back_rl);
        mServiceTitle = (TextView) header.findViewById(R.id.service_title);
        mSearchText = (TextView) header.findViewById(R.id.searchText);
        mRlSearchBg = (RelativeLayout) header.findViewById(R.id.rl_search_bg);
        mOperationBtn = (TextView) header.findViewById(R.id.operationBtn);
        // Runs only after every header view has been looked up, because skinSwitch writes to each
        // of them.
        skinSwitch();
        // mIsManager starts false, so the button normally reads as "manage" here; the branch keeps
        // the label matching the mode.
        if (mIsManager) {
            mOperationBtn.setText(R.string.hp_hp_accomplish_text);
        } else {
            mOperationBtn.setText(R.string.hp_manage_text);
        }
        // Gives the header the full width and the container's current height, aligned to the
        // bottom; the container padding is cleared so the bar fills it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                container.getLayoutParams().height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        container.setPadding(0, 0, 0, 0);
        container.addView(header, params);

        return new Header.Builder(this, container).build(true);
    }

    @Override
    public View onCreateContentView() {
        // Reads the intent extras first, because isOrg is passed to both adapters and hadRole,
        // orgAppCategory and mIntentGroupId are read later. Missing int extras default to 0, and
        // missing strings are null.
        Intent getIntent = getIntent();
        /*获取传递过来的id*/
        mIntentGroupId = getIntent.getIntExtra("GroupType", 0);
        isOrg = getIntent.getIntExtra("IsOrg", 0);
        SPKey = getIntent.getStringExtra("SPKey");
        orgAppCategory = getIntent.getStringExtra("orgAppCategory");
        hadRole = getIntent.getIntExtra("hadRole", 0);
        // Opens the preferences file that holds the current role. The same handle goes to
        // HomepageCacheUtil along with SPKey.
        flutterSp = getContext().getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
        HomepageCacheUtil homeUtil = new HomepageCacheUtil();
        homeUtil.setFlutterSp(flutterSp);
        homeUtil.setSPKeyp(SPKey);
        // Takes the user id from the router and builds the role key as "flutter.currentRole_" plus
        // that id. Only a non-empty stored JSON value replaces the selected role.
        String userId = (String) AndroidRouter.open("toon://TUserProvider/getUserId").getValue();
        String userInfoStr = flutterSp == null ? "" : flutterSp.getString("flutter.currentRole_" + userId, "");
        if (!TextUtils.isEmpty(userInfoStr)) {
            //当前角色本地
            RoleBean circle = JsonConversionUtil.fromJson(userInfoStr, RoleBean.class);
            HomePreferencesUtil.getInstance().setSelectorRole(circle);
        }
        // Sets up the layout manager before the adapters are built, and initHeadView before
        // intView. initClick must come last, because it uses myAppsAdapter, mManagerGroupsAdapter,
        // mLayoutManager and mBackRl.
        View contentView = View.inflate(this, R.layout.hp_activity_new_custom_manager_app, null);
        mAllAppList = (RecyclerView) contentView.findViewById(R.id.allapplist);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAllAppList.setLayoutManager(mLayoutManager);
        initHeadView(contentView);
        intView(contentView);
        initClick();
        // Makes both adapters show the current mode; the same flags are toggled later by
        // operationAppStatus.
        if (mIsManager) {
            //status 时编辑状态
            mManagerAdapter.showBG(true);
            myAppsAdapter.setEdit(true);
        } else {
            mManagerAdapter.showBG(false);
            myAppsAdapter.setEdit(false);
        }
        mOperationBtn.setVisibility(View.VISIBLE);
        myAppsAdapter.setIsOrg(isOrg);
        return contentView;
    }

    /**
     * 绑定控件
     *
     * @param contentView 加载控件
     */
    private void intView(View contentView) {
        mTouchLL = (LinearLayout) contentView.findViewById(R.id.manager_ll);
        // The group adapter receives onItemClickAPP for taps and long presses, and
        // addDataInterface for adding and removing apps, so both routes end in this activity.
        mManagerAdapter = new ManagerAppsRAdapter(getContext(), onItemClickAPP, isOrg);
        mManagerAdapter.setAppitemclick(onItemClickAPP);
        mManagerAdapter.setCallback(addDataInterface);
        mHeadAdapter = new HeaderAndFooterRecyclerViewAdapter(mManagerAdapter);
        mAllAppList.setAdapter(mHeadAdapter);
        mGrouslist = (RecyclerView) contentView.findViewById(R.id.grouplist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGrouslist.setLayoutManager(layoutManager);
        mManagerGroupsAdapter = new CustomManagerGroupAdapter(getContext());
        mGrouslist.setAdapter(mManagerGroupsAdapter);
        // The animator moves the navigation list; its isFinished() state keeps operationAppStatus
        // from toggling during an animation.
        mAnimatorUtil = new AnimatorUtil(getContext(), mGrouslist);
        // Shows the guide dialog only when the preferences report a first start.
        if (HomePreferencesUtil.getInstance().isAppsFirstStart()) {
            GuideDialogFragment guideDialog = new GuideDialogFragment();
            guideDialog.show(getFragmentManager(), "GuideDialogFragment");
        }
    }

    /**
     * 初始化头部信息
     *
     * @param contentView 加载控件
     */
    private void initHeadView(View contentView) {
        // One adapter serves both grids, so an add, delete or drag shows in both without copying
        // data.
        myAppsAdapter = new MyAppsAdapter(this);
        mViewTypeA1 = contentView.findViewById(R.id.view_type_a);
        mViewTypeA1.setOnClickListener(this);
        mMyAppName = (TextView) contentView.findViewById(R.id.serviceType);
        mViewTypeA1.setVisibility(View.GONE);
        mNoApp1 = contentView.findViewById(R.id.noapp);
        mNoApp1.setVisibility(View.GONE);
        myAppsRecyclerView1 = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        myAppsRecyclerView1.setLayoutManager(gridLayoutManager);
        myAppsRecyclerView1.setAdapter(myAppsAdapter);
        // The adapter reports drag starts through onStartDrag, which hands them to
        // mItemTouchHelper. Drag is therefore only possible in myAppsRecyclerView1.
        myAppsAdapter.setDragListener(this);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myAppsAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(myAppsRecyclerView1);
        //管理模式下作为列表头部的我的应用
        mHeadView = View.inflate(this, R.layout.hp_item_custom_manager_ceiling, null);
        mViewTypeA = mHeadView.findViewById(R.id.view_type_a);
        mViewTypeA.setVisibility(View.GONE);
        mNoApp = mHeadView.findViewById(R.id.noapp);
        mNoApp.setVisibility(View.GONE);
        mMyAppsRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 4);
        mMyAppsRecyclerView.setLayoutManager(gridLayoutManager2);
        mMyAppsRecyclerView.setAdapter(myAppsAdapter);
    }

    private void initClick() {
        myAppsAdapter.setOnLongClickListener(this);
        myAppsAdapter.setDelClickListener(this);
        myAppsAdapter.setItemClickListener(this);
        mBackRl.setOnClickListener(this);
        mOperationBtn.setOnClickListener(this);
        mRlSearchBg.setOnClickListener(this);
        // A tap on group n scrolls the list to adapter position n at the top. mMove is set first
        // so the scroll listener does not select another row while the list moves.
        mManagerGroupsAdapter.setItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        mMove = true;
                        mGroupPosition = position;
                        mLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                });
        mAllAppList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first visible position is taken as the group index, using the index match
                // between the navigation list and the group list.
                int first = mLayoutManager.findFirstVisibleItemPosition();
                if (mMove) {
                    //主动定位引起的滚动，不同步左侧选中项
                } else {
                    // Syncs the navigation only after showAllServe has filled it. mGroupPosition
                    // follows scrolling only outside manager mode, so it still holds the last
                    // browsed group for when manager mode ends.
                    if (mManagerGroupsAdapter != null && mCustomManagerGroupList != null && mCustomManagerGroupList.size() > 0) {
                        mManagerGroupsAdapter.setItemSelect(first);
                        if (!mIsManager) {
                            mGroupPosition = first;
                        }
                    }
                }
                // Cleared after every callback, so a jump from code suppresses syncing for one
                // scroll callback only.
                mMove = false;
            }
        });
        mGestureDetector = new GestureDetector(getContext(), onGestureListener);
    }

    /**
     * 换肤
     */
    @Override
    public void skinSwitch() {
        try {
            // All theme colours are applied in one try block. The cast of the search background to
            // GradientDrawable, or any lookup, can throw and skip the remaining colours; the error
            // is only printed.
            mSearchServiceTitle.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
            mBackBtn.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.hp_ic_toolbar_back), ThemeConfigUtil.getColor("navBar_backButtonTintColor")));
            mServiceTitle.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));
            GradientDrawable drawable = (GradientDrawable) mRlSearchBg.getBackground();
            drawable.setColor(ThemeConfigUtil.getColor("navBar_searchBackgroundColor"));
            mSearchText.setTextColor(ThemeConfigUtil.getColor("navBar_searchTitleColor"));
            mOperationBtn.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Feeds every touch to the swipe detector before normal dispatch, so swipes are seen even
        // over child lists. The detector's result is ignored and never consumes the event.
        mGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // In manager mode, back leaves the mode and has the presenter reload local data, dropping
        // unsaved changes instead of closing.
        if (id == R.id.back_rl) {
            if (mIsManager) {
                operationAppStatus();
                getP().loadLocalData();
            } else {
                finish();
            }
        } else if (id == R.id.operationBtn) {
            //编辑管理
            operationAppStatus();
            resetDB();
        } else if (id == R.id.rl_search_bg) {
            //搜索
            getP().JumpSearch();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //myAppsAdapter
        if (myAppsAdapter != null && myAppsAdapter.getData() != null && myAppsAdapter.getData().size() > position) {
            FirstPageInfo firstPageInfo = myAppsAdapter.getData().get(position);
            if (mIsManager) {
                //管理状态
                if (firstPageInfo != null) {
                    delApp(firstPageInfo, position);
                }
            } else {
                //正常状态
                getP().ListViewItemClick(firstPageInfo);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //不是管理模式
        if (!mIsManager) {
            onItemClickAPP.onitemLongClick();
        }
        // Always returns true so the long press is consumed, even in manager mode where it does
        // nothing.
        return true;
    }

    /**
     * 管理按钮的操作UI动画
     */
    private void operationAppStatus() {
        // A missing user map, or an empty userId or userToken, opens the login popup instead of
        // toggling. If the popup reports 1, the activity closes, and the mode stays unchanged
        // either way.
        HashMap<String, String> bean = (HashMap<String, String>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
        if (bean == null || bean.isEmpty() || TextUtils.isEmpty(bean.get("userId")) || TextUtils.isEmpty(bean.get("userToken"))) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("bundle", new Bundle());
            map.put("activity", this);
            AndroidRouter.open("toon://TUserProvider/openPopuLogin", map).call(new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {
                    if (integer == 1) {
                        CustomManagerAppActivity.this.finish();
                    }
                }
            });
            return;
        }
        // A toggle while the navigation animation runs is ignored, which keeps the mode and the
        // animation from getting out of step.
        if (!mAnimatorUtil.isFinished()) {
            return;
        }
        if (mIsManager) {
            mIsManager = false;
        } else {
            mIsManager = true;
        }
        if (mIsManager) {
            mOperationBtn.setText(R.string.hp_hp_accomplish_text);
            mRlSearchBg.setVisibility(View.GONE);
            mServiceTitle.setVisibility(View.VISIBLE);
            mViewTypeA1.setVisibility(View.VISIBLE);
            mManagerAdapter.showBG(true);
            mManagerAdapter.setShowLeftNavigation(true);

            // Removes the first "B9999" group from the shown list only. mNativeAppGroups still
            // holds it, so resetDB can put it back.
            if (mTempAppGroups != null) {
                Iterator<AppGroupsBean> iterator = mTempAppGroups.iterator();
                while (iterator.hasNext()) {
                    AppGroupsBean mAppGroupsBean = iterator.next();
                    if (TextUtils.equals(mAppGroupsBean.getStyle(), "B9999")) {
                        iterator.remove();
                        break;
                    }
                }

                mManagerAdapter.setList(mTempAppGroups);
            }
            myAppsAdapter.setEdit(true);
            // Adds the header grid and scrolls to the top so the user's apps show above the
            // groups.
            RecyclerViewUtils.setHeaderView(mAllAppList, mHeadView);
            myAppsAdapter.notifyDataSetChanged();
            mManagerAdapter.notifyDataSetChanged();
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        } else {
            mOperationBtn.setText(R.string.hp_manage_text);
            mRlSearchBg.setVisibility(View.VISIBLE);
            mServiceTitle.setVisibility(View.GONE);
            mViewTypeA1.setVisibility(View.GONE);
            myAppsAdapter.setEdit(false);
            mManagerAdapter.showBG(false);
            mManagerAdapter.setShowLeftNavigation(false);
            mHeadAdapter.removeHeaderView(mHeadView);
            myAppsAdapter.notifyDataSetChanged();
            mManagerAdapter.notifyDataSetChanged();
            // Returns to the last browsed group. mMove is set after the scroll call so the
            // listener does not overwrite the selection set on the next line.
            mLayoutManager.scrollToPositionWithOffset(mGroupPosition, 0);
            mMove = true;
            mManagerGroupsAdapter.setItemSelect(mGroupPosition);
        }
        // Type 1 runs when entering manager mode and type 2 when leaving, the same mapping the
        // swipe handler uses to show and hide the navigation.
        int type;
        if (mIsManager) {
            //坐标移动动画
            type = 1;
        } else {
            type = 2;
        }
        mAnimatorUtil.animHeightToView(type, null);
    }


    /**
     * 重置数据
     */
    private void resetDB() {
        // Takes the adapter's current apps, including deletions, additions and drag order, before
        // any check, so mNativeApp follows the adapter even when nothing is saved.
        mNativeApp = myAppsAdapter.getData();
        // Returns while still in manager mode, or when the button label differs from the
        // hp_text_manager string; only then are the save and upload skipped.
        if (mIsManager || !getString(R.string.hp_text_manager).equals(mOperationBtn.getText())) {
            return;
        }
        // Saves to the cache, marks the services as changed, and uploads through the presenter, in
        // that order.
        HomepageCacheUtil.setMyCustomServices(mNativeApp);
        HomePreferencesUtil.getInstance().setMyCustomServicesChangeState(true);
        getP().uploadSelfMenu(mNativeApp);

        // Rebuilds the shown groups from mNativeAppGroups, so a "B9999" group removed in manager
        // mode comes back. Its app list is replaced with the saved selection.
        if (mTempAppGroups == null) {
            mTempAppGroups = new ArrayList<>();
        }
        mTempAppGroups.clear();
        mTempAppGroups.addAll(mNativeAppGroups);
        if (mTempAppGroups != null) {
            for (AppGroupsBean mAppGroupsBean : mTempAppGroups) {
                if (mAppGroupsBean != null && TextUtils.equals(mAppGroupsBean.getStyle(), "B9999")) {
                    mAppGroupsBean.setAppInfoList(mNativeApp);
                    break;
                }
            }
            mManagerAdapter.setList(mTempAppGroups);
        }
    }

    /**
     * 展示所有的应用
     */
    public void showAllServe(List<AppGroupsBean> data) {
        // Null or empty data leaves every list unchanged.
        if (data != null && data.size() > 0) {
            if (mCustomManagerGroupList == null) {
                mCustomManagerGroupList = new ArrayList<>();
            }
            mCustomManagerGroupList.clear();
            List<AppGroupsBean> tempDada = new ArrayList<>();
            for (AppGroupsBean appGroupsBean : data) {
                // Keeps only organisation groups (getIsOrg() == 1) when isOrg is 1, and only the
                // others otherwise. For example, with isOrg 0, a group with getIsOrg() 1 is
                // skipped.
                boolean isRemoveOrg = isOrg == 1 && appGroupsBean.getIsOrg() != 1;
                boolean isRemoveUnOrg = isOrg != 1 && appGroupsBean.getIsOrg() == 1;
                if (isRemoveOrg || isRemoveUnOrg) {
                    continue;
                }
                CustomManagerGroupBean groupBean = new CustomManagerGroupBean();
                groupBean.setName(appGroupsBean.getTitle());
                groupBean.setAppGroupId(appGroupsBean.getAppGroupId());
                mCustomManagerGroupList.add(groupBean);
                // The title of the "B9999" group, when non-empty, becomes the label of the
                // user's-app section.
                if (TextUtils.equals(appGroupsBean.getStyle(), "B9999")) {
                    if (!TextUtils.isEmpty(appGroupsBean.getTitle())) {
                        mMyAppName.setText(appGroupsBean.getTitle());
                    }
                }
                tempDada.add(appGroupsBean);
            }
            mManagerGroupsAdapter.setData(mCustomManagerGroupList);
            // mNativeAppGroups gets its own copy of the list, while mTempAppGroups and the adapter
            // share tempDada. This is why removing from mTempAppGroups does not touch the copy.
            mNativeAppGroups.clear();
            mNativeAppGroups.addAll(tempDada);
            mTempAppGroups = tempDada;
            mManagerAdapter.setList(tempDada);
            //定位到具体分组的位置
            if (mIntentGroupId > 0) {
                // Finds the index of the group whose id matches the "GroupType" extra; the null
                // check guards the unboxing of the Integer id. Index 0, or no match, leaves the
                // list at the top, so only a match past the first group scrolls.
                int groupPosition = 0;
                for (int index = 0, size = mCustomManagerGroupList.size(); index < size; index++) {
                    CustomManagerGroupBean tempBean = mCustomManagerGroupList.get(index);
                    if (tempBean.getAppGroupId() != null && tempBean.getAppGroupId() == mIntentGroupId) {
                        groupPosition = index;
                        break;
                    }
                }
                //找到具体的位置
                if (groupPosition > 0) {
                    mMove = true;
                    mManagerGroupsAdapter.setItemSelect(groupPosition);
                    mLayoutManager.scrollToPositionWithOffset(groupPosition, 0);
                }
            }
        }
    }

    /**
     * 展示native本地的应用
     */
    public void showNativeApp() {
        // Reloads the cached services into mNativeApp, leaving it empty when the cache returns
        // null or nothing.
        if (mNativeApp == null) {
            mNativeApp = new ArrayList<>();
        }
        mNativeApp.clear();
        List<FirstPageInfo> data = HomepageCacheUtil.getMyCustomServices();
        if (data != null && data.size() > 0) {
            mNativeApp.addAll(data);
        }
        // With apps present, the main grid is shown and both empty views are hidden. With none,
        // only the empty views are shown, and the grid's visibility is left as it was.
        if (mNativeApp.size() > 0) {
            myAppsRecyclerView1.setVisibility(View.VISIBLE);
            mNoApp1.setVisibility(View.GONE);
            mNoApp.setVisibility(View.GONE);
        } else {
            mNoApp1.setVisibility(View.VISIBLE);
            mNoApp.setVisibility(View.VISIBLE);
        }
        // The cast requires mNativeApp to be an ArrayList at this point.
        myAppsAdapter.setData((ArrayList<FirstPageInfo>) mNativeApp);
    }

    /**
     * 提示
     */
    public void showToast(String msg) {
        ToastUtil.showTextViewPrompt(msg);
    }

    public void showLoadingDialogs(boolean show) {
        // The flag is not read; a call always shows the loading view.
        showLoading();
    }

    public void dismissLoadingDialogs() {
        hideLoading();
    }

    public void showNetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.hp_empty_open_net));
    }

    /**
     * 删除应用
     *
     * @param bean     删除对象
     * @param position 删除对象的位置
     */
    private void delApp(FirstPageInfo bean, int position) {
        // Removes the app from the shared adapter first, then shows the empty state when
        // mNativeApp is null or empty.
        myAppsAdapter.delete(position);
        if (mNativeApp == null || mNativeApp.size() == 0) {
            mNoApp1.setVisibility(View.VISIBLE);
            mNoApp.setVisibility(View.VISIBLE);
            myAppsRecyclerView1.setVisibility(View.GONE);
        }
        if (mTempAppGroups == null) {
            return;
        }
        // Clears the selection mark in every group that contains the app's id. The inner break
        // stops at the first match in a group, but the outer loop goes on, so duplicates across
        // groups are all cleared. Each changed group is refreshed by its own index in
        // mManagerAdapter.
        for (int k = 0; k < mTempAppGroups.size(); k++) {
            List<FirstPageInfo> myappInfoList = mTempAppGroups.get(k).getAppInfoList();
            if (myappInfoList == null) {
                continue;
            }
            for (int j = 0; j < myappInfoList.size(); j++) {
                FirstPageInfo firstPageInfo = myappInfoList.get(j);
                // bean.getId() is dereferenced for each compared entry, so the removed app must
                // have a non-null id.
                if (bean.getId().equals(firstPageInfo.getId())) {
                    firstPageInfo.setIsSelect(false);
                    myappInfoList.set(j, firstPageInfo);
                    mManagerAdapter.notifyItemChanged(k, mTempAppGroups.get(k));
                    break;
                }
            }
        }
    }

    /**
     * 添加数据回调
     */
    AddDataInterface addDataInterface = new AddDataInterface() {
        @Override
        public void addData(FirstPageInfo bean, String status) {
            // A null bean is ignored. Otherwise the grid is revealed and both empty views hidden
            // before the adapter gets the new app.
            if (bean != null) {
                if (myAppsRecyclerView1.getVisibility() == View.GONE) {
                    myAppsRecyclerView1.setVisibility(View.VISIBLE);
                }
                if (mNoApp1.getVisibility() == View.VISIBLE) {
                    mNoApp1.setVisibility(View.GONE);
                }
                if (mNoApp.getVisibility() == View.VISIBLE) {
                    mNoApp.setVisibility(View.GONE);

                }
                myAppsAdapter.add(bean);
                if (mTempAppGroups == null) {
                    return;
                }
                // Marks the app as selected in every group that holds its id, as delApp does in
                // reverse, refreshing each changed group by its index.
                for (int k = 0; k < mTempAppGroups.size(); k++) {
                    List<FirstPageInfo> adapterData = mTempAppGroups.get(k).getAppInfoList();
                    if (adapterData != null) {
                        for (int j = 0; j < adapterData.size(); j++) {
                            FirstPageInfo firstPageInfo = adapterData.get(j);
                            if (firstPageInfo != null && bean.getId().equals(firstPageInfo.getId())) {
                                firstPageInfo.setIsSelect(true);
                                adapterData.set(j, firstPageInfo);
                                mManagerAdapter.notifyItemChanged(k, mTempAppGroups.get(k));
                                break;
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void delData(FirstPageInfo bean, int position) {
            // Removal from the group list follows the same path as a tap in the user's grid.
            delApp(bean, position);
        }

        @Override
        public MyAppsAdapter getMyAppsAdapter() {
            return myAppsAdapter;
        }
    };

    /**
     * 拽动方法
     *
     * @param viewHolder 被拖动的条目
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts the drag through the helper attached to myAppsRecyclerView1; the adapter calls
        // this from its drag handle.
        mItemTouchHelper.startDrag(viewHolder);

    }

    /**
     * 长按方法，同onItemLongClick
     *
     * @param v 被长按的View
     */
    @Override
    public boolean onLongClick(View v) {
        // Same rule as onItemLongClick: outside manager mode a long press asks onItemClickAPP to
        // enter the mode. It always consumes the event.
        if (!mIsManager) {
            onItemClickAPP.onitemLongClick();
        }
        return true;
    }

    /**
     * 应用点击回调
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAppAdapter() {
        @Override
        public void onitemClick(final FirstPageInfo o) {
            // A null item is ignored; otherwise the presenter handles opening it.
            if (o != null) {
                getP().ListViewItemClick(o);
            }
        }

        //长按切换管理模式，仅hadRole为0时
        @Override
        public void onitemLongClick() {
            // With hadRole 0 (also the default when the extra is missing) a long press toggles
            // manager mode; with any other value it does nothing.
            if (hadRole == 0) {
                operationAppStatus();
            }
        }

        @Override
        public void OnClickMyCard(UserEcardBean bean) {
        }

        @Override
        public void onItemClickAll(int position, String title) {
        }

        @Override
        public void onItemMore(int groupPosition, int position) {
        }

        @Override
        public void onNoticeClick(NoticeItem item) {
        }

        @Override
        public void onToplineClick(ToplineBean bean) {
        }

        @Override
        public void scrollContentClick(ScrollContentBean bean) {
        }
    };

    @Override
    public void initData(Bundle bundle) {
        // Nothing loads without a presenter. No category and a non-organisation view load all
        // groups. Otherwise organisation apps are loaded, with a null category when isOrg is 1 and
        // no category was passed.
        if(getP()!= null){
            if (TextUtils.isEmpty(orgAppCategory) && isOrg != 1) {
                //显示是全部
                getP().onShow();
            } else {
                getP().onShowOrgApps(orgAppCategory);
            }
        }

    }

    @Override
    public CustomManagerAppPresenter newP() {
        // The presenter instance comes from SpecialStartActivitiesUtil by its class and is cast
        // back to the presenter type.
        return (CustomManagerAppPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomManagerAppPresenter.class);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        // Calls the base teardown first, then lets the presenter clean up when there is one.
        super.onDestroy();
        if(getP()!= null)getP().onDestroyPresenter();
    }
}
