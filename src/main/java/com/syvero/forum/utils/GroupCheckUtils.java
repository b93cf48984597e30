/*
 * Static checks and label lookups for forum groups. The checks compare an id against the logged-in
 * user, the user's own cards, or the friend list from the contact router. The label helpers turn
 * coded strings into Chinese display text. isMaxGroup queries the local database count and the
 * config centre, but its result is always false.
 */
package com.syvero.forum.utils;

import android.text.TextUtils;

import com.syvero.forum.model.ForumFeedDBMgr;
import com.syvero.forum.router.ContactModuleRouter;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumConfigCenterModuleRouter;
import com.welreren.content.business.login.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GroupCheckUtils {

    //判断已创建群组数是否达到上限（当前固定返回false）
    public static boolean isMaxGroup(){
        //已创建论坛
        int forumCount = ForumFeedDBMgr.getInstance().queryCreatedForumCount();
        //获取可创建论坛群数总数
        List<String> configKeys = new ArrayList<>();
        configKeys.add("ENABLE_CREATE_GROUP_COUNT_MAX");
        // The config centre is asked for one key. A missing or non-numeric value leaves the parsed
        // maximum at 0.
        Map<String, String> maxMap = new ForumConfigCenterModuleRouter().getControlConfigValue(configKeys);
        int maxForumCount = 0;
        if (maxMap != null && !maxMap.isEmpty()) {
            try {
                maxForumCount = Integer.parseInt(maxMap.get("ENABLE_CREATE_GROUP_COUNT_MAX"));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        return false;
    }

    public static boolean checkUserId(String userId) {
        LoginUtils loginUtils = LoginUtils.getInstance();
        String id = loginUtils.getId();
        // An empty or null userId is never accepted, even when the logged-in id is also empty.
        return !TextUtils.isEmpty(userId) && TextUtils.equals(userId,id);
    }

    public static boolean checkCardId(String cardId) {
        ForumCardModuleRouter cardModuleRouter = new ForumCardModuleRouter();
        List cardFeedIds = new ArrayList<>();
        // The router's card feed ids are copied into a local list before the membership test on
        // cardId.
        cardFeedIds.addAll(cardModuleRouter.getMyCardFeedIdsByType(""));
        return !TextUtils.isEmpty(cardId) && cardFeedIds.contains(cardId);
    }

    public static boolean haveFriends(String userId) {
        ContactModuleRouter moduleRouter = new ContactModuleRouter();
        List friendsIds = new ArrayList<>();
        friendsIds.addAll(moduleRouter.getFriendIdList(10));
        // True only if the friend list is non-empty and contains userId exactly.
        return friendsIds.size() > 0 ? friendsIds.contains(userId) : false;
    }

    /**
     * 加入方式
     *
     * @param joinModel 1 --申请模式 2--隐私模式 其他--开放模式
     * @return
     */
    public static String getJoinType(String joinModel) {
        String openModel = "开放模式";
        // The comparison is an exact string match. "1" maps to the apply label, "2" to the private
        // label, and null, "0" or any other value to the open label.
        if (TextUtils.equals("1", joinModel)) {
            openModel = "申请模式";
        } else if (TextUtils.equals("2", joinModel)) {
            openModel = "隐私模式";
        }
        return openModel;
    }

    /**
     * 1：隐藏位置 其他：未指定
     *
     * @param locationType
     * @return
     */
    public static String getLocationType(String locationType) {
        String openModel = "未指定";
        if (TextUtils.equals("1", locationType)) {
            openModel = "隐藏位置";
        }
        return openModel;
    }

    //判断用户是否加入过群
    public static boolean isInGroup(String state) {
        // Only the states "1", "2" and "3" count as having joined. A null state returns false.
        return "1".equals(state) || "2".equals(state) || "3".equals(state);
    }

    public static String getDefaultFeedId() {
        return "";
    }
}
