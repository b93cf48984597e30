/*
 * Records forum-group analytics events. Each public method packs its string arguments into a
 * JSONObject under fixed snake_case keys and passes it, with a fixed event name, to track, which
 * forwards to SensorsDataUtils. Some methods first write the event name and raw arguments to a
 * debug log through log. A failure while building the JSON is printed and swallowed, so that event
 * is simply not sent and the caller never sees an error.
 */
package com.syvero.forum.utils;

import com.syvero.tlog.TLog;

import org.json.JSONObject;

//埋点工具类
public class ForumBuriedPointUtil {
    /**
     * 群内容查看
     * @param group_id
     * @param group_name
     * @param content_id
     * @param content_source
     */
    public static void groupContentSee(String group_id, String group_name, String content_id, String content_source){
        // A failing put jumps to the catch below before track runs, so a half-built event is never
        // sent.
        try {
            JSONObject jsonObject = new JSONObject();
            // If an argument is null, JSONObject.put leaves that key out of the payload instead of
            // storing a null value.
            jsonObject.put("group_id",group_id);//群id
            jsonObject.put("group_name",group_name);//群名
            jsonObject.put("content_id",content_id);//问题id/帖子id
            jsonObject.put("content_source",content_source);//来源页面
            // The event name string is the key the analytics side groups by. Renaming it starts a
            // separate event series.
            track("GroupContentSee", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击群详情
     * @param group_id
     * @param group_name
     * @param content_source
     */
    public static void groupSee(String group_id, String group_name, String content_source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id",group_id);//群id
            jsonObject.put("group_name",group_name);//群名
            jsonObject.put("content_source",content_source);//来源页面
            track("GroupSee", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击群应用 正在使用
     * @param app_id
     * @param app_name
     * @param app_url
     */
    public static void groupOpenAppSee(String app_id, String app_name, String app_url){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_id",app_id);//应用id
            jsonObject.put("app_name",app_name);//应用名称
            jsonObject.put("app_url",app_url);//应用跳转链接
            track("GroupOpenAppSee", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 点击群聊天
     * @param group_id
     * @param group_name
     */
    public static void groupGroupChat(String group_id, String group_name){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", group_id);//群id
            jsonObject.put("group_name", group_name);//群名
            track("GroupGroupChat", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击群添加内容
     * @param group_id
     * @param group_name
     * @param content_type
     */
    public static void groupContentAdd(String group_id, String group_name, String content_type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id",group_id);//群id
            jsonObject.put("group_name",group_name);//群名
            jsonObject.put("content_type",content_type);//内容类型：0问题 1帖子
            track("GroupContentAdd", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群内容点赞
     * @param group_id
     * @param group_name
     * @param content_id
     * @param like_type
     */
    public static void groupLike(String group_id, String group_name, String content_id, String like_type){
        // The debug log runs before, and outside, the try block, so it is written even if building
        // the JSON payload fails.
        log("groupLike",group_id, group_name, content_id, like_type);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id",group_id);//群id
            jsonObject.put("group_name",group_name);//群名
            jsonObject.put("content_id",content_id);//内容id：问题id/回答id/帖子id
            // The like type is stored as a string, for example "1", not as a JSON number.
            jsonObject.put("like_type",like_type);//点赞类型:0问题  1帖子
            track("GroupLike", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击评论框
     * @param group_id
     * @param group_name
     * @param content_id
     */
    public static void groupComment(String group_id, String group_name, String content_id){
        log("groupComment",group_id, group_name, content_id);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id",group_id);//群id
            jsonObject.put("group_name",group_name);//群名
            jsonObject.put("content_id",content_id);//问题id/帖子id
            track("GroupComment", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群回复内容查看
     * @param group_id
     * @param group_name
     * @param content_id
     * @param r_content_id
     */
    public static void groupRContentSee(String group_id, String group_name, String content_id, String r_content_id){
        // The arguments are logged in parameter order, so this line reads "groupRContentSee: g1
        // name c1 r1".
        log("groupRContentSee",group_id,group_name,content_id,r_content_id);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id",group_id);//群id
            jsonObject.put("group_name",group_name);//群名
            jsonObject.put("content_id",content_id);//问题id/帖子id
            jsonObject.put("r_content_id",r_content_id);//回答id/回帖id
            track("GroupRContentSee", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群内容收藏
     * @param group_id
     * @param group_name
     * @param content_id
     */
    public static void groupContentCollection(String group_id, String group_name, String content_id){
        log("groupContentCollection",group_id, group_name, content_id);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id",group_id);//群id
            jsonObject.put("group_name",group_name);//群名
            jsonObject.put("content_id",content_id);//问题id/帖子id
            track("GroupContentCollection", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 群内容举报
     * @param group_id
     * @param group_name
     * @param content_id
     */
    public static void groupContentReport(String group_id, String group_name, String content_id){
        log("groupContentReport",group_id, group_name, content_id);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id",group_id);//群id
            jsonObject.put("group_name",group_name);//群名
            jsonObject.put("content_id",content_id);//问题id/帖子id
            track("GroupContentReport", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印log
     * @param name
     * @param args
     */
    private static void log(String name, String... args) {
        new ForumBuriedPointUtil().getClass().getMethods();
        String tag = "BuriedPointUtil";
        // Builds "name:" followed by each argument with a leading space. For example
        // log("groupLike", "g1", "n", "c1", "0") gives "groupLike: g1 n c1 0", and a null argument
        // is written as "null".
        final StringBuffer sb = new StringBuffer();
        sb.append(name + ":");
        for(String arg: args) {
            sb.append(" ");
            sb.append(arg);
        }
        // The text goes out at debug level under the fixed tag "BuriedPointUtil", whichever caller
        // logged it.
        TLog.logD(tag, sb.toString());
    }

    /**
     * 圈主及管理员进行群信息的完善 点击确定
     * @param group_id 群id
     * @param group_name 群名
     */
    public static void groupManageNote(String group_id, String group_name) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", group_id);
            jsonObject.put("group_name", group_name);
            track("GroupManageNote", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入群聊后进行内容管理 点击管理内容
     * @param group_id 群id
     * @param group_name 群名
     * @param post_name 帖子名称
     * @param post_id 帖子id
     * @param post_classify 帖子分类名
     * @param source_page 进入页
     */
    public static void groupClassify(String group_id, String group_name, String post_name, String post_id, String post_classify, String source_page) {
        // The six values are stored under keys that match the parameter names one to one,
        // including source_page for the entry page.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("group_id", group_id);
            jsonObject.put("group_name", group_name);
            jsonObject.put("post_name", post_name);
            jsonObject.put("post_id", post_id);
            jsonObject.put("post_classify", post_classify);
            jsonObject.put("source_page", source_page);
            track("GroupClassify", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload is public, so other utilities, such as the share helper, can send their own
     * events through the same channel.
     */
    public static void track(String key, JSONObject values){
        SensorsDataUtils.track(key,values);
    }

    /**
     * This overload sends an event name with no properties.
     */
    public static void track(String key){
        SensorsDataUtils.track(key);
    }
}
