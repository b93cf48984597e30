/*
 * Stands in for the servers behind the forum's posts (com.syvero.forum.content): a group's topics, a
 * topic's detail, comments and likes, pinning and deleting a topic, the topic classifies of a group,
 * a user's comments and topics, a group's essential topics and the share information of a topic.
 * Answers come from the server's in-memory state: the groups and members the forum's paths keep
 * ("forumGroups", "forumMembers" of ForumPaths, registered before this file), what a run seeded
 * (putGroup, putMember, putPost, putComment, putClassify) and what earlier calls stored (comments,
 * likes, classifies, topics published into a group). Seeded at start: a group of 李四 with three
 * topics (one of them, and a comment, by the signed-in user 100001, whose card c_100001 is a member)
 * and a group c_100001 manages.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ForumPostPaths {
    /** The answer to a topic that does not exist or was deleted (the app closes the page on it). */
    public static final int DELETED = 120006;
    /** The answer to an action the user's place in the group does not allow. */
    public static final int NO_RIGHT = 102020;
    /** The answer to a request missing what it needs (an empty comment, an empty or too long name). */
    public static final int BAD_INPUT = 102021;
    /** The answer to the topics of a classify the group no longer has. */
    public static final int CLASSIFY_DELETED = 10202369;
    /** The longest classify name the server takes. */
    public static final int MAX_CLASSIFY_NAME = 12;
    /** The seeded group (owner 李四; the signed-in card c_100001 a member). */
    public static final String GROUP_ID = "g_run";
    /** The seeded group the signed-in card c_100001 manages (owner 王五). */
    public static final String OWN_GROUP_ID = "g_walk";
    public static final int PAGE = 20;

    private ForumPostPaths() {
    }

    /** Registers the paths and the state they read (once per server). */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("forumPosts")) {
            return;
        }
        ForumPaths.register(server);
        server.state.put("forumPosts", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("forumPostComments", new ConcurrentHashMap<String, List<JsonObject>>());
        server.state.put("forumPostLikes", new ConcurrentHashMap<String, List<JsonObject>>());
        server.state.put("forumClassifies", new ConcurrentHashMap<String, List<JsonObject>>());
        server.state.put("forumPostSeq", new AtomicLong(5000));

        // a group's topics, a user's topics, a group's essential topics
        StandInServer.Handler groupList = call -> {
            String groupFeedId = String.valueOf(call.param("groupFeedId"));
            String classifyId = call.param("classifyId");
            if (!isEmpty(classifyId) && classifies(server, groupFeedId).stream().noneMatch(c -> classifyId.equals(str(c, "classifyId")))) {
                return StandInServer.Reply.fail(CLASSIFY_DELETED, "该分类已被删除");
            }
            List<JsonObject> matched = new ArrayList<>();
            for (JsonObject post : posts(server)) {
                if (groupFeedId.equals(str(post, "groupFeedId"))
                        && (isEmpty(classifyId) || classifyId.equals(str(post, "classifyId")))) {
                    matched.add(post);
                }
            }
            matched.sort(Comparator.comparing((JsonObject p) -> -num(p, "isTop")).thenComparing(p -> -num(p, "createTime")));
            JsonObject data = new JsonObject();
            data.add("groupContentList", trendsList(server, page(matched, call.param("endId"), toInt(call.param("line"), PAGE)), viewer(call)));
            return StandInServer.Reply.ok(data);
        };
        server.on("/user/getGroupContentList", groupList);
        server.on("/user/getContentListByFeedId", call -> {
            // one card's topics (what the app posts under the user id is the user's own card's, "c_" and the
            // user id as the feed paths make it), or with no card those of the user under any of their ids
            String card = call.param("feedId");
            String user = viewer(call);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject post : posts(server)) {
                if (isEmpty(card) ? sameUser(server, str(post, "feedId"), user) : card.equals(str(post, "feedId")) || card.equals("c_" + str(post, "feedId"))) {
                    mine.add(post);
                }
            }
            return pageOfTopics(server, call, newestFirst(mine));
        });
        server.on("/user/getEssentialContentList", call -> {
            List<JsonObject> essential = new ArrayList<>();
            for (JsonObject post : posts(server)) {
                if (String.valueOf(call.param("groupFeedId")).equals(str(post, "groupFeedId")) && num(post, "essential") == 1) {
                    essential.add(post);
                }
            }
            return pageOfTopics(server, call, newestFirst(essential));
        });
        server.on("/user/getLikeCommentCountList", call -> {
            JsonArray list = new JsonArray();
            JsonObject body = call.json();
            if (body != null && body.has("idList")) {
                for (JsonElement id : body.getAsJsonArray("idList")) {
                    JsonObject post = post(server, id.getAsString());
                    if (post != null) {
                        list.add(counts(server, post, viewer(call)));
                    }
                }
            }
            return StandInServer.Reply.ok(list);
        });

        // detail, pin, delete
        server.on("/user/getDetailedContent", call -> {
            JsonObject post = post(server, call.param("contentId"));
            if (post == null) {
                return StandInServer.Reply.fail(DELETED, "当前主题已被删除");
            }
            post.addProperty("browseNumber", num(post, "browseNumber") + 1);
            String viewer = isEmpty(call.param("feedId")) ? viewer(call) : call.param("feedId");
            return StandInServer.Reply.ok(detail(server, post, viewer));
        });
        server.on("/user/topGroupContent", call -> {
            JsonObject post = post(server, call.param("contentId"));
            if (post == null) {
                return StandInServer.Reply.fail(DELETED, "当前主题已被删除");
            }
            if (!isManager(permission(server, str(post, "groupFeedId"), call.param("feedId")))) {
                return StandInServer.Reply.fail(NO_RIGHT, "只有组长和管理员可以置顶");
            }
            post.addProperty("isTop", "1".equals(call.param("status")) ? 1 : 0);
            return StandInServer.Reply.ok(status("1"));
        });
        server.on("/user/deleteGroupContent", call -> {
            JsonObject post = post(server, call.param("contentId"));
            if (post == null) {
                return StandInServer.Reply.fail(DELETED, "当前主题已被删除");
            }
            String feedId = call.param("feedId");
            if (!sameUser(server, str(post, "feedId"), feedId) && !isManager(permission(server, str(post, "groupFeedId"), feedId))) {
                return StandInServer.Reply.fail(NO_RIGHT, "只能删除自己的主题");
            }
            post.addProperty("deleted", true);
            return StandInServer.Reply.ok(status("1"));
        });

        // comments (the headline's comment paths share these paths: what is not a topic goes on to them)
        StandInServer.Handler headlineComments = server.handler("/user/getCommentList");
        server.on("/user/getCommentList", call -> {
            JsonObject post = post(server, call.param("contentId"));
            if (post == null) {
                return headlineComments != null ? headlineComments.handle(call) : StandInServer.Reply.fail(DELETED, "当前主题已被删除");
            }
            List<JsonObject> all = comments(server, str(post, "contentId"));
            JsonArray list = new JsonArray();
            page(all, call.param("endId"), toInt(call.param("line"), PAGE)).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("commentList", list);
            data.addProperty("commentCount", all.size());
            return StandInServer.Reply.ok(data);
        });
        StandInServer.Handler headlineAdd = server.handler("/user/addComment");
        server.on("/user/addComment", call -> {
            JsonObject post = post(server, call.param("contentId"));
            if (post == null) {
                return headlineAdd != null && isEmpty(call.param("groupFeedId")) ? headlineAdd.handle(call)
                        : StandInServer.Reply.fail(DELETED, "当前主题已被删除");
            }
            JsonObject body = call.json();
            JsonObject author = body.has("author") && body.get("author").isJsonObject() ? body.getAsJsonObject("author") : null;
            String authorId = author == null ? viewer(call) : str(author, "identityId");
            String content = call.param("content");
            boolean hasPicture = body.has("pictureList") && body.get("pictureList").isJsonArray() && body.getAsJsonArray("pictureList").size() > 0;
            if ((content == null || content.trim().isEmpty()) && !hasPicture) {
                return StandInServer.Reply.fail(BAD_INPUT, "评论内容不能为空");
            }
            if (permission(server, str(post, "groupFeedId"), authorId) == null) {
                return StandInServer.Reply.fail(NO_RIGHT, "加入小组后才能评论");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", "fc" + seq(server));
            comment.addProperty("contentId", str(post, "contentId"));
            comment.addProperty("rssId", str(post, "contentId"));
            comment.addProperty("content", content == null ? "" : content);
            comment.add("author", author == null ? author(server, authorId) : author);
            comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            if (hasPicture) {
                comment.add("pictureList", body.get("pictureList"));
            }
            if (!isEmpty(call.param("toCommentId"))) {
                comment.addProperty("toCommentId", call.param("toCommentId"));
            }
            if (body.has("toAuthor") && body.get("toAuthor").isJsonObject()) {
                comment.add("toAuthor", body.get("toAuthor"));
            }
            comments(server, str(post, "contentId")).add(0, comment);
            return StandInServer.Reply.ok(status(1));
        });
        StandInServer.Handler headlineDelete = server.handler("/user/deleteComment");
        server.on("/user/deleteComment", call -> {
            String commentId = call.param("commentId");
            for (JsonObject post : posts(server)) {
                List<JsonObject> list = comments(server, str(post, "contentId"));
                for (JsonObject comment : list) {
                    if (str(comment, "commentId").equals(commentId)) {
                        String feedId = call.param("feedId");
                        if (!sameUser(server, str(comment.getAsJsonObject("author"), "identityId"), feedId)
                                && !isManager(permission(server, str(post, "groupFeedId"), feedId))) {
                            return StandInServer.Reply.fail(NO_RIGHT, "只能删除自己的评论");
                        }
                        list.remove(comment);
                        return StandInServer.Reply.ok(status(1));
                    }
                }
            }
            return headlineDelete != null ? headlineDelete.handle(call) : StandInServer.Reply.fail(DELETED, "评论不存在");
        });

        // likes
        server.on("/user/doLike", call -> like(server, call, true));
        server.on("/user/cancelDoLike", call -> like(server, call, false));
        server.on("/user/getLikeList", call -> {
            JsonObject post = post(server, call.param("contentId"));
            if (post == null) {
                return StandInServer.Reply.fail(DELETED, "当前主题已被删除");
            }
            List<JsonObject> all = likes(server, str(post, "contentId"));
            JsonArray list = new JsonArray();
            page(all, call.param("endId"), toInt(call.param("line"), PAGE)).forEach(list::add);
            JsonObject data = new JsonObject();
            data.addProperty("likeCount", all.size());
            data.add("likeList", list);
            return StandInServer.Reply.ok(data);
        });

        // my comments
        server.on("/user/getCommentListByUser", call -> {
            // one card's comments (as one card's topics), or with no card those of the user under any of their ids
            String card = call.param("feedId");
            String user = viewer(call);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject post : posts(server)) {
                for (JsonObject comment : comments(server, str(post, "contentId"))) {
                    String author = str(comment.getAsJsonObject("author"), "identityId");
                    if (isEmpty(card) ? sameUser(server, author, user) : card.equals(author) || card.equals("c_" + author)) {
                        mine.add(myComment(post, comment));
                    }
                }
            }
            mine.sort(Comparator.comparing(c -> -num(c, "createTime")));
            List<JsonObject> page = page(mine, call.param("endId"), PAGE);
            JsonArray list = new JsonArray();
            page.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("commentList", list);
            data.addProperty("hasMore", hasMore(mine, page) ? 1 : 0);
            return StandInServer.Reply.ok(data);
        });

        // classifies
        server.on("/user/getClassifyList", call -> {
            JsonArray list = new JsonArray();
            classifies(server, String.valueOf(call.param("groupFeedId"))).forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/addClassify", call -> {
            String groupFeedId = String.valueOf(call.param("groupFeedId"));
            String name = call.param("classifyName") == null ? "" : call.param("classifyName").trim();
            if (name.isEmpty() || name.length() > MAX_CLASSIFY_NAME) {
                return StandInServer.Reply.fail(BAD_INPUT, "分类名称为1到" + MAX_CLASSIFY_NAME + "个字");
            }
            if (!isManager(permission(server, groupFeedId, call.param("feedId")))) {
                return StandInServer.Reply.fail(NO_RIGHT, "只有组长和管理员可以添加分类");
            }
            for (JsonObject classify : classifies(server, groupFeedId)) {
                if (name.equals(str(classify, "classifyName"))) {
                    return StandInServer.Reply.fail(BAD_INPUT, "分类已存在");
                }
            }
            JsonObject classify = putClassify(server, groupFeedId, name);
            JsonObject data = classify.deepCopy();
            data.addProperty("feedId", call.param("feedId"));
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/deleteClassify", call -> {
            String groupFeedId = String.valueOf(call.param("groupFeedId"));
            if (!isManager(permission(server, groupFeedId, call.param("feedId")))) {
                return StandInServer.Reply.fail(NO_RIGHT, "只有组长和管理员可以删除分类");
            }
            String classifyId = call.param("classifyId");
            if (!classifies(server, groupFeedId).removeIf(c -> str(c, "classifyId").equals(classifyId))) {
                return StandInServer.Reply.fail(BAD_INPUT, "分类不存在");
            }
            for (JsonObject post : posts(server)) {
                if (groupFeedId.equals(str(post, "groupFeedId")) && String.valueOf(classifyId).equals(str(post, "classifyId"))) {
                    post.remove("classifyId");
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("classifyId", Long.parseLong(classifyId));
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/updateClassifyOrder", call -> {
            String groupFeedId = String.valueOf(call.param("groupFeedId"));
            if (!isManager(permission(server, groupFeedId, call.param("feedId")))) {
                return StandInServer.Reply.fail(NO_RIGHT, "只有组长和管理员可以排序");
            }
            List<JsonObject> list = classifies(server, groupFeedId);
            List<JsonObject> sorted = new ArrayList<>();
            for (JsonElement id : call.json().getAsJsonArray("classifyIds")) {
                for (JsonObject classify : list) {
                    if (str(classify, "classifyId").equals(id.getAsString())) {
                        sorted.add(classify);
                    }
                }
            }
            if (sorted.size() != list.size()) {
                return StandInServer.Reply.fail(BAD_INPUT, "分类已变化，请刷新");
            }
            list.clear();
            list.addAll(sorted);
            return StandInServer.Reply.ok(new JsonObject());
        });

        // share information (the headline's share path takes what is not a topic)
        StandInServer.Handler headlineShare = server.handler("/user/getShareInfo");
        server.on("/user/getShareInfo", call -> {
            if (call.param("contentId") == null && headlineShare != null) {
                return headlineShare.handle(call);
            }
            JsonObject post = post(server, call.param("contentId"));
            if (post == null) {
                return StandInServer.Reply.fail(DELETED, "当前主题已被删除");
            }
            String url = StandInServer.ADDRESS + "/share/forum/" + str(post, "contentId");
            String title = title(post);
            String text = text(post);
            String image = firstImage(post);
            JsonObject share = new JsonObject();
            share.addProperty("contentId", str(post, "contentId"));
            share.addProperty("rssId", str(post, "contentId"));
            for (String channel : new String[]{"Toon", "ToonCircle", "WeChat", "WeChatCircle", "QQ", "QQSpace", "WeiBo"}) {
                share.addProperty("share" + channel + "Title", title);
                share.addProperty("share" + channel + "Text", text);
                share.addProperty("share" + channel + "Url", url);
                share.addProperty("share" + channel + "ImageUrl", image);
            }
            return StandInServer.Reply.ok(share);
        });

        // the member check, with the member's place in the group (the forum's own answer has isMember alone)
        server.on("/user/checkIfMember", call -> {
            String permission = permission(server, String.valueOf(call.param("groupFeedId")),
                    isEmpty(call.param("feedId")) ? viewer(call) : call.param("feedId"));
            JsonObject data = new JsonObject();
            data.addProperty("isMember", permission != null ? "1" : "0");
            data.addProperty("permissionType", permission);
            return StandInServer.Reply.ok(data);
        });
        // a topic published into a group (rich editor, forum share, new forum's first post): the
        // forum's own answer, and the topic kept for the lists and the detail
        StandInServer.Handler publish = server.handler("/user/addGroupContent");
        server.on("/user/addGroupContent", call -> {
            StandInServer.Reply reply = publish.handle(call);
            JsonObject answer = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject body = call.json();
            if (num(answer.getAsJsonObject("meta"), "code") == 0 && answer.has("data") && body != null
                    && body.has("detailContent") && body.get("detailContent").isJsonArray()) {
                JsonObject post = addPost(server, str(body, "groupFeedId"), str(body, "feedId"),
                        body.getAsJsonArray("detailContent").deepCopy(), str(answer.getAsJsonObject("data"), "contentId"));
                if (!isEmpty(str(body, "classifyId"))) {
                    post.addProperty("classifyId", str(body, "classifyId"));
                }
            }
            return reply;
        });
        seed(server);
    }

    private static void seed(StandInServer server) {
        putCard(server, "200001", "李四", "5");
        putCard(server, "200002", "王五", "2");
        if (!groups(server).containsKey(GROUP_ID)) {
            putGroup(server, GROUP_ID, "城市跑步小组", "200001");
            putMember(server, GROUP_ID, "200001", "200001", "李四", "1");
            putMember(server, GROUP_ID, "c_100001", "100001", "城市通用户", "3");
            putMember(server, GROUP_ID, "200002", "200002", "王五", "3");
        }
        JsonObject activity = putClassify(server, GROUP_ID, "活动");
        putClassify(server, GROUP_ID, "装备");
        JsonObject morning = putPost(server, GROUP_ID, "200001", "周末晨跑集合", "周六早上七点在滨江公园东门集合，全程五公里，跑完一起吃早饭。");
        morning.addProperty("isTop", 1);
        morning.addProperty("classifyId", str(activity, "classifyId"));
        JsonObject shoes = putPost(server, GROUP_ID, "200002", "新手跑鞋怎么选", "第一双跑鞋选缓震好的，试穿时留一指的余量。");
        shoes.addProperty("essential", 1);
        // the account's own topic and comment under the id the app sends when it posts (the content login's user id)
        putPost(server, GROUP_ID, "100001", "今天跑了十公里", "配速六分半，膝盖没有不舒服。");
        putComment(server, str(morning, "contentId"), "200002", "王五", "我报名，带上水。");
        putLike(server, str(morning, "contentId"), "200002", "王五");
        putComment(server, str(shoes, "contentId"), "100001", "城市通用户", "鞋码偏小吗？");
        if (!groups(server).containsKey(OWN_GROUP_ID)) {
            putGroup(server, OWN_GROUP_ID, "城市健走小组", "200002");
            putMember(server, OWN_GROUP_ID, "200002", "200002", "王五", "1");
            putMember(server, OWN_GROUP_ID, "c_100001", "100001", "城市通用户", "2");
        }
        putPost(server, OWN_GROUP_ID, "200002", "健走路线征集", "沿江绿道和老城环线，大家选一条。");
    }

    /** Adds a group under a feed id of the caller's choosing, kept as the forum's paths keep their groups. */
    public static JsonObject putGroup(StandInServer server, String feedId, String name, String ownerCardFeedId) {
        JsonObject group = new JsonObject();
        group.addProperty("feedId", feedId);
        group.addProperty("groupNo", feedId);
        group.addProperty("cardFeedId", ownerCardFeedId);
        group.addProperty("name", name);
        group.addProperty("spreadTitle", name);
        group.addProperty("bbsType", "1");
        group.addProperty("enrollType", "0");
        group.addProperty("isSpecifyLocation", 0);
        group.addProperty("isDel", "0");
        groups(server).put(feedId, group);
        return group;
    }

    /** Adds a member of a group: permissionType 1 owner, 2 manager, 3 member (a record as the forum's paths keep it). */
    public static void putMember(StandInServer server, String groupFeedId, String cardFeedId, String userId, String title,
                                 String permissionType) {
        JsonObject member = new JsonObject();
        member.addProperty("cardFeedId", cardFeedId);
        member.addProperty("userId", userId);
        member.addProperty("title", title);
        member.addProperty("avatar", "");
        member.addProperty("subTitle", "");
        member.addProperty("permissionType", permissionType);
        member.addProperty("status", "1");
        member.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        member.addProperty("updateTime", String.valueOf(System.currentTimeMillis()));
        member.addProperty("version", ((AtomicLong) server.state.get("forumVersion")).incrementAndGet());
        members(server, groupFeedId).add(member);
    }

    /** Adds a topic with a title and a text, by the author's id; returns it. */
    public static JsonObject putPost(StandInServer server, String groupFeedId, String authorId, String title, String text) {
        JsonArray media = new JsonArray();
        media.add(media(5, title));
        media.add(media(0, text));
        return addPost(server, groupFeedId, authorId, media, null);
    }

    /** Adds an image to a topic's content. */
    public static void putImage(JsonObject post, String url, int width, int height) {
        JsonObject image = media(1, null);
        image.addProperty("imageUrl", url);
        image.addProperty("imageWidth", width);
        image.addProperty("imageHeight", height);
        post.getAsJsonArray("detailContent").add(image);
    }

    /** Adds a comment of a topic, after the ones it holds. */
    public static JsonObject putComment(StandInServer server, String contentId, String authorId, String authorTitle, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", "fc" + seq(server));
        comment.addProperty("contentId", contentId);
        comment.addProperty("content", content);
        comment.add("author", author(authorId, authorTitle));
        comment.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        comments(server, contentId).add(comment);
        return comment;
    }

    /** Adds a like of a topic. */
    public static void putLike(StandInServer server, String contentId, String likerId, String likerTitle) {
        JsonObject like = new JsonObject();
        like.addProperty("likeId", "fl" + seq(server));
        like.addProperty("feedId", likerId);
        like.addProperty("rssId", contentId);
        like.add("author", author(likerId, likerTitle));
        like.addProperty("createTime", System.currentTimeMillis());
        likes(server, contentId).add(0, like);
    }

    /** Adds a classify of a group, after the ones it holds; returns it. */
    public static JsonObject putClassify(StandInServer server, String groupFeedId, String name) {
        JsonObject classify = new JsonObject();
        classify.addProperty("classifyId", seq(server));
        classify.addProperty("classifyName", name);
        classify.addProperty("groupFeedId", groupFeedId);
        classifies(server, groupFeedId).add(classify);
        return classify;
    }

    /** The topics of the server, the ones the rich editor published into a group included. */
    public static List<JsonObject> posts(StandInServer server) {
        @SuppressWarnings("unchecked")
        List<JsonObject> posts = (List<JsonObject>) server.state.get("forumPosts");
        List<JsonObject> live = new ArrayList<>();
        for (JsonObject post : posts) {
            if (!post.has("deleted")) {
                live.add(post);
            }
        }
        return live;
    }

    private static JsonObject addPost(StandInServer server, String groupFeedId, String authorId, JsonArray media, String contentId) {
        JsonObject post = new JsonObject();
        post.addProperty("contentId", contentId == null ? "fp" + seq(server) : contentId);
        post.addProperty("groupFeedId", groupFeedId);
        post.addProperty("feedId", authorId);
        post.add("detailContent", media);
        post.addProperty("createTime", System.currentTimeMillis() + seq(server));
        post.addProperty("isTop", 0);
        post.addProperty("essential", 0);
        post.addProperty("browseNumber", 0);
        @SuppressWarnings("unchecked")
        List<JsonObject> posts = (List<JsonObject>) server.state.get("forumPosts");
        posts.add(post);
        return post;
    }

    /** How many topics (or comments) the user wrote, under any of their ids. */
    public static int countOf(StandInServer server, String userId, boolean comments) {
        int count = 0;
        for (JsonObject post : posts(server)) {
            if (!comments) {
                count += sameUser(server, str(post, "feedId"), userId) ? 1 : 0;
                continue;
            }
            for (JsonObject comment : comments(server, str(post, "contentId"))) {
                count += sameUser(server, str(comment.getAsJsonObject("author"), "identityId"), userId) ? 1 : 0;
            }
        }
        return count;
    }

    private static JsonObject post(StandInServer server, String contentId) {
        for (JsonObject post : posts(server)) {
            if (str(post, "contentId").equals(contentId)) {
                return post;
            }
        }
        return null;
    }

    private static StandInServer.Reply like(StandInServer server, StandInServer.Call call, boolean like) {
        JsonObject post = post(server, call.param("contentId"));
        if (post == null) {
            return StandInServer.Reply.fail(DELETED, "当前主题已被删除");
        }
        JsonObject body = call.json();
        String likerId = body != null && body.has("feedId") && body.get("feedId").isJsonArray() && body.getAsJsonArray("feedId").size() > 0
                ? body.getAsJsonArray("feedId").get(0).getAsString() : viewer(call);
        if (permission(server, str(post, "groupFeedId"), likerId) == null) {
            return StandInServer.Reply.fail(NO_RIGHT, "加入小组后才能点赞");
        }
        List<JsonObject> likes = likes(server, str(post, "contentId"));
        JsonObject mine = null;
        for (JsonObject item : likes) {
            if (sameUser(server, str(item, "feedId"), likerId)) {
                mine = item;
            }
        }
        if (like && mine == null) {
            JsonObject author = body != null && body.has("author") && body.get("author").isJsonObject()
                    ? body.getAsJsonObject("author") : author(server, likerId);
            putLike(server, str(post, "contentId"), likerId, str(author, "title"));
            mine = likes.get(0);
        } else if (!like && mine != null) {
            likes.remove(mine);
        }
        JsonObject data = counts(server, post, likerId);
        data.addProperty("likeId", mine == null ? "" : str(mine, "likeId"));
        return StandInServer.Reply.ok(data);
    }

    private static JsonObject counts(StandInServer server, JsonObject post, String viewer) {
        JsonObject data = new JsonObject();
        data.addProperty("contentId", str(post, "contentId"));
        data.addProperty("likeCount", likes(server, str(post, "contentId")).size());
        data.addProperty("likeStatus", liked(server, post, viewer) ? 1 : 0);
        data.addProperty("commentCount", comments(server, str(post, "contentId")).size());
        data.addProperty("lastUpdateTime", System.currentTimeMillis());
        return data;
    }

    private static boolean liked(StandInServer server, JsonObject post, String viewer) {
        for (JsonObject like : likes(server, str(post, "contentId"))) {
            if (sameUser(server, str(like, "feedId"), viewer)) {
                return true;
            }
        }
        return false;
    }

    private static StandInServer.Reply pageOfTopics(StandInServer server, StandInServer.Call call, List<JsonObject> all) {
        List<JsonObject> page = page(all, call.param("offset"), toInt(call.param("limit"), PAGE));
        JsonObject data = new JsonObject();
        data.add("groupContentList", trendsList(server, page, viewer(call)));
        data.addProperty("hasMore", hasMore(all, page) ? 1 : 0);
        return StandInServer.Reply.ok(data);
    }

    private static JsonArray trendsList(StandInServer server, List<JsonObject> posts, String viewer) {
        JsonArray list = new JsonArray();
        for (JsonObject post : posts) {
            list.add(trends(server, post, viewer));
        }
        return list;
    }

    /** A topic as the lists show it (show type 17: title, text and pictures; 2: a shared link). */
    private static JsonObject trends(StandInServer server, JsonObject post, String viewer) {
        JsonObject trends = counts(server, post, viewer);
        String contentId = str(post, "contentId");
        trends.addProperty("rssId", contentId);
        trends.addProperty("feedId", str(post, "feedId"));
        trends.addProperty("from", str(post, "feedId"));
        trends.add("author", author(server, str(post, "feedId")));
        trends.addProperty("showType", 17);
        trends.addProperty("contentTitle", title(post));
        trends.addProperty("topStatus", num(post, "isTop"));
        trends.addProperty("shareCount", 0);
        trends.addProperty("isDel", "0");
        trends.addProperty("createTime", num(post, "createTime"));
        if (post.has("classifyId")) {
            trends.addProperty("classifyId", str(post, "classifyId"));
            trends.addProperty("classifyName", classifyName(server, post));
        }
        JsonArray texts = new JsonArray();
        JsonObject firstMedia = null;
        JsonObject link = null;
        JsonArray thumbnails = new JsonArray();
        for (JsonElement element : post.getAsJsonArray("detailContent")) {
            JsonObject media = element.getAsJsonObject();
            int type = (int) num(media, "type");
            if (media.has("url")) {
                link = media;
                continue;
            }
            if (type == 0) {
                texts.add(media);
            } else if (type != 5 && firstMedia == null) {
                firstMedia = media;
            }
            if (type == 1) {
                JsonObject thumbnail = new JsonObject();
                thumbnail.addProperty("img", str(media, "imageUrl"));
                thumbnail.addProperty("thumb", str(media, "imageUrl"));
                thumbnails.add(thumbnail);
            }
        }
        JsonObject content = new JsonObject();
        content.add("list", texts);
        content.add("mediaContent", firstMedia);
        if (thumbnails.size() > 1) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("root", "");
            thumbnail.addProperty("imgCount", thumbnails.size());
            thumbnail.addProperty("total", thumbnails.size());
            thumbnail.addProperty("direction", 0);
            thumbnail.add("list", thumbnails);
            content.add("thumbnail", thumbnail);
        }
        trends.addProperty("rssContent", content.toString());
        if (link != null) {
            // a shared link (the forum share sends its title, text, picture and url): the link row, opening the url
            JsonObject row = new JsonObject();
            row.add("title", value(str(link, "title")));
            row.add("from", value(str(link, "text")));
            if (!isEmpty(str(link, "imageUrl"))) {
                row.add("image", value(str(link, "imageUrl")));
            }
            trends.addProperty("showType", 2);
            trends.addProperty("linkUrl", str(link, "url"));
            trends.addProperty("rssContent", row.toString());
        }
        JsonObject infos = new JsonObject();
        infos.addProperty("forumId", str(post, "groupFeedId"));
        infos.addProperty("forumName", str(groups(server).get(str(post, "groupFeedId")), "name"));
        String identity = permission(server, str(post, "groupFeedId"), str(post, "feedId"));
        infos.addProperty("identity", "1".equals(identity) ? "版主" : "2".equals(identity) ? "管理员" : "");
        infos.addProperty("isElite", String.valueOf(num(post, "essential")));
        infos.addProperty("isHot", String.valueOf(num(post, "isHot")));
        infos.addProperty("readNum", String.valueOf(num(post, "browseNumber")));
        trends.addProperty("infos", infos.toString());
        return trends;
    }

    /** A topic's detail: its content, counts, the viewer's place in the group and other topics of the group. */
    private static JsonObject detail(StandInServer server, JsonObject post, String viewer) {
        JsonObject detail = counts(server, post, viewer);
        String groupFeedId = str(post, "groupFeedId");
        detail.addProperty("rssId", str(post, "contentId"));
        detail.addProperty("status", "1");
        detail.addProperty("detailContent", post.getAsJsonArray("detailContent").toString());
        detail.addProperty("createTime", String.valueOf(num(post, "createTime")));
        detail.add("author", author(server, str(post, "feedId")));
        detail.addProperty("groupFeedId", groupFeedId);
        detail.addProperty("groupName", str(groups(server).get(groupFeedId), "name"));
        detail.addProperty("title", title(post));
        detail.addProperty("isTop", num(post, "isTop"));
        detail.addProperty("isEssential", num(post, "essential"));
        detail.addProperty("isHot", num(post, "isHot"));
        detail.addProperty("browseNumber", num(post, "browseNumber"));
        String authorPermission = permission(server, groupFeedId, str(post, "feedId"));
        if (authorPermission != null) {
            detail.addProperty("identity", Integer.parseInt(authorPermission));
        }
        String viewerPermission = permission(server, groupFeedId, viewer);
        detail.addProperty("identityNew", viewerPermission == null ? 4 : Integer.parseInt(viewerPermission));
        if (post.has("classifyId")) {
            detail.addProperty("classifyId", Long.parseLong(str(post, "classifyId")));
            detail.addProperty("classifyName", classifyName(server, post));
        }
        JsonArray recommend = new JsonArray();
        for (JsonObject other : newestFirst(posts(server))) {
            if (groupFeedId.equals(str(other, "groupFeedId")) && other != post && recommend.size() < 3) {
                JsonObject item = new JsonObject();
                item.addProperty("contentId", str(other, "contentId"));
                item.addProperty("groupFeedId", groupFeedId);
                item.addProperty("title", title(other));
                item.addProperty("icon", firstImage(other));
                item.addProperty("createTime", num(other, "createTime"));
                item.addProperty("groupTitle", str(groups(server).get(groupFeedId), "name"));
                recommend.add(item);
            }
        }
        detail.add("recommend", recommend);
        return detail;
    }

    private static JsonObject myComment(JsonObject post, JsonObject comment) {
        JsonObject item = new JsonObject();
        item.addProperty("commentId", str(comment, "commentId"));
        item.addProperty("commentContent", str(comment, "content"));
        item.addProperty("createTime", num(comment, "createTime"));
        item.addProperty("feedId", str(comment.getAsJsonObject("author"), "identityId"));
        if (comment.has("toAuthor") && comment.get("toAuthor").isJsonObject()) {
            item.addProperty("toFeedId", str(comment.getAsJsonObject("toAuthor"), "identityId"));
        }
        item.addProperty("contentId", str(post, "contentId"));
        item.addProperty("groupFeedId", str(post, "groupFeedId"));
        item.addProperty("title", title(post));
        item.addProperty("text", text(post));
        item.addProperty("imageUrl", firstImage(post));
        return item;
    }

    /** The members of a group who are in it, found by card or by user. */
    private static String permission(StandInServer server, String groupFeedId, String id) {
        if (isEmpty(id)) {
            return null;
        }
        for (JsonObject member : members(server, String.valueOf(groupFeedId))) {
            if ("1".equals(str(member, "status")) && (id.equals(str(member, "cardFeedId")) || id.equals(str(member, "userId")))) {
                return str(member, "permissionType");
            }
        }
        return null;
    }

    private static boolean isManager(String permission) {
        return "1".equals(permission) || "2".equals(permission);
    }

    /** Whether two ids are one person: equal, or a user and one of their cards (a feed card or a group member record). */
    private static boolean sameUser(StandInServer server, String a, String b) {
        if (isEmpty(a) || isEmpty(b)) {
            return false;
        }
        if (a.equals(b)) {
            return true;
        }
        // a card and its owner, as the feed paths keep the cards
        @SuppressWarnings("unchecked")
        Map<String, JsonObject> cards = (Map<String, JsonObject>) server.state.get("feedCards");
        if (cards != null && ((cards.containsKey(a) && b.equals(str(cards.get(a), "userId")))
                || (cards.containsKey(b) && a.equals(str(cards.get(b), "userId"))))) {
            return true;
        }
        for (List<JsonObject> list : membersByGroup(server).values()) {
            for (JsonObject member : list) {
                String card = str(member, "cardFeedId");
                String user = str(member, "userId");
                if ((a.equals(card) && b.equals(user)) || (a.equals(user) && b.equals(card))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The user a request comes from (the content library sends the signed-in user's id). */
    private static String viewer(StandInServer.Call call) {
        return call.header("X-Content-Identity-ID");
    }

    private static JsonObject author(StandInServer server, String id) {
        String title = null;
        for (List<JsonObject> list : membersByGroup(server).values()) {
            for (JsonObject member : list) {
                if (String.valueOf(id).equals(str(member, "cardFeedId")) || String.valueOf(id).equals(str(member, "userId"))) {
                    title = str(member, "title");
                }
            }
        }
        return author(id, title);
    }

    private static JsonObject author(String id, String title) {
        JsonObject author = new JsonObject();
        author.addProperty("identityId", id);
        author.addProperty("title", title);
        return author;
    }

    private static void putCard(StandInServer server, String feedId, String title, String level) {
        JsonObject card = new JsonObject();
        card.addProperty("feedId", feedId);
        card.addProperty("title", title);
        card.addProperty("userId", feedId);
        card.addProperty("level", level);
        FeedPaths.putCard(server, card);
    }

    private static String classifyName(StandInServer server, JsonObject post) {
        for (JsonObject classify : classifies(server, str(post, "groupFeedId"))) {
            if (str(classify, "classifyId").equals(str(post, "classifyId"))) {
                return str(classify, "classifyName");
            }
        }
        return null;
    }

    private static String title(JsonObject post) {
        for (JsonElement media : post.getAsJsonArray("detailContent")) {
            if (num(media.getAsJsonObject(), "type") == 5) {
                return str(media.getAsJsonObject(), "text");
            }
        }
        return text(post);
    }

    private static String text(JsonObject post) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement media : post.getAsJsonArray("detailContent")) {
            if (num(media.getAsJsonObject(), "type") == 0) {
                sb.append(str(media.getAsJsonObject(), "text"));
            }
        }
        return sb.toString();
    }

    private static String firstImage(JsonObject post) {
        for (JsonElement media : post.getAsJsonArray("detailContent")) {
            if (num(media.getAsJsonObject(), "type") == 1) {
                return str(media.getAsJsonObject(), "imageUrl");
            }
        }
        return null;
    }

    private static JsonObject value(String value) {
        JsonObject item = new JsonObject();
        item.addProperty("value", value);
        return item;
    }

    private static JsonObject media(int type, String text) {
        JsonObject media = new JsonObject();
        media.addProperty("type", type);
        if (text != null) {
            media.addProperty("text", text);
        }
        return media;
    }

    private static JsonObject status(Object status) {
        JsonObject data = new JsonObject();
        if (status instanceof Number) {
            data.addProperty("status", (Number) status);
        } else {
            data.addProperty("status", String.valueOf(status));
        }
        return data;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> posts) {
        List<JsonObject> sorted = new ArrayList<>(posts);
        sorted.sort(Comparator.comparing(p -> -num(p, "createTime")));
        return sorted;
    }

    /** The items after the one whose id is endId (from the first when absent), at most line. */
    private static List<JsonObject> page(List<JsonObject> all, String endId, int line) {
        int from = 0;
        if (!isEmpty(endId)) {
            for (int i = 0; i < all.size(); i++) {
                JsonObject item = all.get(i);
                if (endId.equals(str(item, "contentId")) || endId.equals(str(item, "commentId")) || endId.equals(str(item, "likeId"))) {
                    from = i + 1;
                }
            }
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + line, all.size())));
    }

    private static boolean hasMore(List<JsonObject> all, List<JsonObject> page) {
        return !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1;
    }

    private static long seq(StandInServer server) {
        return ((AtomicLong) server.state.get("forumPostSeq")).incrementAndGet();
    }

    private static String str(JsonObject json, String name) {
        JsonElement value = json == null ? null : json.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static long num(JsonObject json, String name) {
        try {
            return Long.parseLong(str(json, name));
        } catch (NumberFormatException e) {
            return 0;
        }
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

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> groups(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("forumGroups");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<JsonObject>> membersByGroup(StandInServer server) {
        return (Map<String, List<JsonObject>>) server.state.get("forumMembers");
    }

    private static List<JsonObject> members(StandInServer server, String groupFeedId) {
        return membersByGroup(server).computeIfAbsent(groupFeedId, k -> new CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> comments(StandInServer server, String contentId) {
        return ((Map<String, List<JsonObject>>) server.state.get("forumPostComments")).computeIfAbsent(contentId, k -> new CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> likes(StandInServer server, String contentId) {
        return ((Map<String, List<JsonObject>>) server.state.get("forumPostLikes")).computeIfAbsent(contentId, k -> new CopyOnWriteArrayList<>());
    }

    /** The classifies of a group, in their order. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> classifies(StandInServer server, String groupFeedId) {
        return ((Map<String, List<JsonObject>>) server.state.get("forumClassifies")).computeIfAbsent(groupFeedId, k -> new CopyOnWriteArrayList<>());
    }
}
