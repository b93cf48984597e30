/*
 * Loads hot-topic list pages from the server and turns each returned feed entry into a
 * HotTalkListItemBean. A page request is a GET with the paging input; the JSON reply is parsed
 * into a TrendsContentListBean, converted with coverData, and handed to the base class's
 * toObservable together with the response meta. A separate POST sends a page-view count that is
 * fired and not awaited.
 */
package com.syvero.content.topline.topline.hottalk;

import android.support.v4.util.Pair;

import com.syvero.content.topline.topline.bean.HotTalkMoreListInput;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.list.base.AContentListModel;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HotTalkListModel extends AContentListModel implements HotTalkListContract.Model {

    @Override
    public Observable<List<HotTalkListItemBean>> fetchToplineHotTalkMoreList(final HotTalkMoreListInput input) {
        // The returned Observable is cold: the request runs only when the caller subscribes, on
        // whatever schedulers the caller picks.
        return PhenixRxWrapper.addGetStringRequest(getDomain(),
                "/user/getNewContentList", input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<HotTalkListItemBean>>>() {
                    @Override
                    public Pair<PhenixMeta, List<HotTalkListItemBean>> call(Pair<PhenixMeta, Object> pair) {
                        // The raw response body is taken through toString() before being parsed as
                        // JSON.
                        String json = pair.second.toString();
                        TrendsContentListBean entity = JsonConversionUtil.fromJson(json,
                                TrendsContentListBean.class);
                        return new Pair<PhenixMeta, List<HotTalkListItemBean>>(pair.first, coverData(entity));
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, List<HotTalkListItemBean>>, Observable<List<HotTalkListItemBean>>>() {

                    @Override
                    public Observable<List<HotTalkListItemBean>> call(Pair<PhenixMeta, List<HotTalkListItemBean>> pair) {
                        // The base class decides from the meta in the pair whether to emit the
                        // list or an error.
                        return toObservable(pair);
                    }
                });
    }

    /**
     * 将动态列表转换为热门话题列表数据
     */
    private List<HotTalkListItemBean> coverData(TrendsContentListBean bean) {
        // The conversion never returns null; a missing bean or an empty content list gives an
        // empty list.
        List<HotTalkListItemBean> listBean = new ArrayList<>();
        if (bean == null) {
            return listBean;
        }

        List<ToonTrends> list = bean.getContentList();
        if (list == null || list.isEmpty()) {
            return listBean;
        }

        for (ToonTrends trend : list) {
            if (trend == null) {
                continue;
            }
            // Each entry's rssContent is itself a JSON string holding the item fields; entries
            // that are null or that fail to parse are skipped.
            HotTalkListItemBean interactBean = JsonConversionUtil.fromJson(trend.getRssContent(), HotTalkListItemBean.class);
            if (interactBean == null) {
                continue;
            }
            // The show type and contentId come from the outer entry and overwrite whatever the
            // inner JSON held.
            interactBean.setShowType(trend.getShowType());
            interactBean.setContentId(trend.getContentId());
            listBean.add(interactBean);

        }
        return listBean;
    }

    private String getDomain() {
        // The server address is looked up through HttpDns on every request rather than cached
        // here.
        return HttpDns.firstIp("feed-service.example");
    }

    public void addHotTalkAddTalkNumber(HotTalkAddTalkNumberInput input) {

        // The POST carries user info; the reply is ignored and errors are only printed, so callers
        // get no result.
        PhenixRxWrapper.addPostJsonRequestWithUserInfo(getDomain(), "/pageView/add", input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<PhenixMeta, Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Pair<PhenixMeta, Object> pair) {

                    }
                });
    }

}
