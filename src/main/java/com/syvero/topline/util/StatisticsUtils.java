/*
 * Sends analytics events for the headline screen through SensorsDataUtils.track, with one static
 * method per event. Each method puts its arguments into a JSONObject under fixed property names
 * and tracks it under a fixed event name; a JSONException is printed and that event is not sent.
 * With org.json, putting a null value removes the key, so a null argument simply leaves the
 * property out.
 */
package com.syvero.topline.util;

import android.text.TextUtils;

import com.syvero.topline.bean.AppServiceBean;
import com.welreren.toon.third.sensors.utils.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUtils {

    /**
     * 统计头条轮播
     *
     * @param bannerTitle 头条轮播Title
     * @param bannerUrl   头条轮播Url
     */
    public static void StatisticsHeadLines(String bannerTitle, String bannerUrl) {
        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("banner_title", bannerTitle);
            mJsonObject.put("banner_url", bannerUrl);
            SensorsDataUtils.track("HeadBannerlines", mJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计头条服务
     *
     * @param headServiceBean
     */
    public static void StatisticsHeadService(AppServiceBean headServiceBean) {
        try {
            JSONObject mJsonObject = new JSONObject();
            // Type 1 reports the app id, type 2 the group id; any other type sends no service_id
            // at all.
            switch (headServiceBean.getApplicationType()) {
                case 1:
                    // Appending an empty string forces a string value for type 1.
                    mJsonObject.put("service_id", headServiceBean.getAppId() + "");
                    break;
                case 2:
                    mJsonObject.put("service_id", headServiceBean.getGroupId());
                    break;
                default:
                    break;
            }
            mJsonObject.put("service_name", headServiceBean.getAppTitle());
            mJsonObject.put("service_url", headServiceBean.getAppUrl());
            SensorsDataUtils.track("HeadService", mJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计头条话题
     *
     * @param topicId
     * @param topicName
     * @param topicUrl
     */

    public static void StatisticsHeadTopic(String topicId, String topicName, String topicUrl) {
        try {
            JSONObject stJsonObject = new JSONObject();
            stJsonObject.put("topic_id", topicId);
            stJsonObject.put("topic_name", topicName);
            // A null or empty URL is left out, while a null id or name is dropped by put itself.
            if (!TextUtils.isEmpty(topicUrl)) {
                stJsonObject.put("topic_url", topicUrl);
            }
            SensorsDataUtils.track("HeadTopic", stJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计头条话题更多
     */
    public static void StatisticsHeadTopicMore() {
        // No properties are sent, only the event name, so no JSONException can arise here.
        SensorsDataUtils.track("HeadTopicMore");
    }

    /**
     * 统计头条内容
     *
     * @param contentId
     * @param contentName
     * @param contentUrl
     */
    public static void StatisticsHeadContent(String contentId, String contentName, String contentUrl) {
        try {
            JSONObject stJsonObject = new JSONObject();
            stJsonObject.put("content_id", contentId);
            stJsonObject.put("content_name", contentName);
            if (!TextUtils.isEmpty(contentUrl)) {
                stJsonObject.put("content_url", contentUrl);
            }
            // The event name is spelled "Headcontent" with a lowercase c; reports must match it
            // exactly.
            SensorsDataUtils.track("Headcontent", stJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
