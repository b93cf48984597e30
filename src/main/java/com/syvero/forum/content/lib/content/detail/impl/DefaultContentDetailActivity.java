/*
 * Base activity for a content detail screen. It reads the item's ids from the launching intent and
 * hosts the detail fragment returned by getContentDetailView. It also builds a title bar whose
 * "more" button starts hidden and turns a tapped menu row into an action on the fragment's
 * presenter: delete confirmation, report or a top request. On back, if the fragment reports
 * reliable state, it packs the like, comment and delete state into an intent. That intent becomes
 * the activity result and, when a subclass names an action, a local broadcast. The fragment is
 * attached only after initDataFromFront has read a non-empty rss id.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.bean.CollectionsClickBean;
import com.syvero.forum.content.lib.content.detail.IDetailActivityBack;
import com.syvero.forum.content.lib.content.feed.util.FeedUtils;
import com.syvero.forum.content.lib.content.util.DebugLog;
import com.syvero.tlog.TLog;
import com.syvero.tutils.ThemeUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.report.ReportAssist;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class DefaultContentDetailActivity extends ContentTitleActivity implements IDetailActivityBack {
    /**
     * The same key strings are used for the launch extras and for the result intent built in
     * getContentDetailIntent.
     */
    public static final String KEY_TRENDS_ID = "trendsId";
    public static final String KEY_RSS_ID = "rssId";
    public static final String KEY_VISIT_FEED_ID = "visit_feedId";
    public static final String KEY_MEDIA_INDEX = "media_index";
    public static final String KEY_SCROLL_TO_TAB = "scroll_to_tab";

    public static final String KEY_RESULT_DETAIL_DELETE = "detailDelete";

    // result key for "comment" update
    public static final String KEY_RESULT_COMMENT_NUM = "commentNum";

    // like status, true for like and false for dislike
    public static final String KEY_RESULT_LIKE_STATUS = "likeStatus";
    public static final String KEY_RESULT_LIKE_NUM = "likeNum";


    /**
     * An unchanged back press reaches the caller as RESULT_CANCELED, while a changed one uses 1,
     * the value of Activity.RESULT_FIRST_USER.
     */
    protected static final int RESULT_CODE_STABLE = Activity.RESULT_CANCELED;
    protected static final int RESULT_CODE_CHANGE = 1;
    /**
     * Initial capacity of the extra map in report, which always receives exactly three entries.
     */
    private static final int REPORT_PARAM_SIZE = 3;
    protected String mFeedId;
    protected String mTrendsId;
    protected String mRssId;
    protected String mCollectionId;
    protected int mMediaIndex;
    protected boolean scrollToTab;

    /**
     * Called many times per screen, so it must return the same fragment instance each time:
     * initFragment commits one call's result and registers the back listener on another call's
     * result.
     */
    protected abstract AContentDetailView getContentDetailView();

    /**
     * A null or empty action makes broadcastDetailStatus send nothing.
     */
    protected abstract String getContentDetailBroadcastAction();

    protected int requestCode;

    /**
     * 权限 1版主 2管理员
     */
    protected abstract String getPermission();
    /**
     * The value "1" enables the top item for moderators and managers and switches the delete label
     * to the forum wording. In getCollectionClickBean it also makes the collection state come from
     * the presenter.
     */
    protected abstract String getIsHasTopAndEssential();
    protected abstract boolean getIsTopStatus();
    protected abstract boolean getIsEssentialStatus();
    protected abstract String[] getQueryCollectionStatusObject();
    /**
     * Inflated once and reused; report casts its context to Activity.
     */
    protected View mView;

    protected static final int OPEN_COMMENT_INPUT = 258;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Intent intent = getIntent();
        // Early returns leave every id null, mMediaIndex at 0 and scrollToTab false.
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        mTrendsId = bundle.getString(KEY_TRENDS_ID);
        mRssId = bundle.getString(KEY_RSS_ID);
        // Without an rss id the feed id and media index are not read, and initFragment later
        // attaches no fragment.
        if (TextUtils.isEmpty(mRssId)) {
            return;
        }

        mFeedId = bundle.getString(KEY_VISIT_FEED_ID);
        if (TextUtils.isEmpty(mFeedId)) {
            // A missing visiting feed id falls back to the default one from FeedUtils.
            mFeedId = FeedUtils.getDefaultFeedId();
        }
        // -1 means no media index. Anything lower is clamped, so -5 becomes -1, while 0 and above
        // are kept.
        mMediaIndex = bundle.getInt(KEY_MEDIA_INDEX, -1);
        if (mMediaIndex < -1) {
            mMediaIndex = -1;
        }
        // Read as an int extra, so any nonzero value counts as true; for example 2 gives true.
        scrollToTab = bundle.getInt(KEY_SCROLL_TO_TAB, 0) != 0;
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentLayout) {
        Header.Builder builder = new Header.Builder(this, parentLayout);
        builder.setMiddleTitle(getString(R.string.content_detail_main_body));
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                onBackPressed();
            }
        });
        // Right item id 1 is the same id looked up below and in setRightMenuBtnVisibility.
        builder.addRightItem(1, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                onClickTitleRightItem();
            }
        }, new Header.ItemDecor<Header.TextIconItemHolder>() {
            @Override
            public void decorate(Header.TextIconItemHolder textIconItemHolder) {
                if (textIconItemHolder != null) {
                    textIconItemHolder.setIcon(ThemeUtil.getDrawableWithColor("common_dot_more_white_vertical_new",
                            "title_bar_right_icon_color"));
                }
            }
        }, R.drawable.common_dot_more_white_vertical_new, null, null, false, false, false, false);
        Header header = builder.build();
        if (header != null) {
            Header.TextIconItemHolder headerHolder = header.getRightItemHolder(1);
            if (headerHolder != null) {
                // The more button stays hidden until setRightMenuBtnVisibility(true) is called.
                headerHolder.setVisibility(View.GONE);
            }
        }
        return header;
    }

    @Override
    public View onCreateContentView() {
        // Inflating only when mView is null keeps one root view across repeated calls.
        if (mView == null) {
            mView = View.inflate(this, R.layout.group_content_detail_view, null);
        }
        initFragment();
        return mView;
    }

    private void initFragment() {
        if (TextUtils.isEmpty(mRssId)) {
            return;
        }

        if (getContentDetailView() == null) {
            return;
        }
        // Places the fragment in the content_detail_fragment container. The back listener lets the
        // fragment call back into this activity through IDetailActivityBack.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_detail_fragment, getContentDetailView()).commit();
        getContentDetailView().setOnDetailActivityBack(this);
    }

    @Override
    public void onBackPressed() {
        // Only when the fragment reports reliable state is its presenter destroyed and its state
        // returned as a change.
        if (getContentDetailView() != null && getContentDetailView().isReliability()) {
            if (getContentDetailView().getPresenter() != null) {
                getContentDetailView().getPresenter().destroyPresenter();
            }
            Intent intent = getContentDetailIntent();
            if (intent == null) {
                // A null intent returns before super.onBackPressed, so the screen stays open.
                return;
            }
            setResult(RESULT_CODE_CHANGE, intent);
            broadcastDetailStatus(intent);
        }else {
            // Otherwise the caller gets RESULT_CANCELED with an empty intent.
            setResult(RESULT_CODE_STABLE, new Intent());
        }

        super.onBackPressed();
    }

    /**
     * 传参
     */
    public Intent getContentDetailIntent() {
        // Requires a non-null detail view; onBackPressed checks this before calling. The like
        // state, counts and delete flag are read from the fragment at the moment of back.
        boolean likeStatus = getContentDetailView().getLikeStatus();
        int likeNum = getContentDetailView().getLikeNum();
        int commnetNum = getContentDetailView().getCommentNum();
        boolean detailDelete = getContentDetailView().isDeleted();

        Intent intent = new Intent();
        intent.putExtra(KEY_TRENDS_ID, mTrendsId);
        intent.putExtra(KEY_RSS_ID, mRssId);
        intent.putExtra(KEY_VISIT_FEED_ID, mFeedId);
        intent.putExtra(KEY_RESULT_LIKE_STATUS, likeStatus);
        intent.putExtra(KEY_RESULT_LIKE_NUM, likeNum);
        intent.putExtra(KEY_RESULT_COMMENT_NUM, commnetNum);
        intent.putExtra(KEY_RESULT_DETAIL_DELETE, detailDelete);
        return intent;
    }

    /**
     * 广播 出去
     *
     * @param intent
     */
    protected void broadcastDetailStatus(Intent intent) {
        if (intent == null) {
            return;
        }
        if (TextUtils.isEmpty(getContentDetailBroadcastAction())) {
            return;
        }
        // The action is set on the same intent that was just passed to setResult.
        intent.setAction(getContentDetailBroadcastAction());
        // LocalBroadcastManager delivers only to receivers registered inside this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onClickTitleRightItem() {
        // Kept parallel to menuBeans, so the row index the dialog returns picks the action code at
        // the same position. For example, a moderator viewing an item with flag "1" that is not on
        // top gets rows [top, delete] and codes [8, 3]. Tapping row 1 yields 3, which opens the
        // delete confirmation.
        final List<Integer> dialogItemList = new ArrayList<>();

        boolean moderatorOrManager = getIsModeratorOrManager();

        String isHasTopAndEssential = getIsHasTopAndEssential();
        List<TDialogBean> menuBeans = new ArrayList<TDialogBean>();

        // The top or cancel-top row needs both a moderator or manager permission and the flag
        // equal to "1".
        if(moderatorOrManager && TextUtils.equals(isHasTopAndEssential, "1")){
            int dialogTag;
            boolean isTop = getIsTopStatus();
            String value;
            if(isTop){
                value = getString(R.string.content_details_right_menu_top_cancel);
                dialogTag = 9;
            } else{
                value = getString(R.string.content_details_right_menu_top);
                dialogTag = 8;
            }
            TDialogBean topMenu = new TDialogBean(value, getResources().getColor(R.color.content_color_222222));
            menuBeans.add(topMenu);
            dialogItemList.add(dialogTag);
        }

        // Delete is offered to the content's owner or to a moderator or manager. The detail view
        // is dereferenced here without a null check.
        if (getContentDetailView().isBelongToMe()
                || moderatorOrManager) {
            String contentTipsStr = getString(R.string.content_detail_menu_del_trends);
            if ("1".equals(isHasTopAndEssential)) {
                contentTipsStr = getString(R.string.content_detail_menu_del_forum);
            }
            TDialogBean deleteMenu = new TDialogBean(contentTipsStr, getResources().getColor(R.color.c14));
            dialogItemList.add(3);
            menuBeans.add(deleteMenu);
        }

        TOperateDialogBean operateDialogBean = new TOperateDialogBean();
        operateDialogBean.setBottomStr(getResources().getString(R.string.cancel));
        operateDialogBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        operateDialogBean.setListStr(menuBeans);

        new DialogProvider().showNewOperateDialog(this, operateDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Rejects a null, negative or out-of-range index before it is used on the parallel
                // list.
                if (integer == null || integer < 0 || dialogItemList.size() <= integer) {
                    return;
                }
                setClickItem(dialogItemList.get(integer));
            }
        });
    }

    /**
     * 设置右侧菜单项点击事件
     *
     * @param action 3 删除，4 举报，8 置顶，9 取消置顶
     */
    private void setClickItem(@NonNull Integer action) {
        // All actions need the view and presenter; without them a tap does nothing.
        if (action == null || getContentDetailView() == null || getContentDetailView().getPresenter() == null) {
            return;
        }

        // Codes follow the javadoc above; any other value falls to default and does nothing.
        switch (action) {
            case 3:
                showDeleteConfirmDialog();

                break;
            case 4:
                report();

                break;
            case 8:
                getContentDetailView().getPresenter().requestTop();

                break;
            case 9:
                getContentDetailView().getPresenter().requestTop();

                break;
            default:

                break;
        }
    }

    /**
     * 删除
     */
    private void showDeleteConfirmDialog() {
        // Checked before showing the dialog so nothing is shown when the presenter is absent.
        if (getContentDetailView() == null || getContentDetailView().getPresenter() == null) {
            return;
        }
        TCommonDialogBean dialogBean = new TCommonDialogBean();
        dialogBean.setTitle(getResources().getString(R.string.content_detail_del_confirm_content));
        dialogBean.setTitleColor(getResources().getColor(R.color.c28));
        dialogBean.setRightButText(getResources().getString(R.string.forum_ok));
        dialogBean.setRightButColor(getResources().getColor(R.color.color_007aff));
        dialogBean.setLeftButText(getResources().getString(R.string.cancel));
        dialogBean.setLeftButColor(getResources().getColor(R.color.c8));
        new DialogProvider().showNewDialog(this, dialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only a result of 0 proceeds. The view and presenter are checked again because
                // they can change while the dialog is open.
                if (integer.intValue() == 0) {
                    if (getContentDetailView() == null || getContentDetailView().getPresenter() == null) {
                        TLog.logE("content", "misbehave by null");
                        return;
                    }

                    AContentDetailPresenter presenter = getContentDetailView().getPresenter();

                    // Delete is requested first, then the presenter is made invisible.
                    presenter.requestDelete();
                    presenter.invisiblePresenter();
                }
            }
        });
    }


    /**
     * Returns null when the context is missing or either id is empty. Otherwise the item counts as
     * not collected with an empty id, unless the flag is "1", in which case the id and state come
     * from the presenter. A collected item gets type 2 and the cancel-collect label; an
     * uncollected one gets type 1 and the collect label.
     */
    private CollectionsClickBean getCollectionClickBean(@NonNull Context context, @NonNull String rssId, @NonNull String trendsId, String title) {
        CollectionsClickBean clickBean = new CollectionsClickBean();

        if (context == null || TextUtils.isEmpty(rssId) || TextUtils.isEmpty(trendsId)) {
            return null;
        }

        // 默认未收藏
        String collectionId = "";
        String collectionString;
        boolean collectionStatus = false;
        int type;

        if (!TextUtils.isEmpty(collectionId)) {
            collectionStatus = true;
        }


        if ("1".equals(getIsHasTopAndEssential())) {
            collectionId = getCollectionId();
            collectionStatus = getIsCollection();
        }

        if (collectionStatus) {
            // 已收藏
            type = 2;
            collectionString = context.getString(R.string.content_detail_menu_cal_collect);
        } else {
            // 未收藏
            type = 1;
            collectionString = context.getString(R.string.content_detail_menu_collect);
        }

        clickBean.setCollectionId(collectionId);
        clickBean.setCollectionString(collectionString);
        clickBean.setType(type);

        return clickBean;
    }

    /**
     * 举报
     */
    protected void report() {
        String myFeedId;
        String rssId;
        String trendsId;
        String contentId;
        String reportFeedId;
        String reportFeedTitle;
        String iconUrl;
        String reportType;

        AContentDetailView contentDetailView = getContentDetailView();
        // Parameters come from the presenter's report map; without it every value stays null and
        // the check below aborts.
        if (contentDetailView != null && getContentDetailView().getPresenter() != null &&
                getContentDetailView().getPresenter().getReportParam() != null) {
            HashMap<String, String> param = getContentDetailView().getPresenter().getReportParam();
            rssId = param.get("rssId");
            trendsId = param.get("trendsId");
            contentId = param.get("contentId");
            myFeedId = param.get("myFeedId");
            reportFeedId = param.get("reportFeedId");
            reportType = param.get("reportType");
            iconUrl = param.get("reportFeedAvatar");
            reportFeedTitle = param.get("reportFeedTitle");
        } else {
            rssId = null;
            trendsId = null;
            contentId = null;
            myFeedId = null;
            reportFeedId = null;
            reportFeedTitle = null;
            iconUrl = null;
            reportType = null;
        }
        // reportFeedId, reportType and myFeedId must all be non-empty; rssId, trendsId and
        // contentId may be null and are passed as they are.
        if (TextUtils.isEmpty(reportFeedId) || TextUtils.isEmpty(reportType) || TextUtils.isEmpty(myFeedId)) {
            DebugLog.log("report  param  err");
            return;
        }

        HashMap<String, String> extra = new HashMap<>(REPORT_PARAM_SIZE);
        extra.put("rssId", rssId);
        extra.put("trendsId", trendsId);
        extra.put("contentId", contentId);
        // The reporter feed passed here is mFeedId from the launch intent; myFeedId from the map
        // is only checked for presence.
        new ReportAssist().commitReport((Activity) mView.getContext(), mFeedId, reportFeedId, iconUrl, reportFeedTitle, reportType, extra, 0);
    }

    /**
     * 按钮状态
     */
    private boolean getIsModeratorOrManager() {
        String permission = getPermission();
        // Per getPermission's doc, "1" is moderator and "2" is manager; any other value, including
        // null, gives false.
        return TextUtils.equals("1", permission) || TextUtils.equals("2", permission);
    }

    /**
     * 收藏
     *
     */
    protected void collections() {

        if (getContentDetailView() != null && getContentDetailView().getPresenter() != null) {
            getContentDetailView().getPresenter().collection();
        } else {
            DebugLog.log(" collections err ");
        }


    }

    /**
     * 取消收藏
     */
    protected void cancelCollections() {

        // mCollectionId is not assigned in this class, so a subclass must set it before this call
        // can reach the presenter.
        if (getContentDetailView() != null && getContentDetailView().getPresenter() != null && !TextUtils.isEmpty(mCollectionId)) {
            getContentDetailView().getPresenter().cancelCollections(mCollectionId);
        } else {
            DebugLog.log(" cancelCollections err ");
        }
    }



    /**
     * 是否 收藏
     *
     */
    protected boolean getIsCollection() {
        AContentDetailView contentDetailView = getContentDetailView();
        if (contentDetailView != null && getContentDetailView().getPresenter() != null) {
            String collectionId = getCollectionId();
            // An empty id, "0" and "-1" all mean not collected; an id such as "57" means
            // collected.
            return !TextUtils.isEmpty(collectionId) &&
                    !TextUtils.equals(collectionId, "0") && !TextUtils.equals(collectionId, "-1");
        }
        return false;
    }

    /**
     * 获取 收藏 ID
     *
     */
    protected String getCollectionId() {
        if (getContentDetailView() != null && getContentDetailView().getPresenter() != null) {
            return getContentDetailView().getPresenter().getCollectionId();
        }
        return null;
    }

    /**
     * 设置节点Item可见状态
     *
     * @param visible
     */
    @Override
    public void setRightMenuBtnVisibility(boolean visible) {
        // mHeader may still be null before the header is created, in which case the call is
        // ignored.
        if (mHeader != null && mHeader.getRightItemHolder(1) != null) {
            int goneVisible = visible ? View.VISIBLE : View.GONE;
            mHeader.getRightItemHolder(1).setVisibility(goneVisible);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each container is cleared only if its id is found in the current layout.
        removeOverdraw();
    }

    /**
     * 去掉多余背景，减少过度绘制
     */
    private void removeOverdraw() {

        View mainContentContainer = findViewById(R.id.main_layout_container);
        if (mainContentContainer != null) {
            mainContentContainer.setBackground(null);
        }

        // also remove the root background
        View root = findViewById(R.id.root);
        if (root != null) {
            root.setBackground(null);
        }

    }

    public boolean isScrollToTab() {
        return scrollToTab;
    }

    /**
     * requestCode is not assigned in this class; it keeps 0 unless a subclass sets it.
     */
    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Returns an empty string here; subclasses can override it to supply a trends id.
     */
    public String getCollectionTrendsId() {
        return "";
    }
}
