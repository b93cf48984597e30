package com.syvero.phoenix.provider.feed;

import com.google.gson.JsonObject;
import com.prinoren.core.LegoSystemTopics;
import com.prinoren.mq.LegoTopicProviders;
import com.syvero.phoenix.Harness;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Cards for the stand-in server, and a login as the launcher announces it.
 */
public final class FeedFixtures {

    private FeedFixtures() {
    }

    public static JsonObject card(String feedId, String title, String userId) {
        JsonObject card = new JsonObject();
        card.addProperty("feedId", feedId);
        card.addProperty("title", title);
        card.addProperty("userId", userId);
        return card;
    }

    /** Stores the user as signed in and publishes the login event; waits until the program holds what it fetched. */
    public static void login(String userId, BooleanSupplier fetched) {
        UserSharedPreferenceUtils.getInstance().putUserId(userId);
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        LegoTopicProviders.get(LegoSystemTopics.class).loginEvent(RuntimeEnvironment.getApplication(), params);
        assertTrue(Harness.waitUntil(fetched, 5000));
    }
}
