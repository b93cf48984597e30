/*
 * Shows and edits a forum group's profile page: avatar, name, subtitle, level, members, join
 * requests, join mode, location, custom links and a quit button. The activity is the view half of
 * ForumInfoContract: it reads the visitor and group feed ids from the intent, hands them to a
 * ForumInfoPresenter, and then only draws what the presenter pushes back through the show/set
 * callbacks. Every click, back press, dialog choice and activity result is forwarded to that same
 * presenter, so mPresenter must exist before any of them arrive. The page starts in the visitor
 * layout, and setPermissionView later swaps rows on or off by the permission code the presenter
 * reports.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumInfoPluginAdapter;
import com.syvero.forum.adapter.ForumMemberPreviewAdapter;
import com.syvero.forum.bean.GroupLinkBean;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.contract.ForumInfoContract;
import com.syvero.forum.listener.ScrollViewListener;
import com.syvero.forum.presenter.ForumInfoPresenter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.forum.utils.StrUtils;
import com.syvero.forum.view.link.ForumLinkEditActivity;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.util.SpecialStartActivitiesUtil;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.router.ContentWebAppRouter;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.DragBubbleView;
import com.welreren.toon.view.ShapeImageView;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :群大脸部分
 */
public class ForumInfoActivity extends ContentTitleActivity implements View.OnClickListener,
        ForumInfoContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Passed to setMaxEms on the location value, so that text is capped at 30 ems wide.
     */
    private final int mLocationMaxEms = 30;//位置显示最多字数
    private final String mDefaultApplyCount = "0";//默认申请数量
    private final String mDefaultLevel = "1";//默认群大脸等级
    private final int mDefaultMemberCount = 4;//默认成员数量
    /**
     * Upper bound on how many members setForumMember passes to the preview grid.
     */
    private final int mAnonymounsMemberCount = 5;//游客默认显示
    //控制类
    private ForumInfoContract.Presenter mPresenter;
    private ForumViewModuleRouter mViewRouter;

    /**
     * Taken from the "visitFeedId" extra, falling back to the logged-in user's id when that extra
     * is empty.
     */
    private String visitFeedId;//(当前身份的feedId)
    /**
     * Taken from the "beVisitFeedId" extra and also passed to the link editor when links are added
     * or edited.
     */
    private String groupFeedId;//(群feedId)          beVisitor
    //空白页
    private ToonEmptyView mToonEmptyView;
    //rootView
    private CustomScrollView scrollView;
    private View rootView;
    //群介绍部分
    private RelativeLayout rlForumInfo;//大脸全层
    private ImageView ivEditArrow;//大脸右侧三角
    private ShapeImageView ivHeadImage;//大脸头像
    private CardLevelView clvLevel;//大脸等级
    private TextView tvForumName;//大脸名字
    private TextView tvForumSubtitle;//大脸描述
    private TextView tvEdit;//编辑大脸信息的入口
    private RelativeLayout rlMemberCount;//大脸成员数
    private RelativeLayout rlMemberList;//大脸成员列表
    private TextView tvMemberCount;//大脸成员数显示
    private LinearLayout layoutApply;//大脸申请数
    private DragBubbleView tvApplyCount;//申请数显示
    private RelativeLayout rlJoinMode;//大脸添加模式
    private TextView tvJoinMode;//大脸添加模式显示
    private RelativeLayout rlLocation;//大脸地址
    private RelativeLayout rlLevel;//大脸等级
    private TextView tvForumLevel;//大脸等级
    private TextView tvLocation;//大脸地址显示
    private LinearLayout layoutGroupChat;//加入群
    private LinearLayout layoutTopicClassify;//主题分类
    private LinearLayout layoutLink;//自定义功能
    private TextView tvQuit;//退出大脸
    private ImageView ivJoinModeArrow;//添加模式右侧三角
    private ImageView ivLocationArrow;//位置右侧三角
    private ImageView ivMemberArrow;//成员列表右侧三角
    private View mForumInfoDevide;

    protected TextView tvForumLink;
    /**
     * Holds the custom link rows; items are told apart by linkAdapter.isAddItem and isLinkItem
     * rather than by position alone.
     */
    private NoScrollListView lvLink;//自定义功能
    /**
     * Rebuilt on every showLinkData call; the click and long-click handlers read it, so it is null
     * until the first link data arrives.
     */
    private ForumInfoPluginAdapter linkAdapter;//自定义功能adapter
    private GridView gvMemberList;//成员列表
    /**
     * Created lazily on the first showForumMember call and refreshed in place after that.
     */
    private ForumMemberPreviewAdapter mMemberAdapter;

    //浮动按钮
    private MultiLineView multiLineView;

    protected TextView tvForumApp;
    private LinearLayout layoutApp;//自定义功能
    private NoScrollListView lvApp;//自定义功能
    private ForumInfoPluginAdapter appAdapter;//自定义功能adapter

    public boolean isCustomTopicClassify() {
        return true;
    }

    /**
     * Runs before the data load: it fills both feed ids and builds the presenter. If the intent or
     * its extras are missing it returns early and leaves mPresenter unset, so later calls such as
     * initDataForActivity would hit a null presenter unless setPresenter supplies one.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        visitFeedId = getIntent().getExtras().getString("visitFeedId");
        // An empty or missing extra means the page is viewed as the logged-in account.
        if (TextUtils.isEmpty(visitFeedId)) {
            visitFeedId = LoginUtils.getInstance().getId();
        }
        groupFeedId = getIntent().getExtras().getString("beVisitFeedId");
        // Passed through untouched to the presenter together with the two feed ids.
        String openGroupSetting = getIntent().getExtras().getString("open_group_setting_for_h5");
        // The presenter instance comes from SpecialStartActivitiesUtil keyed by the
        // ForumInfoPresenter class, with this activity as its view.
        mPresenter = (ForumInfoPresenter) SpecialStartActivitiesUtil.getInstance()
                .getCurrentVersionObj(ForumInfoPresenter.class, this);
        mPresenter.setForumInfoData(visitFeedId, groupFeedId, openGroupSetting);
        mViewRouter = new ForumViewModuleRouter();
    }

    /**
     * The header's back arrow goes to the presenter rather than finishing the activity, so leaving
     * the page always passes through the presenter's own back logic.
     */
    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackPressed();
            }
        });
        builder.setMiddleTitle(getString(R.string.forum_info));
        return builder.build();
    }

    /**
     * Like the header arrow and onKeyDown, this routes back navigation to the presenter instead of
     * the default finish.
     */
    @Override
    public void onBackPressed() {
        mPresenter.onBackPressed();
    }

    /**
     * Starts the remote load; the results come back later through showAvatar, showForumName,
     * setPermissionView and the other callbacks.
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getForumInfoData();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    //初始化页面控件
    private View initView() {
        // Inflates the page and wires every row. It ends by applying the visitor layout, so
        // nothing that needs a role is visible before setPermissionView runs.
        View mRootView = View.inflate(this, R.layout.activity_forum_info, null);
        mRootView.setVerticalScrollBarEnabled(false);
        mToonEmptyView = (ToonEmptyView) mRootView.findViewById(R.id.empty_view);
        scrollView = (CustomScrollView) ViewHolder.get(mRootView, R.id.sv_view);
        scrollView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        scrollView.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy) {

            }

            @Override
            public void onScrolledToBottom() {
            }

            @Override
            public void onScrolledToTop() {
            }
        });
        rlForumInfo = (RelativeLayout) ViewHolder.get(mRootView, R.id.layout_forum_item_info);
        ivHeadImage = (ShapeImageView) ViewHolder.get(mRootView, R.id.iv_head_logo);
        tvForumName = (TextView) ViewHolder.get(mRootView, R.id.tv_forum_name);
        clvLevel = (CardLevelView) ViewHolder.get(mRootView, R.id.clv_level);
        tvEdit = (TextView) ViewHolder.get(mRootView, R.id.tv_edit);
        ivEditArrow = (ImageView) ViewHolder.get(mRootView, R.id.iv_edit_arrow);
        tvForumSubtitle = (TextView) ViewHolder.get(mRootView, R.id.tv_forum_subtitle);

        rlMemberCount = (RelativeLayout) ViewHolder.get(mRootView, R.id.layout_forum_member_count);
        // Several rows reuse the same child ids (tv_arrow_name, tv_arrow_value, tv_arrow_arrow),
        // so each lookup is scoped to its row container; searching from the root would return the
        // first row's child instead.
        TextView tvMemberLabel = (TextView) ViewHolder.get(rlMemberCount, R.id.tv_arrow_name);
        tvMemberCount = (TextView) ViewHolder.get(rlMemberCount, R.id.tv_arrow_value);
        tvMemberLabel.setText(R.string.frame_forum_member);
        rlMemberList = (RelativeLayout) ViewHolder.get(mRootView, R.id.rl_member_list);
        gvMemberList = (GridView) ViewHolder.get(mRootView, R.id.gv_member_list);

        ivMemberArrow = (ImageView) ViewHolder.get(mRootView, R.id.iv_member_arrow);
        // The member-list arrow is hidden here and no role layout turns it back on.
        ivMemberArrow.setVisibility(View.GONE);
        layoutApply = (LinearLayout) ViewHolder.get(mRootView, R.id.layout_forum_apply);
        TextView tvApply = (TextView) ViewHolder.get(layoutApply, R.id.tv_arrow_name);
        // In the apply row the plain value text is hidden and the count is shown in the
        // DragBubbleView instead.
        TextView tvApplyCountValue = (TextView) ViewHolder.get(layoutApply, R.id.tv_arrow_value);
        tvApply.setText(R.string.forum_info_apply);
        tvApplyCountValue.setVisibility(View.GONE);
        tvApplyCount = (DragBubbleView) ViewHolder.get(layoutApply, R.id.tv_image_value);
        // The bubble starts at "0" and hidden; showApplyView reads this message back, so it must
        // never be left null.
        tvApplyCount.setMsg(mDefaultApplyCount);
        tvApplyCount.setVisibility(View.GONE);

        rlJoinMode = (RelativeLayout) ViewHolder.get(mRootView, R.id.layout_join_mode);
        TextView tvJoinModeTitle = (TextView) ViewHolder.get(rlJoinMode, R.id.tv_arrow_name);
        tvJoinModeTitle.setText(R.string.forum_mode);
        tvJoinMode = (TextView) ViewHolder.get(rlJoinMode, R.id.tv_arrow_value);
        ivJoinModeArrow = (ImageView) ViewHolder.get(rlJoinMode, R.id.tv_arrow_arrow);
        // The join-mode row starts hidden, and only a later role layout or data callback can
        // change that.
        rlJoinMode.setVisibility(View.GONE);

        rlLocation = (RelativeLayout) ViewHolder.get(mRootView, R.id.layout_location);
        TextView tvLocationTitle = (TextView) ViewHolder.get(rlLocation, R.id.tv_arrow_name);
        tvLocationTitle.setText(R.string.forum_location_title);
        ivLocationArrow = (ImageView) ViewHolder.get(rlLocation, R.id.tv_arrow_arrow);
        tvLocation = (TextView) ViewHolder.get(rlLocation, R.id.tv_arrow_value);
        tvLocation.setMaxEms(mLocationMaxEms);
        // Placeholder text stays until the presenter calls setLocation.
        tvLocation.setText(R.string.event_surround_location_hidden);

        rlLevel = (RelativeLayout) ViewHolder.get(mRootView, R.id.layout_level);
        TextView tvForumLevelTitle = (TextView) ViewHolder.get(rlLevel, R.id.tv_arrow_name);
        tvForumLevelTitle.setText(R.string.forum_level);
        tvForumLevel = (TextView) ViewHolder.get(rlLevel, R.id.tv_arrow_value);
        // Both the header badge and the level row start at "1" until showForumLevel replaces them;
        // the level row itself stays hidden.
        tvForumLevel.setText(mDefaultLevel);
        clvLevel.setLevelText(mDefaultLevel);
        rlLevel.setVisibility(View.GONE);

        layoutGroupChat = (LinearLayout) ViewHolder.get(mRootView, R.id.layout_group_chat);
        TextView tvGroupTitle = (TextView) ViewHolder.get(layoutGroupChat, R.id.tv_arrow_name);
        tvGroupTitle.setText(R.string.forum_add_group_chat);
        // The group-chat row is hidden here and by the member and visitor layouts; nothing shown
        // turns it visible.
        layoutGroupChat.setVisibility(View.GONE);

        layoutTopicClassify = (LinearLayout) ViewHolder.get(mRootView, R.id.layout_topic_classify);
        TextView tvTopicClassifyTitle = (TextView) ViewHolder.get(layoutTopicClassify, R.id.tv_arrow_name);
        tvTopicClassifyTitle.setText(R.string.forumcontent_topictype_manager_title);

        tvQuit = (TextView) ViewHolder.get(mRootView, R.id.tv_quit);

        layoutLink = (LinearLayout) mRootView.findViewById(R.id.layout_link);
        layoutApp = (LinearLayout) mRootView.findViewById(R.id.layout_app);

        tvForumLink = (TextView) mRootView.findViewById(R.id.tv_forum_link);
        lvLink = (NoScrollListView) mRootView.findViewById(R.id.lv_forum_link);
        mForumInfoDevide = mRootView.findViewById(R.id.forum_info_devivide);
        // The link and app lists sit inside the scroll view, so their own over-scroll glow is
        // turned off.
        lvLink.setOverScrollMode(View.OVER_SCROLL_NEVER);

        tvForumApp = (TextView) mRootView.findViewById(R.id.tv_forum_app);
        lvApp = (NoScrollListView) mRootView.findViewById(R.id.lv_forum_app);
        lvApp.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //color and size
        rlForumInfo.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        // Row backgrounds and text colors come from named skin keys in SkinColorConfig, not from
        // fixed resources.
        rlLocation.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        rlMemberCount.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        layoutTopicClassify.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        gvMemberList.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        tvForumName.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        tvForumSubtitle.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        tvEdit.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        tvMemberCount.setTextColor(SkinColorConfig.getSkinColor("text_main_color2"));
        tvForumLink.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        tvLocation.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        tvTopicClassifyTitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        tvMemberLabel.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        tvLocationTitle.setTextColor(SkinColorConfig.getSkinColor("text_main_color"));
        tvQuit.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));

        // Each size is a base value (17, 14, 15 or 16) passed through FontConvertUtil under the
        // same key and applied in dip units, so the final size follows that util's scaling.
        tvForumName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 17));
        tvForumSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 14));
        tvEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 15));
        tvMemberCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 16));
        tvMemberLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 16));
        tvLocationTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 16));
        tvLocation.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 16));
        tvTopicClassifyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 16));
        tvForumLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 14));
        tvQuit.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                FontConvertUtil.getRealIntValue("DX1", 15));

        // The avatar's width and height both come from the same converted value, which keeps the
        // image square.
        ivHeadImage.getLayoutParams().width = FontConvertUtil
                .getRealDpToPxValue("DX3", 54);
        ivHeadImage.getLayoutParams().height = FontConvertUtil
                .getRealDpToPxValue("DX3", 54);

        //默认以非大脸成员身份显示
        visitorView();
        rootView = mRootView;
        return mRootView;
    }

    @Override
    public void setPresenter(ForumInfoContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Attaches this activity as the single listener for all rows; onClick tells them apart by view
     * id. Taps on grid items are handled separately by onMemberItemClickListener, which
     * showForumMember installs.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();
        rlForumInfo.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        rlMemberCount.setOnClickListener(this);
        rlMemberList.setOnClickListener(this);
        layoutApply.setOnClickListener(this);
        rlJoinMode.setOnClickListener(this);
        rlLocation.setOnClickListener(this);
        rlLevel.setOnClickListener(this);
        layoutGroupChat.setOnClickListener(this);
        layoutTopicClassify.setOnClickListener(this);
        // Both lists share this activity's item and long-click handlers, and those handlers
        // consult linkAdapter only.
        lvLink.setOnItemClickListener(this);
        lvApp.setOnItemClickListener(this);
        lvApp.setOnItemLongClickListener(this);
        lvLink.setOnItemLongClickListener(this);
        tvQuit.setOnClickListener(this);

    }

    /**
     * Each branch only forwards to the presenter, except quit, which first asks for confirmation
     * in showQuitDialog. The level row is matched but does nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_forum_item_info || id == R.id.tv_edit) {      //编辑大脸信息
            mPresenter.onEditInfo();
        } else if (id == R.id.layout_forum_member_count || id == R.id.gv_member_list) {      //成员列表
            mPresenter.onMemberList();
        } else if (id == R.id.layout_forum_apply) {      //申请列表
            mPresenter.onApplyList();
        } else if (id == R.id.layout_join_mode) {      //大脸邀请
            mPresenter.onJoinMode();
        } else if (id == R.id.layout_location) {      //大脸位置
            mPresenter.onLocation();
        } else if (id == R.id.layout_level) {      //大脸等级
            // 无操作
        } else if (id == R.id.layout_group_chat) {      //加入大脸聊天
            mPresenter.onGroupChat();
        } else if (id == R.id.layout_topic_classify) {      //主题分类管理
            mPresenter.onTopicClassify();
        } else if (id == R.id.tv_quit) {      //退出大脸
            showQuitDialog();
        }
    }

    /**
     * Maps the presenter's permission code to a layout: "1" to showModeratorView, "2" to
     * showManagerView, "3" to showMemberView, and any other value, including null, to visitorView.
     */
    @Override
    public void setPermissionView(String permissionType) {
        if (TextUtils.equals("1", permissionType)) {
            showModeratorView();
        } else if (TextUtils.equals("2", permissionType)) {
            showManagerView();
        } else if (TextUtils.equals("3", permissionType)) {
            showMemberView();
        } else {
            visitorView();
        }
    }

    /**
     * Re-applies the apply-row visibility for a new role using the count already stored in the
     * bubble, without fetching it again. The rules match showApplyCount.
     */
    @Override
    public void showApplyView(String permissionType, String memberType) {
        if (null == tvApplyCount || null == tvApplyCount.getMsg()) {
            return;
        }

        // An empty stored count is read as "0". A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        String applyCount = tvApplyCount.getMsg().toString();
        applyCount = (TextUtils.isEmpty(applyCount) ? mDefaultApplyCount : applyCount);
        // With pending requests only codes "1" and "2" see the row and the bubble. Example: count
        // "3" with permission "2" shows both, while with permission "3" the row is hidden.
        if (Integer.parseInt(applyCount) > 0) {
            if (TextUtils.equals("1", permissionType) || TextUtils.equals("2", permissionType)) {
                layoutApply.setVisibility(View.VISIBLE);
                tvApplyCount.setVisibility(View.VISIBLE);
            } else {
                layoutApply.setVisibility(View.GONE);
            }
        } else {
            // With no pending requests the row still shows, without a bubble, when both memberType
            // and permissionType are "1" or "2"; in every other case it is hidden.
            if (TextUtils.equals("1", memberType) || TextUtils.equals("2", memberType)) {
                if (TextUtils.equals("1", permissionType) || TextUtils.equals("2", permissionType)) {
                    layoutApply.setVisibility(View.VISIBLE);
                } else {
                    layoutApply.setVisibility(View.GONE);
                }
            } else {
                layoutApply.setVisibility(View.GONE);
            }
            tvApplyCount.setVisibility(View.GONE);
        }
    }

    //以大脸主身份显示
    private void showModeratorView() {
        // Unlike the other layouts, this one leaves the join-mode, topic-classify and group-chat
        // rows untouched, so their visibility is whatever an earlier layout or initView left.
        layoutApply.setVisibility(View.VISIBLE);
        rlMemberList.setVisibility(View.VISIBLE);
        layoutLink.setVisibility(View.GONE);
        layoutApp.setVisibility(View.VISIBLE);
        tvQuit.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.VISIBLE);
        ivEditArrow.setVisibility(View.VISIBLE);
        ivJoinModeArrow.setVisibility(View.VISIBLE);
        ivLocationArrow.setVisibility(View.VISIBLE);
        // Only this layout sets the quit button text; the others keep whatever text it already
        // had.
        tvQuit.setText(getResources().getString(R.string.forum_quit_text));
    }

    //以大脸管理员身份显示
    private void showManagerView() {
        // Shows the apply row, member list, app list and quit button, but hides the edit entry and
        // every edit arrow. The group-chat row is left as it was.
        layoutApply.setVisibility(View.VISIBLE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.GONE);
        layoutTopicClassify.setVisibility(View.GONE);
        layoutLink.setVisibility(View.GONE);
        layoutApp.setVisibility(View.VISIBLE);
        tvQuit.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        ivEditArrow.setVisibility(View.GONE);
        ivJoinModeArrow.setVisibility(View.GONE);
        ivLocationArrow.setVisibility(View.GONE);
    }

    //以大脸成员身份显示
    private void showMemberView() {
        // Same as the visitor layout except that the quit button is visible.
        layoutApply.setVisibility(View.GONE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.GONE);
        layoutGroupChat.setVisibility(View.GONE);
        layoutTopicClassify.setVisibility(View.GONE);
        layoutLink.setVisibility(View.GONE);
        layoutApp.setVisibility(View.GONE);
        tvQuit.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        ivEditArrow.setVisibility(View.GONE);
        ivJoinModeArrow.setVisibility(View.GONE);
        ivLocationArrow.setVisibility(View.GONE);
    }

    //以非大脸成员身份显示
    private void visitorView() {
        // The default state, used at startup, for unknown permission codes and again before a
        // retry from the empty view.
        layoutApply.setVisibility(View.GONE);
        rlMemberList.setVisibility(View.VISIBLE);
        rlJoinMode.setVisibility(View.GONE);
        layoutGroupChat.setVisibility(View.GONE);
        layoutTopicClassify.setVisibility(View.GONE);
        layoutLink.setVisibility(View.GONE);
        layoutApp.setVisibility(View.GONE);
        tvQuit.setVisibility(View.GONE);
        tvEdit.setVisibility(View.GONE);
        ivEditArrow.setVisibility(View.GONE);
        ivJoinModeArrow.setVisibility(View.GONE);
        ivLocationArrow.setVisibility(View.GONE);
    }

    /**
     * Getting the avatar is treated as proof the load succeeded: it swaps the empty view back out
     * for the scroll content.
     */
    @Override
    public void showAvatar(String icon) {
        scrollView.setVisibility(View.VISIBLE);
        mToonEmptyView.setVisibility(View.GONE);
        ToonImageLoader.getInstance().displayImage(icon, ivHeadImage);
    }

    @Override
    public void showForumName(String name) {
        tvForumName.setText(name);
    }

    @Override
    public void showForumSubtitle(String subtitle) {
        tvForumSubtitle.setText(subtitle);
    }

    /**
     * Writes the same level text to both the header badge and the level row so the two stay in
     * step.
     */
    @Override
    public void showForumLevel(String level) {
        clvLevel.setLevelText(level);
        tvForumLevel.setText(level);
    }

    @Override
    public void showGroupChatView(boolean isShow) {
    }

    /**
     * Null or empty messages are dropped silently; the error and OK variants below follow the same
     * rule.
     */
    @Override
    public void showToast(String info) {
        if(!TextUtils.isEmpty(info)) {
            ToastUtil.showTextViewPrompt(info);
        }
    }

    @Override
    public void showErrorToast(String info) {
        if(!TextUtils.isEmpty(info)) {
            ToastUtil.showErrorToast(info);
        }
    }

    @Override
    public void showOkToast(String info) {
        if(!TextUtils.isEmpty(info)) {
            ToastUtil.showOkToast(info);
        }
    }

    /**
     * The permission arguments are ignored; any call hides the content and shows the no-network
     * style empty view.
     */
    @Override
    public void showNoDataView(int permissionType, String extendPermission,
                               int isEnable, int isRead) {
        scrollView.setVisibility(View.GONE);
        mToonEmptyView.setVisibility(View.VISIBLE);
        // Retry first resets to the visitor layout so no stale role rows remain, then runs the
        // full load again through initDataForActivity.
        mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                visitorView();
                initDataForActivity();
            }
        });
    }

    /**
     * Consumes the back key and passes it to the presenter, skipping the call when the presenter
     * is null, so the default back handling never runs for this key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The activity itself serves as the context, including for creating the member adapter.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The count is formatted by StrUtils.convertNumber before it is shown.
     */
    @Override
    public void showMemberCount(int count) {
        tvMemberCount.setText(StrUtils.convertNumber(this, count));
    }

    /**
     * Stores the new count in the bubble first, so a later showApplyView call can reuse it, then
     * applies the same visibility rules as showApplyView.
     */
    @Override
    public void showApplyCount(String permissionType, String memberType, String applyCount) {
        tvApplyCount.setMsg(applyCount);
        // Example: a null count is stored in the bubble as given but treated as "0" here, so the
        // bubble is hidden and the row shows only for member and permission codes "1" or "2".
        applyCount = (TextUtils.isEmpty(applyCount) ? mDefaultApplyCount : applyCount);
        if (Integer.parseInt(applyCount) > 0) {
            if (TextUtils.equals("1", permissionType) || TextUtils.equals("2", permissionType)) {
                layoutApply.setVisibility(View.VISIBLE);
                tvApplyCount.setVisibility(View.VISIBLE);
            } else {
                layoutApply.setVisibility(View.GONE);
            }
        } else {
            if (TextUtils.equals("1", memberType) || TextUtils.equals("2", memberType)) {
                if (TextUtils.equals("1", permissionType) || TextUtils.equals("2", permissionType)) {
                    layoutApply.setVisibility(View.VISIBLE);
                } else {
                    layoutApply.setVisibility(View.GONE);
                }
            } else {
                layoutApply.setVisibility(View.GONE);
            }
            tvApplyCount.setVisibility(View.GONE);
        }
    }

    /**
     * Installed on the member grid by showForumMember; it passes the adapter view and position
     * straight to the presenter.
     */
    AdapterView.OnItemClickListener onMemberItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            mPresenter.onMemberItem(parent, position);
        }
    };


    /**
     * Trims the member list to at most mAnonymounsMemberCount entries before showing it. Example:
     * 8 members give subList(0, 5), 3 members give all 3, and null or empty give an empty list.
     * The feedId argument is not used.
     */
    @Override
    public void setForumMember(String feedId, List<ParticipantMemberBean> members) {
        List<ParticipantMemberBean> showMembers = new ArrayList<>();
        if (null != members && members.size() > 0) {
            int itemCount =
                    (members.size() >= mAnonymounsMemberCount ? mAnonymounsMemberCount : members.size());
            // subList returns a view backed by the presenter's list rather than a separate copy.
            showMembers = members.subList(0, itemCount);
        }
        showForumMember(showMembers);
    }

    /**
     * The first call creates the adapter and attaches the item listener; later calls only refresh
     * the data, so the listener is installed once.
     */
    @Override
    public void showForumMember(List<ParticipantMemberBean> showMembers) {
        if (mMemberAdapter == null) {
            mMemberAdapter = new ForumMemberPreviewAdapter(getContext(), showMembers);
            gvMemberList.setAdapter(mMemberAdapter);
            gvMemberList.setOnItemClickListener(onMemberItemClickListener);
        } else {
            mMemberAdapter.refreshData(showMembers);
        }
    }

    @Override
    public void setJoinModel(String model) {
        tvJoinMode.setText(model);
    }

    @Override
    public void setLocation(String location) {
        tvLocation.setText(location);
    }

    /**
     * Every result is handed to the presenter after the base class has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only real link rows open the delete dialog, and the position is always checked against
     * linkAdapter. Returning true consumes the long press, so no item click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (linkAdapter.isLinkItem(position)) {
            GroupLinkBean groupLinkBean = linkAdapter.getItem(position);
            showDeleteDialog(groupLinkBean);
        }
        return true;
    }

    /**
     * Builds a confirm dialog for removing one link; the chosen bean is captured for the callback.
     */
    private void showDeleteDialog(final GroupLinkBean groupLinkBean) {
        TCommonDialogBean commonDialogBean = new TCommonDialogBean();

        commonDialogBean.setTitle(getResources().getString(R.string.forum_setting_delete_link_title));
        commonDialogBean.setTitleColor(getResources().getColor(R.color.c28));

        commonDialogBean.setRightButText(getResources().getString(R.string.forum_ok));
        commonDialogBean.setRightButColor(getResources().getColor(R.color.color_007aff));
        commonDialogBean.setLeftButText(getResources().getString(R.string.cancel));
        commonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));

        DialogProvider provider = new DialogProvider();
        provider.showNewDialog(this, commonDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {

                // Only choice 0 from the dialog triggers the delete, and only while a presenter
                // exists.
                if (integer == 0) {
                    if (mPresenter != null) {
                        mPresenter.deleteForumLink(groupLinkBean);
                    }
                }
            }
        });
    }

    /**
     * The add row opens the link editor with no bean, to create a link. A link row opens the
     * editor for that bean when isManager() is true, and otherwise opens the link's URL in the web
     * app. Both editor calls pass the value 200.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (linkAdapter.isAddItem(position)) {
            ForumLinkEditActivity.openLinkEditActivity(this, groupFeedId, 200);
        } else if (linkAdapter.isLinkItem(position)) {
            // The item comes from the adapter view rather than linkAdapter and is used only if it
            // really is a GroupLinkBean.
            Object object = parent.getItemAtPosition(position);
            GroupLinkBean bean = null;
            if (object instanceof GroupLinkBean) {
                bean = (GroupLinkBean) object;
            }

            if (bean != null) {
                if (isManager()) {
                    ForumLinkEditActivity
                            .openLinkEditActivity(this, groupFeedId, bean, 200);
                }else {
                    String urlStr = bean.getUrl();
                    if (!TextUtils.isEmpty(urlStr)) {
                        new ContentWebAppRouter().openWebApp(ForumInfoActivity.this,urlStr);
                    }
                }

            }
        }
    }

    /**
     * Hides the link section only when there are no links and the viewer is not a manager. A
     * manager with no links still gets the section, because the adapter is built with the manager
     * flag.
     */
    @Override
    public void showLinkData(List<GroupLinkBean> datas) {

        boolean isManager = isManager();

        if ((datas == null || datas.size() <= 0) && !isManager) {
            layoutLink.setVisibility(View.GONE);
            lvLink.setAdapter(null);
        }else{
            layoutLink.setVisibility(View.VISIBLE);
            // A new adapter each time, so its add row follows the viewer's current role.
            linkAdapter = new ForumInfoPluginAdapter(this, datas, isManager);
            lvLink.setAdapter(linkAdapter);
            // A manager sees the section title and no divider; other viewers see the divider and
            // no title.
            if (isManager) {
                mForumInfoDevide.setVisibility(View.GONE);
                tvForumLink.setVisibility(View.VISIBLE);
            }else{
                mForumInfoDevide.setVisibility(View.VISIBLE);
                tvForumLink.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Permission "1" gets a remove confirmation with an extra hint that calls onRemove; every
     * other role gets a plain quit confirmation that calls onQuit. In both cases only choice 0
     * acts.
     */
    public void showQuitDialog() {
        if ("1".equals(mPresenter.getPermissionType())) {
            TCommonDialogBean commonDialogBean = new TCommonDialogBean();
            commonDialogBean.setTitle(getResources().getString(R.string.forum_remove_ask_title));
            commonDialogBean.setTitleColor(getResources().getColor(R.color.c28));
            commonDialogBean.setContent(getResources().getString(R.string.forum_quit_hint));
            commonDialogBean.setRightButText(getResources().getString(R.string.forum_ok));
            commonDialogBean.setRightButColor(getResources().getColor(R.color.c14));
            commonDialogBean.setLeftButText(getResources().getString(R.string.cancel));
            commonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));

            DialogProvider provider = new DialogProvider();
            provider.showNewDialog(this, commonDialogBean, new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {

                    if (integer == 0) {
                        if (mPresenter != null) {
                            mPresenter.onRemove();
                        }
                    }
                }
            });

        } else {
            TCommonDialogBean commonDialogBean = new TCommonDialogBean();
            commonDialogBean.setTitle(getResources().getString(R.string.forum_quit_ask));
            commonDialogBean.setTitleColor(getResources().getColor(R.color.c28));
            commonDialogBean.setRightButText(getResources().getString(R.string.forum_ok));
            commonDialogBean.setRightButColor(getResources().getColor(R.color.c14));
            commonDialogBean.setLeftButText(getResources().getString(R.string.cancel));
            commonDialogBean.setLeftButColor(getResources().getColor(R.color.c8));

            DialogProvider provider = new DialogProvider();
            provider.showNewDialog(this, commonDialogBean, new Resolve<Integer>() {
                @Override
                public void call(Integer integer) {

                    if (integer == 0) {
                        if (mPresenter != null) {
                            mPresenter.onQuit();
                        }
                    }
                }
            });

        }


    }

    /**
     * show more plugin dialog
     */
    public void showMoreDialog() {
        // The list holds one entry, the report action, so index 0 is report; the cancel text sits
        // in the bottom slot.
        List<TDialogBean> listStr = new ArrayList<>();
        listStr.add(new TDialogBean(getResources().getString(R.string.report),
                getResources().getColor(R.color.content_color_222222)));

        TOperateDialogBean operateDialogBean = new TOperateDialogBean();
        operateDialogBean.setBottomStr(getResources().getString(R.string.cancel));
        operateDialogBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        operateDialogBean.setListStr(listStr);

        DialogProvider provider = new DialogProvider();
        provider.showNewOperateDialog(this, operateDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (mPresenter == null) return;

                // Any choice other than 0 does nothing, and a null presenter skips the callback
                // entirely.
                if (integer == 0) {
                    mPresenter.onReport();

                }
            }
        });
    }

    /**
     * Unlike showToast, this passes the content through without an empty check.
     */
    @Override
    public void showTextViewPromptShort(String content) {
        ToastUtil.showTextViewPrompt(content);
    }

    /**
     * Releases the presenter after the base class teardown; this needs mPresenter to be set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        multiLineView = null;
    }

    /**
     * True only when the presenter reports permission "1", the same code that selects
     * showModeratorView; a null presenter gives false.
     */
    private boolean isManager() {
        String permissionType = mPresenter != null ? mPresenter.getPermissionType() : null;
        if ("1".equals(permissionType)) {
            return true;
        }

        return false;
    }

}
