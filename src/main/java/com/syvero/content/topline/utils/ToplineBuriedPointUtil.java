/*
 * Sends analytics events through SensorsDataUtils.track for actions in the headline feed. A tab
 * click is sent with no parameters. Banner, service, news and hot-topic clicks each send a
 * JSONObject of ids, names or urls through trackEventWithParams. If building that object throws a
 * JSONException, the event is dropped without any report.
 */
package com.syvero.content.topline.utils;

import com.syvero.tdatacollection.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 头条相关埋点工具方法
 */
public final class ToplineBuriedPointUtil {

    /**
     * 点击了头条tab
     */
    public static void onToplineTabClick() {
        // Event names are fixed strings, so changing one changes the name under which the event is
        // recorded.
        trackEvent("HomeInteraction");
    }

    /**
     * 点击了头条顶部banner图
     *
     * @param title 标题
     * @param url   banner图链接
     */
    public static void onHeadBannerClick(String title, String url) {
        try {
            final JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null title or url is simply
            // missing from the event.
            jsonObject.put("banner_title", title);
            jsonObject.put("banner_url", url);
            trackEventWithParams("HeadBannerlines", jsonObject);
        } catch (JSONException exception) {
        }
    }

    /**
     * 点击了头条顶部服务
     *
     * @param serviceId 服务id
     * @param name      服务名
     * @param url       服务url
     */
    public static void onHeadServiceClick(String serviceId, String name, String url) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("service_id", serviceId);
            jsonObject.put("service_name", name);
            jsonObject.put("service_url", url);
            trackEventWithParams("HeadService", jsonObject);
        } catch (JSONException exception) {
        }
    }

    /**
     * 点击了头条具体某条新闻
     *
     * @param newsId    新闻id
     * @param newsTitle 新闻标题
     */
    public static void onNewsClick(String newsId, String newsTitle) {
        try {
            final JSONObject jsonObject = new JSONObject();
            // News clicks send the id and title under the keys information_id and
            // information_title.
            jsonObject.put("information_id", newsId);
            jsonObject.put("information_title", newsTitle);
            trackEventWithParams("InteractionInfor", jsonObject);
        } catch (JSONException exception) {
        }
    }

    /**
     * 点击了头条具体某条热点话题
     *
     * @param hotTalkId   热点话题id
     * @param hotTalkName 热点话题名
     * @param hotTalkUrl  热点话题链接
     */
    public static void onHotTalkClick(String hotTalkId, String hotTalkName, String hotTalkUrl) {
        try {
            final JSONObject jsonObject = new JSONObject();
            // Hot-topic clicks send their id, name and url under the event name IHomeTopicListSee.
            jsonObject.put("topic_id", hotTalkId);
            jsonObject.put("topic_name", hotTalkName);
            jsonObject.put("topic_url", hotTalkUrl);
            trackEventWithParams("IHomeTopicListSee", jsonObject);
        } catch (JSONException exception) {
        }
    }

    /**
     * 神策埋点
     *
     * @param eventName 事件name
     */
    private static void trackEvent(String eventName) {
        SensorsDataUtils.track(eventName);
    }

    /**
     * 神策埋点
     *
     * @param eventName 事件名称
     * @param params    事件参数
     */
    private static void trackEventWithParams(String eventName, JSONObject params) {
        SensorsDataUtils.track(eventName, params);
    }
}
