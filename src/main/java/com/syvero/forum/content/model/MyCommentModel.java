/*
 * Lazily created singleton that loads a user's comment list and opens the card panel through the
 * router. loadMore sends a GET to /user/getCommentListByUser on the group host and parses the body
 * into MyCommentBeanOutput. Unlike the like and share calls, it returns the PhenixMeta alongside
 * the result, leaving the caller to check it.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.bean.MyCommentBeanInput;
import com.syvero.forum.content.bean.MyCommentBeanOutput;
import com.syvero.forum.content.contract.MyCommentContract;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyCommentModel implements MyCommentContract.Model {
    private static volatile MyCommentModel mInstance;

    private MyCommentModel() {

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static MyCommentModel getInstance() {
        if (mInstance == null) {
            synchronized (MyCommentModel.class) {
                if (mInstance == null) {
                    mInstance = new MyCommentModel();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void changeCard(Map<String, Object> param, Resolve subscriber) {
        // The subscriber is passed to call, so the router's result reaches it.
        AndroidRouter.open("toon", "cardProvider", "/openCardsListPanel", param).call(subscriber);
    }

    @Override
    public Observable<Pair<PhenixMeta, MyCommentBeanOutput>> loadMore(MyCommentBeanInput myCommentBeanInput) {
        return PhenixRxWrapper.addGetStringRequest(
                getGroupDomin(),
                "/user/getCommentListByUser", myCommentBeanInput).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyCommentBeanOutput>>() {
            @Override
            public Pair<PhenixMeta, MyCommentBeanOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                MyCommentBeanOutput output = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),
                        MyCommentBeanOutput.class);
                return new Pair<>(metaObjectPair.first, output);
            }
        });
    }

    private String getGroupDomin() {
        return HttpDns.firstIp("group-api.example");
    }
}
