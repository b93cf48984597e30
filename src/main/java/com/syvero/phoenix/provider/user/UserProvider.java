package com.syvero.phoenix.provider.user;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.tuser.common.utils.UserCommonConfigs;

import java.util.HashMap;
import java.util.Map;

/**
 * The user paths the network layer calls when the server ends a login; they hand on to the user
 * module (TUserProvider).
 */
@RouterModule(scheme = "toon", host = "userProvider")
public class UserProvider implements IRouter {

    @RouterPath("/userQuit")
    public void userQuit() {
        AndroidRouter.open("toon", "TUserProvider", "/userQuit_1").call();
    }

    /**
     * Shows the prompt with its log-in button, which opens the login.
     */
    @RouterPath("/openLoginActivity")
    public void openLoginActivity(Activity activity, String prompt) {
        UserCommonConfigs.COMMON_PROMPT = prompt;
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open("toon", "TUserProvider", "/logoutDialog", params).call();
    }
}
