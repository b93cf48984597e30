/*
 * Shows the list of report reasons and passes each user action to a ReportListPresenter, which it
 * builds from the launching Intent's extras. The presenter fills the list through setValueData,
 * marks the chosen row through setNotifyTip and enables the "next" header button through
 * setRightButtonCanCommit; that button starts out disabled. Activity results, retries and
 * destruction are passed to the presenter as well.
 */
package com.welreren.content.business.report;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.welreren.content.business.R;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.io.Serializable;
import java.util.List;

public class ReportListActivity extends ContentTitleActivity implements ReportContract.View {
    private ListView mListView;
    private ReportListAdapter adapter;

    private RelativeLayout groupSortRl;//需知中需知

    private ReportContract.Presenter presenter;
    private View mView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Builds the presenter from the Intent extras; the listeners and initDataForActivity call
        // it without a null check, so this must have run before them.
        if (getIntent() != null) {
            String myFeedId = getIntent().getStringExtra("myFeedId");
            String reportFeedId = getIntent().getStringExtra("reportFeedId");
            String type = getIntent().getStringExtra("type");
            Serializable serializable = getIntent().getSerializableExtra("reportObject");
            String reportFeedAvatar = getIntent().getStringExtra("reportFeedAvatar");
            String reportFeedTitle = getIntent().getStringExtra("reportFeedTitle");
            presenter = new ReportListPresenter(this, myFeedId, reportFeedId, type, serializable, reportFeedAvatar, reportFeedTitle);
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout parentLayout) {
        Header.Builder builder = new Header.Builder(this, parentLayout);
        builder.setTitle(R.string.tnc_report);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportListActivity.this.finish();
            }
        });
        // What "next" does is left to the presenter; onCreateContentView disables the button until
        // setRightButtonCanCommit runs.
        builder.setRightButton(R.string.next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRightButtonClick(v);
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        presenter.getReportListData();
    }

    @Override
    public View onCreateContentView() {
        mHeader.setRightBtnEnable(false);
        mView = View.inflate(getContext(), R.layout.report_activity_view, null);
        mListView = (ListView) mView.findViewById(R.id.choose_report_value_list);
        mListView.setFooterDividersEnabled(false);
        // Starts with an empty list, so setValueData later takes the setData branch.
        adapter = new ReportListAdapter(getContext(), null);
        mListView.setAdapter(adapter);
        groupSortRl = (RelativeLayout) mView.findViewById(R.id.rl_report_need_know);

        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                presenter.onItemClickListener(parent, view, position, id);
            }
        });
        groupSortRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onReportMayKnowClick();
            }
        });
    }

    @Override
    public void setValueData(List<String> listData) {
        // The adapter is created only when it is missing; otherwise the new list replaces the old
        // one, and setData ignores a null list.
        if (adapter == null) {
            adapter = new ReportListAdapter(getContext(), listData);
            mListView.setAdapter(adapter);
        } else {
            adapter.setData(listData);
        }
    }

    @Override
    public void showContentView(int resId) {
        super.showContentView(resId);
    }

    @Override
    public void setNotifyTip(int position) {
        // Passes on the index of the row whose selection mark should show.
        if (adapter != null) {
            adapter.setNotifyTip(position);
        }
    }

    @Override
    public void setRightButtonCanCommit() {
        mHeader.setRightBtnEnable(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its view and any pending work once the activity is destroyed.
        presenter.onDestroyPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from screens the presenter started are passed on unchanged.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNetErrorRetryClick(View v) {
        // Retrying reloads the reason list, provided a presenter exists.
        if (presenter != null) {
            presenter.getReportListData();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The presenter is built in initDataFromFront, so the one passed here is ignored.
     */
    @Override
    public void setPresenter(ReportContract.Presenter presenter) {
    }

}
