/*
 * Builds and opens a share panel for a piece of content, choosing which channels appear from a set
 * of boolean flags. Callers take the single shared instance from getInstance, chain the setters to
 * switch channels on or off, then call doShare or doShareWithCallback. Those run rxShare on an IO
 * thread, which fetches content through ShareModel and maps it with getShareBeanContent into a
 * ShareBean holding one map per enabled channel. The bean is delivered on the main thread to
 * ShareModuleRouter.openSharePanel. The flags live on the shared instance, so a value set by one
 * caller stays in force for later shares until it is changed again.
 */
package com.welreren.content.business.router.share;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.router.share.bean.ShareContentBean;
import com.welreren.content.business.router.share.bean.TNBShareContentItem;
import com.welreren.content.business.router.share.params.IGetShareInfoInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * {@link #getInstance()} 获取该类的实例
 * {@link #setShareToon(boolean)} 设置发送给联系人分享的渠道
 * {@link #setShareTrends(boolean)} 设置动态分享的渠道
 * {@link #setShareWeChat(boolean)} 设置微信好友分享的渠道
 * {@link #setShareWeChatCircle(boolean)} 设置朋友圈分享的渠道
 * {@link #setShareWeiBo(boolean)} 设置微博分享的渠道
 * {@link #setShareQQ(boolean)} 设置QQ好友
 * {@link #setShareQQCircle(boolean)} 设置QQ空间
 * {@link #setShareSMS(boolean)} 设置短信分享的渠道(未开发)
 */
public class TrendsShareUtil {
    /**
     * Written into every ShareBean by getShareBeanContent as its share source.
     */
    public static final int SOURCE_SHARE_TO_TRENDS = 5;
    /**
     * 分享图片
     */
    public static final int IM_TYPE_IMG = 3;
    /**
     * 分享视频
     */
    public static final int IM_TYPE_VEDIO = 10;
    /**
     * Created lazily by getInstance; it is volatile so the double-checked locking there hands
     * other threads a fully built object.
     */
    private volatile static TrendsShareUtil trendsShareUtil = null;
    /**
     * Toon
     */
    private boolean shareToon = true;
    /**
     * 分享到动态
     */
    private boolean shareTrends = false;
    /**
     * 微信好友
     */
    private boolean shareWeChat = true;
    /**
     * 微信朋友圈
     */
    private boolean shareWeChatCircle = true;
    /**
     * 微博
     */
    private boolean shareWeiBo = true;
    /**
     * QQ
     */
    private boolean shareQQ = true;
    /**
     * QQ空间
     */
    private boolean shareQQCircle = true;
    /**
     * 短信(暂未支持)
     */
    private boolean shareSMS = false;

    /**
     * 外部使用该方法获取工具类实例
     */
    public static <T extends IGetShareInfoInput> TrendsShareUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (trendsShareUtil == null) {
            synchronized (TrendsShareUtil.class) {
                if (trendsShareUtil == null) {
                    trendsShareUtil = new TrendsShareUtil();
                }
            }
        }
        return trendsShareUtil;
    }

    /**
     * 该设置接口为链式编程，逐个设置后再执行分享行为
     */
    public TrendsShareUtil setShareToon(boolean shareToon) {
        // Each setter returns the shared static instance so that calls can be chained, e.g.
        // getInstance().setShareTrends(true).setShareQQ(false) leaves trends on and QQ off for
        // this share and every later one.
        this.shareToon = shareToon;
        return trendsShareUtil;
    }

    public boolean isShareToon() {
        return shareToon;
    }

    public TrendsShareUtil setShareTrends(boolean shareTrends) {
        this.shareTrends = shareTrends;
        return trendsShareUtil;
    }

    public boolean isShareTrends() {
        return shareTrends;
    }

    public TrendsShareUtil setShareWeChat(boolean shareWeChat) {
        this.shareWeChat = shareWeChat;
        return trendsShareUtil;
    }

    public boolean isShareWeChat() {
        return shareWeChat;
    }

    public TrendsShareUtil setShareWeChatCircle(boolean shareWeChatCircle) {
        this.shareWeChatCircle = shareWeChatCircle;
        return trendsShareUtil;
    }

    public boolean isShareWeChatCircle() {
        return shareWeChatCircle;
    }

    public TrendsShareUtil setShareWeiBo(boolean shareWeiBo) {
        this.shareWeiBo = shareWeiBo;
        return trendsShareUtil;
    }

    public boolean isShareWeiBo() {
        return shareWeiBo;
    }

    public TrendsShareUtil setShareQQ(boolean shareQQ) {
        this.shareQQ = shareQQ;
        return trendsShareUtil;
    }

    public boolean isShareQQ() {
        return shareQQ;
    }

    public TrendsShareUtil setShareQQCircle(boolean shareQQCircle) {
        this.shareQQCircle = shareQQCircle;
        return trendsShareUtil;
    }

    public boolean isShareQQCircle() {
        return shareQQCircle;
    }

    public TrendsShareUtil setShareSMS(boolean shareSMS) {
        this.shareSMS = shareSMS;
        return trendsShareUtil;
    }

    public boolean isShareSMS() {
        return shareSMS;
    }

    /**
     * 请求分享信息并转换为分享面板所需的数据
     *
     * @param activity    分享Activity作为页面跳转等操作的参数
     * @param reqObj      分享信息请求的接口参数
     * @param requestCode 传给动态分享渠道的请求码
     * @return 发出分享数据的Observable
     */
    public Observable<ShareBean> rxShare(final Activity activity, IGetShareInfoInput reqObj,
                                         final int requestCode) {
        // Nothing runs until the Observable is subscribed, so getShareBeanContent reads the flags
        // in force when the mapping runs, not those set when rxShare was called.
        return ShareModel.getShareInfo(reqObj)
                .map(new Func1<TNBShareContentItem, ShareBean>() {
                    @Override
                    public ShareBean call(TNBShareContentItem tnbShareContentItem) {
                        // The item's rssId, contentId and getmMyFeedId values go, in that order,
                        // into the rssId, msgId and contentId parameters of getShareBeanContent;
                        // requestCode is only used by the trends channel.
                        return getShareBeanContent(activity, tnbShareContentItem,
                                tnbShareContentItem.getRssId(), tnbShareContentItem.getContentId(),
                                tnbShareContentItem.getmMyFeedId(), requestCode);
                    }
                });
    }

    public Subscription doShare(final Activity activity, IGetShareInfoInput reqObj,
                                final int requestCode) {
        // The request and parsing are subscribed on an IO thread, and results are observed on the
        // main thread because the panel is opened from the activity. Unsubscribing the returned
        // Subscription drops a result that has not arrived yet.
        return rxShare(activity, reqObj, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareBean>() {
                    @Override
                    public void call(ShareBean shareBean) {
                        ShareModuleRouter.openSharePanel(activity, shareBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * 打开分享面板，并通过回调返回分享信息获取的结果
     *
     * @param activity    分享Activity作为页面跳转等操作的参数
     * @param reqObj      分享信息请求的接口参数
     * @param requestCode 传给动态分享渠道的请求码
     * @param shareResult 由外部实现该接口，以处理结果
     */
    public Subscription doShareWithCallback(final Activity activity, IGetShareInfoInput reqObj, final int requestCode, final ContentShareListener shareResult) {
        // Uses the same threading as doShare, and additionally reports the outcome to the optional
        // listener.
        return rxShare(activity, reqObj, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareBean>() {
                    @Override
                    public void call(ShareBean shareBean) {
                        // On success the listener gets onSuccess and then onCompleted, both before
                        // the panel is opened.
                        if (shareResult != null) {
                            shareResult.onSuccess(shareBean);
                            shareResult.onCompleted();
                        }
                        ShareModuleRouter.openSharePanel(activity, shareBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On an error the listener gets onFail and then onCompleted, and no panel
                        // is opened.
                        if (shareResult != null) {
                            shareResult.onFail(throwable);
                            shareResult.onCompleted();
                        }
                    }
                });
    }

    /**
     * 按已开启的分享渠道组装分享数据
     */
    protected ShareBean getShareBeanContent(Activity activity, TNBShareContentItem tnbShareContentItem, String rssId,
                                            String msgId, String contentId, int requestCode) {
        ShareBean shareBean = new ShareBean();
        // Every bean carries SOURCE_SHARE_TO_TRENDS, whichever channels are on.
        shareBean.setShareSource(SOURCE_SHARE_TO_TRENDS);

        // Holds one map per enabled channel, appended in a fixed order: Toon contact, trends,
        // WeChat, WeChat circle, Weibo, QQ, QQ space. With the default flags the list holds six
        // maps, all but trends; with every flag off the list is empty.
        ArrayList<Map<String, Object>> shareList = new ArrayList<>();

        // Besides the display fields, this channel carries an operator URL and params made of the
        // activity and a JSON form of a ShareContentBean holding the ids and the Toon title, text,
        // image and URLs.
        if (shareToon) {
            Map<String, Object> map_toon = new HashMap<>(8);
            map_toon.put("shareChannel", "shareToonContact");
            map_toon.put("shareContentTitle", tnbShareContentItem.getShareToonTitle());
            map_toon.put("shareContentDescribe", tnbShareContentItem.getShareToonText());
            map_toon.put("shareContentImageUrl", tnbShareContentItem.getShareToonImageUrl());
            map_toon.put("shareContentUrl", tnbShareContentItem.getShareToonUrl());
            map_toon.put("shareToonProtocolUrl", tnbShareContentItem.getShareToonProtocolUrl());

            HashMap<String, Object> params = new HashMap<>(2);
            params.put("activity", activity);
            ShareContentBean shareContentBean = new ShareContentBean();
            // The bean's feed id takes contentId and its content id takes msgId, the same pairing
            // that the trends params use for feedId and contentId.
            shareContentBean.setFeedId(contentId);
            shareContentBean.setRssId(rssId);
            shareContentBean.setContentId(msgId);
            shareContentBean.setShareType("0");
            shareContentBean.setShareTitle(tnbShareContentItem.getShareToonTitle());
            shareContentBean.setShareContent(tnbShareContentItem.getShareToonText());
            shareContentBean.setShareImageUrl(tnbShareContentItem.getShareToonImageUrl());
            shareContentBean.setShareUrl(tnbShareContentItem.getShareToonUrl());
            shareContentBean.setToonProtocolUrl(tnbShareContentItem.getShareToonProtocolUrl());
            // The bean is passed as a JSON string under shareContent, not as an object.
            params.put("shareContent", JsonConversionUtil.toJson(shareContentBean));
            map_toon.put("shareOperatorUrl", "tmail://message/openChatShareChoose");
            map_toon.put("shareOperatorParams", params);
            shareList.add(map_toon);
        }

        // Off by default; this is the only channel whose params carry requestCode.
        if (shareTrends) {
            Map<String, Object> map_trends = new HashMap<>(7);
            map_trends.put("shareChannel", "shareToonCircle");
            map_trends.put("shareContentTitle", tnbShareContentItem.getShareToonCircleTitle());
            map_trends.put("shareContentImageUrl", tnbShareContentItem.getShareToonCircleImageUrl());
            map_trends.put("shareContentUrl", tnbShareContentItem.getShareToonCircleUrl());
            map_trends.put("shareToonCircleProtocolUrl", tnbShareContentItem.getShareToonCircleProtocolUrl());
            map_trends.put("shareOperatorUrl", "toon://trendsProvider/openShareToTrendsActivity_rss");
            Map<String, Object> params = new HashMap<>(12);
            params.put("activity", activity);
            params.put("iconUrl", tnbShareContentItem.getShareToonCircleImageUrl());
            params.put("txtContent", tnbShareContentItem.getShareToonCircleTitle());
            // TextUtils.isEmpty treats both null and a zero-length string as empty, so the
            // subtitle falls back to the Toon text. For example, circle text "" with Toon text
            // "abc" gives "abc".
            if (TextUtils.isEmpty(tnbShareContentItem.getShareToonCircleText())) {
                params.put("textContentSubtitle", tnbShareContentItem.getShareToonText());
            } else {
                params.put("textContentSubtitle", tnbShareContentItem.getShareToonCircleText());
            }
            params.put("feedId", contentId);
            params.put("rssId", rssId);
            params.put("shareType", "0");
            params.put("toonProtocolUrl", tnbShareContentItem.getShareToonCircleProtocolUrl());
            params.put("linkUrl", tnbShareContentItem.getShareToonCircleUrl());
            params.put("requestCode", requestCode);
            params.put("contentId", msgId);
            map_trends.put("shareOperatorParams", params);
            shareList.add(map_trends);
        }

        // WeChat and each later channel use the same completion operator URL, with params holding
        // only feedId (set from contentId) and rssId. Each channel builds its own params map
        // rather than sharing one.
        if (shareWeChat) {
            Map<String, Object> map_wechat = new HashMap<>(7);
            map_wechat.put("shareChannel", "shareWeChat");
            map_wechat.put("shareContentTitle", tnbShareContentItem.getShareWeChatTitle());
            map_wechat.put("shareContentDescribe", tnbShareContentItem.getShareWeChatText());
            map_wechat.put("shareContentImageUrl", tnbShareContentItem.getShareWeChatImageUrl());
            map_wechat.put("shareContentUrl", tnbShareContentItem.getShareWeChatUrl());

            map_wechat.put("shareOtherOperatorUrl", "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> trendsParams = new HashMap<>(2);
            trendsParams.put("feedId", contentId);
            trendsParams.put("rssId", rssId);
            map_wechat.put("shareOtherOperatorParams", trendsParams);
            shareList.add(map_wechat);
        }

        // WeChat circle sends no description, only a title, an image and a URL.
        if (shareWeChatCircle) {
            Map<String, Object> map_wechat_circle = new HashMap<>(6);
            map_wechat_circle.put("shareChannel", "shareWeChatCircle");
            map_wechat_circle.put("shareContentTitle", tnbShareContentItem.getShareWeChatCircleTitle());
            map_wechat_circle.put("shareContentImageUrl", tnbShareContentItem.getShareWeChatCircleImageUrl());
            map_wechat_circle.put("shareContentUrl", tnbShareContentItem.getShareWeChatCircleUrl());
            map_wechat_circle.put("shareOtherOperatorUrl", "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> trendsParams = new HashMap<>(2);
            trendsParams.put("feedId", contentId);
            trendsParams.put("rssId", rssId);
            map_wechat_circle.put("shareOtherOperatorParams", trendsParams);
            shareList.add(map_wechat_circle);
        }

        //微博
        if (shareWeiBo) {
            // Weibo carries only a description and an image, with no title or URL.
            Map<String, Object> map_weibo = new HashMap<>(5);
            map_weibo.put("shareChannel", "shareWeiBo");
            map_weibo.put("shareContentDescribe", tnbShareContentItem.getShareWeiBoText());
            map_weibo.put("shareContentImageUrl", tnbShareContentItem.getShareWeiBoImageUrl());
            map_weibo.put("shareOtherOperatorUrl", "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> trendsParams = new HashMap<>(2);
            trendsParams.put("feedId", contentId);
            trendsParams.put("rssId", rssId);
            map_weibo.put("shareOtherOperatorParams", trendsParams);
            shareList.add(map_weibo);
        }

        // QQ and QQ space each carry all four display fields, taken from their own getters on the
        // item.
        if (shareQQ) {
            Map<String, Object> map_qq = new HashMap<>(7);
            map_qq.put("shareChannel", "shareQQ");
            map_qq.put("shareContentTitle", tnbShareContentItem.getShareQQTitle());
            map_qq.put("shareContentDescribe", tnbShareContentItem.getShareQQText());
            map_qq.put("shareContentImageUrl", tnbShareContentItem.getShareQQImageUrl());
            map_qq.put("shareContentUrl", tnbShareContentItem.getShareQQUrl());
            map_qq.put("shareOtherOperatorUrl", "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> trendsParams = new HashMap<>(2);
            trendsParams.put("feedId", contentId);
            trendsParams.put("rssId", rssId);
            map_qq.put("shareOtherOperatorParams", trendsParams);
            shareList.add(map_qq);
        }

        if (shareQQCircle) {
            Map<String, Object> map_qq_space = new HashMap<>(7);
            map_qq_space.put("shareChannel", "shareQQSpace");
            map_qq_space.put("shareContentTitle", tnbShareContentItem.getShareQQSpaceTitle());
            map_qq_space.put("shareContentDescribe", tnbShareContentItem.getShareQQSpaceText());
            map_qq_space.put("shareContentImageUrl", tnbShareContentItem.getShareQQSpaceImageUrl());
            map_qq_space.put("shareContentUrl", tnbShareContentItem.getShareQQSpaceUrl());
            map_qq_space.put("shareOtherOperatorUrl", "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> trendsParams = new HashMap<>(2);
            trendsParams.put("feedId", contentId);
            trendsParams.put("rssId", rssId);
            map_qq_space.put("shareOtherOperatorParams", trendsParams);
            shareList.add(map_qq_space);
        }
        shareBean.setList(shareList);
        return shareBean;
    }

    /**
     * 设置分享结果监听
     */
    public interface ContentShareListener {
        /**
         * Called by doShareWithCallback on the main thread with the built bean, before the panel
         * opens.
         */
        void onSuccess(ShareBean shareBean);

        /**
         * Called on the main thread with the error raised by the request, the parsing or the
         * mapping; no panel follows it.
         */
        void onFail(Throwable t);

        /**
         * Called by doShareWithCallback right after onSuccess or onFail.
         */
        void onCompleted();
    }
}
