/*
 * Answers the card balance stored in the user's shared preferences, and rejects when none is
 * stored.
 */
package com.syvero.phoenix.provider.user;

import android.content.Context;
import android.text.TextUtils;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

/**
 * The transit card balance of the logged-in user, as the user data holds it.
 */
@RouterModule(scheme = "toon", host = "yct")
public class YctProvider implements IRouter {

    @RouterPath("/checkBalance")
    public void checkBalance(Context context, VPromise promise) {
        String balance = UserSharedPreferenceUtils.getInstance().getCardBalance();
        // Null and empty both count as no balance, so the caller gets a rejection, never an empty
        // value.
        if (TextUtils.isEmpty(balance)) {
            promise.reject(new Exception("no card bound"));
        } else {
            promise.resolve(balance);
        }
    }
}
