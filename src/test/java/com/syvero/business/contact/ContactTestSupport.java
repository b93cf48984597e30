package com.syvero.business.contact;

import com.solbeto.router.AndroidRouter;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs a user in on this device, as the login screen leaves it.
 */
public final class ContactTestSupport {

    private ContactTestSupport() {
    }

    public static void signIn(String userId) {
        try {
            JSONObject login = new JSONObject();
            login.put("userId", userId);
            login.put("userToken", "token-" + userId);
            login.put("mobile", "13800138000");
            Map<String, Object> map = new HashMap<>();
            map.put("loginData", login.toString());
            AndroidRouter.open("toon://TUserProvider/saveLoginData", map).call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Leaves no signed-in user: the token is what callers check. */
    public static void signOut() {
        UserSharedPreferenceUtils.getInstance().putToken("");
    }
}
