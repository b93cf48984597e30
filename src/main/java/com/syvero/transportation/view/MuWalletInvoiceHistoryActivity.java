/*
 * Shows the current user's invoice records as a paged list. initDataFromFront creates the
 * presenter. initDataForActivity then asks for page 1, keyed by the card number stored in shared
 * preferences. The presenter answers through initList, which appends the rows, advances the page
 * counter and records when no more pages remain. The adapter is built on the first answer and
 * shares the datas list, so each later page appears once it is notified. The presenter is released
 * in onDestroy.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.transportation.R;
import com.syvero.transportation.adapter.MuWalletInvoiceHistoryAdapter;
import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;
import com.syvero.transportation.common.ui.view.Header;
import com.syvero.transportation.contract.InvoiceHistoryContract;
import com.syvero.transportation.presenter.InvoiceHistoryPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MuWalletInvoiceHistoryActivity extends MuBaseTitleActivity implements InvoiceHistoryContract.View
        ,View.OnClickListener, RefreshLoadLayout.RefreshListener {
    private RefreshLoadLayout pListView;
    private MuWalletInvoiceHistoryAdapter adapter;
    private InvoiceHistoryContract.Presenter mPresenter;
    /**
     * The adapter holds this same list by reference, so rows are only ever appended or cleared
     * here, never replaced with a new list.
     */
    private List<MuGetListInvoiceRecordOutput> datas = new ArrayList<>();
    /**
     * 1-based index of the next page to request; it advances only when a page comes back with
     * rows.
     */
    private int curPage = 1;
    /**
     * Becomes false once a page comes back empty or holds fewer than the page size of 10.
     */
    private boolean hasMore = true;
    private View rootView;

    @Override
    public Header onCreateHeader(RelativeLayout rlContainer) {
        Header.Builder builder = new Header.Builder(this, rlContainer);
        builder.setTitle(getResources().getString(R.string.muwallet_invoice_history_title));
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
        rootView = View.inflate(this, R.layout.activity_muwallet_invoice_history, null);
        pListView = (RefreshLoadLayout) rootView.findViewById(R.id.muwallet_invoice_history_list);
        // Lets a pull-to-refresh and a load-more each start while the other is still running.
        pListView.setAllowRefreshWhenLoading(true);
        pListView.setAllowLoadWhenRefreshing(true);
        pListView.setScrollbarFadingEnabled(false);
        pListView.setRefreshListener(this);
        return rootView;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // loadData calls into mPresenter, so the presenter must exist before initDataForActivity
        // runs.
        mPresenter = new InvoiceHistoryPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on initDataFromFront having set mPresenter.
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Sends the presenter curPage, a fixed page size of 10 and the stored card number; the rows
     * come back through initList.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        String toonNo = JTCXSharedPreferencesUtil.getInstance().getToonNo();
        map.put("page", String.valueOf(curPage));// 分页索引（从1开始）
        map.put("pageSize", String.valueOf(10));// 分页条数
        map.put("vcardNo", toonNo);//电子名片号
        mPresenter.getListTransactRecord(map);
    }

    /**
     * Resets paging so that the next request starts again at page 1 with an empty list.
     */
    private void clearStatus() {
        curPage = 1;
        datas.clear();
        hasMore = true;
    }

    @Override
    public void initList(List<MuGetListInvoiceRecordOutput> data) {
        // Starting at curPage 1, a page of 10 rows moves it to 2 and leaves hasMore true. A
        // following page of 4 rows moves it to 3 and sets hasMore false. A null or empty page
        // leaves curPage as it is.
        if (data != null && data.size() > 0) {
            curPage++;
            datas.addAll(data);
            // A short page is taken to be the last one, because 10 rows were asked for.
            if (data.size() < 10) {
                hasMore = false;
            }
        } else {
            hasMore = false;
        }
        // The adapter is created once, on the first callback, even when that first page is empty.
        if (adapter == null) {
            adapter = new MuWalletInvoiceHistoryAdapter(this, datas);
            pListView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStateChanged(RefreshLoadLayout refreshLayout, int viewType, int state) {
        // These refresh callbacks only write to the log and do not request any data.
        Log.e("onStateChanged", refreshLayout.toString() + ",i=" + viewType);
    }

    @Override
    public void onRefresh(RefreshLoadLayout refreshLayout) {
        Log.e("onRefresh", refreshLayout.toString() + ",i=" );
    }

    @Override
    public boolean updateRefreshView(View refreshView, int state) {
        Log.e("updateRefreshView", refreshView.toString() + ",i=" + state);
        return false;
    }

    @Override
    public Context getContext() {
        // Gives the presenter contract this activity as its Context.
        return this;
    }
}
