/*
 * Sends named analytics events for home page and affair screen actions through
 * SensorsDataUtils.track. Each method fires one event with a fixed event name, and the ones taking
 * arguments first put them into a JSONObject as event properties. A JSONException is printed and
 * swallowed, so that event is not sent and the caller never sees the failure. The class keeps no
 * state.
 */
package com.syvero.customhomepage.util;

import android.text.TextUtils;

import com.syvero.tdatacollection.SensorsDataUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计行为类
 *
 */
public class HSensorsUtils {

    /**
     * 事务搜索框	WorkSearch
     *
     */
    public static void sendAffairSearchSensorsData(String search_word) {
        try {
            JSONObject properties = new JSONObject();
            // org.json's put removes the key when the value is null, so a null search word sends
            // the event with no search_word property.
            properties.put("search_word", search_word);
            SensorsDataUtils.track("WorkSearch", properties);

        } catch (JSONException e) {
            // Only building the properties can throw here; on failure track is never reached.
            e.printStackTrace();
        }
    }

    /**
     * 事务首屏服务	HFirstService
     *
     */
    public static void sendFirstServiceSensorsData(String service_id, String service_name, String service_url) {
        try {

            JSONObject properties = new JSONObject();

            // Null and empty inputs become "", so all three keys are always present in this event,
            // unlike the search events where a null value drops the key.
            if (service_id != null) {
                properties.put("service_id", service_id + "");
            } else {
                properties.put("service_id", "");
            }

            if (!TextUtils.isEmpty(service_name)) {
                properties.put("service_name", service_name);
            } else {
                properties.put("service_name", "");
            }

            if (!TextUtils.isEmpty(service_url)) {
                properties.put("service_url", service_url);
            } else {
                properties.put("service_url", "");
            }

            SensorsDataUtils.track("HFirstService", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 公民经济档案卡片	HomeCitizenCard
     *
     */
    public static void sendCitizenSensorsData() {
        // Events without arguments are tracked by name alone, with no properties and no exception
        // handling.
        SensorsDataUtils.track("HomeCitizenCard");
    }

    /**
     * 服务更多	HServiceMore
     *
     */
    public static void sendServiceMoreSensorsData() {
        SensorsDataUtils.track("HServiceMore");
    }

    /**
     * 首页	HomePage
     *
     */
    public static void sendHomepageSensorsData() {
        SensorsDataUtils.track("HomePage");
    }

    /**
     * 实名认证	HRealAuthentication
     *
     */
    public static void sendAutemticationSensorsData() {
        SensorsDataUtils.track("HRealAuthentication");
    }

    /**
     * 我的卡片更多	HMyCardMore
     */
    public static void sendMyCardMoreSensorsData() {
        SensorsDataUtils.track("HMyCardMore");
    }

    /**
     * 我的卡片城市指数	HMyCardCityScore
     */
    public static void sendMyCardCityScoreSensorsData() {
        SensorsDataUtils.track("HMyCardCityScore");
    }

    /**
     * 支付码与卡包	PaymentCode
     *
     */
    public static void sendQrcodeSensorsData() {
        SensorsDataUtils.track("PaymentCode");
    }

    /**
     * 扫一扫	Scanner
     */
    public static void sendRichScanSensorsData() {
        SensorsDataUtils.track("Scanner");
    }

    /**
     * 小铃铛通知	SmallBellNotice
     *
     */
    public static void sendSmallBellNoticeSensorsData() {
        SensorsDataUtils.track("SmallBellNotice");
    }

    /**
     * 首页搜索框	HServiceSearch
     *
     */
    public static void sendHomepageSearchSensorsData(String search_word) {
        try {
            JSONObject properties = new JSONObject();
            // Works like sendAffairSearchSensorsData but under the home search event name; a null
            // word leaves the key out.
            properties.put("search_word", search_word);
            SensorsDataUtils.track("HServiceSearch", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 步数	HStepCount
     *
     */
    public static void sendHStepCountSensorsData( ) {
        SensorsDataUtils.track("HStepCount");

    }


    /**
     * 通知钢索更多	HNoticeHead
     *
     */
    public static void sendHNoticeHeadSensorsData( ) {
        SensorsDataUtils.track("HNoticeHead");

    }

    /**
     *通知钢索通知标题 	HNoticeTitle
     *
     */
    public static void sendHNoticeTitleSensorsData(String notice_name, String notice_url) {
        try {
            JSONObject properties = new JSONObject();
            // Both values are put as given, so a null name or URL leaves that key out of the
            // event.
            properties.put("notice_name", notice_name);
            properties.put("notice_url", notice_url);
            SensorsDataUtils.track("HNoticeTitle", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     *我的卡片截取卡片 	HNoticeTitle
     *
     */
    public static void sendHMyCardSensorsData(String my_card_url,String my_card_name) {
        try {
            JSONObject properties = new JSONObject();
            // The card URL and name are sent under the "HNoticeTitle" event name, the same name
            // the notice title event uses, so the two are told apart only by their property keys.
            properties.put("my_card_url", my_card_url);
            properties.put("my_card_name", my_card_name);
            SensorsDataUtils.track("HNoticeTitle", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     *身份认证 	MyIdentityAuth
     *
     */
    public static void sendMyIdentityAuthSensorsData( ) {
        SensorsDataUtils.track("MyIdentityAuth");

    }


    /**
     *事务应用详情页 	WorkContent
     *
     */
    public static void sendAffairAppSensorsData(String title_id, String title_name, String content_id, String content_name,String content_url) {
        try {
            JSONObject properties = new JSONObject();

            // title_id must not be null, since equals is called on it; an empty title_id leaves
            // the title_id key out, while the other four keys are always present.
            if(!title_id.equals("")){
                properties.put("title_id", title_id);
            }
            // A null title_name or content_id becomes "", but an empty string passes through as
            // is; content_name and content_url use TextUtils.isEmpty, which maps both null and ""
            // to "".
            if (title_name!= null) {
                properties.put("title_name", title_name+"");
            } else {
                properties.put("title_name", "");
            }
            if (content_id!= null) {
                properties.put("content_id", content_id+"");
            } else {
                properties.put("content_id", "");
            }

            if (!TextUtils.isEmpty(content_name)) {
                properties.put("content_name", content_name);
            } else {
                properties.put("content_name", "");
            }

            if (!TextUtils.isEmpty(content_url)) {
                properties.put("content_url", content_url);
            } else {
                properties.put("content_url", "");
            }
            SensorsDataUtils.track("WorkContent", properties);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
