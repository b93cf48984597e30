package com.syvero.phoenix.provider.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.syvero.tconfigcenter.bean.TNPConfigCenterOutput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.tutils.TAppManager;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * The app's configuration from the config center: the list is fetched from the server and kept, and
 * single values are read from what was kept.
 */
@RouterModule(scheme = "toon", host = "ConfigCenterProvider")
public class ConfigCenterProvider implements IRouter {

    private static final String URL_GET_LIST_APP_CONFIG = "/user/getListAppConfig";

    private static final String SP_NAME = "config_center";

    private static final String KEY_CONFIG_LIST = "config_list";

    @RouterPath("/getListAppConfig")
    public void getListAppConfig(final VPromise promise) {
        Map<String, String> input = new HashMap<>();
        // The user id is read from the user preferences at call time.
        input.put("userId", UserSharedPreferenceUtils.getInstance().getUserId());
        ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_APP_CONFIG, URL_GET_LIST_APP_CONFIG, input)
                .subscribe(new Observer<Pair<MetaBean, Object>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        promise.reject(e instanceof Exception ? (Exception) e : new Exception(e));
                    }

                    @Override
                    public void onNext(Pair<MetaBean, Object> pair) {
                        String json = pair.second.toString();
                        // apply updates the in-memory preferences at once and writes to disk
                        // later, so a getControlConfigValue call right after already sees the new
                        // list.
                        preferences().edit().putString(KEY_CONFIG_LIST, json).apply();
                        // The same text that was stored is parsed for the promise, so the answer
                        // and the stored copy match.
                        promise.resolve(new Gson().fromJson(json, TNPConfigCenterOutput.class));
                    }
                });
    }

    /**
     * The kept values of the keys asked for; a key the config center does not hold is left out.
     */
    @RouterPath("/getControlConfigValue")
    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        Map<String, String> values = new HashMap<>();
        // Gson returns null for null text, which is what getString gives when nothing was stored
        // yet; the check below covers it.
        TNPConfigCenterOutput output = new Gson().fromJson(preferences().getString(KEY_CONFIG_LIST, null), TNPConfigCenterOutput.class);
        // A missing stored list, a list without entries or null keys all give an empty map rather
        // than an error.
        if (output == null || output.getConfigList() == null || configKeys == null) {
            return values;
        }
        for (ConfigCenterBean bean : output.getConfigList()) {
            // Keys are matched exactly. If the stored list holds one key twice, the later entry's
            // value replaces the earlier one, e.g. two "theme" entries leave the second value.
            if (configKeys.contains(bean.getConfigKey())) {
                values.put(bean.getConfigKey(), bean.getConfigValue());
            }
        }
        return values;
    }

    private SharedPreferences preferences() {
        // Private mode keeps the preferences file to this app.
        return TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
