/*
 * Keeps the ordered list of temail addresses used on this device as one JSON array string in a
 * private shared-preferences file, and each read parses that string afresh. Adding merges new
 * addresses at the end without duplicates. Removing drops one address and then logs it out through
 * the native services. Because the list lives only in preferences and not in the instance, any
 * instance reads the same stored data.
 */
package com.garlatro.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.garlatro.service.services.NativeApiServices;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机用的temail列表(按加入的顺序保存)
 */
public class TmailInitManager {

    private static final String SP_NAME = "garlatro_tmail_init";
    private static final String KEY_TEMAILS = "temails";

    /**
     * 登录方式: "has_account_login" 为继续激活已有账号
     */
    public static String sLogin_mode = "";

    private static final TmailInitManager INSTANCE = new TmailInitManager();

    public static TmailInitManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "[]" and a null parse result becomes an empty list, so callers never
     * get null. The list is new on each call, and changing it stores nothing.
     */
    public synchronized List<String> getTemails() {
        List<String> temails = JsonConversionUtil.fromJsonList(preferences().getString(KEY_TEMAILS, "[]"), String.class);
        return temails == null ? new ArrayList<String>() : temails;
    }

    /**
     * Order is kept, and any address already present is skipped, including one repeated within the
     * argument: stored [a, b] plus [b, c, c] gives [a, b, c].
     */
    public synchronized void addTemails(List<String> temails) {
        List<String> list = getTemails();
        for (String temail : temails) {
            if (!list.contains(temail)) {
                list.add(temail);
            }
        }
        preferences().edit().putString(KEY_TEMAILS, JsonConversionUtil.toJson(list)).apply();
    }

    /**
     * 不再用这个temail: 从列表去掉并断开它的连接
     */
    public void removeTemail(String temail) {
        synchronized (this) {
            List<String> list = getTemails();
            list.remove(temail);
            preferences().edit().putString(KEY_TEMAILS, JsonConversionUtil.toJson(list)).apply();
        }
        // Logout runs after the lock is released, so the native call does not block other
        // synchronized calls on this instance.
        NativeApiServices.logout(temail);
    }
}
