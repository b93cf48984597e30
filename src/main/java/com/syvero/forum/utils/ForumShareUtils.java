/*
 * Builds the data for the forum share panel and opens it. shareForum logs a GroupShare analytics
 * event, then has getShareBean wrap a friend-share map from getFriendShareMap in a ShareBean, and
 * hands that bean to the share router. The map's content URL is an in-app QR-code page link that
 * buildUrl composes from a custom scheme, a module, a page and a JSON params blob.
 * getShareTrendsCode sends an encryption request for a feed id through the same router.
 */
package com.syvero.forum.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.forum.R;
import com.syvero.forum.bean.ShareEntryGroupBean;
import com.syvero.forum.bean.ShareEntryptBean;
import com.syvero.forum.router.ForumShareModuleRouter;
import com.welreren.content.business.dependencies.bean.ToonMetaData;
import com.welreren.content.business.listener.ToonCallback;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.router.share.bean.ShareBean;
import com.welreren.content.business.router.share.bean.ShareContentBean;
import com.welreren.content.business.util.CommonConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumShareUtils {
    /**
     * Puts the same feedId in the bean's feed, forum and group-feed fields and in a single list
     * entry. The bean is serialized with Gson and encrypted through the router. Only onSuccess is
     * forwarded to the caller's callback.
     */
    private void getShareTrendsCode(String feedId, ToonCallback<String> callback) {
        ShareEntryptBean bean = new ShareEntryptBean();
        bean.setFeedId(feedId);
        ShareEntryGroupBean groupBean = new ShareEntryGroupBean();
        groupBean.setFeedId(feedId);
        ArrayList<ShareEntryGroupBean> list = new ArrayList<>();
        list.add(groupBean);
        bean.setList(list);
        bean.setForumId(feedId);
        bean.setGroupFeedId(feedId);
        new ForumShareModuleRouter().generateAnonCypherText(new Gson().toJson(bean), new ToonCallback<String>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, String s) {
                callback.onSuccess(phenixMeta, s);
            }
        });
    }

    /**
     * 拼接分享api所需的好友分享需要的map
     *
     * @return
     */
    protected Map<String, Object> getFriendShareMap(Context context, String feedId, String title, String description, String imageUrl, String url) {
        //按照分享的API需要，组装shareContentBeanMap
        Map<String, Object> shareContentBeanMap = new HashMap<>();
        // The shareChannel value chooses the contact-share path and must be present. The title
        // shown in the panel gets a localized "more detail" suffix, while the ShareContentBean
        // below keeps the plain title.
        shareContentBeanMap.put("shareChannel", "shareToonContact");//必填参数
        shareContentBeanMap.put("shareContentTitle", title + context.getString(R.string.forum_more_detail));
        shareContentBeanMap.put("shareContentDescribe", description);
        shareContentBeanMap.put("shareContentImageUrl", imageUrl);
        shareContentBeanMap.put("shareContentUrl", url);

        String shareOperatorUrl = "toon://messageProvider/openChatShareChooseActivity";
        HashMap<String, Object> shareOperatorParamsMap = new HashMap<>();
        // The share chooser needs the Context under the "activity" key, and the bean under
        // "shareContent", inside the nested operator params.
        shareOperatorParamsMap.put("activity", context);
        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.setFeedId(feedId);//下面赋于属性的方法莫要调用错了，是没有没setShareChannel这个方法的
        shareContentBean.setShareTitle(title);
        shareContentBean.setShareContent(description);
        shareContentBean.setShareImageUrl(imageUrl);
        shareContentBean.setShareUrl(url);
        shareContentBean.setShareType("2");
        shareOperatorParamsMap.put("shareContent", shareContentBean);

        shareContentBeanMap.put("shareOperatorUrl", shareOperatorUrl);
        shareContentBeanMap.put("shareOperatorParams", shareOperatorParamsMap);

        return shareContentBeanMap;
    }

    private String getShareContentUrl(String cardFeedId, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardFeedId", cardFeedId);
        params.put("feedId", feedId);
        // Produces CommonConfig.GENERATE_CODE_URL followed by the scheme, "qrcode/show?params="
        // and a JSON object holding cardFeedId and feedId.
        return CommonConfig.GENERATE_CODE_URL + buildUrl("qrcode", "/show", params);
    }

    public ShareBean getShareBean(Context context, String cardFeedId, String feedId, String shareContentTitle, String shareContent,
                                  String shareContentImageUrl, String shareContentUrl) {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        // The URL put into the map is always the QR-code page URL built from cardFeedId and
        // feedId. The shareContentUrl argument does not reach the map.
        Map<String, Object> map = getFriendShareMap(context, feedId, shareContentTitle, shareContent, shareContentImageUrl, getShareContentUrl(cardFeedId, feedId));
        list.add(map);
        ShareBean shareBean = new ShareBean();
        shareBean.setList(list);
        shareBean.setShareSource(7);
        shareBean.setShareId(feedId);
        return shareBean;
    }

    /**
     * 打开分享面板进行分享（可分享给好友也可生成二维码）
     *
     * @param feedId            群id
     * @param shareContentTitle 群名
     * @param shareContent      分享内容
     */
    public void shareForum(Context context, String cardFeedId, String feedId, String shareContentTitle, String shareContent,
                           String shareContentImageUrl) {
        // The analytics event is recorded before the panel opens, so it counts share attempts, not
        // completed shares.
        trackSharePoint(feedId,shareContentTitle,context.getString(R.string.sensors_forum));
        //详情页不需要传入跳转url
        String shareContentUrl = "";
        final ShareBean shareBean = getShareBean(context, cardFeedId, feedId, shareContentTitle, shareContent, shareContentImageUrl, shareContentUrl);
        ForumShareModuleRouter forumShareModuleRouter = new ForumShareModuleRouter();
        // The context must be an Activity, or this cast throws ClassCastException.
        forumShareModuleRouter.openSharePanel((Activity) context, shareBean);
    }

    /**
     * 创建跳转url，参数以JSON形式拼在params后
     *
     * @param module 组件名（例如forum）
     * @param page   要跳转的页面的路径
     * @param params 跳转所需参数键值对
     * @return toon跳转url
     */
    public String buildUrl(String module, String page, HashMap<String, Object> params) {
        // An empty or null module returns null. params must not be null, because size() is called
        // on it.
        if (TextUtils.isEmpty(module)) {
            return null;
        }
        String schem;
        if (ToonMetaData.TOON_APP_TYPE != 100) {
            schem = "toon" + ToonMetaData.TOON_APP_TYPE + "://";
        } else {
            schem = "toon://";
        }
        StringBuilder url = new StringBuilder(schem);
        url.append(module);
        if (page != null && page.length() > 0) {
            // A page with no leading slash gets one, so "show" and "/show" both produce
            // "module/show".
            if (!page.startsWith("/")) {
                url.append("/");
            }
            url.append(page);
        }
        // An empty params map adds no query. Otherwise the whole map is added as one JSON value
        // after "?params=".
        if (params.size() > 0) {
            url.append("?params=");
            JSONObject jsonObject = new JSONObject(params);
            url.append(jsonObject.toString());
        }
        return url.toString();
    }

    private void trackSharePoint(String group_id,String group_name,String shareType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", group_id);
            jsonObject.put("group_name", group_name);
            jsonObject.put("share_type", shareType);
            // The event is sent through ForumBuriedPointUtil so it uses the same analytics channel
            // as the other group events.
            ForumBuriedPointUtil.track("GroupShare", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
