package com.syvero.forum;

import android.support.v7.widget.RecyclerView;

import com.prinoren.core.LegoSystemTopics;
import com.prinoren.mq.LegoTopicProviders;
import com.solbeto.router.AndroidRouter;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.phoenix.Harness;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import standin.ForumPaths;
import standin.StandInServer;
import standin.StartPaths;

/**
 * The account of the stand-in server signed in as the login screen does, and the login event the
 * launcher then publishes (it opens the user's database and syncs the user's groups).
 */
public final class ForumFixtures {

    public static final String USER_ID = "100001";
    public static final String CARD_ID = "c_100001";

    private ForumFixtures() {
    }

    /**
     * A group of another card that the user's card is a member of (the stand-in server lets a card
     * own only a few groups, and it serves every test of a run).
     */
    public static String memberGroup(StandInServer server, String name) {
        String forumId = ForumPaths.putGroup(server, name, "1", "0", "c_200", "200");
        ForumPaths.putMember(server, forumId, CARD_ID, USER_ID, "城市通用户", "1");
        return forumId;
    }

    public static void login(StandInServer server) throws Exception {
        // a run before this one may have left its user's database open
        AndroidRouter.open("toon://forumInit/clearCache").call();
        JSONObject login = new JSONObject();
        login.put("userId", USER_ID);
        login.put("userToken", StartPaths.issueToken(server, "13800138000"));
        login.put("mobile", "13800138000");
        login.put("userName", "城市通用户");
        Map<String, Object> map = new HashMap<>();
        map.put("loginData", login.toString());
        AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", USER_ID);
        LegoTopicProviders.get(LegoSystemTopics.class).loginEvent(RuntimeEnvironment.getApplication(), params);
        Harness.idle(500);
    }

    /** Whether the group list on screen (lv_contact) holds a group of that name, shown or scrolled off. */
    public static boolean listed(String name) {
        RecyclerView list = (RecyclerView) Harness.find("lv_contact");
        if (list == null || !(list.getAdapter() instanceof MyForumAdapter) || ((MyForumAdapter) list.getAdapter()).getList() == null) {
            return false;
        }
        for (MyForumBean bean : ((MyForumAdapter) list.getAdapter()).getList()) {
            if (name.equals(bean.getGroupName())) {
                return true;
            }
        }
        return false;
    }
}
