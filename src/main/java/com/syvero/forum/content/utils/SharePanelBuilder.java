/*
 * Fetches share information for one forum content item in the background, then either opens a
 * share panel or reports the result to a listener. A single process-wide instance holds one
 * boolean flag per share channel. The setters change those flags for every later caller until they
 * are set again, and getShareBeanContent reads them to decide which channel entries go into the
 * ShareBean. In the panel path, share with a View disables the view and requests share info
 * through LikeShareModel on the io scheduler. Back on the main thread it either builds the bean
 * and hands it to ShareModuleRouter, or shows a toast and posts a delete event for known not-found
 * codes. The listener path instead maps the outcome to one of the three ForumShareListener state
 * constants.
 */
package com.syvero.forum.content.utils;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvero.forum.content.bean.GetShareInfoInput;
import com.syvero.forum.content.bean.ShareContentItem;
import com.syvero.forum.content.content.bean.EventForumContentDelete;
import com.syvero.forum.content.model.LikeShareModel;
import com.syvero.forum.content.router.ShareModuleRouter;
import com.welreren.content.business.event.RxBus;
import com.syvero.customization.ToonConfigs;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.router.share.bean.ShareContentBean;
import com.welreren.content.business.tnetwork.exception.RxError;
import com.welreren.content.business.util.ErrorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 分享面板构建器
 */

public final class SharePanelBuilder {
    /**
     * The single shared instance. It is volatile so that the double-checked creation in
     * getInstance publishes a fully built object to other threads.
     */
    private static volatile SharePanelBuilder sInstance ;

    /**
     * Channel flags read by getShareBeanContent. They live on the singleton, so a value set by one
     * caller stays in effect for all later share calls until it is set again. By default
     * shareToon, shareTrends and shareSMS are off and the other five are on.
     */
    private boolean shareToon = false;
    private boolean shareTrends = false;
    private boolean shareWeChat = true;
    private boolean shareWeChatCircle = true;
    private boolean shareWeiBo = true;
    private boolean shareQQ = true;
    private boolean shareQQCircle = true;
    private boolean shareSMS = false;
    /**
     * Private, so getInstance is the only way to obtain the builder.
     */
    private SharePanelBuilder() {
    }

    /**
     * Creates the instance lazily with double-checked locking. The unsynchronized check skips the
     * lock once the instance exists. The second check inside the lock stops two threads that both
     * saw null from creating two instances.
     */
    public static SharePanelBuilder getInstance(){
        if(sInstance == null){
            synchronized (SharePanelBuilder.class) {
                if(sInstance == null) {
                    sInstance = new SharePanelBuilder();
                }
            }
        }
        return sInstance;
    }

    /**
     * 默认值为不分享给Toon好友
     */
    public SharePanelBuilder setShareToon(boolean shareToon) {
        this.shareToon = shareToon;
        // Returns the shared instance, which is this same object whenever it was obtained through
        // getInstance, so the setters can be chained.
        return sInstance;
    }

    public boolean isShareToon() {
        return shareToon;
    }

    /**
     * 默认值为不分享给Toon朋友圈
     */
    public SharePanelBuilder setShareTrends(boolean shareTrends) {
        this.shareTrends = shareTrends;
        return sInstance;
    }

    public boolean isShareTrends() {
        return shareTrends;
    }

    /**
     * 默认值为分享给微信好友
     */
    public SharePanelBuilder setShareWeChat(boolean shareWeChat) {
        this.shareWeChat = shareWeChat;
        return sInstance;
    }

    public boolean isShareWeChat() {
        return shareWeChat;
    }

    /**
     * 默认值为分享给微信朋友圈
     */
    public SharePanelBuilder setShareWeChatCircle(boolean shareWeChatCircle) {
        this.shareWeChatCircle = shareWeChatCircle;
        return sInstance;
    }

    public boolean isShareWeChatCircle() {
        return shareWeChatCircle;
    }

    /**
     * 默认值为分享给新浪微博
     */
    public SharePanelBuilder setShareWeiBo(boolean shareWeiBo) {
        this.shareWeiBo = shareWeiBo;
        return sInstance;
    }

    public boolean isShareWeiBo() {
        return shareWeiBo;
    }

    /**
     * 默认值为分享给QQ好友
     */
    public SharePanelBuilder setShareQQ(boolean shareQQ) {
        this.shareQQ = shareQQ;
        return sInstance;
    }

    public boolean isShareQQ() {
        return shareQQ;
    }

    /**
     * 默认值为分享给QQ空间
     */
    public SharePanelBuilder setShareQQCircle(boolean shareQQCircle) {
        this.shareQQCircle = shareQQCircle;
        return sInstance;
    }

    public boolean isShareQQCircle() {
        return shareQQCircle;
    }

    /**
     * 默认值为不分享给短信
     */
    public SharePanelBuilder setShareSMS(boolean shareSMS) {
        this.shareSMS = shareSMS;
        return sInstance;
    }


    public boolean isShareSMS() {
        return shareSMS;
    }

    /**
     * 开始加载数据并打开分享面板
     * @param myFeedId 本人feedId
     * @param rssId 准备分享的内容作者feed
     * @param contentId 准备分享的内容id
     * @param groupId 准备分享的内容所属圈子的id，记录分享
     * @param groupName 准备分享的内容所属圈子的name，记录分享
     */
    public Subscription share(final String rssId,
                              final String myFeedId, final View view, final Activity context,
                              final String contentId, final String groupId, final String groupName) {

        // Disabling the view blocks repeated taps from starting a second request while this one is
        // running. Each of the three callbacks below re-enables it when a view was passed.
        if (view != null) {
            view.setClickable(false);
        }

        // The request is keyed by the content author's feed (rssId), the content id and the
        // caller's own feed id.
        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        input.setContentId(contentId);
        input.setFeedId(myFeedId);

        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // view and the Activity are only touched from the UI thread. The returned Subscription
        // lets the caller unsubscribe to stop these callbacks.
        Subscription subscribe =
                new LikeShareModel().getShareInfo(input).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<ShareContentItem>() {
                            @Override
                            public void onCompleted() {
                                if(view != null) {
                                    view.setClickable(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error toast is shown only when a view was passed, while
                                // setErrorOperation below runs in either case.
                                if (view != null) {
                                    TrendsDelToast.trendsDelToast(e);
                                    if (view != null) {
                                        view.setClickable(true);
                                    }
                                }
                                // For the four not-found codes listed in setErrorOperation, this
                                // posts EventForumContentDelete so that bus subscribers can drop
                                // the item.
                                setErrorOperation(e,contentId);
                            }

                            @Override
                            public void onNext(ShareContentItem item) {
                                // Both feed ids are set on the item before it is used. A null item
                                // opens no panel, and the view is still re-enabled below.
                                if (item != null) {
                                    item.setmMyFeedId(myFeedId);
                                    item.setRssId(rssId);
                                    // The panel content follows the channel flags as they are when
                                    // this callback runs, not as they were when share was called,
                                    // because getShareBeanContent reads the shared fields at this
                                    // point.
                                    new ShareModuleRouter().openSharePanel(context, getShareBeanContent(context, item, rssId, myFeedId, contentId, groupId, groupName));
                                }
                                if (view != null) {
                                    view.setClickable(true);
                                }
                            }
                        });


        return subscribe;
    }

    /**
     * Callback for the listener overload of share. Because of observeOn in that overload, it is
     * invoked on the main thread.
     */
    public interface ForumShareListener {

        /**
         * 无法获取分享信息，内容可能已被删除
         */
        int STATE_ERROR_NOT_EXISTS = 2;
        /**
         * 未知错误，无法获取分享信息
         */
        int STATE_ERROR_UNKNOWN = 1;
        /**
         * 成功获取分享信息
         */
        int STATE_SHARE_SUCCESS = 0;

        /**
         * @param state 分享状态
         * @param msg 错误消息，仅在state不为 STATE_SHARE_SUCCESS 时可能有值
         * @param shareInfo 分享信息，当state为 STATE_SHARE_SUCCESS 时有值
         */
        void onShareState(int state,@Nullable String msg,@Nullable ShareContentItem shareInfo);
    }

    /**
     * 开始加载分享信息并通过监听回调结果
     * @param myFeedId 本人feedId
     * @param rssId 准备分享的内容作者feed
     * @param contentId 准备分享的内容id
     */
    public Subscription share(final String rssId, final String myFeedId, final String contentId, final ForumShareListener shareListener) {

        // This overload touches no view and opens no panel; it only reports to shareListener.
        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        input.setContentId(contentId);
        input.setFeedId(myFeedId);

        Subscription subscribe =
                new LikeShareModel().getShareInfo(input).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<ShareContentItem>() {
                            // Nothing is done on completion because the outcome has already been
                            // reported from onNext or onError.
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Example: if ForumErrorUtil returns null, the state is
                                // STATE_ERROR_UNKNOWN and msg is null. If the result has
                                // notExists() true, the state is STATE_ERROR_NOT_EXISTS with the
                                // message from getErrorMsg. Otherwise the state stays
                                // STATE_ERROR_UNKNOWN but still carries that message. Unlike the
                                // panel overload, no toast is shown and no delete event is sent.
                                if(shareListener != null) {
                                    int state = ForumShareListener.STATE_ERROR_UNKNOWN;
                                    ErrorUtil.NetWorkErrorResult result = ForumErrorUtil.getForumErrorResult(e);
                                    String msg = null;
                                    if (result != null) {
                                        if (result.notExists()) {
                                            state = ForumShareListener.STATE_ERROR_NOT_EXISTS;
                                        }
                                        msg = result.getErrorMsg();
                                    }
                                    shareListener.onShareState(state,msg,null);
                                }
                            }

                            @Override
                            public void onNext(ShareContentItem item) {
                                // A null listener turns both callbacks into no-ops, but the
                                // request is still made. A null item is reported as
                                // STATE_ERROR_UNKNOWN with no message and no share info.
                                if(shareListener != null) {
                                    if(item != null) {
                                        item.setmMyFeedId(myFeedId);
                                        item.setRssId(rssId);
                                        shareListener.onShareState(ForumShareListener.STATE_SHARE_SUCCESS, null, item);
                                    }else{
                                        shareListener.onShareState(ForumShareListener.STATE_ERROR_UNKNOWN, null, null);
                                    }
                                }
                            }
                        });


        return subscribe;
    }

    /**
     * Builds one map per enabled channel in a fixed order: shareToon, shareTrends, shareWeChat,
     * shareWeChatCircle, shareWeiBo, shareQQ, shareQQCircle. Each map holds a "shareChannel" key,
     * content fields taken from item, and a logger URL with its params. With the default flags the
     * list has five entries, starting with the shareWeChat one. item must not be null, since its
     * getters are called for every enabled channel.
     */
    public ShareBean getShareBeanContent(Activity activity, ShareContentItem item, String rssId, String feedId, String contentId, String groupId, String groupName) {
        ShareBean shareBean = new ShareBean();

        /*分享来源*/
        shareBean.setShareSource(5);

        // The order of the add calls below sets the order of the entries in the list handed to the
        // panel.
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        /*分享toonChat*/
        if (shareToon) {
            // The shareToon entry is the only one whose operator params carry a ShareContentBean.
            // That bean holds the three ids together with the shareToon title, text, image, URL
            // and protocol URL.
            Map<String, Object> map = new HashMap<>(16);

            /*toonChat分享数据*/
            map.put("shareChannel", "shareToon");
            map.put("shareContentTitle", item.getShareToonTitle());
            map.put("shareContentDescribe", item.getShareToonText());
            map.put("shareContentImageUrl", item.getShareToonImageUrl());
            map.put("shareContentUrl", item.getShareToonUrl());
            map.put("shareToonProtocolUrl", item.getShareToonProtocolUrl());

            /*toonChat分享操作协议*/
            Map<String, Object> operatorParams = new HashMap<>(4);
            // The Activity is stored in the params map, so the built bean keeps a reference to it
            // for as long as the bean is held.
            operatorParams.put("activity", activity);

            ShareContentBean contentBean = new ShareContentBean();
            contentBean.setFeedId(feedId);
            contentBean.setRssId(rssId);
            contentBean.setContentId(contentId);
            contentBean.setShareType("3");
            contentBean.setShareTitle(item.getShareToonTitle());
            contentBean.setShareContent(item.getShareToonText());
            contentBean.setShareImageUrl(item.getShareToonImageUrl());
            contentBean.setShareUrl(item.getShareToonUrl());
            contentBean.setToonProtocolUrl(item.getShareToonProtocolUrl());

            operatorParams.put("shareContent", contentBean);
            map.put("shareOperatorUrl", "toon://messageProvider/openChatShareChooseActivity");
            map.put("shareOperatorParams", operatorParams);

            /*toonChat分享上报数据*/
            map.put("shareOperatorLoggerUrl", "toon://forumBuriedPointProvider/shareTeamContentPoint");
            // Logger params are the same for every channel except share_type, which carries the
            // label given in each block.
            Map<String, Object> loggerParams = new HashMap<>(6);
            loggerParams.put("group_id", groupId);
            loggerParams.put("group_name", groupName);
            loggerParams.put("content_id", contentId);
            loggerParams.put("share_type", "好友");
            map.put("shareOperatorLoggerParams", loggerParams);

            list.add(map);
        }

        /*分享trendsChat*/
        if (shareTrends && hasWholeTrendsModule()) {
            Map<String, Object> map = new HashMap<>(12);

            /*trendsChat分享数据*/
            map.put("shareChannel", "shareToonCircle");
            map.put("shareContentTitle", item.getShareToonCircleTitle());
            map.put("shareContentImageUrl", item.getShareToonCircleImageUrl());
            map.put("shareContentUrl", item.getShareToonCircleUrl());
            map.put("shareToonCircleProtocolUrl", item.getShareToonCircleProtocolUrl());

            /*trendsChat分享操作协议*/
            map.put("shareOperatorUrl", "toon://trendsProvider/openShareToTrendsActivity_forum_content");

            // Unlike the shareToon entry, these params are flat key-value pairs rather than a
            // bean. Note that textContentSubtitle takes the shareToon text, not a text of its own.
            Map<String, Object> operatorParams = new HashMap<>(16);
            operatorParams.put("activity", activity);
            operatorParams.put("iconUrl", item.getShareToonCircleImageUrl());
            operatorParams.put("linkUrl", item.getShareToonCircleUrl());
            operatorParams.put("txtContent", item.getShareToonCircleTitle());
            operatorParams.put("feedId", feedId);
            operatorParams.put("contentId", contentId);
            operatorParams.put("shareType", "3");
            operatorParams.put("appId", item.getAppId());
            operatorParams.put("toonProtocolUrl", item.getShareToonCircleProtocolUrl());
            operatorParams.put("textContentSubtitle", item.getShareToonText());

            map.put("shareOperatorParams", operatorParams);

            /*trendsChat分享上报数据*/
            map.put("shareOperatorLoggerUrl", "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> loggerParams = new HashMap<>(6);
            loggerParams.put("group_id", groupId);
            loggerParams.put("group_name", groupName);
            loggerParams.put("content_id", contentId);
            loggerParams.put("share_type", "动态");
            map.put("shareOperatorLoggerParams", loggerParams);

            list.add(map);
        }

        /*分享微信好友*/
        if (shareWeChat) {
            // From this channel on, entries have no shareOperatorUrl. Instead, each adds the same
            // shareOtherOperatorUrl with feedId and content_id as its params.
            Map<String, Object> map = new HashMap<>(12);

            /*微信好友分享数据*/
            map.put("shareChannel", "shareWeChat");
            map.put("shareContentTitle", item.getShareWeChatTitle());
            map.put("shareContentDescribe", item.getShareWeChatText());
            map.put("shareContentImageUrl", item.getShareWeChatImageUrl());
            map.put("shareContentUrl", item.getShareWeChatUrl());

            /*微信好友分享上报数据*/
            map.put("shareOperatorLoggerUrl", "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> loggerParams = new HashMap<>(6);
            loggerParams.put("group_id", groupId);
            loggerParams.put("group_name", groupName);
            loggerParams.put("content_id", contentId);
            loggerParams.put("share_type", "微信好友");
            map.put("shareOperatorLoggerParams", loggerParams);

            /*微信好友分享后其他操作*/
            map.put("shareOtherOperatorUrl", "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorParams = new HashMap<>(4);
            otherOperatorParams.put("feedId", feedId);
            otherOperatorParams.put("content_id", contentId);
            map.put("shareOtherOperatorParams", otherOperatorParams);

            list.add(map);
        }

        /*分享微信朋友圈*/
        if (shareWeChatCircle) {
            // This entry has no describe text, only a title, an image and a URL.
            Map<String, Object> map = new HashMap<>(16);

            /*朋友圈分享数据*/
            map.put("shareChannel", "shareWeChatCircle");
            map.put("shareContentTitle", item.getShareWeChatCircleTitle());
            map.put("shareContentImageUrl", item.getShareWeChatCircleImageUrl());
            map.put("shareContentUrl", item.getShareWeChatCircleUrl());

            /*朋友圈分享上报数据*/
            map.put("shareOperatorLoggerUrl", "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> loggerParams = new HashMap<>(6);
            loggerParams.put("group_id", groupId);
            loggerParams.put("group_name", groupName);
            loggerParams.put("content_id", contentId);
            loggerParams.put("share_type", "微信朋友圈");
            map.put("shareOperatorLoggerParams", loggerParams);

            /*朋友圈分享后其他操作*/
            map.put("shareOtherOperatorUrl", "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorParams = new HashMap<>(4);
            otherOperatorParams.put("feedId", feedId);
            otherOperatorParams.put("content_id", contentId);
            map.put("shareOtherOperatorParams", otherOperatorParams);

            list.add(map);
        }

        /*分享新浪微博*/
        if (shareWeiBo) {
            // This entry carries only text and an image, with no title and no URL.
            Map<String, Object> map = new HashMap<>(10);

            /*微博分享数据*/
            map.put("shareChannel", "shareWeiBo");
            map.put("shareContentDescribe", item.getShareWeiBoText());
            map.put("shareContentImageUrl", item.getShareWeiBoImageUrl());

            /*微博分享上报数据*/
            map.put("shareOperatorLoggerUrl", "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> loggerParams = new HashMap<>(6);
            loggerParams.put("group_id", groupId);
            loggerParams.put("group_name", groupName);
            loggerParams.put("content_id", contentId);
            loggerParams.put("share_type", "新浪微博");
            map.put("shareOperatorLoggerParams", loggerParams);

            /*微博分享后其他操作*/
            map.put("shareOtherOperatorUrl", "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorParams = new HashMap<>(4);
            otherOperatorParams.put("feedId", feedId);
            otherOperatorParams.put("content_id", contentId);
            map.put("shareOtherOperatorParams", otherOperatorParams);

            list.add(map);
        }

        /*分享QQ好友*/
        if (shareQQ) {
            Map<String, Object> map = new HashMap<>(12);

            /*QQ好友分享数据*/
            map.put("shareChannel", "shareQQ");
            map.put("shareContentTitle", item.getShareQQTitle());
            map.put("shareContentDescribe", item.getShareQQText());
            map.put("shareContentImageUrl", item.getShareQQImageUrl());
            map.put("shareContentUrl", item.getShareQQUrl());

            /*QQ好友分享上报数据*/
            map.put("shareOperatorLoggerUrl", "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> loggerParams = new HashMap<>(6);
            loggerParams.put("group_id", groupId);
            loggerParams.put("group_name", groupName);
            loggerParams.put("content_id", contentId);
            loggerParams.put("share_type", "QQ好友");
            map.put("shareOperatorLoggerParams", loggerParams);

            /*QQ好友分享后其他操作*/
            map.put("shareOtherOperatorUrl", "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorParams = new HashMap<>(4);
            otherOperatorParams.put("feedId", feedId);
            otherOperatorParams.put("content_id", contentId);
            map.put("shareOtherOperatorParams", otherOperatorParams);

            list.add(map);
        }

        /*分享QQ空间*/
        if (shareQQCircle) {
            Map<String, Object> map = new HashMap<>(12);

            /*QQ空间分享数据*/
            map.put("shareChannel", "shareQQSpace");
            map.put("shareContentTitle", item.getShareQQSpaceTitle());
            map.put("shareContentDescribe", item.getShareQQSpaceText());
            map.put("shareContentImageUrl", item.getShareQQSpaceImageUrl());
            map.put("shareContentUrl", item.getShareQQSpaceUrl());

            /*QQ空间分享上报数据*/
            map.put("shareOperatorLoggerUrl", "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> loggerParams = new HashMap<>(6);
            loggerParams.put("group_id", groupId);
            loggerParams.put("group_name", groupName);
            loggerParams.put("content_id", contentId);
            loggerParams.put("share_type", "QQ空间");
            map.put("shareOperatorLoggerParams", loggerParams);

            /*QQ空间分享后其他操作*/
            map.put("shareOtherOperatorUrl", "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorParams = new HashMap<>(4);
            otherOperatorParams.put("feedId", feedId);
            otherOperatorParams.put("content_id", contentId);
            map.put("shareOtherOperatorParams", otherOperatorParams);

            list.add(map);
        }

        // The list is empty when every flag checked above is off, or when only shareTrends is on
        // and compatible_trends is false.
        shareBean.setList(list);

        return shareBean;
    }

    /**
     * Only RxError instances are inspected; null or any other throwable does nothing. When
     * errorCode is one of the four listed, an EventForumContentDelete carrying contentId is sent
     * through RxBus. TrendsDelToast shows toasts for a set of codes that overlaps with these four
     * but is not the same.
     */
    public void setErrorOperation(Throwable e, String contentId) {
        if (e != null && e instanceof RxError) {
            int code = ((RxError) e).errorCode;

            // 内容不存在或已被删除时通知删除该内容
            if (code == 10202401 ||
                    code == 120006 ||
                    code == 120009 ||
                    code == 10202545) {

                EventForumContentDelete eventForumContentDelete = new EventForumContentDelete();
                eventForumContentDelete.setContentId(contentId);
                RxBus.getInstance().send(eventForumContentDelete);
            }
        }
    }

    /**
     * Reads the boolean "compatible_trends" from ToonConfigs, passing true as the fallback value.
     */
    public static boolean hasWholeTrendsModule(){
            return ToonConfigs.getInstance().getBoolean("compatible_trends",true);
    }
}
