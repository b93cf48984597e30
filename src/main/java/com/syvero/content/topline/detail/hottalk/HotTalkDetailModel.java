/*
 * Loads a topic's detail for a presenter. requestDetail sends a GET with the content id as
 * objectId to the domain and path this class supplies. It parses the response's data part into a
 * HotTalkDetailSubjectBean off the main thread. It then reports either the bean or a converted
 * network error to the presenter on the main thread. The presenter passed to the constructor goes
 * to the base class and is also kept here as mCallback.
 */
package com.syvero.content.topline.detail.hottalk;

import android.support.v4.util.Pair;

import com.syvero.content.topline.detail.HotTalkDetailContract;
import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.detail.IContentDetailInput;
import com.welreren.content.business.detail.impl.DefaultContentDetailModel;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.util.ErrorUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HotTalkDetailModel extends DefaultContentDetailModel implements HotTalkDetailContract.Model {


    /**
     * Typed as HotTalkDetailContract.Presenter so the topic-specific onRequestTalkDetailSuccess
     * callback can be called. It may be null, and every callback site checks for that.
     */
    private final HotTalkDetailContract.Presenter mCallback;

    public HotTalkDetailModel(String contentId, HotTalkDetailContract.Presenter presenter) {
        super(contentId, presenter);
        this.mCallback = presenter;
    }

    @Override
    public <I extends IContentDetailInput> void requestDetail() {
        Map<String, Object> param = new HashMap<String, Object>();
        // contentId is the inherited field, sent as the objectId parameter.
        param.put("objectId", contentId);
        PhenixRxWrapper.addGetStringRequest(getDomain(), getDetailPath(), param)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, HotTalkDetailSubjectBean>>() {
                    @Override
                    public Pair<PhenixMeta, HotTalkDetailSubjectBean> call(Pair<PhenixMeta, Object> req) {
                        Object data = req.second;
                        // A null data part gives a null bean without any parse attempt. Otherwise
                        // the data's toString text is parsed as JSON into the bean, and the pair
                        // keeps the response meta alongside it.
                        HotTalkDetailSubjectBean bean = data != null ? JsonConversionUtil.fromJson(data.toString(), HotTalkDetailSubjectBean.class) : null;
                        return new Pair<>(req.first, bean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<PhenixMeta, HotTalkDetailSubjectBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in the request or inside map ends here. ToplineErrorUtil
                        // converts it before it reaches the presenter.
                        ErrorUtil.NetWorkErrorResult error = ToplineErrorUtil.getErrorResult(e);
                        if (mCallback != null) {
                            mCallback.onRequestDetailError(error);
                        }
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, HotTalkDetailSubjectBean> hotTalkDetailSubjectBeanPair) {
                        if (mCallback != null) {
                            // Only the bean is passed on and the response meta is dropped. The
                            // bean is null when the response had no data.
                            mCallback.onRequestTalkDetailSuccess(hotTalkDetailSubjectBeanPair.second);
                        }
                    }
                });
    }


    /**
     * /user/getSubjectContent
     */
    @Override
    public String getDetailPath() {
        return "/user/getSubjectContent";
    }

    @Override
    public String getDomain() {
        // The domain is whatever HttpDns.firstIp returns for the service host name, looked up
        // again on every call.
        return HttpDns.firstIp("api.news-service.example");
    }
}
