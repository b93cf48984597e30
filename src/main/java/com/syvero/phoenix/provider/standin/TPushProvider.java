package com.syvero.phoenix.provider.standin;

import android.content.Context;
import android.content.SharedPreferences;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.tutils.TAppManager;

import java.util.UUID;

/**
 * Stands in for the push service, which is not rebuilt: nothing registers with a push server, and
 * the push id is one made for this install and kept.
 */
@RouterModule(scheme = "toon", host = "TPushProvider")
public class TPushProvider implements IRouter {

    private static final String SP_NAME = "tpush";

    private static final String KEY_PUSH_ID = "push_id";

    @RouterPath("/getPushId")
    public String getPushId() {
        SharedPreferences sp = TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String pushId = sp.getString(KEY_PUSH_ID, null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_PUSH_ID, pushId).apply();
        }
        return pushId;
    }
}
