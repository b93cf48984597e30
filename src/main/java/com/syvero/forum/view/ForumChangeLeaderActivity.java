/*
 * Lets a forum leader hand leadership to another member, picked from a paged and searchable member
 * list. The presenter is built from the visitor and visited feed ids in the intent and pushes
 * member pages back through setMemberData. The adapter calls back into listener, which opens a
 * confirmation dialog; confirming passes the tapped row to the presenter, and cancelling resets
 * the adapter's tip. More pages load only through pull-up, continuing either the plain member list
 * or the current search depending on whether the search box is empty. Exactly one of the list, the
 * empty-search page or the no-network page is visible at a time, and taps outside the focused
 * EditText hide the keyboard.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumChangeLeaderAdapter;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.listener.ForumChangeLeaderInterface;
import com.syvero.forum.presenter.ForumChangeLeaderPresenter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.widget.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.forum.widget.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.util.old.SysUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.toon.view.bean.TCommonDialogBean;

import java.util.HashMap;
import java.util.List;

/**
 * 圈子换届
 */
public class ForumChangeLeaderActivity extends ContentTitleActivity
        implements ForumChangeLeaderContract.View, PullToRefreshBase.OnRefreshListener<ListView>,
        View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private ForumChangeLeaderContract.Presenter mPresenter;
    /**
     * Visitor and visited feed ids from the intent; both are passed unchanged to the presenter.
     */
    private String visitFeedId;
    private String beVisitedFeedId;
    /**
     * Null until the first setMemberData call, which builds it.
     */
    private ForumChangeLeaderAdapter memberAdapter;
    private View mSearchView;
    private EditText searchText;
    private ImageView ivSearchClear;
    private TextView tvSearch;

    private ImageView searchEmptyIcon;// 空页面图标
    private TextView searchEmptyText;// 空页面文案

    private LinearLayout llNoNet;// 空页面无网络
    private TextView tvReload;// 空页面重新加载

    private LinearLayout llSearchEmpty;// 搜索结果为空
    private LinearLayout searchLayout;
    /**
     * When non-empty, this replaces the default header title.
     */
    private String mBackTitle;// 返回的title


    /**
     * Handed to the adapter so that a row action can open the confirmation dialog in this
     * activity.
     */
    ForumChangeLeaderInterface listener = new ForumChangeLeaderInterface() {

        @Override
        public void showChangeLeader(AdapterView<?> parent, int position) {
            showChangeLeaderDialog(parent, position);
        }
    };

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras all three values stay null, and the presenter is still built with null
        // ids.
        if (getIntent() != null && getIntent().getExtras() != null) {
            visitFeedId = getIntent().getStringExtra("visitFeedId");
            beVisitedFeedId = getIntent().getStringExtra("beVisitFeedId");
            mBackTitle = getIntent().getStringExtra("backTitle");
        }
    }

    @Override
    public Header onCreateHeader(final RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(getString(R.string.forum_change_Leader));
        if (!TextUtils.isEmpty(mBackTitle)) {
            // Set after the default so that the caller's title wins whenever one is given.
            builder.setTitle(mBackTitle);
        }
        builder.setBackButton(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back is handed to the presenter instead of calling finish, matching onKeyDown
                // below.
                mPresenter.onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here, not in initDataFromFront, so the feed ids have been read
        // before it is built.
        mPresenter = new ForumChangeLeaderPresenter(this, visitFeedId, beVisitedFeedId);
        mPresenter.getGroupMemberData();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View v = View.inflate(getContext(), R.layout.activity_forum_change_leader, null);
        mSearchView = ViewHolder.get(v, R.id.participant_member_search_view);
        searchLayout = ViewHolder.get(mSearchView, R.id.search_hint_view);
        searchText = ViewHolder.get(mSearchView, R.id.et_search);
        ivSearchClear = ViewHolder.get(mSearchView, R.id.iv_search_clear);
        tvSearch = ViewHolder.get(mSearchView, R.id.tv_search);

        llSearchEmpty = ViewHolder.get(v, R.id.layout_search_empty);
        searchEmptyIcon = ViewHolder.get(v, R.id.iv_empty_icon);
        searchEmptyText = ViewHolder.get(v, R.id.tv_empty_text);
        // The empty-search page shares its layout ids with other empty pages, so its icon and text
        // are set here.
        searchEmptyIcon.setImageResource(R.drawable.icon_empty_search);

        // setPadding takes pixels, so this 116 top offset is not scaled for screen density.
        llSearchEmpty.setPadding(0, 116, 0, 0);
        searchEmptyText.setText(getResources().getString(R.string.search_no_result));

        llNoNet = ViewHolder.get(v, R.id.layout_forum_nonet);
        tvReload = ViewHolder.get(llNoNet, R.id.tv_reload);
        mPullToRefreshListView = ViewHolder.get(v, R.id.lv_member);
        // Pull-up loading is on while pull-down refresh and scroll loading are off, so the next
        // page comes only from the pull-up gesture in onPullUpToRefresh.
        mPullToRefreshListView.setPullLoadEnabled(true);
        mPullToRefreshListView.setPullRefreshEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.getRefreshableView().setDividerHeight(0);
        mPullToRefreshListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshListView.getRefreshableView().setVerticalScrollBarEnabled(false);
        // memberAdapter is normally still null here; setMemberData attaches the real adapter when
        // the first page arrives.
        mPullToRefreshListView.getRefreshableView().setAdapter(memberAdapter);
        // Starts on the list state, with the search bar shown.
        showDataView();
        return v;
    }

    private void showChangeLeaderDialog(final AdapterView<?> parent, final int position) {
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(getResources().getString((R.string.forum_change_leader_title)));
        bean.setTitleColor(getResources().getColor(R.color.c28));
        bean.setContent(getResources().getString(R.string.forum_change_leader_message));
        bean.setRightButText(getResources().getString(R.string.forum_ok));
        bean.setRightButColor(getResources().getColor(R.color.c14));
        bean.setLeftButText(getResources().getString(R.string.cancel));
        bean.setLeftButColor(getResources().getColor(R.color.c8));
        // The dialog result is an Integer: 0 passes the tapped row to the presenter, -1 resets the
        // adapter's tip, and any other value does nothing.
        new DialogProvider().showNewDialog(this, bean, new Resolve<Integer>() {
            @Override
            public void call(Integer value) {
                if (value == 0) {
                    if (mPresenter != null) {
                        // parent and position are the values the adapter gave showChangeLeader,
                        // captured as finals for this callback.
                        mPresenter.onChangeLeaderClickListener(parent, position);
                    }
                } else if (value == -1) {
                    if (memberAdapter != null) {
                        memberAdapter.setNotifyTip(-1);
                    }
                }
            }
        });
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvReload.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box by any means, including the clear icon, runs the empty-query
                // search through this branch.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                    mPresenter.searchMember("");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; other actions return false so the
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String cont = searchText.getText().toString();
                    if (cont != null && !TextUtils.isEmpty(cont.toString())) {
                        ivSearchClear.setVisibility(View.VISIBLE);
                        // A new query resets the presenter's filter list first; later pages of the
                        // same query come from onPullUpToRefresh, which advances the search page
                        // instead.
                        mPresenter.clearFilterList();
                        mPresenter.searchMember(cont.toString());
                    } else {
                        ivSearchClear.setVisibility(View.GONE);
                        // Pull loading is switched back on for an empty query so paging of the
                        // full list can resume.
                        mPullToRefreshListView.setPullLoadEnabled(true);
                        mPresenter.searchMember("");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void setPresenter(ForumChangeLeaderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onRefreshComplete() {
        // Only the pull-up completion is signalled, since pull-down refresh is disabled in
        // initView.
        mPullToRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The search box decides which list is extended: empty continues the member pages,
        // otherwise the search page number is raised before the same query runs again.
        if (TextUtils.isEmpty(searchText.getText())) {
            mPresenter.getGroupMemberData();
        } else {
            mPresenter.searchPageNumberPlusOne();
            mPresenter.searchMember(searchText.getText().toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.onBackPressed();
            }
            // The back key is always consumed, even with no presenter, so it never reaches the
            // default handling that would close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setMemberData(List<ParticipantMemberBean> beanLists) {
        if (memberAdapter == null) {
            // The first page creates the adapter with the row listener and attaches it; later
            // pages go through setData on the same adapter.
            memberAdapter = new ForumChangeLeaderAdapter(getContext(), beanLists, listener);
            // The current search text is given to the adapter before its data in both branches.
            memberAdapter.setSearchContent(searchText.getText().toString());
            mPullToRefreshListView.getRefreshableView().setAdapter(memberAdapter);
        } else {
            memberAdapter.setSearchContent(searchText.getText().toString());
            memberAdapter.setData(beanLists);
        }
    }

    @Override
    public void showTextViewPrompt(String s) {
        ToastUtil.showTextViewPrompt(s);
    }

    @Override
    public void showOkToast(String s) {
        ToastUtil.showOkToast(s);
    }

    @Override
    public void showHaveSixGroupDialog(String dialogTxt) {
        // The message is the presenter's text followed by the forum_count_max string.
        String message = dialogTxt + getString(R.string.forum_count_max);
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", this);
        map.put("message", message);
        map.put("btnRightContent", getResources().getString(R.string.forum_comfirm_ok));
        // The router dialog is built from a map keyed by context, message and btnRightContent; its
        // callback does nothing.
        new ForumViewModuleRouter().dialogUtils(map).call(new Resolve() {
            @Override
            public void call(Object object) {
            }
        });
    }

    @Override
    public void showDataView() {
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        llSearchEmpty.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        // The search bar stays visible on the list and empty-search states and is hidden only on
        // the no-network state.
        mSearchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchEmpty() {
        mPullToRefreshListView.setVisibility(View.GONE);
        llSearchEmpty.setVisibility(View.VISIBLE);
        llNoNet.setVisibility(View.GONE);
        mSearchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetView() {
        mPullToRefreshListView.setVisibility(View.GONE);
        llSearchEmpty.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.GONE);
    }

    @Override
    public void setNotifyTip(int position) {
        // Does nothing before the first member page has created the adapter.
        if (memberAdapter != null) {
            memberAdapter.setNotifyTip(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first, then the ids and the adapter are dropped.
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        visitFeedId = null;
        beVisitedFeedId = null;
        memberAdapter = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reload) {
            // Reload repeats whichever load fits the current box: the member list when it is
            // empty, otherwise the same search.
            if (TextUtils.isEmpty(searchText.getText())) {
                mPresenter.getGroupMemberData();
            } else {
                mPresenter.searchMember(searchText.getText().toString());
            }
        } else if (v.getId() == R.id.search_hint_view || v.getId() == R.id.tv_search) {
            // Tapping the hint switches from the centred hint to the edit field, focuses it and
            // opens the keyboard.
            searchLayout.setGravity(Gravity.LEFT);
            tvSearch.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            SysUtils.showKeyBoard(this);
        } else if (v.getId() == R.id.iv_search_clear) {
            // Clearing the text also triggers onTextChanged, which hides the icon and runs the
            // empty search.
            searchText.getText().clear();
            ivSearchClear.setVisibility(View.GONE);
            mPresenter.searchMember("");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, so a gesture is judged once, where it starts; the event is
        // always passed on to super afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断当前点击的是否是输入框， 不是输入框隐藏软键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Any focus that is not an EditText, including none, counts as outside and hides the
        // keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            // Example: a field at window position (0, 200) that is 720 wide and 100 high spans x
            // 0..720 and y 200..300; a touch at (360, 250) keeps the keyboard, while (360, 400)
            // hides it.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
}
