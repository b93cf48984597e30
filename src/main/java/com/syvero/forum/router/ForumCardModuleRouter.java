/*
 * Wraps card-related routes spread over three hosts under the toon scheme: basicProvider for local
 * card lists, aspect and ownership checks; feedCardProvider for cards filtered by type; and
 * cardProvider for the choose-card and relation screens, batch card fetches, levels and org
 * status. Each method fills a small HashMap, opens the route, and either launches a page with
 * call() or casts getValue()'s result to the expected type. The synchronous int and boolean
 * lookups turn a null result into 0 or false. getListCards passes its Observable through
 * filterNull, while the other methods return the router's value as is.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.content.business.dependencies.bean.RelationOfCardBean;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.bean.TNPGetListCardResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class ForumCardModuleRouter extends BaseForumModuleRouter {


    /**
     * Scheme and hosts are private here, unlike the public host fields of the other routers, so
     * outside code cannot reuse them.
     */
    private static final String scheme = "toon";

    private static final String mBasicProvider = "basicProvider";

    private static final String mCardProvider = "cardProvider";

    private static final String mFeedCardProvider = "feedCardProvider";//收藏卡片

    private static final String PATH_OPEN_CHOOSE_CARD = "/openChooseCardForOther";

    private static final String path_getAllMyCards = "/getAllMyCards";


    /**
     * 批量获取卡片等级
     */
    private static final String mPathGetMultipleCardLevel = "/getMultipleCardLevel";
    private static final String mPathOpenRelationOfCard = "/openRelationOfCard";


    private final String mPathGetMyCardsByType = "/getMyCardsByType";

    /**
     * 获取所有本地收藏卡片
     */
    public List<TNPFeed> getAllMyCards(boolean isSort) {
        // Capacity 2 fits the single entry without resizing; the other one-key lookups use the
        // same sizing.
        Map<String, Object> map = new HashMap<>(2);
        map.put("isSort", isSort);
        List<TNPFeed> list = (List<TNPFeed>) AndroidRouter.open(scheme, mBasicProvider, path_getAllMyCards, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumCardModuleRouter.class.getSimpleName(), scheme, mCardProvider, path_getAllMyCards, e);
            }
        });
        return list;
    }

    /**
     * 获取我的本地指定类型的收藏卡片
     *
     * @param collectType CollectType
     */
    public List<TNPFeed> getMyCardsByType(String collectType) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("type", collectType);
        return (List<TNPFeed>) AndroidRouter.open(scheme, mFeedCardProvider, mPathGetMyCardsByType, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumCardModuleRouter.class.getSimpleName(), scheme, mCardProvider, mPathGetMyCardsByType, e);
            }
        });
    }

    /**
     * 根据卡片类型获取卡片feedId
     *
     * @param type CardType
     */
    public List<String> getMyCardFeedIdsByType(String type) {
        // Same host and key as getMyCardsByType, but the provider returns feed id strings instead
        // of TNPFeed objects.
        Map<String, Object> map = new HashMap<>(2);
        map.put("type", type);
        return (List<String>) AndroidRouter.open(scheme, mFeedCardProvider, "/getMyCardFeedIdsByType", map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printErrorLog(ForumCardModuleRouter.class.getSimpleName(), scheme, mFeedCardProvider, "/getMyCardFeedIdsByType", e);
            }
        });
    }

    /**
     * 打开选择卡片页面
     *
     * @param activity          发起跳转的activity
     * @param defaultId         默认选中卡片的feedId
     * @param jumpType          跳转类型
     * @param scanMessage       扫码信息
     * @param showCardType      默认显示的卡片类型
     * @param requestCode       在onActivityResult处理的请求码
     * @param enterAnim         进入动画
     * @param exitAnim          退出动画
     * @param outenterAnim      画面切换动画
     * @param outexitAnim       画面切换动画
     * @param nextoutenterAnim  画面切换动画
     * @param nextoutexitAnim   画面切换动画
     */
    public void openChooseCard(Activity activity, String defaultId, String jumpType, String scanMessage, String showCardType, int requestCode, int enterAnim, int exitAnim, int outenterAnim, int outexitAnim, int nextoutenterAnim, int nextoutexitAnim, String textContext,String rightButText) {
        // Capacity 20 holds all 14 entries below the resize threshold of 15. Several keys differ
        // from the parameter names: scanMessage is sent as scannMessage, and outenterAnim,
        // outexitAnim, nextoutenterAnim and nextoutexitAnim go in their camel-case forms, so the
        // route sees only these map keys.
        Map<String, Object> map = new HashMap<>(20);
        map.put("activity", activity);
        map.put("defaultId", defaultId);
        map.put("jumpType", jumpType);
        map.put("scannMessage", scanMessage);
        map.put("showCardType", showCardType);
        map.put("requestCode", requestCode);
        map.put("enterAnim", enterAnim);
        map.put("exitAnim", exitAnim);
        map.put("outEnterAnim", outenterAnim);
        map.put("outExitAnim", outexitAnim);
        map.put("nextOutEnterAnim", nextoutenterAnim);
        map.put("nextOutExitAnim", nextoutexitAnim);
        map.put("textContext", textContext);//提示文案
        map.put("rightButText", rightButText);//右上角按钮文字
        // Failure is logged under the CardModuleRouter tag instead of this class's name.
        AndroidRouter.open(scheme, mCardProvider, PATH_OPEN_CHOOSE_CARD, map).call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog("CardModuleRouter", scheme, mCardProvider, PATH_OPEN_CHOOSE_CARD);
            }
        });
    }

    /**
     * 查看自己或好友卡片权限
     *
     * @param myFeedId    我的feedId
     * @param toonFeedId  对方的feedId
     */
    private static final String path_getAspect = "/getAspect";

    /**
     * Queries basicProvider with both feed ids and maps the boxed result to an int.
     */
    public int getAspect(String myFeedId, String toonFeedId) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("myFeedId", myFeedId);
        map.put("toonFeedId", toonFeedId);
        // A null result, as when the route fails and the Reject only logs, gives 0.
        Integer aspect = (Integer) AndroidRouter.open(scheme, mBasicProvider, path_getAspect, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mBasicProvider, path_getAspect);
            }
        });
        return aspect == null ? 0 : aspect;
    }

    /**
     * 判断是否是我自己的卡片
     *
     * @param feedId
     * @return true 自身卡片
     */
    private static final String path_isMyCard = "/isMyCard";

    /**
     * Example: a route that yields Boolean.TRUE returns true, while a null result, as after a
     * failed route, returns false instead of failing on unboxing.
     */
    public boolean isMyCard(String feedId) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("feedId", feedId);
        Boolean bean = (Boolean) AndroidRouter.open(scheme, mBasicProvider, path_isMyCard, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mBasicProvider, path_isMyCard);
            }
        });
        if (bean == null) {
            return false;
        }
        return bean;
    }

    /**
     * 批量获取卡片
     */
    private static final String getListCards = "/getListCard_1";

    /**
     * Takes a list of feed ids, unlike getMultipleCardLevel, which takes them as one string.
     */
    public Observable<List<TNPGetListCardResult>> getListCards(List<String> feedIds) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("feedIds", feedIds);
        AndroidRouter.open(scheme, mCardProvider, getListCards, map).call();
        // The Observable handed back comes from this getValue call; filterNull replaces a null
        // result with one that emits a single null list.
        Observable<List<TNPGetListCardResult>> listObservable2 = (Observable<List<TNPGetListCardResult>>) AndroidRouter.open(scheme, mCardProvider, getListCards, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mCardProvider, getListCards);
            }
        });
        return filterNull(listObservable2);
    }

    private static final String path_getOrgCommunicateStatus = "/getOrgCommunicateStatus";
    /**
     * Returns the provider's string for the feed id as is, null included.
     */
    public String getOrgCommunicateStatus(String toFeedId) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedId", toFeedId);
        String joinMethod = (String) AndroidRouter.open(scheme, mCardProvider, path_getOrgCommunicateStatus, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mCardProvider, path_getOrgCommunicateStatus);
            }
        });
        return joinMethod;
    }

    /**
     * 打开卡片的人脉关系列表
     *
     * @param fromFeedId
     * @param toFeedId
     * @param joinMethod //好友关系加入方式
     * @param entryType //入口类型
     */
    public void openRelationOfCard(String fromFeedId, String toFeedId, String joinMethod, int entryType) {
        // toFeedId, joinMethod and entryType are always set, even when empty; only fromFeedId is
        // guarded.
        RelationOfCardBean bean = new RelationOfCardBean();
        // fromFeedId 为空时不设置
        if (!TextUtils.isEmpty(fromFeedId)) {
            bean.setFromFeedId(fromFeedId);
        }
        bean.setToFeedId(toFeedId);
        bean.setJoinMethod(joinMethod);
        bean.setEntryType(entryType);
        Map<String, Object> map = new HashMap<>(2);
        map.put("bean", bean);
        // Launches the page with call() and no Reject, so a failed route is not logged here.
        AndroidRouter.open(scheme, mCardProvider, mPathOpenRelationOfCard, map).call();
    }

    /**
     * 批量获取卡片等级
     *
     * @param feedIds 参与查询的feed id列表
     */
    public Observable<String> getMultipleCardLevel(String feedIds) {
        // Sends feedIds as a single string and returns the Observable without filterNull, so a
        // null from the router reaches the caller.
        Map<String, Object> map = new HashMap<>(2);
        map.put("feedIds", feedIds);
        return (Observable<String>) AndroidRouter.open(scheme, mCardProvider, mPathGetMultipleCardLevel, map).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, mCardProvider, mPathGetMultipleCardLevel);
            }
        });
    }
}
