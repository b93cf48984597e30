/*
 * Search screen for government units. Every edit sends the trimmed query to the presenter, which
 * answers through showDataView with matching feeds or through showEmptyDataView. The result
 * adapter is created on the first result and reused after that. The soft keyboard is raised
 * shortly after the content view is built and is lowered on the search key or on cancel. Taps on a
 * result pass the adapter's item to the presenter.
 */
package com.syvero.business.contact.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.business.contact.adapter.GovernmentListSearchAdapter;
import com.syvero.business.contact.contract.GovernmentListSearchContract;
import com.syvero.business.contact.presenter.GovernmentListSearchPresenter;
import com.syvero.phoenix.R;
import com.syvero.tcontactcommon.view.ClearEditText;
import com.welreren.toon.common.base.BaseTitleActivity;
import com.welreren.toon.common.ui.view.Header;
import com.welreren.toon.router.provider.feed.TNPFeed;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GovernmentListSearchActivity extends BaseTitleActivity implements GovernmentListSearchContract.View {

    private GovernmentListSearchContract.Presenter mPresenter;
    private View mView;
    private ClearEditText mEtSearch;
    private TextView mCancelBtn;
    private ListView mListView;
    private GovernmentListSearchAdapter mAdapter;
    private LinearLayout companySearchEmpty;
    private InputMethodManager mInputMethodManager;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Created before the views exist; the text watcher and item listener call into it later.
        mPresenter = new GovernmentListSearchPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this,headerLayout);
        builder.setTitle(R.string.gov_contact);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_list_search,null);
        mEtSearch = mView.findViewById(R.id.cet_government_search);
        mCancelBtn = mView.findViewById(R.id.tv_government_search_cancel);
        mListView = mView.findViewById(R.id.lv_government_search_list);
        //触发软键盘
        mInputMethodManager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        // Runs before the listeners are set; the keyboard only appears after the delay in
        // showSoft.
        showSoft();
        companySearchEmpty = mView.findViewById(R.id.ll_government_staff_search_empty);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The search key only hides the keyboard, because searching already happens on
                // every text change; returning false lets the default editor handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoft();
                }
                return false;
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoft();
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is null until the first showDataView, so taps before any results are
                // ignored.
                if (mAdapter != null) {
                    mPresenter.setSelectedListItem(mAdapter.getItem(position));
                }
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
                // Trimming means a query of only spaces is sent as an empty string.
                String query = s.toString().trim();
                mPresenter.setAddTextChangedListener(query);
            }
        });
    }

    private void showSoft() {
        // Each call makes a new Timer whose task runs on the timer's own thread 500 ms later.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mInputMethodManager != null) {
                    mInputMethodManager.showSoftInput(mEtSearch, 0);
                }
            }
        }, 500);

    }

    private void hideSoft() {
        if (mInputMethodManager != null) {
            // Hiding needs the field's window token.
            mInputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    @Override
    public void setPresenter(GovernmentListSearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void showEmptyDataView() {
        // The list and the empty view are switched as a pair, so only one of them is visible at a
        // time.
        mListView.setVisibility(View.GONE);
        companySearchEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataView(List<TNPFeed> list , String words) {
        companySearchEmpty.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // The search option is set before the new list is applied, on both the reuse path and the
        // first-creation path.
        if (mAdapter != null) {
            mAdapter.setSearchOption(true,words);
            mAdapter.notifyDataSetChanged(list);
        } else {
            mAdapter = new GovernmentListSearchAdapter(this,list);
            mAdapter.setSearchOption(true,words);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        // Releases the presenter so later callbacks don't reach this destroyed activity.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
