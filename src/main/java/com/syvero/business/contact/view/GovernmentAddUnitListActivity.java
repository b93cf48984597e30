/*
 * Lists government units that can be added and lets the user add one after a confirmation dialog.
 * The intent extras add_mode and unit_status are read in initDataFromFront and passed to the
 * presenter. The presenter loads the list with a null argument in initDataForActivity and calls
 * back setGovernmentNotUnitList or setGovernmentNotUnitData to show the rows or the empty panel.
 * The adapter's add callback opens the confirmation dialog, whose doCancel callback hands the unit
 * id to the presenter. The search bar, the back button and activity results are also passed to the
 * presenter, which is released in onDestroy.
 */
package com.syvero.business.contact.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.business.contact.adapter.GovernmentUnitAdapter;
import com.syvero.business.contact.bean.ContactListOutput;
import com.syvero.business.contact.contract.GovernmentAddUnitListContract;
import com.syvero.business.contact.presenter.GovernmentAddUnitListPresenter;
import com.syvero.business.contact.widget.DialogViewsTypeAsk;
import com.syvero.phoenix.R;
import com.welreren.toon.common.base.BaseTitleActivity;
import com.welreren.toon.common.ui.view.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 政务新添机构列表
 */
public class GovernmentAddUnitListActivity extends BaseTitleActivity
        implements GovernmentAddUnitListContract.View, View.OnClickListener {

    private View mView;
    private LinearLayout mSearch;
    private ListView mUnitList;
    private GovernmentAddUnitListContract.Presenter mPresenter;
    private GovernmentUnitAdapter mUnitAdapter;
    /**
     * unitStatus and addMode stay null when the intent has no extras, and are passed to the
     * presenter unchanged.
     */
    private String unitStatus;
    private LinearLayout mAddDataEmpty;
    private String addMode;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            addMode = getIntent().getStringExtra("add_mode");
            unitStatus = getIntent().getStringExtra("unit_status");
        }
        // Created after the extras are read, so the presenter receives them; it is created even
        // when they are absent.
        mPresenter = new GovernmentAddUnitListPresenter(this, addMode, unitStatus);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.loadUnitListData(null);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.contact_title_gov);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button goes through the presenter instead of finishing the activity
                // directly.
                mPresenter.backGovernmentList();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_add_unit_list, null);
        mSearch = (LinearLayout) mView.findViewById(R.id.ll_contact_government_search);
        mUnitList = (ListView) mView.findViewById(R.id.lv_add_government_org_list);
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = layoutInflater.inflate(R.layout.item_government_add_list_header, null);
        // The header row is not selectable and is added before setAdapter, which older ListView
        // versions require; it also shifts ListView positions by one.
        mUnitList.addHeaderView(headerView, null, false);

        mAddDataEmpty = (LinearLayout) mView.findViewById(R.id.government_add_data_empty);
        // The adapter starts with an empty list, and rows arrive later through
        // setGovernmentNotUnitList.
        mUnitAdapter = new GovernmentUnitAdapter(this, new ArrayList<ContactListOutput>());
        mUnitList.setAdapter(mUnitAdapter);
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mSearch.setOnClickListener(this);
        mUnitAdapter.setOnClickListener(new GovernmentUnitAdapter.setClickListener() {
            @Override
            public void add(final ContactListOutput contactListOutput) {
                // Adding a unit asks for confirmation first, while the open callback does nothing.
                showBackDialog(contactListOutput.getId() + "", contactListOutput.getName());
            }

            @Override
            public void open(ContactListOutput contactListOutput) {
            }
        });
    }

    public void showBackDialog(final String unitId, String unitName) {
        // The title is built from a prefix resource, the unit name and a suffix resource.
        String title = getString(R.string.contact_government_add) + unitName + getString(R.string.contact_government_list_add);
        String cancel = mView.getContext().getResources().getString(com.syvero.skin.R.string.cancel);
        String ok = mView.getContext().getResources().getString(com.syvero.skin.R.string.ok);
        new DialogViewsTypeAsk(mView.getContext(), true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
            }

            @Override
            public void doCancel() {
                // The unit is added from the doCancel callback, while doOk does nothing.
                mPresenter.addUnit(unitId);
            }
        }, title, cancel, ok).show();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.ll_contact_government_search == id) {
            mPresenter.openGovernmentUnitSearchView();
        }
    }

    @Override
    public void setGovernmentNotUnitList(List<ContactListOutput> data) {
        mUnitList.setVisibility(View.VISIBLE);
        mAddDataEmpty.setVisibility(View.GONE);
        // Uses the adapter's own notifyDataSetChanged overload, which takes the new list.
        mUnitAdapter.notifyDataSetChanged(data);
    }

    @Override
    public void setGovernmentNotUnitData() {
        mUnitList.setVisibility(View.GONE);
        mAddDataEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(GovernmentAddUnitListContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the context the contract asks for.
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on after the base class handles it, and the presenter acts on the
        // request and result codes.
        mPresenter.onAddGovernmentResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view references, then lets the presenter release its resources before
        // dropping it; the null check covers a presenter that was never created.
        mView = null;
        mUnitAdapter = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
