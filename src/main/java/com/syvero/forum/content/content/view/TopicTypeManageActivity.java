/*
 * Lists a forum's topic categories and, for the forum creator, lets them add, delete and reorder
 * them. A TopicTypeManagePresenter built from the launch Intent decides sort mode and creator
 * status. Header, content and list setup all query it, so it must exist before onCreateHeader,
 * initView and initDataForActivity run. The presenter loads and changes the data and calls back
 * through contentShowMode, updateTypeList, addOneItem and delOneItem, which switch between an
 * introduction or empty page, the list, and a retry page. In sort mode a drag handle reorders
 * items and the header button saves the order; otherwise a long press deletes and a tap opens a
 * category.
 */
package com.syvero.forum.content.content.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.content.content.adapter.TopicTypeListAdapter;
import com.syvero.forum.content.content.adapter.TopicTypeListItemDecoration;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.contract.TopicTypeManageContract;
import com.syvero.forum.content.content.listener.CallbackItemTouch;
import com.syvero.forum.content.content.listener.ForumContentItemTouchHelperCallback;
import com.syvero.forum.content.content.listener.TopicTypeItemClickListener;
import com.syvero.forum.content.content.listener.TopicTypeItemLongClickListener;
import com.syvero.forum.content.content.listener.TopicTypeSortIconLongClickListener;
import com.syvero.forum.content.content.presenter.TopicTypeManagePresenter;
import com.syvero.forum.utils.FontConfigUtils;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.forum.view.ToonEmptyView;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.view.base.BaseTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.bean.TCommonDialogBean;

import java.util.List;

/**
 * 分类管理
 */
public class TopicTypeManageActivity extends BaseTitleActivity implements TopicTypeManageContract.View,
        TopicTypeItemLongClickListener, TopicTypeSortIconLongClickListener,
        TopicTypeItemClickListener, View.OnClickListener {

    /* 页面显示模式 */
    private static final int TOPIC_TYPE_MODE_INTRODUCTION = 0;
    /**
     * These values must match what the presenter passes to contentShowMode; any other value hides
     * all three content areas.
     */
    private static final int TOPIC_TYPE_MODE_LIST = 1;
    private static final int TOPIC_TYPE_MODE_DATA_EMPTY = 2;

    private TopicTypeManageContract.Presenter mPresenter;
    /* view - normal */
    private RecyclerView mRecyclerView;
    private TopicTypeListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Created only for the creator in sort mode and null otherwise, which onSortIconLongClick
     * checks before starting a drag.
     */
    private ItemTouchHelper mTouchHelper;
    private TextView mTopTipTextView;
    private TextView mTopSortTextView;

    /* view - empty */
    private LinearLayout mModeList;
    /**
     * Holds whichever page the ViewStub inflated: the creator introduction or the member empty
     * page.
     */
    private View mModeIntroduceView;
    private ToonEmptyView mToonEmptyView;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(this, rootView);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
            }
        });
        setHeaderTitle(builder);
        setHeaderRightButton(builder);
        return builder.build();
    }

    private void setHeaderTitle(Header.Builder builder) {
        String title = getString(R.string.forumcontent_topictype_manager_title);
        // Sort mode replaces the normal title with the sort title.
        title = mPresenter.isSort() ? getString(R.string.forumcontent_topictype_manager_title_sort) : title;
        builder.setMiddleTitle(title);
    }

    private void setHeaderRightButton(Header.Builder builder) {
        // Members get no right button; for the creator the button saves the order in sort mode and
        // opens the add screen otherwise.
        if (builder == null || !mPresenter.isForumCreator()) return;
        if (mPresenter.isSort()) { //排序状态
            builder.setRightButton(getString(R.string.forumcontent_topictype_finish), new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    mPresenter.updateTypeSort();
                }
            });
        } else { //普通列表
            builder.setRightButton(getString(R.string.forumcontent_topictype_add), new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    mPresenter.openTopicTypeAddActivity();
                }
            });
        }
    }

    @Override
    public void initDataFromFront() {
        mPresenter = new TopicTypeManagePresenter(this);
        mPresenter.initPresenter(getIntent());
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    @Override
    public void initDataForActivity() {
        // Tap handling is set for everyone; long-press delete is wired only for the creator.
        mAdapter = new TopicTypeListAdapter(this, mPresenter);  //查看样式触发事件
        if (mPresenter.isForumCreator()) {
            mAdapter.setItemLongClickListener(this);            //创建者拥有排序样式触发事件
        }
        mAdapter.setItemClickListener(this);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        int drawableTopColor = getResources().getColor(R.color.white);
        int drawableBottomColor = getResources().getColor(R.color.c6);
        // Zero height and paddings are passed, so the decoration adds no extra spacing or inset.
        float height = 0;
        float paddingStart = 0;
        float paddingEnd = 0;
        TopicTypeListItemDecoration decoration = new TopicTypeListItemDecoration(this, height, paddingStart, paddingEnd, drawableTopColor, drawableBottomColor);
        mRecyclerView.addItemDecoration(decoration);
        mRecyclerView.setAdapter(mAdapter);
        //展示列表
        mPresenter.obtainTypeList();

        if (mPresenter.isForumCreator()) {
            if (mPresenter.isSort()) {
                mTopTipTextView.setText(R.string.forumcontent_topictype_list_title_sort);
                // Sort mode shows drag handles, attaches the drag helper, and lets a long press on
                // a handle start a drag.
                mAdapter.setSortIconVisable(true);
                addTypeMoveListener();
                mAdapter.setSortIconLongClickListener(this);
            } else {
                // Outside sort mode the creator sees a sort entry whose click reaches
                // onClick(View).
                mTopSortTextView.setVisibility(View.VISIBLE);
                mTopSortTextView.setOnClickListener(this);
            }
        }
    }

    private void addTypeMoveListener() {
        ForumContentItemTouchHelperCallback callback = new ForumContentItemTouchHelperCallback(new CallbackItemTouch() {
            @Override
            public void itemTouchOnMove(int oldPosition, int newPosition) {
                // The presenter's order is changed first, then the adapter animates the same move;
                // e.g. dragging row 3 onto row 1 calls both with (3, 1).
                mPresenter.moveItemPosition(oldPosition, newPosition);
                mAdapter.notifyItemMoved(oldPosition, newPosition);
            }
        });
        mTouchHelper = new ItemTouchHelper(callback);
        mTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void setPresenter(TopicTypeManageContract.Presenter presenter) {

    }

    @Override
    public void contentShowMode(int modeMode) {
        boolean isShowModeIntroduction, isShowModeList, isShowModeDataEmpty;
        // Exactly one flag is true for a known mode, so exactly one of the three areas is visible
        // below.
        isShowModeIntroduction = modeMode == TOPIC_TYPE_MODE_INTRODUCTION;
        isShowModeList = modeMode == TOPIC_TYPE_MODE_LIST;
        isShowModeDataEmpty = modeMode == TOPIC_TYPE_MODE_DATA_EMPTY;

        //设置页面显示
        mModeIntroduceView.setVisibility(isShowModeIntroduction ? View.VISIBLE : View.GONE);
        mModeList.setVisibility(isShowModeList ? View.VISIBLE : View.GONE);
        mToonEmptyView.setVisibility(isShowModeDataEmpty ? View.VISIBLE : View.GONE);
        if (isShowModeDataEmpty) {
            // The retry handler is set each time this mode is shown and simply asks the presenter
            // to load the list again.
            mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    //重新加载数据
                    mPresenter.obtainTypeList();
                }
            });
        }
        // Runs on every mode change, reapplying the font scaling to the introduction page.
        setFontSize(mModeIntroduceView);
    }

    private void setFontSize(View view){
        // The member empty page may not contain these ids, so each view is checked for null before
        // scaling.
        TextView tv1 = (TextView) view.findViewById(R.id.forum_content_topic_type_introduction_title1);
        TextView tv2 = (TextView) view.findViewById(R.id.forum_content_topic_type_introduction_detail1);
        TextView tv3 = (TextView) view.findViewById(R.id.forum_content_topic_type_introduction_title2);
        TextView tv4 = (TextView) view.findViewById(R.id.forum_content_topic_type_introduction_detail2);
        if (tv1 != null){
            FontConfigUtils.setTextFontDX2(tv1,20f);

        }
        if (tv2 != null){
            FontConfigUtils.setTextFontDX2(tv2,15f);
        }
        if (tv3 != null){
            FontConfigUtils.setTextFontDX2(tv3,20f);
        }
        if (tv4 != null){
            FontConfigUtils.setTextFontDX2(tv4,15f);
        }
    }

    @Override
    public void contentShowEmpty(int errorCode, String errorMsg) {
        // A zero code or an empty message is ignored and leaves the current mode; only a nonzero
        // code with a message switches to the retry page.
        if (errorCode == 0 || TextUtils.isEmpty(errorMsg)) return;
        contentShowMode(TOPIC_TYPE_MODE_DATA_EMPTY);
    }

    @Override
    public void updateTypeList(List<TopicTypeListBean> items) {
        mAdapter.updateTypeList(items);
    }

    @Override
    public void delOneItem(DelTypeItemOutput delType) {
        mAdapter.delOneItem(delType);
        // Removing the last item switches back to the introduction or empty page instead of
        // showing an empty list.
        if (mAdapter.getItemCount() == 0) {
            contentShowMode(TOPIC_TYPE_MODE_INTRODUCTION);
        }
    }

    @Override
    public void addOneItem(TopicTypeListBean addType) {
        mAdapter.addOneItem(addType);
        // After any successful add the count is at least 1, which switches from the introduction
        // page to the list.
        if (mAdapter.getItemCount() > 0) {
            contentShowMode(TOPIC_TYPE_MODE_LIST);
        }
    }

    private View initView() {
        ViewStub stubIntroduce;
        View contentView = View.inflate(this, R.layout.forum_content_activity_topic_type_manage, null);
        contentView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
        // The stub is filled with the creator introduction or the member empty page, and both are
        // stored in mModeIntroduceView so contentShowMode handles them alike.
        stubIntroduce = (ViewStub) contentView.findViewById(R.id.activity_topictype_mode_introduction);
        if (mPresenter.isForumCreator()) {//创建者-引导
            mModeIntroduceView = insertIntroduction(stubIntroduce);
            // Unlike setFontSize, these lookups are not null-checked; they assume the introduction
            // layout contains all four ids.
            TextView ti1 = (TextView) mModeIntroduceView.findViewById(R.id.forum_content_topic_type_introduction_title1);
            TextView ti2 = (TextView) mModeIntroduceView.findViewById(R.id.forum_content_topic_type_introduction_title2);
            TextView td1 = (TextView) mModeIntroduceView.findViewById(R.id.forum_content_topic_type_introduction_detail1);
            TextView td2 = (TextView) mModeIntroduceView.findViewById(R.id.forum_content_topic_type_introduction_detail2);

            mModeIntroduceView.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor"));
            ti1.setTextColor(SkinColorConfig.getSkinColor("text_main_color2"));
            ti2.setTextColor(SkinColorConfig.getSkinColor("text_main_color2"));
            td1.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
            td2.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        } else {//成员-空页面
            mModeIntroduceView = insertEmptyDataPage(stubIntroduce);
        }
        mModeList = (LinearLayout) contentView.findViewById(R.id.activity_topictype_mode_list);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.activity_topictype_recyclerview);
        mToonEmptyView = (ToonEmptyView) contentView.findViewById(R.id.empty_view);
        mTopTipTextView = (TextView) contentView.findViewById(R.id.forum_content_typemanager_top_tip);
        mTopSortTextView = (TextView) contentView.findViewById(R.id.forum_content_typemanager_top_sort);

        // "DX2" selects the scaling type passed to FontConvertUtil.
        setFontMultiple(mTopTipTextView, 14f, "DX2");
        setFontMultiple(mTopSortTextView, 14f, "DX2");

        //皮肤适配
        mTopTipTextView.setTextColor(SkinColorConfig.getSkinColor("text_subtitle_color"));
        return contentView;
    }

    private void setFontMultiple(TextView textView, float multiple, String type) {
        if (textView == null || multiple <= 0) {
            return;
        }
        // The size goes dp to px, is scaled by FontConvertUtil, then goes back to dp: 14 dp is
        // converted to pixels, scaled, and set as the equivalent dp. A non-positive multiple or a
        // non-positive scaled result leaves the text size unchanged.
        float scaleSize = FontConvertUtil.getRealFloatValue(type, ScreenUtils.dp2px(multiple));
        if (scaleSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(scaleSize));
        }
    }

    protected View insertIntroduction(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.forum_content_activity_topic_type_introduction);
        // A ViewStub can be inflated only once, so exactly one of these two methods may be called
        // per stub, as initView does.
        return viewStub.inflate();
    }

    protected View insertEmptyDataPage(ViewStub viewStub) {
        viewStub.setLayoutResource(R.layout.forum_content_activity_topic_type_empty);
        return viewStub.inflate();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public boolean onSortIconLongClick(RecyclerView.ViewHolder viewHolder) {
        // Returning false outside sort mode, where no helper exists, leaves the long press
        // unhandled.
        if (mTouchHelper == null) return false;
        mTouchHelper.startDrag(viewHolder);
        return true;
    }

    @Override
    //长按触发-删除单条信息
    public boolean onLongClick(final TopicTypeListBean topicTypeListBean) {
        /* 排序状态 */
        if (mPresenter.isSort()) return false;
        /* 删除单条信息 */
        TCommonDialogBean commonDialog = new TCommonDialogBean();
        // Reached only outside sort mode; the dialog asks for confirmation before deleting this
        // item.
        commonDialog.setTitle(getResources().getString(R.string.forumcontent_topictype_del_title));
        commonDialog.setTitleColor(getResources().getColor(R.color.c28));
        commonDialog.setRightButText(getResources().getString(R.string.forum_ok));
        commonDialog.setRightButColor(getResources().getColor(R.color.color_007aff));
        commonDialog.setLeftButText(getResources().getString(R.string.cancel));
        commonDialog.setLeftButColor(getResources().getColor(R.color.c8));

        DialogProvider dialogProvider = new DialogProvider();
        dialogProvider.showNewDialog(this, commonDialog, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Deletion runs only when the dialog reports 0; the presenter check covers a
                // dialog answered after onDestroy has nulled it.
                if (integer == 0 && mPresenter != null) {
                    mPresenter.delTypeItem(topicTypeListBean);
                }
            }
        });
        // True marks the long press as consumed once the dialog is shown.
        return true;
    }

    @Override
    public void onClick(TopicTypeListBean topicTypeListBean) {
        //排序状态下禁止操作
        if (mPresenter.isSort()) return;
        // Taps are ignored in sort mode so that reordering is not interrupted.
        mPresenter.openForumTypeActivity(topicTypeListBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results, such as an item returned from the add screen, are handed to the presenter,
        // which may call back addOneItem.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.forum_content_typemanager_top_sort){
            // Only the sort entry is handled; clicks from any other view are ignored.
            mPresenter.openSelf();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById can only find these views once the base class has set the content, so this
        // runs after super.onCreate.
        removeOverdraw();
    }

    /**
     * 移除背景，减少过度绘制
     */
    private void removeOverdraw() {
        // Each lookup is null-checked, so removing backgrounds does nothing when a layout lacks
        // either id.
        View container = findViewById(R.id.main_layout_container);
        if (container != null) {
            container.setBackground(null);
        }
        View rootView = findViewById(R.id.root);
        if (rootView != null) {
            rootView.setBackground(null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and nulled first, so a dialog callback arriving late sees null
        // and does nothing.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        // View and adapter references are dropped so they are not kept past the activity's
        // destruction.
        mRecyclerView = null;
        mTouchHelper = null;
        mAdapter = null;
        mLayoutManager = null;
        mTopSortTextView = null;
        mTopTipTextView = null;

        mModeList = null;
        mModeIntroduceView = null;
        mToonEmptyView = null;
    }
}
