/*
 * Defines the intent extra keys and report type codes shared by the report screens, and launches
 * ReportListActivity for a result with every report detail packed as an extra.
 * ReportIntroduceActivity.initDataFromFront reads the extras back under these same keys, so a key
 * renamed here must match on both sides.
 */
package com.welreren.content.business.report;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

public class ReportAssist {

    /**
     * Extra keys used by commitReport when it fills the intent and by ReportIntroduceActivity when
     * it reads it.
     */
    public static final String MY_FEED_ID = "myFeedId";
    public static final String REPORT_FEED_ID = "reportFeedId";
    public static final String TYPE = "type";
    public static final String REPORT_OBJECT = "reportObject";
    public static final String REPORT_FEED_AVATAR = "reportFeedAvatar";
    public static final String REPORT_FEED_TITLE = "reportFeedTitle";

    /**
     * Possible values for the TYPE extra, passed as strings rather than ints.
     */
    public static final String TYPE_0 = "0";

    public static final String TYPE_1 = "1";

    public static final String TYPE_2 = "2";

    public static final String TYPE_3 = "3";

    public static final String TYPE_4 = "4";

    public static final String TYPE_5 = "5";

    public static final String TYPE_6 = "6";

    public static final String TYPE_7 = "7";

    public static final String TYPE_8 = "8";

    public static final String TYPE_14 = "14";

    public static final String TYPE_15 = "15";

    /***
     * 提交举报信息
     *
     * @param activity
     * @param myFeedId
     * @param reportFeedId
     * @param reportFeedAvatar
     * @param reportFeedTitle
     * @param type             举报类型园圈等类型
     * @param reportObject     举报内容（对象）
     * @param requestCode      请求码
     */
    public void commitReport(Activity activity, String myFeedId, String reportFeedId, String reportFeedAvatar,
                             String reportFeedTitle, String type, Serializable reportObject, int requestCode) {
        // An explicit intent to ReportListActivity; the caller later receives requestCode in its
        // own onActivityResult, so it must pick a code it can tell apart from its other requests.
        Intent introduceIntent = new Intent();
        introduceIntent.setClass(activity, ReportListActivity.class);
        introduceIntent.putExtra(ReportAssist.MY_FEED_ID, myFeedId);
        introduceIntent.putExtra(ReportAssist.REPORT_FEED_ID, reportFeedId);
        introduceIntent.putExtra(ReportAssist.TYPE, type);
        introduceIntent.putExtra(ReportAssist.REPORT_OBJECT, reportObject);
        introduceIntent.putExtra(ReportAssist.REPORT_FEED_AVATAR, reportFeedAvatar);
        introduceIntent.putExtra(ReportAssist.REPORT_FEED_TITLE, reportFeedTitle);
        activity.startActivityForResult(introduceIntent, requestCode);
    }
}
