/*
 * Lists the user's transaction records one page of 10 at a time, filtered by trade type and by a
 * month picked from a calendar icon in the header. initDataFromFront builds the presenter and
 * hands it the token data and trade type from the intent. initDataForActivity sets the month to
 * the current one and loads the first page. Each request goes through the presenter, which calls
 * back initList; that method fills or extends the adapter, advances curPage and stops further
 * loading when a page comes back short or empty. Pull-to-refresh, load-more and a month change all
 * go through loadData, and clearStatus resets paging before a fresh first page.
 */
package com.syvero.transportation.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.transportation.R;
import com.syvero.transportation.adapter.MuWalletTradeHistoryAdapter1;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.card.interfaces.IWheelDataChangeCallback;
import com.syvero.transportation.common.ui.view.Header;
import com.welreren.content.business.app.AppContextUtils;
import com.syvero.transportation.contract.TradeHistoryContract;
import com.syvero.transportation.presenter.TradeHistoryPresenter;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.view.mudatewheel.MuDateCheckListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MuWalletTradeHistoryActivity extends MuBaseTitleActivity
        implements TradeHistoryContract.View, View.OnClickListener{

    private static final String TAG = "MuWalletTradeHistoryActivity";

    private TradeHistoryContract.Presenter mPresenter;

    private View rootView;
    private RefreshLoadLayout pListView;
    private MuWalletTradeHistoryAdapter1 adapter;
    /**
     * Page to request next; it starts at 1, is reset by clearStatus and by refresh, and moves on
     * only in initList when a non-empty page arrives.
     */
    private int curPage = 1;
    private MuDateCheckListener dateCheckListener;
    /**
     * Month used to compute the request's end time; it holds digits only, because dashes are
     * stripped from dates picked in the selector.
     */
    private String monthSet;
    /**
     * Read from the intent in initToonProtocolData and used here only to choose the header title.
     */
    private String tradeType;

    @Override
    public Header onCreateHeader(RelativeLayout headGroup) {
        AppContextUtils.initApp(this);
        Header.Builder builder = new Header.Builder(this, headGroup);
        // Only "1", "0" and "4" get a title; any other value, or null if initToonProtocolData has
        // not run yet, leaves the header untitled.
        if("1".equals(tradeType)){
            final String title = getResources().getString(R.string.muwallet_trade_history_title);
            builder.setTitle(title);
        } else if("0".equals(tradeType)){
            final String title = getResources().getString(R.string.muwallet_trade_history_buy);
            builder.setTitle(title);
        }else if("4".equals(tradeType)){
            final String title = getResources().getString(R.string.muwallet_trade_history_mibiao);
            builder.setTitle(title);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setIcon(R.drawable.muwallet_trade_list_calender, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelector(v);
            }
        });
        return builder.build();
    }

    private void showDateSelector(View v) {
        // Created on the first tap and reused afterwards.
        if (dateCheckListener == null) {
            dateCheckListener = new MuDateCheckListener(this);
        }
        TextView tvRegion = new TextView(this);
        tvRegion.setText(mPresenter.getCurDateWithGang());
        // The wheel starts from the presenter's current date. On confirm, the month is replaced
        // only if a non-empty date came back, and the list reloads from page 1 with a dialog
        // either way.
        dateCheckListener.handleRegionCheck(v, tvRegion, mPresenter.getCurDateWithGang(), new IWheelDataChangeCallback() {
            @Override
            public void wheelDataChangeCallback(String newDate) {
                if (!TextUtils.isEmpty(newDate)) {
                    monthSet = newDate.replaceAll("-", "");
                }
                clearStatus();
                loadData(true);
            }
        });
    }

    @Override
    public View onCreateContentView() {
        rootView = View.inflate(MuWalletTradeHistoryActivity.this, R.layout.activity_muwallet_trade_history, null);
        pListView = (RefreshLoadLayout) rootView.findViewById(R.id.muwallet_trade_history_list);
        adapter = new MuWalletTradeHistoryAdapter1();
        pListView.setAdapter(adapter);
        pListView.setRefreshListener(new RefreshLoadLayout.EmptyRefreshListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLayout, int status,
                                       int code) {
                // 下拉刷新中
                if (status == 2048) {
                    // The reload waits 3000 ms, then restarts from page 1 without a dialog;
                    // finishRefresh is called as soon as the request is sent, not when its results
                    // arrive.
                    pListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("jtcx","RefreshLoadLayout.PTR_REFRESHING");
                            curPage = 1;
                            clearStatus();
                            loadData(false);
                            pListView.finishRefresh();
                        }
                    }, 3000);
                }
            }
        });
        pListView.setListLoadListener(new RefreshLoadLayout.EmptyListLoadListener() {
            @Override
            public void onStateChanged(RefreshLoadLayout refreshLayout,
                                       int status, int code) {
                // 上拉加载中
                if (status == 33554432) {
                    // Unlike refresh, this keeps curPage, so the request asks for the page after
                    // the last one received.
                    pListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("jtcx","RefreshLoadLayout.PTLL_LOADING");
                            loadData(false);
                            pListView.finishLoad(true);
                        }
                    }, 3000);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        mPresenter = new TradeHistoryPresenter(this);
        initToonProtocolData();
    }

    /**
     * init toonProtocolData from intent
     */
    private void initToonProtocolData() {
        Intent intent = getIntent();
        if (intent != null) {
            String toonNo = intent.getStringExtra("toonNo");
            String uniqueId = intent.getStringExtra("uniqueId");
            String userAuthToken = intent.getStringExtra("userAuthToken");
            tradeType = intent.getStringExtra("tradeType");

            // The three token fields go to the presenter as one bean; if there is no intent, none
            // of this runs and the presenter gets no token data.
            LocalToonProtocolDataBean localToonProtocolDataBean = new LocalToonProtocolDataBean();
            localToonProtocolDataBean.setToonNo(toonNo);
            localToonProtocolDataBean.setUniqueId(uniqueId);
            localToonProtocolDataBean.setUserAuthToken(userAuthToken);
            mPresenter.initToonProtocolData(localToonProtocolDataBean);
        }
    }

    @Override
    public void initDataForActivity() {
        // Set before loading because loadData builds endTime from monthSet.
        monthSet = mPresenter.getCurMonthWithoutGang();
        super.initDataForActivity();
        loadData(false);
    }

    /**
     * 清空状态
     */
    private void clearStatus(){
        // Called before any reload that starts over; it also turns load-more back on, since
        // initList switches it off after a short page.
        showHasDataView();
        curPage = 1;
        pListView.setHasMore(true);
        adapter.clearDatas();
    }

    /**
     * 加载数据
     * @param showDailog 是否显示dailog
     */
    private void loadData(boolean showDailog) {
        Map<String, String> params = new HashMap<>();
        // Example: with 25 matching records, pages 1 and 2 return 10 each and page 3 returns 5, so
        // initList turns off load-more and curPage ends at 4.
        params.put("page", String.valueOf(curPage));
        params.put("pageSize", String.valueOf(10));
        params.put("userId", JTCXSharedPreferencesUtil.getInstance().getUserId());
        // The start time is the fixed string "1"; only the end time follows the chosen month.
        params.put("startTime", "1");
        params.put("endTime", mPresenter.getLastMoment(monthSet));
        params.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());

        Intent intent = getIntent();
        if (intent != null) {
            // Read again from the intent rather than from the field; a missing or empty value is
            // sent as "0".
            String tradeType = intent.getStringExtra("tradeType");
            tradeType = TextUtils.isEmpty(tradeType) ? "0" : tradeType;
            params.put("tradeType", tradeType);
        }

        mPresenter.getListTransactRecord(params, showDailog);
    }

    @Override
    public Context getContext() {
        return MuWalletTradeHistoryActivity.this;
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }

    @Override
    public void initList(List<MuGetListTransactRecordOutput> list, boolean show2Hundreds) {
        // A non-empty first page replaces the list, while a later page is appended; either way the
        // page counter then moves on.
        if (list != null && list.size() > 0) {
            if(curPage == 1) {
                adapter.clearDatas();
                adapter.setDatas(list);
            } else {
                adapter.addDatas(list);
            }
            curPage ++;

            // Fewer than 10 items means this was the last page.
            if (list.size() < 10) {
                pListView.setHasMore(false);
            }
        } else {
            pListView.setHasMore(false);
            // The empty view appears only when the very first page is empty; an empty later page
            // just stops load-more.
            if (curPage == 1) {
                showNoDataView(R.drawable.icon_empty_record, R.string.muwallet_common_no_data, -1, -1, null);
            }
        }
        // Runs on every path, the empty one included.
        adapter.notifyDataSetChanged();
    }
}
