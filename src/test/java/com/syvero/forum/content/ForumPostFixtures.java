package com.syvero.forum.content;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.solbeto.router.AndroidRouter;
import com.syvero.phoenix.Harness;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ForumPostPaths;
import standin.StandInServer;
import standin.StartPaths;

/**
 * The stand-in server's account signed in as the login screen stores it, and a group of its own for
 * each test: the account (user 100001, card c_100001) with the given place in it, and 李四 (200001)
 * as a second member.
 */
public final class ForumPostFixtures {

    public static final String USER_ID = "100001";
    public static final String CARD_ID = "c_100001";
    private static final AtomicInteger GROUPS = new AtomicInteger();

    private ForumPostFixtures() {
    }

    public static StandInServer login() throws Exception {
        StandInServer server = Harness.startServer();
        JSONObject login = new JSONObject();
        login.put("userId", USER_ID);
        login.put("userToken", StartPaths.issueToken(server, "13800138000"));
        login.put("mobile", "13800138000");
        Map<String, Object> map = new HashMap<>();
        map.put("loginData", login.toString());
        AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();
        // the login screen stores the name from the user's information
        UserSharedPreferenceUtils.getInstance().putUserName("城市通用户");
        return server;
    }

    /** A new group where the account has the place permissionType (null: not a member). */
    public static String group(StandInServer server, String name, String permissionType) {
        String groupId = "g_test" + GROUPS.incrementAndGet();
        ForumPostPaths.putGroup(server, groupId, name, "200001");
        ForumPostPaths.putMember(server, groupId, "200001", "200001", "李四", "1".equals(permissionType) ? "3" : "1");
        if (permissionType != null) {
            ForumPostPaths.putMember(server, groupId, CARD_ID, USER_ID, "城市通用户", permissionType);
        }
        return groupId;
    }

    public static String post(StandInServer server, String groupId, String authorId, String title, String text) {
        JsonObject post = ForumPostPaths.putPost(server, groupId, authorId, title, text);
        return post.get("contentId").getAsString();
    }

    /** Picks the item with the text from the list of the dialog on top. */
    public static void choose(String text) {
        ListView list = Harness.dialog() == null ? null : (ListView) find(Harness.dialog().getWindow().getDecorView(), ListView.class);
        if (list == null) {
            throw new AssertionError("no list dialog on screen\n" + Harness.describe());
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.contentEquals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getChildAt(i), i, list.getAdapter().getItemId(i));
                Harness.idle(100);
                return;
            }
        }
        throw new AssertionError("no item " + text + "\n" + Harness.describe());
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A plain activity to call the router from. */
    public static Activity caller() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Harness.screens().add(activity);
        return activity;
    }
}
