/*
 * Loads pages of transaction records for a history view and supplies the date strings that view
 * needs. getListTransactRecord sends the caller's map, with its page and pageSize entries, through
 * the inherited mModel. It runs on the io scheduler and calls back on the main thread. Its
 * callbacks test mView, so results that arrive after onDestroyPresenter are dropped. getLastMoment
 * turns a six-digit year-month into the last second of that month and falls back to the current
 * month on bad or future input. initToonProtocolData only saves the bean through MuWalletSPUtil.
 */
package com.syvero.transportation.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.contract.TradeHistoryContract;
import com.syvero.transportation.utils.MuWalletSPUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TradeHistoryPresenter extends BaseMuWalletPresenter implements TradeHistoryContract.Presenter {
    private static final String TAG = "TradeHistoryPresenter";

    private TradeHistoryContract.View mView;

    public TradeHistoryPresenter(TradeHistoryContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getListTransactRecord(final Map<String, String> input, final boolean needInvalidate) {
        Log.d("jtcx", "pagesize:" + input.get("pageSize") + "\npage:" + input.get("page"));

        // The loading dialog is requested before the mModel check, so a null model returns with
        // the dialog asked for and no request sent.
        if(mView != null) {
            mView.showLoadingDialog(true);
        }

        if(mModel == null) {
            return;
        }

        // The request runs on the io scheduler and the result comes back on the main thread; the
        // subscription is then added to mSubscription.
        Subscription subscription = mModel.getListTransactRecord(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<List<MuGetListTransactRecordOutput>>() {
                    @Override
                    protected void onSuccess(List<MuGetListTransactRecordOutput> list) {
                        if(list != null) {
                            // A null view means onDestroyPresenter has already run, so the list is
                            // discarded. needInvalidate is passed to initList unchanged.
                            if(mView == null) {
                                return;
                            }
                            mView.initList(list, needInvalidate);
                        }
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {

                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if(mView == null) {
                            return;
                        }
                        // Only a failure on page "1" shows the no-network display; a failure on
                        // any later page goes through processError. Because the constant is on the
                        // left, a missing page entry falls to the processError branch.
                        if("1".equalsIgnoreCase(input.get("page"))) {
                            onlyDissmissLoading(mView, error.getException());
                            showNoNet(mView);
                        } else {
                            processError(mView, error.getException());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if(mView == null) {
                            return;
                        }
                        processComplete(mView);
                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public String getCurDateWithGang() {
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    @Override
    public String getCurMonthWithoutGang() {
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMM");
        return sf.format(date);
    }

    @Override
    public String getLastMoment(String month) {
        // Empty input, any length other than six, or a month later than the current one all fall
        // back to the current month. Six-digit strings of the same form compare correctly as
        // strings. Six non-digit characters still pass this check and make parseInt throw.
        if(TextUtils.isEmpty(month)
                || (null != month && 6 != month.length())
                || month.compareTo(getCurMonthWithoutGang()) > 0)  {
            month = getCurMonthWithoutGang();
        }
        final int year = Integer.parseInt(month.substring(0, 4));
        final int mon = Integer.parseInt(month.substring(4));
        final Calendar calendar = Calendar.getInstance();
        // start from the first day so a shorter target month does not roll over
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, mon - 1);
        // After moving to the target month, the actual maximum gives that month's length. For
        // February of a leap year it is 29, so the result is that year followed by 0229 and then
        // 235959.
        final int Day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Day);
        final SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        return new StringBuilder(sf.format(calendar.getTime())).append("235959").toString();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    @Override
    public void initToonProtocolData(LocalToonProtocolDataBean bean) {
        // 报存toonProtocol数据
        MuWalletSPUtil.getInstance().putToonProtocolData(bean);
    }
}
