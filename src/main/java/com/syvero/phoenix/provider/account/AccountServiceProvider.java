package com.syvero.phoenix.provider.account;

import android.support.v4.util.Pair;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observer;

/**
 * The logged-in user's organisation accounts, from the organisation server: for a keyword ("torg"
 * the organisations, "tapp" their apps) a JSON list per account.
 */
@RouterModule(scheme = "toon", host = "accountService")
public class AccountServiceProvider implements IRouter {

    private static final String URL_GET_ICP = "/user/getIcp";

    @RouterPath("/getIcp")
    public void getIcp(String keyword, final VPromise promise) {
        Map<String, String> input = new HashMap<>();
        input.put("keyword", keyword);
        // There is no observeOn here, so the promise is settled on whatever thread the wrapper
        // emits on.
        ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.TOON_DOMAIN_ORG, URL_GET_ICP, input)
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
                        Map<String, String> accounts = new HashMap<>();
                        try {
                            JSONObject data = new JSONObject(pair.second.toString());
                            Iterator<String> keys = data.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                // Each value is kept as text, e.g. {"torg":[{...}]} gives "torg"
                                // mapped to "[{...}]"; nested values are not parsed further.
                                accounts.put(key, data.get(key).toString());
                            }
                        } catch (JSONException e) {
                            // A bad data object rejects and returns, so the promise is not also
                            // resolved.
                            promise.reject(e);
                            return;
                        }
                        promise.resolve(accounts);
                    }
                });
    }
}
