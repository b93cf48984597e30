/*
 * Searches the forums of one feed and lists the matches. The feed id arrives in the "feedId"
 * intent extra. Each edit of the search box stores the trimmed text, then either shows the empty
 * view or asks ForumSearchPresenter to load matches, and the presenter answers through
 * showSearchListViewData. Matches appear in a RecyclerView through MyForumAdapter wrapped in
 * HeaderAndFooterRecyclerViewAdapter, and a tapped row is passed back to the presenter's openFeed.
 * The presenter is created in initDataFromFront and released and cleared in onDestroy.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumSearchContract;
import com.syvero.forum.presenter.ForumSearchPresenter;
import com.syvero.forum.widget.ClearEditText;
import com.welreren.content.business.util.old.SysUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

public class ForumSearchActivity extends ContentTitleActivity implements ForumSearchContract.View {

    private ClearEditText mEtSearch;
    private TextView mCancelBtn;
    private TextView mTvNotice;
    private LinearLayout mEmptyView;
    private MyForumAdapter mAdapter;
    private View mView;
    private HeaderAndFooterRecyclerViewAdapter adapterWrapper;
    private ForumSearchContract.Presenter mPresenter;
    /**
     * Read from the "feedId" extra. It stays null when the intent carries no extras and is passed
     * unchanged to every presenter load.
     */
    private String myFeedId;
    /**
     * Latest trimmed search text, shared by the text watcher and onResume. It is null until the
     * first edit, so the first onResume load sends a null key.
     */
    private String searchKey;
    private RecyclerView recyclerView;

    /**
     * Does nothing until the first non-empty result has created mAdapter. The item at the clicked
     * position is handed to openFeed as a MyForumBean.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter != null) {
                mPresenter.openFeed(mAdapter.getItem(position));
            }
        }
    };

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            myFeedId = getIntent().getStringExtra("feedId");
        }

        mPresenter = new ForumSearchPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSoft();
        // Reloads with the current key every time the screen returns to the foreground, passing
        // true where the text watcher passes false.
        mPresenter.loadData(myFeedId, searchKey, true);
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(this, container);
        // The header is built but its container is hidden, so this screen shows no title bar.
        container.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_forum_search, null);
        mEtSearch = (ClearEditText) mView.findViewById(R.id.et_contact_main_search);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_contact_main_search_cancel);
        mTvNotice = (TextView) mView.findViewById(R.id.tv_contact_main_search_notice);
        mTvNotice.setText(R.string.relation_no_date_search);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.ll_contact_main_search_empty_view);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rcv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断search
                    hideSoft();
                }
                // Returning false leaves the key event to default handling. The search itself is
                // started by the text watcher, not here, so this action only closes the keyboard.
                return false;
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes input of only spaces count as empty: "  " becomes "" and shows
                // the empty view without any presenter request.
                searchKey = s.toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    showEmpty(true);
                } else {
                    mPresenter.loadData(myFeedId, searchKey, false);
                }
            }
        });

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoft();
                finish();
            }
        });
    }

    @Override
    public void showSearchListViewData(List<MyForumBean> list, String searchKey) {
        // A null or empty list from the presenter shows the empty view, with its
        // R.string.relation_no_date_search notice, instead of the list.
        if (list != null && list.size() > 0) {
            showEmpty(false);
            if (mAdapter != null && adapterWrapper == null) {
                mAdapter.setSearchContent(searchKey);
                mAdapter.replaceList(list);
            } else {
                // Builds a new adapter and wrapper, passes the search key and the click listener
                // to the adapter, then attaches the wrapper. The listener is what routes row taps
                // to the presenter.
                mAdapter = new MyForumAdapter(this, list);
                adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
                mAdapter.setSearchContent(searchKey);
                mAdapter.setOnItemClickListener(onItemClickListener);
                recyclerView.setAdapter(adapterWrapper);
            }
        } else {
            showEmpty(true);
        }
    }

    /**
     * Keeps the list and the empty view mutually exclusive, so exactly one of them is visible
     * after each call.
     */
    private void showEmpty(boolean show) {
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showSoft() {
        SysUtils.showKeyBoard(this);
    }

    private void hideSoft() {
        SysUtils.dismissKeyBoard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes this a no-op when the presenter was never created or was already
        // released.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public void setPresenter(ForumSearchContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

}
