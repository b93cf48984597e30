/*
 * Loads one page of topics from the essential-content endpoint and pairs the parsed result with
 * the response meta. One shared instance is created lazily, and a map step turns the raw response
 * into a bean before subscribers see it.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.bean.MyTopicBeanInput;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyTopicRefineModel extends MyTopicModel {

    /**
     * Volatile so that a thread passing the unlocked check also sees a fully built instance.
     */
    private static volatile MyTopicRefineModel mInstance;

    private MyTopicRefineModel() {
    }

    public static MyTopicRefineModel getInstance() {
        if (mInstance == null) {
            synchronized (MyTopicRefineModel.class) {
                // Checked again under the lock because two threads may both pass the first check.
                if (mInstance == null) {
                    mInstance = new MyTopicRefineModel();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Observable<Pair<PhenixMeta, MyTopicBeanOutput>> loadMore(MyTopicBeanInput myTopicBeanInput) {
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), "/user/getEssentialContentList", myTopicBeanInput)
                .map(new Func1<Pair<PhenixMeta,Object>, Pair<PhenixMeta, MyTopicBeanOutput>>() {
                    @Override
                    public Pair<PhenixMeta, MyTopicBeanOutput> call(Pair<PhenixMeta, Object> phenixMetaObjectPair) {
                        // The raw body is read through toString and parsed as JSON, and the meta
                        // is passed on unchanged.
                        MyTopicBeanOutput output = JsonConversionUtil.fromJson(
                                phenixMetaObjectPair.second.toString(), MyTopicBeanOutput.class);
                        return new Pair<>(phenixMetaObjectPair.first, output);
                    }
                });
    }

    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }

    @Override
    public void changeCard(Map<String, Object> cReq, Resolve resolve) {

    }
}
