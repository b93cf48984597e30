/*
 * Requests one page of the news list and turns the JSON response into a ToplineMainListBean. The
 * query carries the paging ids from the input bean, plus the image-type and line values. It is
 * sent to the address that HttpDns resolves for the news host. The response string is parsed into
 * the bean, kept paired with its PhenixMeta, and handed to the inherited toObservable to produce
 * the stream the presenter subscribes to.
 */
package com.syvero.content.topline.topline;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.topline.topline.bean.ToplineMainListBean;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.list.base.AContentListModel;
import com.welreren.content.business.list.bean.BaseListInputBean;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class ToplineModel extends AContentListModel implements ToplineContract.Model{

    @Override
    public Observable<ToplineMainListBean> fetchToplineList(BaseListInputBean inputBean) {
        Map<String, String> params = new HashMap<>();
        // An id equal to "0" is treated as unset, and its key is left out of the query entirely.
        if(!TextUtils.equals(inputBean.getEndId(), "0")){
            params.put("endId", inputBean.getEndId());
        }
        if(!TextUtils.equals(inputBean.getStartId(), "0")){
            params.put("startId", inputBean.getStartId());
        }
        params.put("webpType", inputBean.getWebpType());
        params.put("line", inputBean.getLine());

        Observable<Pair<PhenixMeta, Object>> observable = PhenixRxWrapper.addGetStringRequest(getDomin(), "/user/getNewsList", params);

        return observable.map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ToplineMainListBean>>() {
            @Override
            public Pair<PhenixMeta, ToplineMainListBean> call(Pair<PhenixMeta, Object> metaObjectPair) {
                // The payload is parsed through its string form, while the meta travels alongside
                // it for toObservable.
                ToplineMainListBean bean = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),ToplineMainListBean.class);
                return new Pair<>(metaObjectPair.first, bean);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, ToplineMainListBean>, Observable<ToplineMainListBean>>() {
            @Override
            public Observable<ToplineMainListBean> call(Pair<PhenixMeta, ToplineMainListBean> metaToplineMainListBeanPair) {
                return toObservable(metaToplineMainListBeanPair);
            }
        });
    }


    /**
     * Returns the first IP that HttpDns gives for the host, and that IP is used as the request
     * domain instead of the host name.
     */
    private String getDomin(){
        String host = "api.news.example";
        return HttpDns.firstIp(host);
    }
}
