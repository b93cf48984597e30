/*
 * Stands in for the servers behind the feed, card, organisation, contact, group-chat, app and
 * common-position providers: the cards (feeds) of every user, friend relations and friend requests,
 * chat groups, the apps and links registered for a group, and a user's common positions. Answers
 * come from the server's in-memory state: what a run seeded (putCard, putFriend, putDefaultApp) and
 * what earlier calls stored. An account of the user server that has no card gets its personal card
 * (c_<userId>, titled with its nickname) when its cards are first asked for.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class FeedPaths {
    /** The answer to a card, chat group or registered app that the server does not hold. */
    public static final int NOT_FOUND = 10701001;
    /** The answer to adding a friend whose card only takes requests (joinMethod other than 1). */
    public static final int FRIEND_NEEDS_REQUEST = 10701002;

    private FeedPaths() {
    }

    /** Registers the paths and the state they read (once per server). */
    public static synchronized void register(StandInServer server) {
        if (server.state.containsKey("feedCards")) {
            return;
        }
        server.state.put("feedCards", new ConcurrentHashMap<String, JsonObject>());
        server.state.put("friendRelations", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("friendAsks", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("chatGroups", new ConcurrentHashMap<String, JsonObject>());
        server.state.put("registeredApps", new ConcurrentHashMap<String, JsonObject>());
        server.state.put("defaultApps", new CopyOnWriteArrayList<JsonObject>());
        server.state.put("appRegisterSeq", new AtomicLong(1000));
        server.state.put("commonPositions", new ConcurrentHashMap<String, JsonObject>());

        // feeds and cards
        server.on("/user/getListFeed", call -> {
            JsonArray feeds = new JsonArray();
            for (String feedId : strings(call.json(), "feedIdList")) {
                JsonObject card = cards(server).get(feedId);
                JsonObject own = cards(server).get("c_" + feedId);
                if (card == null && own != null && own.has("userId") && feedId.equals(own.get("userId").getAsString())) {
                    // the account's user id (what the content library posts under) is its own card
                    card = own.deepCopy();
                    card.addProperty("feedId", feedId);
                }
                if (card != null) {
                    feeds.add(card);
                }
            }
            return StandInServer.Reply.ok(feeds);
        });
        server.on("/user/getMyCards", call -> {
            String userId = call.header("X-Toon-User-ID");
            JsonArray mine = myCards(server, userId);
            JsonObject account = account(server, userId);
            if (mine.size() == 0 && account != null) {
                JsonObject card = new JsonObject();
                card.addProperty("feedId", "c_" + userId);
                card.addProperty("title", account.get("nickName").getAsString());
                card.addProperty("userId", userId);
                card.addProperty("joinMethod", 1);
                putCard(server, card);
                mine.add(card);
            }
            return StandInServer.Reply.ok(mine);
        });
        server.on("/user/getListCard", call -> {
            JsonArray results = new JsonArray();
            for (String feedId : strings(call.json(), "feedIds")) {
                JsonObject card = cards(server).get(feedId);
                if (card != null) {
                    JsonObject result = new JsonObject();
                    result.addProperty("feedId", feedId);
                    result.add("joinMethod", card.get("joinMethod"));
                    results.add(result);
                }
            }
            return StandInServer.Reply.ok(results);
        });
        server.on("/user/getMultipleCardLevel", call -> {
            JsonArray levels = new JsonArray();
            for (String feedId : String.valueOf(call.param("feedIds")).split(",")) {
                JsonObject card = cards(server).get(feedId.trim());
                JsonObject level = new JsonObject();
                level.addProperty("feedId", feedId.trim());
                level.addProperty("level", card == null || !card.has("level") ? "0" : card.get("level").getAsString());
                levels.add(level);
            }
            return StandInServer.Reply.ok(levels);
        });
        StandInServer.Handler orgCard = call -> {
            JsonObject card = cards(server).get(String.valueOf(call.param("feedId")));
            if (card == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "名片不存在");
            }
            JsonObject entity = new JsonObject();
            entity.addProperty("feedId", card.get("feedId").getAsString());
            entity.add("exchangeMode", card.get("exchangeMode"));
            return StandInServer.Reply.ok(entity);
        };
        server.on("/user/getOrgCard", orgCard);
        server.on("/user/getStaffCard", orgCard);

        // friends
        server.on("/user/getListFriend", call -> {
            JsonArray contacts = new JsonArray();
            for (JsonElement mine : myCards(server, call.header("X-Toon-User-ID"))) {
                String myFeedId = mine.getAsJsonObject().get("feedId").getAsString();
                for (JsonObject relation : relations(server)) {
                    JsonObject friend = cards(server).get(relation.get("friendFeedId").getAsString());
                    if (myFeedId.equals(relation.get("myFeedId").getAsString()) && friend != null) {
                        JsonObject contact = friend.deepCopy();
                        contact.addProperty("myFeedId", myFeedId);
                        contact.add("remarkName", relation.get("remarkName"));
                        contacts.add(contact);
                    }
                }
            }
            return StandInServer.Reply.ok(contacts);
        });
        server.on("/user/addFriend", call -> {
            JsonObject friend = cards(server).get(String.valueOf(call.param("friendFeedId")));
            if (friend == null || cards(server).get(String.valueOf(call.param("feedId"))) == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "名片不存在");
            }
            if (!friend.has("joinMethod") || friend.get("joinMethod").getAsInt() != 1) {
                return StandInServer.Reply.fail(FRIEND_NEEDS_REQUEST, "对方需要验证，请发送好友申请");
            }
            putFriend(server, call.param("feedId"), call.param("friendFeedId"), null);
            putFriend(server, call.param("friendFeedId"), call.param("feedId"), null);
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/askForFriend", call -> {
            if (cards(server).get(String.valueOf(call.param("friendFeedId"))) == null) {
                return StandInServer.Reply.fail(NOT_FOUND, "名片不存在");
            }
            asks(server).add(call.json());
            return StandInServer.Reply.ok(new JsonObject());
        });

        // chat groups
        server.on("/user/getChatGroupsByFeedId", call -> {
            JsonArray groups = new JsonArray();
            for (JsonObject group : chatGroups(server).values()) {
                if (!group.get("creatorFeedId").isJsonNull() && group.get("creatorFeedId").getAsString().equals(call.param("myFeedId"))) {
                    groups.add(group);
                }
            }
            return StandInServer.Reply.ok(groups);
        });
        server.on("/user/getChatGroupsByIds", call -> {
            JsonArray groups = new JsonArray();
            for (String groupId : strings(call.json(), "groupIds")) {
                JsonObject group = chatGroups(server).get(groupId);
                if (group != null) {
                    groups.add(group);
                }
            }
            return StandInServer.Reply.ok(groups);
        });
        server.on("/user/createChatGroup", call -> {
            JsonObject group = new JsonObject();
            group.addProperty("groupId", "gc_" + UUID.randomUUID());
            group.addProperty("groupName", call.param("groupName"));
            group.addProperty("groupHeadImage", "");
            group.addProperty("creatorFeedId", call.param("myFeedId"));
            group.addProperty("creatorUserId", call.header("X-Toon-User-ID"));
            group.add("memberFeedIds", call.json().get("memberFeedIds"));
            chatGroups(server).put(group.get("groupId").getAsString(), group);
            return StandInServer.Reply.ok(group);
        });

        // apps and links registered for a group
        server.on("/user/addDefaultAppForGroup", call -> {
            for (JsonObject app : defaultApps(server)) {
                JsonObject registered = app.deepCopy();
                registered.addProperty("feedId", call.param("feedId"));
                registerApp(server, registered);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", defaultApps(server).size());
            return StandInServer.Reply.ok(data);
        });
        server.on("/user/getListRegisterApp", call -> {
            JsonArray apps = new JsonArray();
            for (JsonObject app : registeredApps(server).values()) {
                boolean sameGroup = String.valueOf(call.param("feedId")).equals(app.get("feedId").getAsString());
                boolean sameCompany = call.param("comId") == null
                        || app.has("companyId") && call.param("comId").equals(app.get("companyId").getAsString());
                boolean chatOnly = "1".equals(call.param("onlyChat"));
                if (sameGroup && sameCompany && (!chatOnly || app.get("linkType").getAsInt() == 1)) {
                    apps.add(app);
                }
            }
            return StandInServer.Reply.ok(apps);
        });
        server.on("/user/deleteRegisterApp", call -> {
            JsonObject app = registeredApps(server).get(String.valueOf(call.param("appRegisterId")));
            if (app == null || !app.get("feedId").getAsString().equals(call.param("feedId"))) {
                return StandInServer.Reply.fail(NOT_FOUND, "应用不存在");
            }
            registeredApps(server).remove(app.get("appRegisterId").getAsString());
            return StandInServer.Reply.ok(new JsonObject());
        });
        server.on("/user/addRegisterAppList", call -> {
            JsonArray added = new JsonArray();
            for (JsonElement input : call.json().getAsJsonArray("registeredAppList")) {
                JsonObject registered = registerApp(server, input.getAsJsonObject().deepCopy());
                JsonObject output = new JsonObject();
                output.add("appRegisterId", registered.get("appRegisterId"));
                added.add(output);
            }
            return StandInServer.Reply.ok(added);
        });

        // common positions
        server.on("/user/getListCommonPosition", call -> StandInServer.Reply.ok(positions(server, call.param("userId"))));
        server.on("/user/addCommonPosition", call -> {
            JsonObject positions = positions(server, call.param("userId"));
            JsonObject position = new JsonObject();
            for (String field : new String[]{"name", "locationDetail", "locationCoordinate", "adCodes"}) {
                position.addProperty(field, call.param(field));
            }
            positions.getAsJsonArray("listObj").add(position);
            positions.addProperty("version", positions.get("version").getAsInt() + 1);
            positions.addProperty("updateTime", System.currentTimeMillis());
            JsonObject data = positions.deepCopy();
            data.remove("listObj");
            data.add("commonPosition", position);
            return StandInServer.Reply.ok(data);
        });
    }

    /** Stores a card (a feed): feedId, title, userId of its owner, and what the paths read (joinMethod, exchangeMode, level). */
    public static void putCard(StandInServer server, JsonObject card) {
        register(server);
        cards(server).put(card.get("feedId").getAsString(), card);
    }

    /** Makes friendFeedId a friend of the card myFeedId (one way), with the name myFeedId's owner gave it. */
    public static void putFriend(StandInServer server, String myFeedId, String friendFeedId, String remarkName) {
        register(server);
        relations(server).removeIf(r -> r.get("myFeedId").getAsString().equals(myFeedId)
                && r.get("friendFeedId").getAsString().equals(friendFeedId));
        JsonObject relation = new JsonObject();
        relation.addProperty("myFeedId", myFeedId);
        relation.addProperty("friendFeedId", friendFeedId);
        relation.addProperty("remarkName", remarkName);
        relations(server).add(relation);
    }

    /** Adds an app that every new group gets (titles, icons and urls of its registration). */
    public static void putDefaultApp(StandInServer server, JsonObject app) {
        register(server);
        defaultApps(server).add(app);
    }

    private static JsonObject registerApp(StandInServer server, JsonObject app) {
        app.addProperty("appRegisterId", ((AtomicLong) server.state.get("appRegisterSeq")).incrementAndGet());
        if (!app.has("appId")) {
            app.addProperty("appId", app.get("appRegisterId").getAsLong());
        }
        for (String field : new String[]{"registerType", "linkType", "pubStatus"}) {
            app.addProperty(field, app.has(field) ? app.get(field).getAsInt() : 0);
        }
        registeredApps(server).put(app.get("appRegisterId").getAsString(), app);
        return app;
    }

    private static JsonArray myCards(StandInServer server, String userId) {
        JsonArray mine = new JsonArray();
        for (JsonObject card : cards(server).values()) {
            if (card.has("userId") && card.get("userId").getAsString().equals(userId)) {
                mine.add(card);
            }
        }
        return mine;
    }

    private static JsonObject account(StandInServer server, String userId) {
        Map<String, JsonObject> users = StartPaths.users(server);
        if (users != null) {
            for (JsonObject user : users.values()) {
                if (user.get("userId").getAsString().equals(userId)) {
                    return user;
                }
            }
        }
        return null;
    }

    private static JsonObject positions(StandInServer server, String userId) {
        return commonPositions(server).computeIfAbsent(String.valueOf(userId), k -> {
            JsonObject positions = new JsonObject();
            positions.add("listObj", new JsonArray());
            positions.addProperty("version", 0);
            positions.addProperty("updateTime", 0L);
            return positions;
        });
    }

    private static List<String> strings(JsonObject json, String name) {
        List<String> values = new ArrayList<>();
        if (json != null && json.has(name) && json.get(name).isJsonArray()) {
            for (JsonElement value : json.getAsJsonArray(name)) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> cards(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("feedCards");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> relations(StandInServer server) {
        return (List<JsonObject>) server.state.get("friendRelations");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> asks(StandInServer server) {
        return (List<JsonObject>) server.state.get("friendAsks");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> chatGroups(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("chatGroups");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> registeredApps(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("registeredApps");
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> defaultApps(StandInServer server) {
        return (List<JsonObject>) server.state.get("defaultApps");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> commonPositions(StandInServer server) {
        return (Map<String, JsonObject>) server.state.get("commonPositions");
    }
}
