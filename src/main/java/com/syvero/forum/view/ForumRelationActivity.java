/*
 * Hosts two tabs, discovery at index 0 and my forums at index 1, each in its own FrameLayout,
 * under a custom title bar with back, search and create-forum buttons. onCreateContentView fills
 * the parallel lists mBtnList and mViewList in index order. setViewListener wires each tab button
 * to changeTo, and initDataForActivity shows or hides the create entry, then opens the tab given
 * by the pageIndex extra. changeTo swaps text colors and container visibility, then initData
 * creates each tab's fragment once and toggles user-visible hints. Results from the create-forum
 * screen open a success view and, while tab 1 is current, are also forwarded to its fragment.
 */
package com.syvero.forum.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.listener.OnChangeTabListener;
import com.syvero.forum.mutual.OpenForumAssist;
import com.syvero.forum.router.SearchModelsRouter;
import com.syvero.tlog.TLog;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.util.ContentSkinUtil;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的论坛 - 论坛发现 主页
 */
public class ForumRelationActivity extends ContentTitleActivity {

    /**
     * Index 0 and 1 of mViewList; each container receives exactly one fragment, committed the
     * first time its tab is shown.
     */
    private FrameLayout mViewDiscovery;
    private FrameLayout mViewMyForum;

    private TextView mBtnDiscovery;
    private TextView mBtnMyForum;

    private ImageView mBack;
    private ImageView mSearch;
    /**
     * Parallel lists: index i of mBtnList and of mViewList are the button and the container of the
     * same tab, and changeTo indexes both with one position.
     */
    private List<FrameLayout> mViewList;
    private List<TextView> mBtnList;

    private NewForumDiscoveryFragment mDiscoveryFragment;
    private MyForumFragment mMyForumFragment;
    private String mVisitFeedId;
    /**
     * Request code for the create-forum screen, matched again in onActivityResult to open the
     * success view.
     */
    private final int REQUESTCODE_CREATE = 0;
    /**
     * Set in setSkin and used by changeTo to mark the current tab's button and reset the previous
     * one.
     */
    int highlightTitleColor;
    int normalTitleColor;
    private TextView mCreate;
    /**
     * Replaced in initDataFromFront by the "pageIndex" extra, whose default there is 0, so this
     * initial 1 never decides the first tab.
     */
    private int pageIndex = 1;
    private View ll_saveBtn_block;
    private View nav_line;
    private View botLine;

    @Override
    public Header onCreateHeader(RelativeLayout rl_header) {
        // The standard header is built but hidden, and the top placeholder is shown; the visible
        // title bar lives in the content layout instead.
        mHeader = new Header.Builder(this, rl_header).build();
        mHeader.hideHeader();
        setTopPlaceholderVisibility(View.VISIBLE);
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        //Title Header 是否显示
        setHeaderVisibility(View.GONE);

        View mView = LayoutInflater.from(this).inflate(R.layout
                .content_activity_forum_relation, null);

        ll_saveBtn_block=mView.findViewById(R.id.ll_saveBtn_block);
         nav_line=mView.findViewById(R.id.nav_line);
        botLine=mView.findViewById(R.id.botLine);
        View titleBar= mView.findViewById(R.id.titleBar);

        // Colors for the title bar, containers and icons come from the skin so the custom bar
        // matches the themed header it replaces.
        titleBar.setBackgroundColor(ContentSkinUtil.getColor("navBar_backgroundColor"));

        mBtnDiscovery = (TextView) mView.findViewById(R.id.forum_relation_btn_discovery);
        mBtnMyForum = (TextView) mView.findViewById(R.id.forum_relation_btn_myforum);
        mViewDiscovery = (FrameLayout) mView.findViewById(R.id.forum_relation_fragment_discovery);
        mViewMyForum = (FrameLayout) mView.findViewById(R.id.forum_relation_fragment_myforum);

        mViewDiscovery.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        mViewMyForum.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        mBack = (ImageView) mView.findViewById(R.id.img_back);
        // The back and search icons are tinted with the skin's left and right button tint colors
        // before being set as backgrounds.
        Drawable back = getResources().getDrawable(R.drawable.content_group_icon_back);
        back = ContentSkinUtil.getDrawableWithColor(back, ContentSkinUtil.getColor("navBar_backButtonTintColor"));
        mBack.setBackground(back);

        mSearch = (ImageView) mView.findViewById(R.id.img_search);
        Drawable search = getResources().getDrawable(R.drawable.content_group_icon_search);
        search = ContentSkinUtil.getDrawableWithColor(search, ContentSkinUtil.getColor("navBar_rightButtonTintColor"));
        mSearch.setBackground(search);
        mCreate = (TextView) mView.findViewById(R.id.btn_create);
        setSkin();

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search opens the group search screen with this activity as context.
                new SearchModelsRouter().openTGroupSearch(ForumRelationActivity.this);
            }
        });

        mCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开创建论坛
                new OpenForumAssist().openCreateForumActivity(ForumRelationActivity.this, LoginUtils.getInstance().
                        getId(), "0", getString(R.string.sensors_discovery_forum), REQUESTCODE_CREATE);
            }
        });

        // Adding order defines the tab indexes: discovery first, then my forums.
        mViewList = new ArrayList<>();
        mViewList.add(mViewDiscovery);
        mViewList.add(mViewMyForum);

        mBtnList = new ArrayList<>();
        mBtnList.add(mBtnDiscovery);
        mBtnList.add(mBtnMyForum);
        return mView;
    }

    private void setSkin() {
        if (ll_saveBtn_block != null) {
            ll_saveBtn_block.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        }
        if (nav_line != null) {
            nav_line.setBackgroundColor(SkinColorConfig.getSkinColor("navBar_separatorColor"));
        }
        if (botLine != null) {
            botLine.setBackgroundColor(SkinColorConfig.getSkinColor("navBar_separatorColor"));
        }

        // Discovery starts highlighted and my forums normal; changeTo rewrites both colors for the
        // tab actually opened.
        highlightTitleColor = ContentSkinUtil.getColor("navBar_centerSegmentHighlightTitleColor");
        normalTitleColor = ContentSkinUtil.getColor("navBar_centerSegmentNormalTitleColor");

        if (mBtnDiscovery != null) {
            mBtnDiscovery.setTextColor(highlightTitleColor);
        }

        if (mBtnMyForum != null) {
            mBtnMyForum.setTextColor(normalTitleColor);
        }
        if (mCreate != null) {
            Drawable bestOfficial = mCreate.getBackground();
            bestOfficial = ContentSkinUtil.getDrawableWithColor(bestOfficial, "button_MainColor");
            mCreate.setBackground(bestOfficial);
            mCreate.setTextColor(SkinColorConfig.getSkinColor("button_TextColor"));
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Iterates mBtnList, which onCreateContentView fills; each listener captures its own
        // index, and tapping the tab already shown does nothing.
        for (int i = 0; i < mBtnList.size(); i++) {
            final int index = i;
            mBtnList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentPosition != index) {
                        changeTo(index);
                    }
                }
            });
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mVisitFeedId = getIntent().getStringExtra("visitFeedId");
        // With no "pageIndex" extra the value is 0, so the discovery tab opens.
        pageIndex = getIntent().getIntExtra("pageIndex",0);
    }

    /**
     * Set to 1 at construction, before initDataForActivity runs. For pageIndex 0 the first
     * changeTo paints button 1 normal and button 0 highlighted, hides container 1 and shows
     * container 0.
     */
    private int mCurrentPosition = 1;


    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The create entry's visibility is settled before the first tab is shown.
        doCreate();
        changeTo(pageIndex);
    }

    // 创建入口只对以 "120" 开头的手机号显示
    private void doCreate() {
        if (!LoginUtils.getInstance().getMobile().startsWith("120")) {
            // The block, its bottom line and the button are hidden or shown together, so no empty
            // strip or stray separator remains.
            ll_saveBtn_block.setVisibility(View.GONE);
            botLine.setVisibility(View.GONE);
            mCreate.setVisibility(View.GONE);
        }else{
            ll_saveBtn_block.setVisibility(View.VISIBLE);
            botLine.setVisibility(View.VISIBLE);
            mCreate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position must be 0 or 1, since both lists hold two entries; List.get throws
     * IndexOutOfBoundsException for other values. The old tab is reset through mCurrentPosition
     * before initData overwrites it, so this order must stay.
     */
    private void changeTo(int position) {
        mBtnList.get(mCurrentPosition).setTextColor(normalTitleColor);
        mBtnList.get(position).setTextColor(highlightTitleColor);
        mViewList.get(mCurrentPosition).setVisibility(View.GONE);
        mViewList.get(position).setVisibility(View.VISIBLE);
        initData(position);
    }

    private void initData(int position) {
        // Updated first so the tap check in setViewListener and the forwarding in onActivityResult
        // see the new tab.
        mCurrentPosition = position;
        //获取FragmentManager和Fragmentransaction
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A transaction begins on every call but is committed only when a fragment is first
        // created; later switches rely on container visibility alone.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 替换当前的Fragment
        switch (position) {
            case 0:
                if (mDiscoveryFragment == null) {
                    mDiscoveryFragment = new NewForumDiscoveryFragment();
                    Bundle bundle = new Bundle();
                    // Each fragment gets the visited feed id under "mFeedId"; a missing extra
                    // passes null.
                    bundle.putString("mFeedId", mVisitFeedId);
                    mDiscoveryFragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.forum_relation_fragment_discovery, mDiscoveryFragment);
                    fragmentTransaction.commit();
                }
                if (mDiscoveryFragment != null) {
                    // The shown tab's fragment gets a true visible hint and the other, if it
                    // exists, false, so only one reports itself visible.
                    mDiscoveryFragment.setUserVisibleHint(true);
                }
                if (mMyForumFragment != null) {
                    mMyForumFragment.setUserVisibleHint(false);
                }
                break;
            case 1:
                if (mMyForumFragment == null) {
                    mMyForumFragment = new MyForumFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("mFeedId", mVisitFeedId);
                    mMyForumFragment.setArguments(bundle);
                    // Lets the my-forum fragment switch tabs by routing its request back into this
                    // activity's changeTo.
                    mMyForumFragment.setOnChangeTabListener(new OnChangeTabListener() {
                        @Override
                        public void changeTo(int position) {
                            ForumRelationActivity.this.changeTo(position);
                        }
                    });
                    fragmentTransaction.replace(R.id.forum_relation_fragment_myforum, mMyForumFragment);
                    fragmentTransaction.commit();
                }
                if (mMyForumFragment != null) {
                    mMyForumFragment.setUserVisibleHint(true);
                }
                if (mDiscoveryFragment != null) {
                    mDiscoveryFragment.setUserVisibleHint(false);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TLog.logD("--------", requestCode + " " + resultCode);
        switch (requestCode) {
            case REQUESTCODE_CREATE:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            // Only RESULT_OK with data opens the success view, using the returned
                            // forum id and feed id; other results are ignored.
                            showSuccessView(data.getStringExtra("forumId"),
                                    data.getStringExtra("feedId"));
                        }
                        break;
                }
                break;

            default:
                break;
        }
        // Forwarded to the my-forum fragment whenever that tab is current, whatever the request
        // code; by then initData(1) has created the fragment.
        if (mCurrentPosition == 1) {
            mMyForumFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 跳转创建论坛成功界面
     */
    private void showSuccessView(String forumId, String feedId) {
        // Shows the create-forum success view for the new forum with the recommend text from
        // resources.
        new OpenForumAssist().showCreateForumSuccessView(this, forumId, feedId, getResources().getString(R
                        .string.forum_distory_recommend),
                118);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears and drops the tab lists and fragment references after the base class teardown.
        if (mViewList != null) {
            mViewList.clear();
            mViewList = null;
        }
        if (mBtnList != null) {
            mBtnList.clear();
            mBtnList = null;
        }
        mDiscoveryFragment = null;
        mMyForumFragment = null;
    }
}
