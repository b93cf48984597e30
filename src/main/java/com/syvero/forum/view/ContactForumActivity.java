/*
 * Shows the forums tied to a feed as a searchable list, in one of three layouts: the list, an
 * empty state with a join button, or a search no-result state. The feed id comes from the
 * launching intent and is passed to the presenter, which loads the list and filters it on each
 * keyword change. The presenter calls back through showForumListView, showEmptyData and
 * showSearchEmpty, which switch layouts on the UI thread. The presenter must exist before the view
 * is built and wired, because listeners and the header's create button call it directly.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.syvero.forum.contract.ContactForumContract;
import com.syvero.forum.presenter.ContactForumPresenter;
import com.syvero.forum.router.ContentModuleRouter;
import com.welreren.content.business.util.old.SysUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

public class ContactForumActivity extends ContentTitleActivity implements View.OnClickListener, ContactForumContract.View {
    private View mView;
    private View searchContainer;
    private LinearLayout searchLayout;
    private ImageView searchIcon;
    private EditText searchText;
    private TextView searchTextView;
    private ImageView ivSearchClear;
    private RecyclerView recyclerView;
    private ToonEmptyView dataEmptyView;
    private ToonEmptyView searchEmptyView;
    private ContactForumContract.Presenter mPresenter;
    private ImageView searchEmptyIcon;
    private TextView searchEmptyText;
    /**
     * Kept as "-1" only when the intent or its extras are null; otherwise it takes whatever the
     * "feedId" extra holds.
     */
    private String mCurrentFeedId = "-1";
    private ImageView dataEmptyIcon;
    private TextView dataEmptyTip, dataEmptyButton;
    private MyForumAdapter mAdapter;

    /**
     * The presenter is created here, so this must run before initDataForActivity and
     * setViewListener, which both dereference mPresenter.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
        }
        mPresenter = new ContactForumPresenter(this, mCurrentFeedId);
    }


    /**
     * Starts loading the list; the result arrives later through one of the three show methods.
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getForumList(mCurrentFeedId);

    }

    @Override
    public Header onCreateHeader(RelativeLayout header) {
        Header.Builder builder = new Header.Builder(this, header);
        builder.setTitle(getString(R.string.forum));
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysUtils.dismissKeyBoard(ContactForumActivity.this);
                finish();
            }
        });
        // Per the check below, "1", an empty string and null all show the create button, while "0"
        // or any other value hides it.
        String publicFlag = new ContentModuleRouter().enableCreateGroup();
        // 1允许创建关联，0 不允许创建关联，为空时与1一致
        if (TextUtils.equals(publicFlag, "1") || TextUtils.isEmpty(publicFlag)) {
            builder.setRightButton(R.string.create, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.createGroup();
                }
            });

        }
        return builder.build();
    }

    /**
     * Builds the content view and caches its child views; onCreateContentView calls it and returns
     * mView.
     */
    public void initView() {
        mView = View.inflate(this, R.layout.activity_contact_forum, null);
        this.searchContainer = mView.findViewById(R.id.search_container);
        this.searchLayout = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        this.searchIcon = (ImageView) mView.findViewById(R.id.iv_search_icon);
        this.searchText = (EditText) mView.findViewById(R.id.et_search);
        this.searchTextView = (TextView) mView.findViewById(R.id.tv_search);
        this.ivSearchClear = (ImageView) mView.findViewById(R.id.iv_search_clear);
        recyclerView = (RecyclerView) mView.findViewById(R.id.lv_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list, so the mAdapter null branch in showForumListView is
        // normally skipped and data goes through setDataList.
        mAdapter = new MyForumAdapter(this, null);
        recyclerView.setAdapter(mAdapter);

        this.dataEmptyView = (ToonEmptyView) mView.findViewById(R.id.tev_join_empty);
        this.dataEmptyButton = (TextView) dataEmptyView.findViewById(R.id.tv_view_common_empty_button);
        this.searchEmptyView = (ToonEmptyView) mView.findViewById(R.id.tev_search_empty);
        searchEmptyView.setNoResultStyle();
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit runs a search. Any non-empty text shows the clear icon and searches
                // with that text. Empty text hides the icon and searches with "", which the
                // presenter receives as the cleared-search case.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            searchIcon.setBackground(getResources().getDrawable(R.drawable.common_search));
        }
        searchText.setTextColor(getResources().getColor(R.color.c10));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0F);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            dataEmptyIcon.setBackground(getResources().getDrawable(R.drawable.icon_empty_group));
        dataEmptyTip.setTextColor(getResources().getColor(R.color.c28));
        dataEmptyTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        dataEmptyButton.setTextColor(getResources().getColor(R.color.c1));
    }


    @Override
    public View onCreateContentView() {
        initView();
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The receiver registered here is handed back to the presenter in onDestroy through
        // onDestroyPresenter.
        mPresenter.setRegisterReceiver();
        this.searchLayout.setOnClickListener(this);
        this.dataEmptyButton.setOnClickListener(this);
        this.ivSearchClear.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.openListViewItem(mAdapter,position);
            }
        });

    }

    /**
     * One click handler serves the empty-state join button, the search hint and the clear icon,
     * telling them apart by view id.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_view_common_empty_button) {
            onJoinForum();
        } else if (id == R.id.search_hint_view || id == R.id.tv_search) {
            // Switches the search bar from the static hint label to the editable field, then
            // focuses it and opens the keyboard so the user can type at once.
            searchLayout.setGravity(Gravity.LEFT);
            searchTextView.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            SysUtils.showKeyBoard(this);
        } else if (id == R.id.iv_search_clear) {
            // Clearing the text fires onTextChanged with empty text, which hides the clear icon
            // and resets the search to "".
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

    /**
     * Posted through runOnUiThread so the presenter may call it from a background thread. It shows
     * the list and search bar, hides both empty views, and passes the keyword to the adapter along
     * with the new list.
     */
    @Override
    public void showForumListView(List<MyForumBean> list, String keyword) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataEmptyView.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                if (mAdapter == null) {
                    mAdapter = new MyForumAdapter(ContactForumActivity.this, list);
                    mAdapter.setSearchContent(keyword);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.setSearchContent(keyword);
                    mAdapter.setDataList(list);
                }
            }
        });
    }


    /**
     * Results from screens the presenter opened, such as join or create, are forwarded so it can
     * react to them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the search bar along with the list, so with no forums at all only the join prompt
     * stays on screen.
     */
    @Override
    public void showEmptyData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                searchContainer.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                dataEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Unlike showEmptyData, this keeps the search bar visible so the user can change a keyword
     * that matched nothing.
     */
    @Override
    public void showSearchEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                dataEmptyView.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                searchEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setPresenter(ContactForumContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * Releases the presenter once and clears the reference, so a second call skips
     * onDestroyPresenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * On each touch-down, closes the keyboard when the touch falls outside the focused text field.
     * The event is always passed on to super, so the touch is still delivered.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false only when the focused view is an EditText and the touch lies strictly inside
     * its window bounds. A null or non-EditText focus returns true, so the keyboard is dismissed.
     */
    private boolean isShouldHideInput(View view, MotionEvent event) {
        if ((view != null && (view instanceof EditText))) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: a field at window position (20, 100) sized 300 by 40 gives the bounds x 20
            // to 320 and y 100 to 140. A touch at (50, 200) is outside, so the keyboard hides. A
            // touch exactly on an edge such as x = 20 also counts as outside, because the
            // comparisons are strict.
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
}
