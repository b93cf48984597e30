/*
 * Stands in for the forum (group) servers: groups and their members, join requests, announcements,
 * daily sign-ins, group categories, discovery banners, links, and each user's "my groups" with a
 * version cursor. Answers come from the server's in-memory state: what earlier calls stored (a created
 * group, a join, a sign-in) and what a run seeded (putCategory, putBanner). The categories of the
 * create-group screen are seeded once at start, like the user server's first account.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ForumPaths {
    /** The answer to a group, member, announcement or link that the server does not hold. */
    public static final int NOT_FOUND = 102001;
    /** The answer to creating a group when the card already owns MAX_CREATED groups. */
    public static final int CREATE_LIMIT = 102017;
    /** The answer to joining a group one is already in, or that takes no join requests. */
    public static final int JOIN_REFUSED = 102018;
    /** The answer to an action only the owner or an administrator may take. */
    public static final int NO_RIGHT = 102020;
    public static final int MAX_CREATED = 5;
    /** Linked chat groups a group may have. */
    public static final int MAX_CHAT_GROUPS = 20;

    private ForumPaths() {
    }

    /** Registers the paths and the state they read (once per server). */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("forumGroups")) {
            return;
        }
        server.state.put("forumGroups", new ConcurrentHashMap<String, JsonObject>());
        server.state.put("forumMembers", new ConcurrentHashMap<String, List<JsonObject>>());
        server.state.put("forumAnnouncements", new ConcurrentHashMap<String, List<JsonObject>>());
        server.state.put("forumSignIns", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("forumCategories", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("forumBanners", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("forumLinks", new ConcurrentHashMap<String, List<JsonObject>>());
        server.state.put("forumContents", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("forumSeq", new AtomicLong(1000));
        server.state.put("forumVersion", new AtomicLong(0));
        putCategory(server, "1", "兴趣");
        putCategory(server, "2", "生活");
        putCategory(server, "3", "学习");
        server.state.put("forumLinkIcons", new CopyOnWriteArrayList<JsonObject>());
        putLinkIcon(server, StandInServer.ADDRESS + "/files/link-icon-news.png");
        putLinkIcon(server, StandInServer.ADDRESS + "/files/link-icon-service.png");

        // groups
        server.on("/user/getBbsCategory", call -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            categories(server).forEach(list::add);
            data.add("list", list);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/createGroup", call -> {
            String cardFeedId = call.param("cardFeedId");
            String name = call.param("name");
            if (isEmpty(cardFeedId) || isEmpty(name)) {
                return StandInServer.Reply.fail(NOT_FOUND, "参数错误");
            }
            int owned = 0;
            for (JsonObject group : groups(server).values()) {
                if (cardFeedId.equals(str(group, "cardFeedId")) && !"1".equals(str(group, "isDel"))) {
                    owned++;
                }
            }
            if (owned >= MAX_CREATED) {
                return StandInServer.Reply.fail(CREATE_LIMIT, "创建的小组已达上限");
            }
            long seq = seq(server);
            JsonObject group = new JsonObject();
            group.addProperty("feedId", "g_" + seq);
            group.addProperty("groupNo", String.valueOf(seq));
            group.addProperty("cardFeedId", cardFeedId);
            group.addProperty("name", name);
            group.addProperty("spreadTitle", call.param("spreadTitle"));
            group.addProperty("groupLogo", call.param("groupLogo"));
            group.addProperty("groupBlackImg", call.param("backgroundPic"));
            group.addProperty("bbsType", call.param("bbsType"));
            group.addProperty("broadcastCategory", call.param("broadcastCategory"));
            group.addProperty("enrollType", isEmpty(call.param("enrollType")) ? "0" : call.param("enrollType"));
            group.addProperty("isSpecifyLocation", 0);
            group.addProperty("isDel", "0");
            groups(server).put(str(group, "feedId"), group);
            JsonObject author = call.json() != null && call.json().has("author") && call.json().get("author").isJsonObject()
                    ? call.json().getAsJsonObject("author") : new JsonObject();
            String userId = user(server, call);
            addMember(server, group, cardFeedId, userId == null ? cardFeedId : userId, str(author, "title"), str(author, "avatar"), "1", "1");
            JsonObject out = new JsonObject();
            out.addProperty("feedId", str(group, "feedId"));
            out.addProperty("cardFeedId", cardFeedId);
            out.addProperty("groupLogo", str(group, "groupLogo"));
            out.addProperty("groupBlackImg", str(group, "groupBlackImg"));
            return StandInServer.Reply.ok(out);
        });
        server.on("/user/updateGroup", call -> {
            JsonObject group = groups(server).get(String.valueOf(call.param("feedId")));
            if (group == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "小组不存在");
            }
            JsonObject member = member(server, str(group, "feedId"), call.param("cardFeedId"));
            if (member == null || !isManager(member)) {
                return StandInServer.Reply.fail(NO_RIGHT, "没有管理权限");
            }
            for (String field : new String[]{"name", "spreadTitle", "groupLogo", "groupBlackImg", "bbsType",
                    "broadcastCategory", "broadcastSubCategory", "enrollType", "isSpecifyLocation", "address", "lat", "lng"}) {
                if (!isEmpty(call.param(field))) {
                    group.addProperty(field, call.param(field));
                }
            }
            if (!isEmpty(call.param("backgroundPic"))) {
                group.addProperty("groupBlackImg", call.param("backgroundPic"));
            }
            touchMembers(server, str(group, "feedId"));
            JsonObject out = new JsonObject();
            out.addProperty("feedId", str(group, "feedId"));
            out.addProperty("groupLogo", str(group, "groupLogo"));
            out.addProperty("groupBlackImg", str(group, "groupBlackImg"));
            return StandInServer.Reply.ok(out);
        });
        server.on("/user/getListGroup", call -> {
            JsonArray list = new JsonArray();
            JsonObject body = call.json();
            for (String key : new String[]{"list", "feedList"}) {
                if (body != null && body.has(key) && body.get(key).isJsonArray()) {
                    for (JsonElement item : body.getAsJsonArray(key)) {
                        String feedId = item.isJsonObject() ? str(item.getAsJsonObject(), "feedId") : item.getAsString();
                        JsonObject group = groups(server).get(String.valueOf(feedId));
                        if (group != null) {
                            list.add(groupOut(server, group));
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/searchGroup", call -> {
            List<String> numbers = new ArrayList<>();
            JsonObject body = call.json();
            if (body != null && body.has("groupNoList")) {
                for (JsonElement no : body.getAsJsonArray("groupNoList")) {
                    numbers.add(no.getAsString());
                }
            } else if (call.param("groupNoList") != null) {
                numbers.add(call.param("groupNoList").replaceAll("[\\[\\]\"]", ""));
            }
            JsonArray list = new JsonArray();
            for (JsonObject group : groups(server).values()) {
                if (numbers.contains(str(group, "groupNo")) || numbers.contains(str(group, "feedId"))) {
                    list.add(groupOut(server, group));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/removeGroup", call -> {
            JsonObject group = groups(server).get(String.valueOf(call.param("feedId")));
            if (group == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "小组不存在");
            }
            group.addProperty("isDel", "1");
            for (JsonObject member : members(server, str(group, "feedId"))) {
                member.addProperty("status", "0");
                member.addProperty("version", version(server));
            }
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/getGroupByCategory", call -> {
            String category = call.param("bbsType");
            int start = toInt(call.param("pageStart"), 0);
            int size = toInt(call.param("pageSize"), 20);
            String userId = user(server, call);
            List<JsonObject> matched = new ArrayList<>();
            for (JsonObject group : groups(server).values()) {
                // the app sends a group's category as "categoryId@name", a tab asks by the category id
                if (!"1".equals(str(group, "isDel")) && (isEmpty(category) || category.equals(str(group, "bbsType").split("@")[0]))) {
                    matched.add(group);
                }
            }
            JsonArray groupList = new JsonArray();
            for (int i = start; i < matched.size() && i < start + size; i++) {
                JsonObject group = matched.get(i);
                JsonObject item = new JsonObject();
                item.addProperty("feedId", str(group, "feedId"));
                item.addProperty("groupFeedId", str(group, "feedId"));
                item.addProperty("groupName", str(group, "name"));
                item.addProperty("groupLogo", str(group, "groupLogo"));
                item.addProperty("subtitle", str(group, "spreadTitle"));
                item.addProperty("groupMemberCount", memberCount(server, str(group, "feedId")));
                item.addProperty("joinRule", toInt(str(group, "enrollType"), 0));
                item.addProperty("isJoin", memberOfUser(server, str(group, "feedId"), userId) != null);
                groupList.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("groupList", groupList);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/v2/getListGroupFoundBanner", call -> {
            JsonArray list = new JsonArray();
            banners(server).forEach(list::add);
            return StandInServer.Reply.ok(list);
        });
        server.on("/user/addGroupRecommendation", call -> {
            JsonObject group = groups(server).get(String.valueOf(call.param("feedId")));
            if (group == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "小组不存在");
            }
            group.addProperty("recommendStatus", isEmpty(call.param("status")) ? "1" : call.param("status"));
            return StandInServer.Reply.ok(new JsonObject());
        });

        // members
        server.on("/user/getListGroupCard", call -> {
            String feedId = String.valueOf(call.param("feedId"));
            if (!groups(server).containsKey(feedId)) {
                return StandInServer.Reply.fail(NOT_FOUND, "小组不存在");
            }
            String status = isEmpty(call.param("status")) ? "1" : call.param("status");
            int start = toInt(call.param("pageStart"), 0);
            int size = toInt(call.param("pageSize"), 100);
            List<JsonObject> matched = new ArrayList<>();
            for (JsonObject member : members(server, feedId)) {
                if (status.equals(str(member, "status"))) {
                    matched.add(member);
                }
            }
            JsonArray list = new JsonArray();
            for (int i = start; i < matched.size() && i < start + size; i++) {
                list.add(matched.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("groupMemberCount", memberCount(server, feedId));
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/getGroupMemberCount", call -> {
            JsonObject counts = new JsonObject();
            JsonObject body = call.json();
            String status = isEmpty(call.param("status")) ? "1" : call.param("status");
            if (body != null && body.has("list")) {
                for (JsonElement feedId : body.getAsJsonArray("list")) {
                    int count = 0;
                    for (JsonObject member : members(server, feedId.getAsString())) {
                        if (status.equals(str(member, "status"))) {
                            count++;
                        }
                    }
                    counts.addProperty(feedId.getAsString(), count);
                }
            }
            JsonObject data = new JsonObject();
            data.add("userListCounts", counts);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/applyJoinGroup", call -> {
            JsonObject group = groups(server).get(String.valueOf(call.param("feedId")));
            if (group == null || "1".equals(str(group, "isDel"))) {
                return StandInServer.Reply.fail(NOT_FOUND, "小组不存在");
            }
            String cardFeedId = call.param("cardFeedId");
            JsonObject member = member(server, str(group, "feedId"), cardFeedId);
            if (member != null && ("1".equals(str(member, "status")) || "2".equals(str(member, "status")))) {
                return StandInServer.Reply.fail(JOIN_REFUSED, "已经是小组成员");
            }
            String enrollType = str(group, "enrollType");
            if ("2".equals(enrollType)) {
                return StandInServer.Reply.fail(JOIN_REFUSED, "该小组不接受加入申请");
            }
            JsonObject author = call.json() != null && call.json().has("author") && call.json().get("author").isJsonObject()
                    ? call.json().getAsJsonObject("author") : new JsonObject();
            String title = isEmpty(call.param("cardName")) ? str(author, "title") : call.param("cardName");
            addMember(server, group, cardFeedId, call.param("cardUserId"), title, str(author, "avatar"),
                    "3", "1".equals(enrollType) ? "2" : "1");
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/acceptJoinGroupRequest", call -> {
            JsonObject member = member(server, String.valueOf(call.param("feedId")), call.param("cardFeedId"));
            if (member == null || !"2".equals(str(member, "status"))) {
                return StandInServer.Reply.fail(NOT_FOUND, "该申请已处理");
            }
            // isDel "1" lets the applicant in, "0" turns the request down
            member.addProperty("status", "1".equals(call.param("isDel")) ? "1" : "0");
            member.addProperty("version", version(server));
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/quitGroup", call -> {
            JsonObject member = member(server, String.valueOf(call.param("feedId")), call.param("cardFeedId"));
            if (member == null || !"1".equals(str(member, "status"))) {
                return StandInServer.Reply.fail(NOT_FOUND, "不是小组成员");
            }
            if ("1".equals(str(member, "permissionType"))) {
                return StandInServer.Reply.fail(NO_RIGHT, "组长不能退出小组");
            }
            member.addProperty("status", "0");
            member.addProperty("version", version(server));
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/removeGroupMember", call -> {
            String feedId = String.valueOf(call.param("feedId"));
            JsonObject member = member(server, feedId, call.param("cardFeedId"));
            if (member == null || !"1".equals(str(member, "status"))) {
                return StandInServer.Reply.fail(NOT_FOUND, "不是小组成员");
            }
            JsonObject operator = memberOfUser(server, feedId, call.param("userId"));
            if (operator == null || !isManager(operator) || "1".equals(str(member, "permissionType"))) {
                return StandInServer.Reply.fail(NO_RIGHT, "没有管理权限");
            }
            member.addProperty("status", "0");
            member.addProperty("version", version(server));
            JsonObject data = new JsonObject();
            data.addProperty("version", str(member, "version"));
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/updateGroupCardPerm", call -> {
            String feedId = String.valueOf(call.param("feedId"));
            JsonObject operator = member(server, feedId, call.param("cardFeedId"));
            JsonObject member = member(server, feedId, call.param("updateCardFeedId"));
            if (member == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "不是小组成员");
            }
            if (operator == null || !"1".equals(str(operator, "permissionType"))) {
                return StandInServer.Reply.fail(NO_RIGHT, "没有管理权限");
            }
            member.addProperty("permissionType", call.param("permissionType"));
            member.addProperty("version", version(server));
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/exchangeGroupOwner", call -> {
            String feedId = String.valueOf(call.param("feedId"));
            JsonObject owner = member(server, feedId, call.param("cardFeedId"));
            if (owner == null) {
                // the app names the owner by the user it is logged in as
                owner = memberOfUser(server, feedId, call.param("userId"));
            }
            JsonObject next = member(server, feedId, call.param("newCardFeedId"));
            if (owner == null || next == null || !"1".equals(str(next, "status"))) {
                return StandInServer.Reply.fail(NOT_FOUND, "不是小组成员");
            }
            if (!"1".equals(str(owner, "permissionType"))) {
                return StandInServer.Reply.fail(NO_RIGHT, "没有管理权限");
            }
            owner.addProperty("permissionType", "3");
            owner.addProperty("version", version(server));
            next.addProperty("permissionType", "1");
            next.addProperty("version", version(server));
            groups(server).get(feedId).addProperty("cardFeedId", str(next, "cardFeedId"));
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/search/groupMember", call -> {
            String keyWord = call.param("keyWord") == null ? "" : call.param("keyWord");
            JsonArray list = new JsonArray();
            for (JsonObject member : members(server, String.valueOf(call.param("groupFeedId")))) {
                if ("1".equals(str(member, "status")) && String.valueOf(str(member, "title")).contains(keyWord)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("cardFeedId", str(member, "cardFeedId"));
                    item.addProperty("cardName", str(member, "title"));
                    item.addProperty("avatarId", str(member, "avatar"));
                    item.addProperty("subtitle", str(member, "subTitle"));
                    item.addProperty("permissionType", str(member, "permissionType"));
                    item.addProperty("userId", str(member, "userId"));
                    list.add(item);
                }
            }
            return StandInServer.Reply.ok(list);
        });
        server.on("/user/checkIfMember", call -> {
            String cardFeedId = call.param("feedId");
            JsonObject member = member(server, String.valueOf(call.param("groupFeedId")), cardFeedId);
            JsonObject data = new JsonObject();
            data.addProperty("isMember", member != null && "1".equals(str(member, "status")) ? "1" : "0");
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/getMyGroup", call -> {
            long since = toInt(call.param("version"), 0);
            String only = call.param("cardFeedId");
            String userId = user(server, call);
            JsonArray myGroupList = new JsonArray();
            long latest = ((AtomicLong) server.state.get("forumVersion")).get();
            for (Map.Entry<String, List<JsonObject>> entry : membersByGroup(server).entrySet()) {
                JsonObject group = groups(server).get(entry.getKey());
                for (JsonObject member : entry.getValue()) {
                    boolean mine = only != null ? only.equals(str(member, "cardFeedId"))
                            : userId != null && (userId.equals(str(member, "userId")) || userId.equals(str(member, "cardFeedId")));
                    if (mine && (only != null || toLong(str(member, "version")) > since) && !"2".equals(str(member, "status"))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("groupFeedId", str(group, "feedId"));
                        item.addProperty("feedId", str(group, "feedId"));
                        // the member's user: the app keeps it as the row's card, the id it then sends for the account
                        item.addProperty("userId", str(member, "userId"));
                        item.addProperty("groupName", str(group, "name"));
                        item.addProperty("groupLogo", str(group, "groupLogo"));
                        // a group is a feed too
                        item.addProperty("title", str(group, "name"));
                        item.addProperty("subtitle", str(group, "spreadTitle"));
                        item.addProperty("avatarId", str(group, "groupLogo"));
                        item.addProperty("groupNamePinyin", pinyin(str(group, "name")));
                        item.addProperty("status", toInt(str(member, "status"), 0));
                        item.addProperty("permissionType", toInt(str(member, "permissionType"), 3));
                        item.addProperty("groupMemberCount", memberCount(server, str(group, "feedId")));
                        item.addProperty("updateTime", toLong(str(member, "version")));
                        myGroupList.add(item);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("myGroupList", myGroupList);
            data.addProperty("version", String.valueOf(latest));
            return StandInServer.Reply.ok(data);
        });

        // announcements
        server.on("/user/getListGroupAnnouncement", call -> {
            JsonArray list = new JsonArray();
            announcements(server, String.valueOf(call.param("feedId"))).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/createGroupAnnouncement", call -> {
            String feedId = String.valueOf(call.param("feedId"));
            if (!groups(server).containsKey(feedId)) {
                return StandInServer.Reply.fail(NOT_FOUND, "小组不存在");
            }
            if (isEmpty(call.param("title")) || isEmpty(call.param("content"))) {
                return StandInServer.Reply.fail(NOT_FOUND, "公告内容不能为空");
            }
            JsonObject announcement = new JsonObject();
            announcement.addProperty("contentId", seq(server));
            announcement.addProperty("title", call.param("title"));
            announcement.addProperty("content", call.param("content"));
            announcement.addProperty("updateTime", System.currentTimeMillis());
            announcement.addProperty("feedId", feedId);
            announcements(server, feedId).add(0, announcement);
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/removeGroupAnnouncement", call -> {
            String contentId = call.param("contentId");
            for (List<JsonObject> list : announcementsByGroup(server).values()) {
                if (list.removeIf(a -> str(a, "contentId").equals(contentId))) {
                    return StandInServer.Reply.ok(new JsonObject());
                }
            }
            return StandInServer.Reply.fail(NOT_FOUND, "公告不存在");
        });

        // sign-ins and rankings
        server.on("/user/getSignInStatus", call -> {
            JsonObject member = member(server, String.valueOf(call.param("groupFeedId")), call.param("feedId"));
            JsonObject data = new JsonObject();
            data.addProperty("success", member != null && signedToday(server, call.param("groupFeedId"), str(member, "cardFeedId")));
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/signIn", call -> {
            String groupFeedId = call.param("groupFeedId");
            String cardFeedId = call.param("feedId");
            JsonObject member = member(server, String.valueOf(groupFeedId), cardFeedId);
            JsonObject data = new JsonObject();
            if (member == null || !"1".equals(str(member, "status"))) {
                return StandInServer.Reply.fail(NOT_FOUND, "不是小组成员");
            }
            if (!signedToday(server, groupFeedId, str(member, "cardFeedId"))) {
                JsonObject signIn = new JsonObject();
                signIn.addProperty("groupFeedId", groupFeedId);
                signIn.addProperty("feedId", str(member, "cardFeedId"));
                signIn.addProperty("day", today());
                signIns(server).add(signIn);
            }
            data.addProperty("success", true);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/getContinuousSignInStatus", call -> {
            String groupFeedId = String.valueOf(call.param("groupFeedId"));
            JsonArray signInLists = new JsonArray();
            for (JsonObject member : members(server, groupFeedId)) {
                int days = signInDays(server, groupFeedId, str(member, "cardFeedId"));
                if ("1".equals(str(member, "status")) && days > 0) {
                    signInLists.add(ranked(member, days));
                }
            }
            JsonObject data = new JsonObject();
            data.add("signInLists", signInLists);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/cardContribution/getContributionList", call -> {
            String groupFeedId = String.valueOf(call.param("groupFeedId") != null ? call.param("groupFeedId") : call.param("feedId"));
            JsonArray list = new JsonArray();
            for (JsonObject member : members(server, groupFeedId)) {
                int contents = 0;
                for (JsonObject content : contents(server)) {
                    if (groupFeedId.equals(str(content, "groupFeedId")) && str(member, "cardFeedId").equals(str(content, "feedId"))) {
                        contents++;
                    }
                }
                if ("1".equals(str(member, "status")) && contents > 0) {
                    JsonObject item = ranked(member, 0);
                    item.addProperty("contributionValue", String.valueOf(contents * 10));
                    list.add(item);
                }
            }
            return StandInServer.Reply.ok(list);
        });
        server.on("/user/forumIntegral/getMultipleForumLevel", call -> {
            JsonArray levelsList = new JsonArray();
            String userId = call.param("userId");
            String forumIds = String.valueOf(call.param("forumIds")).replaceAll("[\\[\\]\"]", "");
            for (String forumId : forumIds.split(",")) {
                if (groups(server).containsKey(forumId.trim())) {
                    JsonObject level = new JsonObject();
                    level.addProperty("forumId", forumId.trim());
                    level.addProperty("level", String.valueOf(1 + signInDays(server, forumId.trim(), userId) / 7));
                    levelsList.add(level);
                }
            }
            JsonObject data = new JsonObject();
            data.add("levelsList", levelsList);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/getUserCount", call -> {
            String userId = user(server, call);
            JsonObject data = new JsonObject();
            data.addProperty("contentCount", ForumPostPaths.countOf(server, userId, false));
            data.addProperty("commentCount", ForumPostPaths.countOf(server, userId, true));
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/addGroupContent", call -> {
            String groupFeedId = call.param("groupFeedId");
            if (!groups(server).containsKey(String.valueOf(groupFeedId))) {
                return StandInServer.Reply.fail(NOT_FOUND, "小组不存在");
            }
            JsonObject content = new JsonObject();
            content.addProperty("contentId", String.valueOf(seq(server)));
            content.addProperty("groupFeedId", groupFeedId);
            content.addProperty("feedId", call.param("feedId"));
            content.addProperty("title", call.param("title"));
            contents(server).add(content);
            JsonObject data = new JsonObject();
            data.addProperty("contentId", str(content, "contentId"));
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/getGroupRegisteredInfo", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("totalCount", String.valueOf(MAX_CHAT_GROUPS));
            return StandInServer.Reply.ok(data);
        });

        // links
        server.on("/user/queryGroupLinkerByGroupId", call -> {
            JsonArray list = new JsonArray();
            links(server, String.valueOf(call.param("groupId"))).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/saveGroupLinker", call -> {
            String groupId = String.valueOf(call.param("groupId"));
            if (!groups(server).containsKey(groupId)) {
                return StandInServer.Reply.fail(NOT_FOUND, "小组不存在");
            }
            JsonObject link = new JsonObject();
            link.addProperty("id", seq(server));
            link.addProperty("groupId", groupId);
            link.addProperty("title", call.param("title"));
            link.addProperty("url", call.param("url"));
            link.addProperty("icon", call.param("icon"));
            links(server, groupId).add(link);
            return StandInServer.Reply.ok(link);
        });
        server.on("/user/updateGroupLinker", call -> {
            for (JsonObject link : links(server, String.valueOf(call.param("groupId")))) {
                if (str(link, "id").equals(call.param("id"))) {
                    for (String field : new String[]{"title", "url", "icon"}) {
                        if (call.param(field) != null) {
                            link.addProperty(field, call.param(field));
                        }
                    }
                    return StandInServer.Reply.ok(link);
                }
            }
            return StandInServer.Reply.fail(NOT_FOUND, "链接不存在");
        });
        server.on("/user/deleteGroupLinker", call -> {
            String id = call.param("id");
            if (links(server, String.valueOf(call.param("groupId"))).removeIf(l -> str(l, "id").equals(id))) {
                return StandInServer.Reply.ok(new JsonObject());
            }
            return StandInServer.Reply.fail(NOT_FOUND, "链接不存在");
        });
        server.on("/user/getGroupLinkerIcons", call -> {
            // the icon library, then icons links were saved with that it does not hold
            JsonArray icons = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonObject icon : linkIcons(server)) {
                icons.add(icon);
                seen.add(str(icon, "icon"));
            }
            for (List<JsonObject> list : linksByGroup(server).values()) {
                for (JsonObject link : list) {
                    String icon = str(link, "icon");
                    if (!isEmpty(icon) && !seen.contains(icon)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", icons.size() + 1);
                        item.addProperty("icon", icon);
                        icons.add(item);
                        seen.add(icon);
                    }
                }
            }
            return StandInServer.Reply.ok(icons);
        });
    }

    /** Adds a category of groups (type "2", shown on the create screen and the discovery tabs). */
    public static void putCategory(StandInServer server, String categoryId, String name) {
        JsonObject category = new JsonObject();
        category.addProperty("categoryId", categoryId);
        category.addProperty("name", name);
        category.addProperty("type", "2");
        category.addProperty("status", "1");
        category.addProperty("version", "1");
        category.addProperty("displayOrder", categoryId);
        categories(server).add(category);
    }

    /** Makes a group owned by the card ownerCardFeedId (of user ownerUserId); returns its feed id. */
    public static String putGroup(StandInServer server, String name, String category, String enrollType,
                                  String ownerCardFeedId, String ownerUserId) {
        register(server);
        long seq = seq(server);
        JsonObject group = new JsonObject();
        group.addProperty("feedId", "g_" + seq);
        group.addProperty("groupNo", String.valueOf(seq));
        group.addProperty("cardFeedId", ownerCardFeedId);
        group.addProperty("name", name);
        group.addProperty("spreadTitle", name);
        group.addProperty("bbsType", category);
        group.addProperty("enrollType", enrollType);
        group.addProperty("isSpecifyLocation", 0);
        group.addProperty("isDel", "0");
        groups(server).put(str(group, "feedId"), group);
        addMember(server, group, ownerCardFeedId, ownerUserId, name + "组长", "", "1", "1");
        return str(group, "feedId");
    }

    /** Puts a card into a group as a member (status "1") or an applicant (status "2"). */
    public static void putMember(StandInServer server, String feedId, String cardFeedId, String userId, String title, String status) {
        addMember(server, groups(server).get(feedId), cardFeedId, userId, title, "", "3", status);
    }

    /** Adds an announcement to a group. */
    public static void putAnnouncement(StandInServer server, String feedId, String title, String content) {
        JsonObject announcement = new JsonObject();
        announcement.addProperty("contentId", seq(server));
        announcement.addProperty("title", title);
        announcement.addProperty("content", content);
        announcement.addProperty("updateTime", System.currentTimeMillis());
        announcement.addProperty("feedId", feedId);
        announcements(server, feedId).add(0, announcement);
    }

    /** Adds an icon to the library links pick their icon from. */
    public static void putLinkIcon(StandInServer server, String url) {
        JsonObject icon = new JsonObject();
        icon.addProperty("id", linkIcons(server).size() + 1);
        icon.addProperty("icon", url);
        icon.addProperty("create_time", System.currentTimeMillis() / 1000);
        icon.addProperty("update_time", System.currentTimeMillis() / 1000);
        linkIcons(server).add(icon);
    }

    /** Records a day's sign-in of the card in the group (days before today count toward its streak). */
    public static void putSignIn(StandInServer server, String groupFeedId, String cardFeedId, String day) {
        JsonObject signIn = new JsonObject();
        signIn.addProperty("groupFeedId", groupFeedId);
        signIn.addProperty("feedId", cardFeedId);
        signIn.addProperty("day", day);
        signIns(server).add(signIn);
    }

    /** Adds a discovery banner opening the group groupFeedId, or the url when it has one. */
    public static void putBanner(StandInServer server, String image, String groupFeedId, String appUrl) {
        register(server);
        JsonObject banner = new JsonObject();
        banner.addProperty("image", image);
        banner.addProperty("groupFeedId", groupFeedId);
        banner.addProperty("appUrl", appUrl);
        banner.addProperty("appId", String.valueOf(seq(server)));
        banners(server).add(banner);
    }

    private static JsonObject groupOut(StandInServer server, JsonObject group) {
        JsonObject out = group.deepCopy();
        out.addProperty("groupMemberCount", memberCount(server, str(group, "feedId")));
        return out;
    }

    private static void addMember(StandInServer server, JsonObject group, String cardFeedId, String userId, String title,
                                  String avatar, String permissionType, String status) {
        String feedId = str(group, "feedId");
        JsonObject member = member(server, feedId, cardFeedId);
        if (member == null) {
            member = new JsonObject();
            member.addProperty("cardFeedId", cardFeedId);
            member.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            members(server, feedId).add(member);
        }
        member.addProperty("userId", userId);
        member.addProperty("title", isEmpty(title) ? cardFeedId : title);
        member.addProperty("avatar", avatar);
        member.addProperty("subTitle", "");
        member.addProperty("permissionType", permissionType);
        member.addProperty("status", status);
        member.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
        member.addProperty("version", version(server));
    }

    private static void touchMembers(StandInServer server, String feedId) {
        for (JsonObject member : members(server, feedId)) {
            member.addProperty("version", version(server));
        }
    }

    /** A member record of a group, found by its card or by its user (the id the forum sends for the account). */
    private static JsonObject member(StandInServer server, String feedId, String cardFeedId) {
        for (JsonObject member : members(server, feedId)) {
            if (str(member, "cardFeedId").equals(cardFeedId) || !isEmpty(cardFeedId) && str(member, "userId").equals(cardFeedId)) {
                return member;
            }
        }
        return null;
    }

    private static JsonObject memberOfUser(StandInServer server, String feedId, String userId) {
        for (JsonObject member : members(server, feedId)) {
            if ("1".equals(str(member, "status")) && (str(member, "userId").equals(userId) || str(member, "cardFeedId").equals(userId))) {
                return member;
            }
        }
        return null;
    }

    private static boolean isManager(JsonObject member) {
        return "1".equals(str(member, "status"))
                && ("1".equals(str(member, "permissionType")) || "2".equals(str(member, "permissionType")));
    }

    private static int memberCount(StandInServer server, String feedId) {
        int count = 0;
        for (JsonObject member : members(server, feedId)) {
            if ("1".equals(str(member, "status"))) {
                count++;
            }
        }
        return count;
    }

    private static JsonObject ranked(JsonObject member, int days) {
        JsonObject item = new JsonObject();
        item.addProperty("feedId", str(member, "cardFeedId"));
        item.addProperty("userid", str(member, "userId"));
        item.addProperty("name", str(member, "title"));
        item.addProperty("url", str(member, "avatar"));
        item.addProperty("signInDays", days);
        return item;
    }

    private static boolean signedToday(StandInServer server, String groupFeedId, String cardFeedId) {
        for (JsonObject signIn : signIns(server)) {
            if (str(signIn, "groupFeedId").equals(groupFeedId) && str(signIn, "feedId").equals(cardFeedId)
                    && str(signIn, "day").equals(today())) {
                return true;
            }
        }
        return false;
    }

    private static int signInDays(StandInServer server, String groupFeedId, String cardFeedId) {
        int days = 0;
        for (JsonObject signIn : signIns(server)) {
            if (str(signIn, "groupFeedId").equals(groupFeedId) && str(signIn, "feedId").equals(cardFeedId)) {
                days++;
            }
        }
        return days;
    }

    /** The user a request comes from, by its login token. */
    private static String user(StandInServer server, StandInServer.Call call) {
        Map<String, String> tokens = StartPaths.tokens(server);
        for (String header : new String[]{"Authorization", "X-Toon-Card-Token", "X-Toon-User-Token"}) {
            String token = call.header(header);
            if (tokens != null && token != null && tokens.containsKey(token)) {
                return tokens.get(token);
            }
        }
        return null;
    }

    /** The name in pinyin, a word a character ("pao bu tuan"), as the server sends it for search. */
    private static String pinyin(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(sb.length() > 0 ? " " : "").append(readings == null ? String.valueOf(c) : readings[0].replaceAll("\\d", ""));
        }
        return sb.toString();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    private static long seq(StandInServer server) {
        return ((AtomicLong) server.state.get("forumSeq")).incrementAndGet();
    }

    private static long version(StandInServer server) {
        return ((AtomicLong) server.state.get("forumVersion")).incrementAndGet();
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static int toInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static long toLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> groups(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("forumGroups");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<JsonObject>> membersByGroup(StandInServer server) {
        return (Map<String, List<JsonObject>>) server.state.get("forumMembers");
    }

    private static List<JsonObject> members(StandInServer server, String feedId) {
        return membersByGroup(server).computeIfAbsent(String.valueOf(feedId), k -> new CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<JsonObject>> announcementsByGroup(StandInServer server) {
        return (Map<String, List<JsonObject>>) server.state.get("forumAnnouncements");
    }

    private static List<JsonObject> announcements(StandInServer server, String feedId) {
        return announcementsByGroup(server).computeIfAbsent(feedId, k -> new CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<JsonObject>> linksByGroup(StandInServer server) {
        return (Map<String, List<JsonObject>>) server.state.get("forumLinks");
    }

    private static List<JsonObject> links(StandInServer server, String groupId) {
        return linksByGroup(server).computeIfAbsent(groupId, k -> new CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> linkIcons(StandInServer server) {
        return (List<JsonObject>) server.state.get("forumLinkIcons");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> signIns(StandInServer server) {
        return (List<JsonObject>) server.state.get("forumSignIns");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> categories(StandInServer server) {
        return (List<JsonObject>) server.state.get("forumCategories");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> banners(StandInServer server) {
        return (List<JsonObject>) server.state.get("forumBanners");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> contents(StandInServer server) {
        return (List<JsonObject>) server.state.get("forumContents");
    }
}
