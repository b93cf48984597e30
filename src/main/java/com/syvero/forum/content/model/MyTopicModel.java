/*
 * Singleton that loads the topics posted under a feed and opens forum screens, topic screens and
 * the card panel through the router. It also reuses LikeShareModel's like requests by extending
 * that class. loadMore sends a GET to /user/getContentListByFeedId on the group host, parses the
 * body into MyTopicBeanOutput and returns it still paired with its PhenixMeta.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.bean.MyTopicBeanInput;
import com.syvero.forum.content.bean.MyTopicBeanOutput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.contract.MyTopicContract;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class MyTopicModel extends LikeShareModel implements MyTopicContract.Model {

    /**
     * This field is separate from any LikeShareModel instance; the protected constructor leaves
     * subclassing open while getInstance shares one object.
     */
    private static volatile MyTopicModel mInstance;

    protected MyTopicModel() {

    }

    public static MyTopicModel getInstance() {
        if (mInstance == null) {
            synchronized (MyTopicModel.class) {
                if (mInstance == null) {
                    mInstance = new MyTopicModel();
                }
            }
        }

        return mInstance;
    }

    @Override
    public void forumViewer(Map<String, Object> param) {
        AndroidRouter.open("toon", "group", "/groupMainl", param).call();
    }

    @Override
    public void topicViewer(Map<String, Object> param) {
        AndroidRouter.open("toon", "group", "/groupContentDetaill", param).call();
    }

    @Override
    public void changeCard(Map<String, Object> param, Resolve subscriber) {
        AndroidRouter.open("toon", "cardProvider", "/openCardsListPanel", param).call(subscriber);
    }

    @Override
    public Observable<Pair<PhenixMeta, MyTopicBeanOutput>> loadMore(MyTopicBeanInput myTopicBeanInput) {
        return PhenixRxWrapper.addGetStringRequest(
                getGroupDomin(),
                "/user/getContentListByFeedId", myTopicBeanInput).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, MyTopicBeanOutput>>() {
            @Override
            public Pair<PhenixMeta, MyTopicBeanOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                MyTopicBeanOutput output = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),
                        MyTopicBeanOutput.class);
                return new Pair<>(metaObjectPair.first, output);
            }
        });
    }

    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int likeType) {
        // Delegates to LikeShareModel, so a likeType of 0 likes and any other value cancels, with
        // the same copying of the code into PraiseBean.
        return super.doLikeAndCancel(input,likeType);
    }

    /**
     * Because it is private, this does not override LikeShareModel's method of the same name; both
     * resolve the same host through HttpDns.firstIp.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("group-api.example");
    }
}
