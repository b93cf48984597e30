/*
 * Stands in for the servers behind the headline (topline) tab and the interactive channel tab: the
 * news list with its banner, service grid and hot-talk strip, the news detail files (served under
 * /files/topline/...), related news, specials, topics with their questions, comments with replies and
 * likes, headline search and share info; the interaction server's channels, extra channels and
 * recommend feed, and the button config. Answers come from the server's in-memory state: what a run
 * seeded (putNews, putTopic, putSpecial, putChannel, putRecommend; register seeds a small set) and what
 * earlier calls stored (comments, questions, likes, page views).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ToplinePaths {
    /** The answer to a comment, topic or special that the server does not hold. */
    public static final int NOT_FOUND = 10801001;
    /** The interaction server's answer to a request whose sign does not match. */
    public static final int SIGN_INVALID = 10801002;

    private ToplinePaths() {
    }

    /** Registers the paths and the state they read (once per server), and seeds a small set. */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("toplineNews")) {
            return;
        }
        server.state.put("toplineNews", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("toplineHome", new JsonObject());
        server.state.put("toplineSpecials", new ConcurrentHashMap<String, JsonObject>());
        server.state.put("toplineTopics", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("toplineComments", new ConcurrentHashMap<String, List<JsonObject>>());
        server.state.put("toplineLikes", new ConcurrentHashMap<String, Set<String>>());
        server.state.put("toplinePageViews", new ConcurrentHashMap<String, AtomicLong>());
        server.state.put("toplineSeq", new AtomicLong(100));
        server.state.put("interactChannels", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("interactRecommend", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("interactButtons", new ConcurrentHashMap<String, JsonObject>());

        // news list: the head blocks come with the first page only
        server.on("/user/getNewsList", call -> {
            int line = number(call.param("line"), 20);
            List<JsonObject> page = page(news(server), "contentId", call.param("endId"), line);
            JsonObject data = call.param("endId") == null ? home(server).deepCopy() : new JsonObject();
            for (JsonElement talk : data.has("hotTalks") ? data.getAsJsonArray("hotTalks") : new JsonArray()) {
                // the strip counts a topic's views as the topic list does
                talk.getAsJsonObject().addProperty("participationNumber", String.valueOf(pageViews(server, talk.getAsJsonObject().get("subjectsId").getAsString()).get()));
            }
            data.add("contentList", array(page));
            data.addProperty("hasMore", hasMore(news(server), page, line) ? 1 : 0);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/getRelateNews", call -> {
            JsonArray related = new JsonArray();
            for (JsonObject item : news(server)) {
                if (item.has("fileUrl") && !item.get("contentId").getAsString().equals(call.param("contentId")) && related.size() < 3) {
                    JsonObject bean = new JsonObject();
                    bean.add("newsId", item.get("contentId"));
                    bean.add("title", item.get("title"));
                    bean.add("fileUrl", item.get("fileUrl"));
                    JsonArray images = item.getAsJsonArray("imageList");
                    if (images != null && images.size() > 0) {
                        bean.add("icon", images.get(0).getAsJsonObject().get("thumb"));
                    }
                    related.add(bean);
                }
            }
            JsonObject data = new JsonObject();
            data.add("newsList", related);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/querySpecialNews", call -> {
            JsonObject special = specials(server).get(String.valueOf(call.param("specialId")));
            if (special == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "专题不存在");
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement item : special.getAsJsonArray("news")) {
                JsonObject news = item.getAsJsonObject();
                String sub = call.param("subCategoryId");
                if (sub == null || sub.equals(news.get("subCategoryId").getAsString())) {
                    items.add(news);
                }
            }
            List<JsonObject> page = page(items, "contentId", call.param("endId"), 20);
            JsonObject data = new JsonObject();
            data.add("title", special.get("title"));
            data.add("banner", special.get("banner"));
            data.add("subCategoryList", special.get("subCategoryList"));
            data.add("contentList", array(page));
            data.addProperty("hasMore", hasMore(items, page, 20) ? 1 : 0);
            return StandInServer.Reply.ok(data);
        });

        // topics (hot talks)
        server.on("/user/getNewContentList", call -> {
            List<JsonObject> page = page(topics(server), "contentId", call.param("endId"), 20);
            JsonArray trends = new JsonArray();
            for (JsonObject topic : page) {
                JsonObject rss = new JsonObject();
                rss.add("title", topic.get("title"));
                rss.addProperty("type", "话题");
                rss.addProperty("nums", String.valueOf(pageViews(server, topic.get("contentId").getAsString()).get()));
                rss.add("mediaList", topic.get("bannerList"));
                JsonObject trend = new JsonObject();
                trend.add("contentId", topic.get("contentId"));
                trend.addProperty("showType", 11600);
                trend.addProperty("rssContent", rss.toString());
                trends.add(trend);
            }
            JsonObject data = new JsonObject();
            data.add("contentList", trends);
            return StandInServer.Reply.ok(data);
        });
        server.on("/pageView/add", call -> {
            long views = pageViews(server, String.valueOf(call.param("primaryKey"))).incrementAndGet();
            JsonObject data = new JsonObject();
            data.addProperty("count", views);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/getSubjectContent", call -> {
            JsonObject topic = find(topics(server), "contentId", call.param("objectId"));
            return topic == null ? StandInServer.Reply.fail(NOT_FOUND, "话题不存在") : StandInServer.Reply.ok(topic);
        });

        // comments, replies and questions: kept by the object they are on (a news item, a comment
        // for a reply, a topic for a question)
        StandInServer.Handler commentList = call -> {
            String objectId = String.valueOf(call.param("objectId"));
            List<JsonObject> all = comments(server, objectId);
            List<JsonObject> page = page(all, "commentId", call.param("endId"), number(call.param("line"), 20));
            JsonArray list = new JsonArray();
            for (JsonObject comment : page) {
                list.add(withLike(server, comment, call));
            }
            JsonObject data = new JsonObject();
            data.add("commentList", list);
            data.addProperty("hasMore", hasMore(all, page, number(call.param("line"), 20)) ? 1 : 0);
            data.addProperty("counter", all.size());
            data.addProperty("allowCommentStatus", "1");
            JsonObject parent = findComment(server, objectId);
            if (parent != null) {
                data.addProperty("commentCount", all.size());
                data.addProperty("likeCount", likes(server, objectId).size());
            }
            return StandInServer.Reply.ok(data);
        };
        server.on("/user/getCommentList", commentList);
        server.on("/user/getCommentWithLikeCommentCountList", commentList);
        server.on("/user/addComment", call -> {
            String commentId = call.param("commentId");
            String objectId = commentId != null && !commentId.isEmpty() ? commentId : call.param("contentId");
            String content = call.param("content");
            if (objectId == null || content == null || content.trim().isEmpty()) {
                return StandInServer.Reply.fail(NOT_FOUND, "评论内容为空");
            }
            JsonObject comment = newComment(server, call, "c", objectId, content);
            if (call.json() != null && call.json().get("toAuthor") != null) {
                comment.add("toAuthor", call.json().get("toAuthor"));
            }
            if (call.json() != null && call.json().get("pictureList") != null) {
                comment.add("pictureList", call.json().get("pictureList"));
            }
            comment.addProperty("toCommentId", commentId);
            comments(server, objectId).add(0, comment);
            JsonObject parent = findComment(server, objectId);
            if (parent != null) {
                parent.addProperty("commentCount", comments(server, objectId).size());
            }
            return StandInServer.Reply.ok(comment);
        });
        server.on("/user/deleteComment", call -> removeComment(server, call.param("commentId")));
        server.on("/user/getQuestionList", call -> {
            List<JsonObject> page = page(comments(server, String.valueOf(call.param("objectId"))), "questionId", call.param("endId"), 20);
            JsonArray list = new JsonArray();
            for (JsonObject question : page) {
                JsonObject item = question.deepCopy();
                item.addProperty("likeCount", likes(server, question.get("questionId").getAsString()).size());
                item.addProperty("commentCount", comments(server, question.get("questionId").getAsString()).size());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("questionList", list);
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/addQuestion", call -> {
            String topicId = call.param("contentId");
            String content = call.param("content");
            if (find(topics(server), "contentId", topicId) == null || content == null || content.trim().isEmpty()) {
                return StandInServer.Reply.fail(NOT_FOUND, "话题不存在");
            }
            JsonObject question = newComment(server, call, "q", topicId, content);
            question.add("questionId", question.get("commentId"));
            question.add("updateTime", question.get("createTime"));
            comments(server, topicId).add(0, question);
            return StandInServer.Reply.ok(question);
        });
        server.on("/user/deleteQuestion", call -> removeComment(server, call.param("commentId")));
        server.on("/user/doCommentLike", call -> {
            if (findComment(server, call.param("objectId")) == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "评论不存在");
            }
            likes(server, call.param("objectId")).add(user(server, call));
            return StandInServer.Reply.ok(true);
        });
        server.on("/user/deleteLikeByObjId", call -> {
            likes(server, String.valueOf(call.param("objectId"))).remove(user(server, call));
            return StandInServer.Reply.ok(true);
        });

        // search: titles holding the keyword, 20 a page
        server.on("/user/search", call -> {
            String keyword = call.param("keyword");
            int page = number(call.param("page"), 1);
            int size = number(call.param("pageSize"), 20);
            List<JsonObject> hits = new ArrayList<>();
            for (JsonObject item : news(server)) {
                if (keyword != null && item.has("fileUrl") && item.get("title").getAsString().contains(keyword)) {
                    hits.add(item);
                }
            }
            JsonArray data = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(hits.size(), page * size); i++) {
                JsonObject item = hits.get(i);
                JsonObject post = new JsonObject();
                post.add("contentId", item.get("contentId"));
                post.add("title", item.get("title"));
                post.add("fileUrl", item.get("fileUrl"));
                post.add("createTime", item.get("createTime"));
                post.add("source", item.has("extInfo") ? item.getAsJsonObject("extInfo").get("source") : null);
                data.add(post);
            }
            JsonObject headline = new JsonObject();
            headline.add("data", data);
            JsonObject result = new JsonObject();
            result.add("headline", headline);
            return StandInServer.Reply.ok(result);
        });
        server.on("/user/getShareInfo", call -> {
            String objId = String.valueOf(call.param("objId"));
            JsonObject target = find(news(server), "contentId", objId);
            if (target == null) {
                target = find(topics(server), "contentId", objId);
            }
            if (target == null && specials(server).get(objId) != null) {
                target = specials(server).get(objId);
            }
            if (target == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "内容不存在");
            }
            JsonObject share = new JsonObject();
            share.addProperty("contentId", objId);
            // every channel shares the same title, text and address
            for (String channel : new String[]{"Toon", "ToonCircle", "WeChat", "WeChatCircle", "QQ", "QQSpace", "WeiBo"}) {
                share.add("share" + channel + "Title", target.get("title"));
                share.add("share" + channel + "Text", target.has("introduce") ? target.get("introduce") : target.get("title"));
                share.addProperty("share" + channel + "Url", StandInServer.ADDRESS + "/share/" + call.param("tabCode") + "/" + objId);
            }
            return StandInServer.Reply.ok(share);
        });

        // interaction server: channels (the user's, in the order of the ids sent, or the default ones;
        // and the others), the recommend feed and the button config
        server.on("/api/headline/getRecommended", call -> {
            if (!signed(call)) {
                return StandInServer.Reply.fail(SIGN_INVALID, "签名错误");
            }
            JsonArray mine = new JsonArray();
            for (String id : String.valueOf(call.param("ids")).split(",")) {
                JsonObject channel = find(channels(server), "id", id.trim());
                if (channel != null) {
                    mine.add(channel);
                }
            }
            if (mine.size() == 0) {
                for (JsonObject channel : channels(server)) {
                    if (channel.get("fixed").getAsInt() == 0 || mine.size() < 3) {
                        mine.add(channel);
                    }
                }
            }
            return StandInServer.Reply.ok(mine);
        });
        server.on("/api/headline/getExtraTag", call -> {
            if (!signed(call)) {
                return StandInServer.Reply.fail(SIGN_INVALID, "签名错误");
            }
            List<String> ids = java.util.Arrays.asList(String.valueOf(call.param("ids")).split(","));
            JsonArray others = new JsonArray();
            for (JsonObject channel : channels(server)) {
                if (!ids.contains(channel.get("id").getAsString())) {
                    others.add(channel);
                }
            }
            return StandInServer.Reply.ok(others);
        });
        server.on("/api/open/interaction/selectedRecommend/v2", call -> signed(call)
                ? StandInServer.Reply.ok(array(recommend(server)))
                : StandInServer.Reply.fail(SIGN_INVALID, "签名错误"));
        StandInServer.Handler button = call -> {
            JsonObject config = buttons(server).get(call.path.substring("/button/".length()));
            return config == null ? StandInServer.Reply.fail(NOT_FOUND, "未配置") : StandInServer.Reply.ok(config);
        };
        server.on("/button/my", button);
        server.on("/button/publish", button);

        seed(server);
    }

    /** Adds an interactive channel; nativeState 0 is the native recommend page, else listUrl's web page. */
    public static JsonObject putChannel(StandInServer server, String title, int nativeState, int needLogin, int fixed) {
        JsonObject channel = new JsonObject();
        long id = seq(server).incrementAndGet();
        channel.addProperty("id", id);
        channel.addProperty("listTitle", title);
        channel.addProperty("listUrl", StandInServer.ADDRESS + "/channel/" + id);
        channel.addProperty("searchUrl", StandInServer.ADDRESS + "/channel/" + id + "/search");
        channel.addProperty("nativeState", nativeState);
        channel.addProperty("needLogin", needLogin);
        channel.addProperty("fixed", fixed);
        channels(server).add(channel);
        return channel;
    }

    /** Adds a row of the recommend feed (showType 10 news with newsStyleType, 20 banner, 23 one-two ...). */
    public static JsonObject putRecommend(StandInServer server, int showType, int newsStyleType, String title, JsonObject tagChannel) {
        JsonObject row = new JsonObject();
        row.add("id", tagChannel.get("id"));
        row.add("tagName", tagChannel.get("listTitle"));
        row.addProperty("tagType", "0");
        row.addProperty("contentId", "r" + seq(server).incrementAndGet());
        row.addProperty("title", title);
        row.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        row.addProperty("detailUrl", StandInServer.ADDRESS + "/detail/" + row.get("contentId").getAsString());
        row.addProperty("showType", showType);
        row.addProperty("newsStyleType", newsStyleType);
        row.addProperty("showTitle", true);
        JsonObject content = new JsonObject();
        content.addProperty("title", title);
        content.addProperty("source", "互动");
        content.addProperty("type", "资讯");
        JsonArray media = new JsonArray();
        JsonArray items = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("imageUrl", StandInServer.ADDRESS + "/files/interact/" + row.get("contentId").getAsString() + "_" + i + ".png");
            media.add(image);
            JsonObject item = new JsonObject();
            item.addProperty("title", title + (i + 1));
            item.addProperty("text", title + (i + 1));
            item.add("imageUrl", image.get("imageUrl"));
            item.add("photo", image.get("imageUrl"));
            item.add("linkUrl", row.get("detailUrl"));
            item.add("detailUrl", row.get("detailUrl"));
            item.addProperty("contents", title);
            item.addProperty("complaintName", "办理中");
            item.addProperty("createTime", "今天");
            items.add(item);
        }
        content.add("mediaList", media);
        row.add("rssContent", content);
        row.add("interactList", items);
        recommend(server).add(row);
        return row;
    }

    /** Stores the config of the "我的" (my) or "发布" (publish) button. */
    public static void putButton(StandInServer server, String name, String level, String url) {
        JsonObject config = new JsonObject();
        config.addProperty("level", level);
        config.addProperty("url", url);
        config.addProperty("personTokenParamTag", false);
        buttons(server).put(name, config);
    }

    /** The interaction server's sign: md5 of the fixed text around the app type and timestamp. */
    private static boolean signed(StandInServer.Call call) throws Exception {
        String text = "information_interaction" + call.param("toonType") + call.param("timestamp") + "welreren_interaction";
        byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString().equalsIgnoreCase(call.param("sign"));
    }

    /** Adds a news item of the feed (and its detail file); returns it. */
    public static JsonObject putNews(StandInServer server, String title, String source, String body, int images) {
        String id = "n" + seq(server).incrementAndGet();
        JsonObject item = new JsonObject();
        item.addProperty("contentId", id);
        item.addProperty("title", title);
        item.addProperty("fileUrl", StandInServer.ADDRESS + "/files/topline/" + id + ".json");
        item.addProperty("tagType", 0);
        item.addProperty("createTime", String.valueOf(System.currentTimeMillis() - 3600000L * news(server).size()));
        JsonObject ext = new JsonObject();
        ext.addProperty("source", source);
        ext.addProperty("category", "要闻");
        item.add("extInfo", ext);
        JsonArray imageList = new JsonArray();
        for (int i = 0; i < images; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("thumb", StandInServer.ADDRESS + "/files/topline/" + id + "_" + i + ".png");
            imageList.add(image);
        }
        item.add("imageList", imageList);
        news(server).add(item);
        JsonObject text = new JsonObject();
        text.addProperty("type", "0");
        text.addProperty("text", body);
        JsonArray media = new JsonArray();
        media.add(text);
        JsonObject data = new JsonObject();
        data.addProperty("contentId", id);
        data.addProperty("title", title);
        data.add("createTime", item.get("createTime"));
        data.add("extInfo", ext);
        data.add("mediaList", media);
        JsonObject file = new JsonObject();
        file.add("data", data);
        server.files.put("topline/" + id + ".json", file.toString().getBytes(StandardCharsets.UTF_8));
        return item;
    }

    /** Adds a topic (hot talk) and puts it on the feed's strip; returns it. */
    public static JsonObject putTopic(StandInServer server, String title, String introduce) {
        JsonObject topic = new JsonObject();
        topic.addProperty("contentId", "t" + seq(server).incrementAndGet());
        topic.addProperty("title", title);
        topic.addProperty("introduce", introduce);
        JsonArray banners = new JsonArray();
        JsonObject banner = new JsonObject();
        banner.addProperty("imageUrl", StandInServer.ADDRESS + "/files/topline/" + topic.get("contentId").getAsString() + ".png");
        banner.addProperty("linkUrl", StandInServer.ADDRESS + "/topic/" + topic.get("contentId").getAsString());
        banners.add(banner);
        topic.add("bannerList", banners);
        topics(server).add(topic);
        JsonObject strip = new JsonObject();
        strip.add("subjectsId", topic.get("contentId"));
        strip.addProperty("topicName", title);
        strip.add("imageUrl", banner.get("imageUrl"));
        strip.addProperty("participationNumber", "0");
        homeArray(server, "hotTalks").add(strip);
        return topic;
    }

    /** Adds a special with two sub-categories over the given news items; returns it. */
    public static JsonObject putSpecial(StandInServer server, String title, List<JsonObject> items) {
        String id = "s" + seq(server).incrementAndGet();
        JsonObject special = new JsonObject();
        special.addProperty("specialId", id);
        special.addProperty("title", title);
        JsonArray subs = new JsonArray();
        for (int i = 0; i < 2; i++) {
            JsonObject sub = new JsonObject();
            sub.addProperty("subCategoryId", id + "_" + i);
            sub.addProperty("subCategoryName", i == 0 ? "最新进展" : "深度解读");
            subs.add(sub);
        }
        special.add("subCategoryList", subs);
        JsonArray specialNews = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).deepCopy();
            item.addProperty("subCategoryId", id + "_" + (i % 2));
            specialNews.add(item);
        }
        special.add("news", specialNews);
        special.add("banner", home(server).get("banner"));
        specials(server).put(id, special);
        return special;
    }

    private static void seed(StandInServer server) {
        JsonObject banner = new JsonObject();
        JsonArray bannerData = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("contentId", "b1");
        first.addProperty("surfaceUrl", StandInServer.ADDRESS + "/files/topline/b1.png");
        first.addProperty("linkUrl", StandInServer.ADDRESS + "/banner/b1");
        bannerData.add(first);
        banner.add("bannerData", bannerData);
        home(server).add("banner", banner);
        JsonObject app = new JsonObject();
        app.addProperty("appId", 301);
        app.addProperty("appTitle", "公交查询");
        app.addProperty("appUrl", StandInServer.ADDRESS + "/app/301");
        app.addProperty("applicationType", 1);
        app.addProperty("isAuthentication", 0);
        homeArray(server, "apps").add(app);
        JsonObject forum = new JsonObject();
        forum.addProperty("appId", 0);
        forum.addProperty("appTitle", "市民论坛");
        forum.addProperty("applicationType", 2);
        // the forum's own group of that name, so the entry opens a group the forum's paths know
        forum.addProperty("groupNo", ForumPaths.putGroup(server, "市民论坛", "2", "0", "c_300001", "300001"));
        homeArray(server, "apps").add(forum);
        List<JsonObject> items = new ArrayList<>();
        items.add(putNews(server, "城市地铁新线今日开通", "城市日报", "地铁新线全长二十公里，设站十五座。", 1));
        items.add(putNews(server, "市民服务中心延长办理时间", "政务发布", "服务中心工作日延长至晚上八点。", 3));
        items.add(putNews(server, "公园樱花进入最佳观赏期", "城市日报", "本周末预计迎来赏花高峰。", 0));
        putTopic(server, "你最期待哪条地铁线", "说说你家附近最需要的地铁线路。");
        putTopic(server, "周末去哪儿", "推荐一个适合带孩子的好去处。");
        JsonObject special = putSpecial(server, "地铁建设专题", items);
        JsonObject specialItem = new JsonObject();
        specialItem.add("contentId", special.get("specialId"));
        specialItem.addProperty("title", "地铁建设专题");
        specialItem.addProperty("tagType", 1);
        specialItem.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
        specialItem.add("imageList", new JsonArray());
        news(server).add(0, specialItem);
        JsonObject recommend = putChannel(server, "推荐", 0, 0, 0);
        JsonObject life = putChannel(server, "民生", 1, 0, 1);
        putChannel(server, "教育", 1, 1, 1);
        putChannel(server, "文旅", 1, 0, 1);
        putRecommend(server, 10, 0, "社区食堂开业", life);
        putRecommend(server, 10, 3, "老旧小区加装电梯进展", life);
        putRecommend(server, 23, 0, "我的诉求：路灯不亮", recommend);
        putRecommend(server, 5, 0, "新版块", recommend);
        putButton(server, "my", "1", StandInServer.ADDRESS + "/interact/my");
        putButton(server, "publish", "2", StandInServer.ADDRESS + "/interact/publish");
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject newComment(StandInServer server, StandInServer.Call call, String prefix, String objectId, String content) {
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", prefix + seq(server).incrementAndGet());
        comment.addProperty("contentId", objectId);
        comment.addProperty("content", content);
        comment.addProperty("createTime", System.currentTimeMillis());
        comment.addProperty("type", 3);
        JsonObject author = new JsonObject();
        author.addProperty("identityId", user(server, call));
        author.addProperty("title", "城市通用户");
        comment.add("author", author);
        return comment;
    }

    private static JsonObject withLike(StandInServer server, JsonObject comment, StandInServer.Call call) {
        JsonObject item = comment.deepCopy();
        String id = comment.get("commentId").getAsString();
        item.addProperty("likeCount", likes(server, id).size());
        item.addProperty("likeStatus", likes(server, id).contains(user(server, call)) ? 1 : 0);
        item.addProperty("commentCount", comments(server, id).size());
        return item;
    }

    private static StandInServer.Reply removeComment(StandInServer server, String commentId) {
        for (List<JsonObject> list : commentMap(server).values()) {
            for (JsonObject comment : list) {
                if (comment.get("commentId").getAsString().equals(commentId)) {
                    list.remove(comment);
                    return StandInServer.Reply.ok(new JsonObject());
                }
            }
        }
        return StandInServer.Reply.fail(NOT_FOUND, "评论不存在");
    }

    private static JsonObject findComment(StandInServer server, String commentId) {
        for (List<JsonObject> list : commentMap(server).values()) {
            JsonObject comment = find(list, "commentId", commentId);
            if (comment != null) {
                return comment;
            }
        }
        return null;
    }

    /** The items after the one whose key is endId (from the first when endId is absent), at most line. */
    static List<JsonObject> page(List<JsonObject> all, String key, String endId, int line) {
        int from = 0;
        if (endId != null && !endId.isEmpty() && !"0".equals(endId)) {
            for (int i = 0; i < all.size(); i++) {
                if (endId.equals(all.get(i).get(key).getAsString())) {
                    from = i + 1;
                }
            }
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + line, all.size())));
    }

    private static boolean hasMore(List<JsonObject> all, List<JsonObject> page, int line) {
        return page.size() == line && !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1;
    }

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject item : list) {
            if (item.get(key) != null && item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(item);
        }
        return array;
    }

    static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The user id of the caller's token (the user server's login) or content identity, or "" for none. */
    @SuppressWarnings("unchecked")
    private static String user(StandInServer server, StandInServer.Call call) {
        String token = call.header("X-Toon-Card-Token");
        Map<String, String> tokens = (Map<String, String>) server.state.get("userTokens");
        String userId = token == null || tokens == null ? call.header("X-Content-Identity-ID") : tokens.get(token);
        return userId == null ? "" : userId;
    }

    private static JsonArray homeArray(StandInServer server, String name) {
        if (!home(server).has(name)) {
            home(server).add(name, new JsonArray());
        }
        return home(server).getAsJsonArray(name);
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> news(StandInServer server) {
        return (List<JsonObject>) server.state.get("toplineNews");
    }

    static JsonObject home(StandInServer server) {
        return (JsonObject) server.state.get("toplineHome");
    }

    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> specials(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("toplineSpecials");
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> topics(StandInServer server) {
        return (List<JsonObject>) server.state.get("toplineTopics");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<JsonObject>> commentMap(StandInServer server) {
        return (Map<String, List<JsonObject>>) server.state.get("toplineComments");
    }

    /** The comments (or replies, or questions) on an object, newest first. */
    public static List<JsonObject> comments(StandInServer server, String objectId) {
        return commentMap(server).computeIfAbsent(objectId, k -> new CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    static Set<String> likes(StandInServer server, String objectId) {
        return ((Map<String, Set<String>>) server.state.get("toplineLikes")).computeIfAbsent(objectId, k -> ConcurrentHashMap.newKeySet());
    }

    @SuppressWarnings("unchecked")
    static AtomicLong pageViews(StandInServer server, String id) {
        return ((Map<String, AtomicLong>) server.state.get("toplinePageViews")).computeIfAbsent(id, k -> new AtomicLong());
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> channels(StandInServer server) {
        return (List<JsonObject>) server.state.get("interactChannels");
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> recommend(StandInServer server) {
        return (List<JsonObject>) server.state.get("interactRecommend");
    }

    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> buttons(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("interactButtons");
    }

    private static AtomicLong seq(StandInServer server) {
        return (AtomicLong) server.state.get("toplineSeq");
    }
}
