/*
 * Lists pending applications to join a group in a pull-to-refresh list and forwards taps, agree
 * clicks and retries to a presenter along with the group id. The intent supplies the card id, the
 * group id and applyCount, the number of entries the caller knew about. When the header back
 * button is pressed, a count that differs from the adapter's sets RESULT_OK. The presenter is
 * created in initDataForActivity and loads by group id, then reports back through
 * showAuditingList, showNotConnectView and refreshAllData.
 */
package com.syvero.forum.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.forum.R;
import com.syvero.forum.adapter.AuditingListAdapter;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.listener.AuditingListCallBack;
import com.syvero.forum.presenter.ForumAuditingPresenter;
import com.syvero.forum.widget.pulltorefresh.PullToRefreshListView;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

import java.util.List;

public class ForumAuditingActivity extends ContentTitleActivity implements ForumAuditingContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    private PullToRefreshListView ptrlvList;
    private ListView lvContent;
    /**
     * Tapping this no-connection view retries the load through onClick; showNotConnectView toggles
     * it.
     */
    private View rlNoConnect;

    /**
     * Read from the "applyCount" extra with -1 as default; -1 turns off the back-button
     * comparison.
     */
    private int applyCount;
    private String cardId;
    private String groupId;

    private AuditingListAdapter auditingListAdapter;
    private ForumAuditingContract.Presenter mPresenter;

    @Override
    public Header onCreateHeader(RelativeLayout contentLayout) {
        Header.Builder builder = new Header.Builder(this, contentLayout);
        builder.setTitle(R.string.title_wait_auditing_apply);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: applyCount 3 and the adapter holding 2 after one approval sets
                // RESULT_OK. No adapter, meaning no list was shown, sets nothing. The system back
                // key skips this check.
                if (applyCount != -1 && auditingListAdapter != null) {
                    if (applyCount != auditingListAdapter.getCount()) {
                        setResult(Activity.RESULT_OK);
                    }
                }
                onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_forum_auditing, null);
        ptrlvList = (PullToRefreshListView) view.findViewById(R.id.ptrlv_list);
        rlNoConnect = view.findViewById(R.id.rl_no_connect);
        // The inner ListView receives the adapter and listeners; the pull-to-refresh wrapper only
        // hosts it.
        lvContent = ptrlvList.getRefreshableView();
        lvContent.setDivider(null);
        ptrlvList.setPullToRefreshOverScrollEnabled(false);
        return view;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        lvContent.setOnItemClickListener(this);
        lvContent.setOnItemLongClickListener(this);
        rlNoConnect.setOnClickListener(this);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras the ids stay null and applyCount keeps the int field default 0, not -1,
        // so the back-button comparison still runs.
        if (getIntent() != null && getIntent().getExtras() != null) {
            cardId = getIntent().getStringExtra("visitFeedId");
            groupId = getIntent().getStringExtra("beVisitFeedId");
            applyCount=getIntent().getIntExtra("applyCount",-1);
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Created here, and the click listeners read mPresenter only when fired; setPresenter can
        // still replace it.
        mPresenter = new ForumAuditingPresenter(this);
        mPresenter.loadData(groupId);
    }

    @Override
    public void setPresenter(ForumAuditingContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because onDestroy can run before initDataForActivity created the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter=null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onItemClickListener(parent, view, position, id, groupId);
    }

    @Override
    public void showAuditingList(List<TNPApplicationGroupMember> list) {
        // The first list creates the adapter with the agree callback; later lists go through
        // refreshData, so the same adapter keeps serving the back-button count.
        if (auditingListAdapter == null) {
            auditingListAdapter = new AuditingListAdapter(this, list, new AuditingListCallBack() {
                @Override
                public void onClick(View v, TNPApplicationGroupMember member, int position) {
                    // The agree click sends the member, its position and the group id to the
                    // presenter.
                    mPresenter.onAgreeClick(member, position, groupId);
                }
            });
            lvContent.setAdapter(auditingListAdapter);
        } else {
            auditingListAdapter.refreshData(list);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onItemLongClickListener(parent, view, position, id);
        // Returning true consumes the long press, so no ordinary item click follows.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Only rl_no_connect is registered with this listener; the id check keeps any other view
        // from reloading.
        if (v.getId() == R.id.rl_no_connect) {
            mPresenter.loadData(groupId);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDeleteDialog(TNPApplicationGroupMember bean, int position) {

    }

    @Override
    public void showNotConnectView(boolean isNoConnect) {
        rlNoConnect.setVisibility(isNoConnect ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshAllData() {
        // Reloads the whole list for the same group, reaching showAuditingList again.
        mPresenter.loadData(groupId);
    }
}
