/*
 * Lets the user search government units and add one from the results, returning to the caller
 * through an activity result. The intent's unit_status extra and a presenter are set up first.
 * onCreateContentView then finds the views and schedules the soft keyboard, and setViewListener
 * wires those views, so it depends on them already existing. Each edit of the search box sends the
 * trimmed text to the presenter, which answers through showDataView or showEmptyDataView. Tapping
 * a result opens a confirmation dialog, and that dialog's doCancel callback asks the presenter to
 * add the unit.
 */
package com.syvero.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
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

import com.syvero.business.contact.adapter.GovernmentUnitSearchAdapter;
import com.syvero.business.contact.bean.ContactListOutput;
import com.syvero.business.contact.contract.GovernmentUnitSearchContract;
import com.syvero.business.contact.presenter.GovernmentUnitSearchPresenter;
import com.syvero.business.contact.widget.DialogViewsTypeAsk;
import com.syvero.phoenix.R;
import com.syvero.tcontactcommon.view.ClearEditText;
import com.welreren.toon.common.base.BaseTitleActivity;
import com.welreren.toon.common.ui.view.Header;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GovernmentUnitSearchActivity extends BaseTitleActivity implements GovernmentUnitSearchContract.View {
    private View mView;//当前View
    private GovernmentUnitSearchContract.Presenter mPresenter;//当前Presenter
    private ClearEditText mEtSearch;//搜索输入框
    private TextView mCancelBtn;//取消搜索按钮
    private ListView mListView;//搜索列表
    private LinearLayout companySearchEmpty;
    private GovernmentUnitSearchAdapter mAdapter;
    private InputMethodManager mInputMethodManager;// 软键盘管理器
    /**
     * Read from the launching intent's unit_status extra and stays null when the intent has no
     * extras; the value sent back is the parameter of backGovernmentList, not this field.
     */
    private String unitStatus;

    public GovernmentUnitSearchActivity() {
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null){
            unitStatus = getIntent().getStringExtra("unit_status");
        }
        // The presenter is built here with this activity as its view, before any listener can call
        // it; setPresenter can replace it later.
        mPresenter = new GovernmentUnitSearchPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.contact_title_gov);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back button reports status "0" with RESULT_OK, while the cancel
                // button finishes without setting a result.
                backGovernmentList("0");
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_unit_search, null);
        mEtSearch = (ClearEditText) mView.findViewById(R.id.cet_government_unit_search);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_government_unit_search_cancel);
        mListView = (ListView) mView.findViewById(R.id.lv_government_unit_search_list);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 进入页面就弹出虚拟键盘
        showSoft();
        companySearchEmpty = (LinearLayout) mView.findViewById(R.id.ll_government_unit_search_empty);

        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // setViewListener dereferences mEtSearch, mCancelBtn and mListView, so it must run after
        // onCreateContentView has assigned them.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击键盘搜索键时触发
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    hideSoft();
                }
                // Returning false leaves the action unconsumed, so the editor still does its
                // default handling after the keyboard is hidden.
                return false;
            }
        });
        //搜索取消按钮
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoft();
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no data
                // intent.
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // The numeric id becomes a String by concatenation, and getItem(position) is
                    // read once for the id and once for the name.
                    String unitId = mAdapter.getItem(position).getId() + "";
                    String unitName = mAdapter.getItem(position).getName();
                    showBackDialog(unitId, unitName);
                }
            }
        });
        //搜索输入框变化监听
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
                // An empty or whitespace-only query hides both the list and the empty message, so
                // neither stale results nor the no-match view stay on screen; afterTextChanged
                // still passes the empty string to the presenter.
                if (TextUtils.isEmpty(text.toString().trim())) {
                    mListView.setVisibility(View.GONE);
                    companySearchEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Called after every change, including deletions and blank input, so the presenter
                // decides whether a search is needed.
                mPresenter.setAddTextChangedListener(str);
            }
        });
    }

    public void showBackDialog(String unitId, String unitName) {
        // The unit name sits between two string resources, for example the add prefix, then "Tax
        // Office", then the list suffix.
        String message = getString(R.string.contact_government_add) + unitName + getString(R.string.contact_government_list_add);
        new DialogViewsTypeAsk(mView.getContext(), true,
                new DialogViewsTypeAsk.DialogViews_ask() {

                    @Override
                    public void doCancel() {
                        // Adding the unit happens in doCancel, and doOk does nothing here; unitId
                        // is captured from the enclosing call.
                        mPresenter.addUnit(unitId);
                    }

                    @Override
                    public void doOk() {
                    }

                }
                , message, mView.getContext().getResources().getString(com.syvero.skin.R.string.cancel), mView.getContext().getResources().getString(com.syvero.skin.R.string.ok)).show();
    }

    /**
     * @desc 弹出软键盘
     */
    private void showSoft() {
        // After a 500 ms delay the request is made on the Timer's own background thread, by which
        // time the inflated search box has been handed back to the activity.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (mInputMethodManager != null) {
                    mInputMethodManager.showSoftInput(mEtSearch, 0);
                }
            }
        }, 500);
    }

    /***
     * @desc 隐藏软键盘
     */
    private void hideSoft() {
        if (mInputMethodManager != null) {
            // Uses the search box's window token, so it only affects the keyboard once that view
            // is attached to a window.
            mInputMethodManager.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
        }
    }

    @Override
    public void setPresenter(GovernmentUnitSearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showEmptyDataView() {
        mListView.setVisibility(View.GONE);
        companySearchEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataView(List<ContactListOutput> mGovernmentUnits, String searchKey) {
        companySearchEmpty.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        if (mAdapter != null) {
            // In both branches setSearchOption is applied before the rows are refreshed or the
            // adapter is attached; the adapter is created on the first result and reused
            // afterwards.
            mAdapter.setSearchOption(true, searchKey);
            mAdapter.notifyDataSetChanged(mGovernmentUnits);
        } else {
            mAdapter = new GovernmentUnitSearchAdapter(this, mGovernmentUnits);
            mAdapter.setSearchOption(true, searchKey);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void backGovernmentList(String unitStatus) {
        Intent intent = new Intent();
        intent.putExtra("unit_status", unitStatus);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        if (mPresenter != null) {
            // Released and cleared here so nothing calls into the presenter after destruction; the
            // null check covers a presenter that setPresenter set to null.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
