/*
 * Requests the notice list with a fixed request parameter, runs AffairDataUtil.handleItemYear over
 * the returned items on an IO thread, and delivers the result on the Android main thread to the
 * attached AffairNoticeListActivity. A loading indicator is shown before the request and hidden on
 * both success and failure. Every view call first checks getV(), because the view may detach while
 * the request is still in flight.
 */
package com.syvero.customhomepage.affair.persenter;

import com.syvero.customhomepage.affair.models.AffairApi;
import com.syvero.customhomepage.affair.util.AffairDataUtil;
import com.syvero.customhomepage.affair.view.AffairNoticeListActivity;
import com.syvero.customhomepage.base.view.mvp.XPresent;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.commonlib.net.AbsApiSubscriber;
import com.syvero.customhomepage.commonlib.net.NetError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AffairNoticeListPresenter extends XPresent<AffairNoticeListActivity> {

    /**
     * Callable repeatedly; each call starts an independent request and nothing here tracks or
     * cancels earlier ones.
     */
    public void loadNoticeItems() {
        if (getV() != null) {
            getV().showLoading();
        }
        // The service receives only this single "notice" entry; no paging or filter keys are sent.
        Map<String, String> params = new HashMap<>();
        params.put("notice", "list");
        AffairApi.getAffairpageService().postLoadNoticeItems(params)
                .map(new Func1<BaseOutput<List<NoticeItem>>, BaseOutput<List<NoticeItem>>>() {
                    @Override
                    public BaseOutput<List<NoticeItem>> call(BaseOutput<List<NoticeItem>> listBaseOutput) {
                        // Passes a null response through unchanged so that handleItemYear is never
                        // called on null data.
                        if (listBaseOutput == null) {
                            return null;
                        }
                        // Because subscribeOn(Schedulers.io()) applies to the whole upstream
                        // chain, this processing runs on the IO thread, not on the UI thread.
                        AffairDataUtil.handleItemYear(listBaseOutput.getData());
                        return listBaseOutput;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<BaseOutput<List<NoticeItem>>>() {
                    @Override
                    protected void onFail(NetError e) {
                        if (getV() != null) {
                            getV().hideLoading();
                        }
                        // On failure the loading indicator is hidden and only the error type's
                        // description is logged; the list on screen is left as it was.
                        LogFactory.getInstance().e("AffairNoticeListPresenter", e.getType().getDesc());
                    }

                    @Override
                    protected void onNext(BaseOutput<List<NoticeItem>> listBaseOutput) {
                        if (getV() != null) {
                            getV().hideLoading();
                            // The indicator is hidden before the items are handed over, so the
                            // activity renders them with loading already dismissed.
                            getV().setNoticeItems(listBaseOutput.getData());
                        }
                    }
                });
    }
}
