/*
 * Shows a group's member list with an optional invite row above it, and a long-press removal
 * dialog. The presenter fetches members and drives this view through the contract methods, which
 * switch between the list, a no-result panel and a no-network panel. The permission-type string
 * from the launching intent is shared by the invite visibility and long-press logic. The presenter
 * is built from the intent extras, so those extras must be read before initDataForActivity runs.
 * The list adapter is created lazily on the first data delivery and reused after that.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumMembersListAdapter;
import com.syvero.forum.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.configs.SkinColorConfig;
import com.syvero.forum.contract.ForumMembersContract;
import com.syvero.forum.presenter.ForumMembersPresenter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.router.FrameModuleRouter;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.old.SysUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.RefreshLoadLayout;
import com.welreren.toon.view.bean.TCommonDialogBean;

import java.util.List;

/**
 * 圈子成员
 */
public class ForumMembersActivity extends ContentTitleActivity implements ForumMembersContract.View, View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Created in initDataForActivity and cleared in onDestroy, so callbacks arriving after
     * destruction see null.
     */
    private ForumMembersContract.Presenter mPresenter;
    private String visitFeedId;
    private String beVisitedFeedId;
    private ForumViewModuleRouter dialogRouter;
    /**
     * Holds a string code that is compared against "1", "2" and "4" to gate inviting and member
     * removal; the presenter can replace it through setPermissionType.
     */
    private String mPermissionType;

    //搜索
    private LinearLayout searchEmptyView;
    private ImageView searchEmptyIcon;
    private TextView searchEmptyText;
    /**
     * Threshold for paging: a result batch at least this large is taken to mean more rows may
     * follow.
     */
    private final int mSearchDataRows = 20;

    private RefreshLoadLayout mRefreshLoadLayout;
    private ToonEmptyView mToonEmptyView;
    private RecyclerView mListView;
    private ForumMembersListAdapter mForumMembersListAdapter;
    /**
     * Wraps the member adapter so the invite view can sit as a list header; it is built once, on
     * the first setMemberData call.
     */
    private HeaderAndFooterRecyclerViewAdapter adapterWrapper;

    //header
    private View vListHeader;
    /**
     * Null only if initInviteView returned early because the refresh layout was missing.
     */
    private RelativeLayout rlMemberInvite;

    //footer
    private View vInviteFooter;
    /**
     * Passed to the presenter together with the two feed ids and the permission type.
     */
    private String groupName;

    /**
     * Copies the launch extras into fields; a missing intent or bundle leaves them null, and the
     * presenter is then built with nulls.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                visitFeedId = bundle.getString("visitFeedId");
                beVisitedFeedId = bundle.getString("beVisitFeedId");
                mPermissionType = bundle.getString("permissionType");
                groupName = bundle.getString("groupName");
            }
        }
    }

    /**
     * The back button in the title bar goes through the presenter rather than finishing directly,
     * the same as the hardware back key.
     */
    @Override
    public Header onCreateHeader(RelativeLayout parent) {
        Header.Builder buidler = new Header.Builder(this, parent);
        buidler.setTitle(ForumMembersActivity.this.getString(R.string.frame_forum_member));
        buidler.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackPressed();
            }
        });
        return buidler.build();
    }

    /**
     * The presenter is constructed with the extras read earlier and immediately requests the first
     * page of members.
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter = new ForumMembersPresenter(this, visitFeedId, beVisitedFeedId, mPermissionType, groupName);
        mPresenter.getGroupMemberData();
        dialogRouter = new ForumViewModuleRouter();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    /**
     * Inflates the layout and binds the three mutually exclusive panels. initInviteView needs
     * mRefreshLoadLayout to be bound first, and the last step is the subclass hook.
     */
    private View initView() {
        View view = View.inflate(getContext(), R.layout.activity_forum_members, null);
        view.setBackgroundColor(SkinColorConfig.getSkinColor("backgroundColor_dark"));
        searchEmptyView = ViewHolder.get(view, R.id.layout_search_empty);
        searchEmptyIcon = ViewHolder.get(view, R.id.iv_empty_icon);
        searchEmptyText = ViewHolder.get(view, R.id.tv_empty_text);
        searchEmptyIcon.setImageResource(R.drawable.icon_empty_search);
        searchEmptyText.setText(getResources().getString(R.string.search_no_result));

        mToonEmptyView = (ToonEmptyView) view.findViewById(R.id.empty_view);
        mRefreshLoadLayout = ViewHolder.get(view, R.id.ptr_ptl);
        mRefreshLoadLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRefreshLoadLayout.setVerticalScrollBarEnabled(false);

        mListView = ViewHolder.get(view, R.id.id_content_view);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);


        initInviteView();

        showDataView();

        initCustomVeiw();
        return view;
    }

    // 供子类扩展
    protected void initCustomVeiw() {
    }

    @Override
    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showTextViewPrompt(message);
        }
    }

    @Override
    public void showErrorToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showErrorToast(message);
        }
    }

    @Override
    public void showOkToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showOkToast(message);
        }
    }

    /**
     * Builds the header view that setMemberData later attaches to the list. setPermissionType runs
     * at the end so the invite row starts hidden, unless the type is "4".
     */
    private void initInviteView() {
        if (null == mRefreshLoadLayout) {
            return;
        }

        vListHeader = View.inflate(getContext(), R.layout.view_forum_members_invite, null);
        rlMemberInvite = ViewHolder.get(vListHeader, R.id.rl_member_invite);
        ImageView ivInviteAdd = ViewHolder.get(vListHeader, R.id.iv_invite_add);
        ivInviteAdd.setImageResource(R.drawable.contact_right_icon_add);

        vInviteFooter = ViewHolder.get(vListHeader, R.id.v_invite_footer);

        setPermissionType(mPermissionType);
    }

    /**
     * Pulling to load more calls the same presenter fetch as the initial load, so the presenter
     * decides the page.
     */
    @Override
    public void setViewListener() {
        super.setViewListener();

        rlMemberInvite.setOnClickListener(this);
        mRefreshLoadLayout.setLoadListener(new RefreshLoadLayout.EmptyLoadListener() {
            @Override
            public void onLoad(RefreshLoadLayout ptrFrameLayout) {
                mPresenter.getGroupMemberData();
            }
        });
    }

    /**
     * Each branch dispatches on the view id. A tap on the clear-search id has no effect here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_member_invite) {
            mPresenter.onInviteMembersClick();
        } else if (id == R.id.search_hint_view
                || id == R.id.tv_search) {
            SysUtils.showKeyBoard(this);
        } else if (id == R.id.iv_search_clear) {
        } else if (id == R.id.tv_reload) {
            mPresenter.getGroupMemberData();
        }
    }

    @Override
    public void setPresenter(ForumMembersContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Only a finger-down is checked, so the keyboard is hidden at most once per gesture, and the
     * event is always passed on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false only when the focused view is an EditText and the touch falls strictly inside
     * its window bounds; any other focus, including null, returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Example: an EditText at (40,100) sized 200x50 spans x 40 to 240 and y 100 to 150. A
            // touch at (250,120) is outside, so the keyboard is dismissed. A touch at exactly x=40
            // also counts as outside because the comparisons are strict.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return true;
    }

    /**
     * Back is always consumed here; whether the screen closes is left to the presenter, and
     * nothing happens if the presenter has already been cleared.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (null != mPresenter) {
                    mPresenter.onBackPressed();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Storing the type and then hiding the invite row means any permission update collapses the
     * row until the presenter calls setInviteVisibility(true).
     */
    @Override
    public void setPermissionType(String permissionType) {
        mPermissionType = permissionType;
        setInviteVisibility(false);
    }

    /**
     * For type "4" the call returns before touching either view, so they keep whatever visibility
     * they already had.
     */
    @Override
    public void setInviteVisibility(boolean isMore) {
        if (TextUtils.equals(mPermissionType, "4")) {
            //普通成员没有此权限
            return;
        }

        if (null != rlMemberInvite) {
            rlMemberInvite.setVisibility(isMore ? View.VISIBLE : View.GONE);
        }

        if (null != vInviteFooter) {
            vInviteFooter.setVisibility(isMore ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The first call creates the adapter, wrapper, header and click handlers; later calls only
     * swap the data. Both paths reset the search highlight to an empty string.
     */
    @Override
    public void setMemberData(List<ParticipantMemberBean> list) {
        if (null == mForumMembersListAdapter) {
            mForumMembersListAdapter = new ForumMembersListAdapter(getContext(), list);
            mForumMembersListAdapter.setSearchContent("");
            adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(mForumMembersListAdapter);
            // vListHeader must already be inflated by initInviteView, which runs during content
            // view creation.
            adapterWrapper.addHeaderView(vListHeader);
            mRefreshLoadLayout.setAdapter(adapterWrapper);

            mForumMembersListAdapter.setItemClickListener(new ForumMembersListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ParticipantMemberBean bean = mForumMembersListAdapter.getItem(position);
                    if (null != bean) {
                        TextUtils.equals(mPermissionType, "4");
                    }
                }

                // Only types "1" and "2" reach the dialog logic; showOperationDialog then filters
                // further.
                @Override
                public void onItemLongClick(int position) {
                    if (TextUtils.equals(mPermissionType, "1")
                            || TextUtils.equals(mPermissionType, "2")) {
                        ParticipantMemberBean bean = mForumMembersListAdapter.getItem(position);
                        if (null != bean) {
                            showOperationDialog(bean, beVisitedFeedId);
                        }
                    }

                }
            });
        } else {
            mForumMembersListAdapter.setSearchContent("");
            mForumMembersListAdapter.setData(list);
        }
    }

    /**
     * The member list decides which panel shows, while the size of the second list decides paging.
     * Example: 20 or more search rows give setHasMore(true); 12 rows give false. An empty or null
     * member list shows the no-result panel and stops paging.
     */
    @Override
    public void setAnimationShow(List<ParticipantMemberBean> list, List<TNPSearchGroupMemberOutput> tNPSearchGroupMemberOutputs) {
        if (null != list && list.size() > 0) {
            showDataView();
            setMemberData(list);
            // A null second list counts as the last page.
            if (null != tNPSearchGroupMemberOutputs && tNPSearchGroupMemberOutputs.size() >= mSearchDataRows) {
                finishLoad();
                setHasMore(true);
            } else {
                finishLoad();
                setHasMore(false);
            }
        } else {
            showSearchEmpty();
            finishLoad();
            setHasMore(false);
        }
    }

    /**
     * A target whose own type is "1" is never offered for removal. Of the two types that can
     * long-press, only a viewer of type "1" gets the dialog; type "2" passes the caller's check
     * but sees nothing.
     */
    public void showOperationDialog(ParticipantMemberBean bean, String feedId) {
        if (TextUtils.equals(bean.getPermissionType(), "1")) {
            //群主不可被移除
            return;
        }

        if (TextUtils.equals(mPermissionType, "1")) {
            //群主长按则显示移除群成员
            showRemoveMemberDialog(bean, feedId);
        }
    }

    /**
     * An empty nickname is formatted as an empty string, so the question text is still built.
     */
    private void showRemoveMemberDialog(ParticipantMemberBean bean, String feedId) {
        String str = !TextUtils.isEmpty(bean.getNickname()) ? bean.getNickname() : "";
        String deleteString = getResources().getString(R.string.forum_member_delete_ask);
        String temp = String.format(deleteString, str);
        TCommonDialogBean mDialogBean = new TCommonDialogBean();
        mDialogBean.setTitle(temp);
        mDialogBean.setTitleColor(getResources().getColor(R.color.c28));
        mDialogBean.setRightButText(getResources().getString(R.string.forum_ok));
        mDialogBean.setRightButColor(getResources().getColor(R.color.color_007aff));
        mDialogBean.setLeftButText(getResources().getString(R.string.cancel));
        mDialogBean.setLeftButColor(getResources().getColor(R.color.c8));
        DialogProvider dialogProvider = new DialogProvider();
        dialogProvider.showNewDialog(ForumMembersActivity.this, mDialogBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only a result of 0 triggers deletion. The null check covers a dialog answered
                // after onDestroy has cleared the presenter.
                if (integer == 0 && null != mPresenter) {
                    mPresenter.deleteMember(bean, feedId);
                }
            }
        });
    }

    /**
     * This and the next two methods each show exactly one of the list, no-result and no-network
     * panels and hide the other two.
     */
    @Override
    public void showDataView() {
        mRefreshLoadLayout.setVisibility(View.VISIBLE);
        searchEmptyView.setVisibility(View.GONE);
        mToonEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showSearchEmpty() {
        mRefreshLoadLayout.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.VISIBLE);
        mToonEmptyView.setVisibility(View.GONE);
    }

    /**
     * The retry handler is reinstalled each time this view is shown, and it calls the same fetch
     * used for the first load.
     */
    @Override
    public void showNoNetView() {
        mRefreshLoadLayout.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        mToonEmptyView.setVisibility(View.VISIBLE);
        mToonEmptyView.setNoNetworkStyle(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.getGroupMemberData();
            }
        });
    }

    /**
     * Stores a member and feed id until the callback fires, and deletes only when it receives 2,
     * unlike the inline dialog handler, which deletes on 0.
     */
    private class okCallBack implements Resolve<Integer> {
        private ParticipantMemberBean bean;
        private String feedId;

        public okCallBack(ParticipantMemberBean bean, String feedId) {
            this.bean = bean;
            this.feedId = feedId;
        }

        @Override
        public void call(Integer integer) {
            if (integer == 2) {
                mPresenter.deleteMember(bean, feedId);
            }
        }
    }

    /**
     * The presenter is torn down before the reference is dropped; the adapter is released while
     * the RecyclerView wrapper still holds it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        visitFeedId = null;
        beVisitedFeedId = null;
        mForumMembersListAdapter = null;
    }

    /**
     * Opens the member's card frame, with the visiting feed id as the viewer and an empty final
     * argument.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ParticipantMemberBean bean = mForumMembersListAdapter.getItem(position);
        if (null != bean) {
            FrameModuleRouter frameModuleRouter = new FrameModuleRouter();
            frameModuleRouter.openFrame(this, visitFeedId, bean.getCardId(), "");
        }
    }

    /**
     * The same permission gate as the adapter's long-press handler; it returns true for every
     * position, so the long press is always consumed.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.equals(mPermissionType, "1")
                || TextUtils.equals(mPermissionType, "2")) {
            ParticipantMemberBean bean = mForumMembersListAdapter.getItem(position);
            if (null != bean) {
                showOperationDialog(bean, beVisitedFeedId);
            }
        }
        return true;
    }

    /**
     * Ends the current load-more state of the refresh layout; setAnimationShow calls it before
     * updating the paging flag.
     */
    @Override
    public void finishLoad() {
        mRefreshLoadLayout.finishLoad(false);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        mRefreshLoadLayout.setHasMore(hasMore);
    }

    /**
     * The presenter receives all results without filtering by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returning the activity itself makes inflation and the adapter use this activity's theme and
     * resources.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
