/*
 * Sends this module's card requests to other modules through AndroidRouter under the toon scheme.
 * Each method fills a map with the keys the provider path expects and opens the route. It then
 * either reads a result at once with getValue and a Reject that logs on failure, or fires call
 * when nothing comes back. Results are cast to the declared type. Methods that return a primitive
 * swap a null result for a default, and getListCards wraps its Observable with filterNull.
 */
package com.syvero.forum.content.router;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;
import com.welreren.content.business.dependencies.bean.RelationOfCardBean;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.bean.TNPGetListCardResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CardModuleRouter extends BaseModuleRouter {
    public static final String CARD_PROVIDER = "cardProvider";
    private static final String PATH_OPEN_CHOOSE_CARD = "/openChooseCardForOther";
    private static final String PATH_GET_MY_CARD_FEED_IDS_BY_TYPE = "/getMyCardFeedIdsByType";

    public final String scheme = "toon";

    public final String mBasicProvider = "basicProvider";       // 个人间模块标识
    public final String mFeedCardProvider = "feedCardProvider";
    private final String path_getAllMyCards = "/getAllMyCards";
    private final String mPathGetMyCardsByType = "/getMyCardsByType";

    private final String mPathOpenCardsListPanel = "/openCardsListPanel";

    private String getListCards = "/getListCard_1";
    private String mPathOpenRelationOfCard = "/openRelationOfCard";
    private String mPathGetMultipleCardLevel = "/getMultipleCardLevel";

    /**
     * Reads the list synchronously from basicProvider and passes isSort through as a Boolean. The
     * List<TNPFeed> cast is unchecked, so a non-List value throws ClassCastException here, while
     * wrong element types fail only when an element is used.
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("isSort", isSort);
        // 调用个人间模块获取所有个人间
        return (List<TNPFeed>) AndroidRouter
                .open(scheme, mBasicProvider, path_getAllMyCards, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, CARD_PROVIDER, path_getAllMyCards, exception);
                    }
                });
    }

    /**
     * Follows the same synchronous pattern as getAllMyCards but routes to feedCardProvider with
     * the type string. A null route result is returned as null.
     */
    public List<TNPFeed> getMyCardsByType(String type) {
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("type", type);
        return (List<TNPFeed>) AndroidRouter
                .open(scheme, mFeedCardProvider, mPathGetMyCardsByType, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, CARD_PROVIDER, mPathGetMyCardsByType, exception);
                    }
                });
    }

    /**
     * Returns the CPromise from open without calling getValue or call on it, leaving that step and
     * any failure handling to the caller.
     */
    public CPromise openCardsListPanel(Activity activity, View targetView, String selectedFeedId) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("activity", activity);
        params.put("view", targetView);
        params.put("feedId", selectedFeedId);
        return AndroidRouter.open(scheme,
                CARD_PROVIDER,
                mPathOpenCardsListPanel,
                params);
    }

    /**
     * Uses the same "type" key as getMyCardsByType but a different path, and yields feed id
     * strings rather than feed objects.
     */
    public List<String> getMyCardFeedIdsByType(String type) {
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("type", type);
        return (List<String>) AndroidRouter
                .open(scheme, mFeedCardProvider, PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printErrorLog(CardModuleRouter.class.getSimpleName(), scheme, mFeedCardProvider, PATH_GET_MY_CARD_FEED_IDS_BY_TYPE, exception);
                    }
                });
    }

    public void openChooseCard(Activity activity, String defaultId, String jumpType,
                               String activityIntentAction, String ownerString, int personCardSearchRequestCode,
                               int activityAnimStartEnterAnim, int activityAnimStartExitAnim,
                               int activityAnimFinishEnterAnim, int activityAnimFinishExitAnim,
                               int activityAnimResumeEnterAnim, int activityAnimResumeExitAnim,
                               String title, String buttonText) {
        HashMap<String, Object> param = new HashMap<>(20);
        param.put("activity", activity);
        param.put("defaultId", defaultId);
        param.put("jumpType", jumpType);
        // Several keys differ from the parameter names: activityIntentAction goes under
        // scannMessage, ownerString under showCardType, and personCardSearchRequestCode under
        // requestCode.
        param.put("scannMessage", activityIntentAction);
        param.put("showCardType", ownerString);
        param.put("requestCode", personCardSearchRequestCode);
        // The six animation ids are boxed to Integer and sent in start, finish and resume pairs:
        // enterAnim/exitAnim, outEnterAnim/outExitAnim and nextOutEnterAnim/nextOutExitAnim.
        param.put("enterAnim", activityAnimStartEnterAnim);
        param.put("exitAnim", activityAnimStartExitAnim);
        param.put("outEnterAnim", activityAnimFinishEnterAnim);
        param.put("outExitAnim", activityAnimFinishExitAnim);
        param.put("nextOutEnterAnim", activityAnimResumeEnterAnim);
        param.put("nextOutExitAnim", activityAnimResumeExitAnim);
        param.put("textContext", title);
        param.put("rightButText", buttonText);
        AndroidRouter
                .open(scheme, CARD_PROVIDER, PATH_OPEN_CHOOSE_CARD, param)
                .call(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printLog(CardModuleRouter.class.getSimpleName(), scheme, CARD_PROVIDER, PATH_OPEN_CHOOSE_CARD);
                    }
                });
    }

    /**
     * Sends fromFeedId under myFeedId and toFeedId under toonFeedId to basicProvider's /getAspect.
     */
    public int getAspect(String fromFeedId, String toFeedId) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("myFeedId", fromFeedId);
        params.put("toonFeedId", toFeedId);

        Integer aspect = (Integer) AndroidRouter
                .open(scheme, mBasicProvider, "/getAspect", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printLog("toon", "basicProvider", "/getAspect");
                    }
                });

        // A null result maps to 0, so 0 cannot be told apart from an empty lookup; a returned
        // Integer 2 unboxes to 2.
        return aspect == null ? 0 : aspect;
    }

    public boolean isMyCard(String feedId) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("feedId", feedId);
        Boolean isMyCard = (Boolean) AndroidRouter
                .open(scheme, mBasicProvider, "/isMyCard", params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception exception) {
                        printLog("toon", "basicProvider", "/isMyCard");
                    }
                });

        // A null result maps to false, so an empty lookup reads the same as false.
        return isMyCard == null ? false : isMyCard;
    }

    public Observable<List<TNPGetListCardResult>> getListCards(List<String> feedIds) {
        HashMap<String, Object> param = new HashMap<>(2);
        param.put("feedIds", feedIds);
        AndroidRouter.open(scheme, CARD_PROVIDER, getListCards, param).call();
        // filterNull turns a null route result into an Observable that emits one null. Callers can
        // then subscribe without a null check, but must still handle a null list.
        return filterNull((Observable<List<TNPGetListCardResult>>) AndroidRouter.open(scheme, CARD_PROVIDER, getListCards, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "cardProvider", getListCards);
                    }
                }));
    }

    /**
     * 打开卡片关系页
     *
     * @param fromFeedId 申请方id
     * @param toFeedId   被申请方id
     * @param joinMethod 加入方式
     */
    public void openRelationOfCard(String fromFeedId, String toFeedId, String joinMethod, int entryType) {
        // The request travels as one RelationOfCardBean under the single "bean" key rather than as
        // separate map entries.
        RelationOfCardBean bean = new RelationOfCardBean();
        // TextUtils.isEmpty is true for both null and "", so in either case fromFeedId is left
        // unset and the bean keeps its default. The other three fields are set even when null.
        if (!TextUtils.isEmpty(fromFeedId))
            bean.setFromFeedId(fromFeedId);
        bean.setToFeedId(toFeedId);
        bean.setJoinMethod(joinMethod);
        bean.setEntryType(entryType);

        HashMap<String, Object> params = new HashMap<>(2);
        params.put("bean", bean);
        // call has no Reject here, so a failed route is not logged by this class.
        AndroidRouter
                .open(scheme,
                        CARD_PROVIDER,
                        mPathOpenRelationOfCard,
                        params)
                .call();
    }

    public Observable<String> getMultipleCardLevel(String strFeeds) {
        HashMap<String, Object> param = new HashMap<>(2);
        // strFeeds is sent as one string under "feedIds", whereas getListCards sends a List under
        // the same key.
        param.put("feedIds", strFeeds);

        // Not wrapped in filterNull, so a null route result is returned as null.
        return (Observable<String>) AndroidRouter.open(scheme, CARD_PROVIDER, mPathGetMultipleCardLevel, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "cardProvider", mPathGetMultipleCardLevel);
                    }
                });
    }

    /***
     * 显示个人间列表 , 增加个人间小角标
     * @param activity
     * @param targetView
     * @param selectedFeedId
     * @param isShowCorner 是否显示角标
     * @param resolve      选择完毕个人间后回调
     */
    public void openCardsListPanel(Activity activity, View targetView, String selectedFeedId, boolean isShowCorner,
                                   Map<String, Long> showSpotMap, Resolve resolve) {
        // Uses an ArrayMap rather than a HashMap and routes to the same path as the three-argument
        // openCardsListPanel, adding the corner and filter flags.
        Map<String, Object> params = new ArrayMap<>(12);

        params.put("activity", activity);
        params.put("view", targetView);
        params.put("feedId", selectedFeedId);
        //是否初始化小角标颜色
        params.put("isShowCorner", isShowCorner);
        //是否能选择全部的 false 为能选择
        params.put("isNoAll", false);
        params.put("isNoCreate", true);
        // When isShowCorner is false, neither currentType nor showSpotMap is sent, so the
        // showSpotMap argument is ignored.
        if (isShowCorner) {
            //要获取一次未读数的个人间类型
            params.put("currentType", "3");
            //要显示小角标的个人间
            params.put("showSpotMap", showSpotMap);
        }
        // resolve is passed to call in place of a Reject, so no failure logging happens here.
        AndroidRouter.open(scheme,
                CARD_PROVIDER,
                mPathOpenCardsListPanel,
                params)
                .call(resolve);
    }
}
