/*
 * Shows the forum list for one feed, with a search box and two empty-state views, and hands every
 * user action to a presenter. The feed id and a create-group flag are read from the launching
 * intent and passed to the presenter, which is then asked for the list in initDataForActivity. The
 * presenter answers through showForumListView, showEmptyData or showSearchEmpty. Each of those
 * runs on the UI thread and switches which of the list, the search bar and the two empty views is
 * visible. Typed text, the back key, the header buttons, list taps and activity results all go to
 * the presenter.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumFromWorkBenchContract;
import com.syvero.forum.presenter.ForumFromWorkBenchPresenter;
import com.syvero.forum.router.ContentModuleRouter;
import com.welreren.content.business.util.ClickDelayUtil;
import com.welreren.content.business.util.old.SysUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

public class ForumFromWorkBenchActivity extends ContentTitleActivity implements View.OnClickListener, ForumFromWorkBenchContract.View {

    private View mView;
    private ForumFromWorkBenchContract.Presenter mPresenter;

    private LinearLayout searchLayout;
    private View searchContainer;
    private ImageView searchIcon;
    private EditText searchText;
    private TextView searchTextView;
    private ImageView ivSearchClear;

    private MyForumAdapter mAdapter;
    /**
     * Feed id used when the intent has no extras. If extras exist but lack "feedId",
     * getStringExtra returns null and replaces this value.
     */
    private String mCurrentFeedId = "-1";
    private boolean isCreateGroup;
    private RecyclerView recyclerView;

    private ToonEmptyView dataEmptyView;
    private ImageView dataEmptyIcon;
    private TextView dataEmptyTip;
    private TextView dataEmptyButton;

    private ToonEmptyView searchEmptyView;
    private ImageView searchEmptyIcon;
    private TextView searchEmptyText;

    private final int delayTime = 2000;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            isCreateGroup = getIntent().getBooleanExtra("is_create_group",false);
        }
        // Every later method dereferences mPresenter, so initDataFromFront must run before any of
        // them. setPresenter can still swap it afterwards.
        mPresenter = new ForumFromWorkBenchPresenter(this, mCurrentFeedId,isCreateGroup);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed by returning true, so the default finish does not
        // happen. Closing is left to the presenter, and after onDestroy the key does nothing at
        // all.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getForumList(mCurrentFeedId);

    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {
        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(getString(R.string.forum));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackPressed();
            }
        });

        // The create button appears when the router returns "1" or an empty or null string.
        // TextUtils.isEmpty is true for null, and any other value leaves the header with no right
        // button.
        String enableCreate =  new ContentModuleRouter().enableCreateGroup();
        if(TextUtils.equals(enableCreate,"1") || TextUtils.isEmpty(enableCreate)) {
            builder.setRightButton(R.string.create, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // createGroup runs only when ClickDelayUtil invokes the back callback, with
                    // delayTime passed as its time value.
                    ClickDelayUtil.timeCountdownEnd(delayTime, new ClickDelayUtil.IClickDelayBack() {
                        @Override
                        public void back() {
                            mPresenter.createGroup();
                        }
                    });
                }
            });
        }
        return builder.build();
    }

    /**
     * Called from onCreateContentView. It must run before setViewListener and the show methods,
     * because they use the views cached here.
     */
    public void initView() {
        mView = View.inflate(this, R.layout.activity_forum_from_work_bench, null);
        searchContainer = mView.findViewById(R.id.search_container);
        searchLayout = mView.findViewById(R.id.search_hint_view);
        searchIcon = mView.findViewById(R.id.iv_search_icon);
        searchText = mView.findViewById(R.id.et_search);
        searchTextView = mView.findViewById(R.id.tv_search);
        ivSearchClear = mView.findViewById(R.id.iv_search_clear);

        recyclerView = (RecyclerView) mView.findViewById(R.id.lv_contact);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        dataEmptyView = (ToonEmptyView) mView.findViewById(R.id.tev_join_empty);
        // The button is looked up inside the empty view, not the root layout. onClick matches it
        // by the tv_view_common_empty_button id.
        dataEmptyButton = dataEmptyView.findViewById(R.id.tv_view_common_empty_button);

        searchEmptyView = (ToonEmptyView) mView.findViewById(R.id.tev_search_empty);
        // The search-empty view gets its no-result style once, here; the data-empty view keeps its
        // default style.
        searchEmptyView.setNoResultStyle();

        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SysUtils.dismissKeyBoard(ForumFromWorkBenchActivity.this);
                }
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit reaches the presenter, and an empty box sends "" instead of null. The
                // clear icon is shown only while the box holds text.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    mPresenter.onSearchText(s.toString());
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                    mPresenter.onSearchText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setCustomStyle() {
        Resources resources = getResources();
        if (resources == null) {
            return;
        }

        searchIcon.setBackground(resources.getDrawable(R.drawable.common_search));
        searchText.setTextColor(resources.getColor(R.color.c10));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        dataEmptyIcon.setBackground(resources.getDrawable(R.drawable.icon_empty_group));
        dataEmptyTip.setTextColor(resources.getColor(R.color.c28));
        dataEmptyTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        dataEmptyButton.setTextColor(resources.getColor(R.color.c1));
    }

    @Override
    public View onCreateContentView() {
        initView();
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Presenter receiver registration happens together with attaching the click listeners.
        mPresenter.setRegisterReceiver();
        searchLayout.setOnClickListener(this);
        dataEmptyButton.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_view_common_empty_button) {
            onJoinForum();
        } else if (id == R.id.search_hint_view || id == R.id.tv_search) {
            // Tapping the hint swaps the placeholder text for the editable field, left-aligns it,
            // focuses it and opens the keyboard.
            searchLayout.setGravity(Gravity.LEFT);
            searchTextView.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            SysUtils.showKeyBoard(this);
        } else if (id == R.id.iv_search_clear) {
            // Clearing fires onTextChanged with empty text. That hides the clear icon and sends ""
            // to the presenter.
            searchText.getText().clear();
        }

    }

    @Override
    public void onJoinForum() {
        mPresenter.openForumRelationActivity();
    }

    @Override
    public String getSearchKeyword() {
        return searchText.getText().toString();
    }

    @Override
    public void showForumListView(final List<MyForumBean> groupList, final String keyword) {
        // Wrapped in runOnUiThread so the presenter may call from any thread. The list and the
        // search bar become visible, and both empty views are hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataEmptyView.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                // The first call builds the adapter and its item listener. Later calls reuse it,
                // setting the keyword before the new data so the rows are bound with the current
                // search text.
                if (mAdapter == null) {
                    mAdapter = new MyForumAdapter(ForumFromWorkBenchActivity.this, groupList);
                    mAdapter.setSearchContent(keyword);
                    recyclerView.setAdapter(mAdapter);

                    mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The presenter gets the adapter itself plus the position, so it reads
                            // the tapped item from the current data.
                            mPresenter.openListViewItem(mAdapter, position);
                        }
                    });
                } else {
                    mAdapter.setSearchContent(keyword);
                    mAdapter.setDataList(groupList);
                }
            }
        });
    }

    @Override
    public void showEmptyData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                // With no data at all, the search bar is hidden along with the list.
                searchContainer.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                dataEmptyView.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void showSearchEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                dataEmptyView.setVisibility(View.GONE);
                // Unlike showEmptyData, the search bar stays visible here so the query can still
                // be edited or cleared.
                searchContainer.setVisibility(View.VISIBLE);
                searchEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setPresenter(ForumFromWorkBenchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        // The presenter is released and nulled; onKeyDown checks for null.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every ACTION_DOWN. The event is always passed on to super, so hiding the
        // keyboard never swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isShouldHideInput(getCurrentFocus(), ev)) {
            SysUtils.dismissKeyBoard(ForumFromWorkBenchActivity.this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true, meaning hide, when the focused view is null or not an EditText, or when the
     * touch falls outside its window bounds. The bounds are strict: for an EditText at (20,100)
     * sized 300x40, a touch at (20,120) is outside and hides the keyboard, while (21,120) does
     * not.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return true;
    }
}
