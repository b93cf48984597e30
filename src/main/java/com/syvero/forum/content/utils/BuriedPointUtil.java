/*
 * Reports forum user actions as analytics events. Each public event method builds a JSONObject
 * from its arguments under fixed snake_case keys and hands it, with a fixed event name, to track,
 * which forwards to SensorsDataUtils. The like, comment, original-content, collection and report
 * methods first write the method name and raw arguments to TLog through log. Any exception inside
 * the try is caught, and only a fixed debug line is written through ContentLog, so callers never
 * see failures. No state is kept between calls.
 */
package com.syvero.forum.content.utils;

import com.syvero.forum.utils.SensorsDataUtils;
import com.syvero.tlog.TLog;
import com.welreren.content.business.util.ContentLog;

import org.json.JSONObject;

public class BuriedPointUtil {

    /**
     * 话题圈看帖子详情页
     */
    public static void groupContentSee(String groupId, String groupName, String contentId,
                                       String contentSource) {

        // With Android's org.json, put with a null value removes the key instead of throwing. A
        // null argument therefore yields an event missing that property rather than a caught
        // exception.
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            jsonObj.put("content_id", contentId);
            jsonObj.put("content_source", contentSource);
            track("GroupContentSee", jsonObj);

        } catch (Exception e) {
            // The logged text is a constant path and file name. The exception, the event name and
            // the arguments are not recorded.
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }

    /**
     * 话题圈内进入资源列表
     */
    public static void groupSee(String groupId, String groupName, String contentId) {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            jsonObj.put("content_id", contentId);
            track("GroupSee", jsonObj);

        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }

    /**
     * 进入工具详情页
     */
    public static void groupOpenAppSee(String appId, String appName, String appUrl) {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("app_id", appId);
            jsonObj.put("app_name", appName);
            jsonObj.put("app_url", appUrl);
            track("GroupOpenAppSee", jsonObj);

        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }
    /**
     * 点击进入话题圈聊天
     */
    public static void groupGroupChat(String groupId, String groupName) {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            track("GroupGroupChat", jsonObj);

        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }

    /**
     * 话题圈内发布帖子
     */
    public static void groupContentAdd(String groupId, String groupName, String contentType) {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            jsonObj.put("content_type", contentType);
            track("GroupContentAdd", jsonObj);

        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }

    //点赞
    public static void groupLike(String groupId, String groupName, String contentId, String likeType) {
        // The TLog line is written before the try, so it appears even when building or tracking
        // the event fails.
        log("groupLike",groupId,groupName,contentId,likeType);
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            jsonObj.put("content_id", contentId);
            jsonObj.put("like_type", likeType);
            track("GroupLike", jsonObj);

        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }

    //评论
    public static void groupComment(String groupId, String groupName, String contentId) {
        log("groupComment",groupId,groupName,contentId);
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            jsonObj.put("content_id", contentId);
            track("GroupComment", jsonObj);

        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }

    /**
     * All event methods in this class send through this overload. Replacing the body here changes
     * the destination of every event at once.
     */
    public static void track(String event, JSONObject properties) {
        SensorsDataUtils.track(event, properties);
    }


    /**
     * Sends an event with no properties object.
     */
    public static void track(String event) {
        SensorsDataUtils.track(event);
    }


    //原文
    public static void groupRContentSee(String groupId, String groupName, String contentId,String rContentId) {
        // The second id goes out as "r_content_id" beside the ordinary "content_id", so the event
        // carries both the post and the content it refers to.
        log("groupRContentSee",groupId,groupName,contentId,rContentId);
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            jsonObj.put("content_id", contentId);
            jsonObj.put("r_content_id", rContentId);
            track("GroupRContentSee", jsonObj);

        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }

    //收藏
    public static void groupContentCollection(String groupId, String groupName, String contentId) {
        log("groupContentCollection",groupId,groupName,contentId);
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            jsonObj.put("content_id", contentId);
            track("GroupContentCollection", jsonObj);

        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }

    //举报
    public static void groupContentReport(String groupId, String groupName, String contentId) {
        log("groupContentReport",groupId,groupName,contentId);
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("group_id", groupId);
            jsonObj.put("group_name", groupName);
            jsonObj.put("content_id", contentId);
            track("GroupContentReport", jsonObj);

        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");

        }

    }
    /**
     * Joins the method name and each argument with single spaces. For example, log("groupComment",
     * "g1", "Forum", "c9") writes "groupComment: g1 Forum c9". A null argument is appended as the
     * text "null" by StringBuffer.
     */
    private static void log(String methods,String... parm) {

        new BuriedPointUtil().getClass().getMethods();

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(methods.toString()+":");
        for (String p : parm){
            stringBuffer.append(" ");
            stringBuffer.append(p);
        }

        // The tag is the simple class name "BuriedPointUtil", so every line from this class can be
        // filtered together.
        TLog.logD(BuriedPointUtil.class.getSimpleName(), stringBuffer.toString());
    }

    /**
     * 进入管理便签页面点击统计
     * @param groupId
     * @param groupName
     */
    public static void groupManageNote(String groupId,String groupName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", groupId);
            jsonObject.put("group_name", groupName);
            track("GroupManageNote",jsonObject);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    /**
     * Unlike the other methods, the parameters here already use the snake_case property names.
     * Each of the six values maps one-to-one onto a key of the same name.
     */
    public static void groupClassify(String group_id,String group_name,String post_name,String post_id,String post_classify,String source_page){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", group_id);
            jsonObject.put("group_name", group_name);
            jsonObject.put("post_name", post_name);
            jsonObject.put("post_id", post_id);
            jsonObject.put("post_classify", post_classify);
            jsonObject.put("source_page", source_page);
            track("GroupClassify",jsonObject);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

}
